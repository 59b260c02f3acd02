/*
 * Runs the main activity's person tab against the test server, logged in or out, and checks the
 * user card, balances, entry screens and feature switches. start merges the given switches into
 * the server's functional object, builds the activity, taps the person tab and waits until the
 * fragment holds the switch reply, so what a test asserts reflects its own switches. open drains
 * earlier started screens, clicks an entry, asserts which screen it opened and returns that Intent
 * for its extras. tearDown copes with a controller that a test has already destroyed.
 */
package com.valvitor.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.person.SPCouponCenterActivity;
import com.valvitor.mall.activity.person.SPCouponListActivity;
import com.valvitor.mall.activity.person.SPMerchantsSettledActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.catipal.SPCapitalManageActivity;
import com.valvitor.mall.activity.person.catipal.SPCapitalManageActivityV2;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.order.SPVirtualOrderActivity;
import com.valvitor.mall.activity.person.user.FocusonFansActivity;
import com.valvitor.mall.activity.person.user.MyTotalAssetsActivity;
import com.valvitor.mall.activity.person.user.SPPayPwdActivity;
import com.valvitor.mall.activity.person.user.WJBudgetActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.person.user.WJMembershipCenterActivity;
import com.valvitor.mall.activity.person.user.WJMicrofansActivity;
import com.valvitor.mall.activity.person.user.WJMyAccountActivity;
import com.valvitor.mall.activity.shop.ExchangeCouponsActivity;
import com.valvitor.mall.activity.shop.RedEnvelopesActivity;
import com.valvitor.mall.broadcaster.LoginBroadcastReceiver;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The person tab: the user's card and balances, its entries, the feature switches, the logged-out path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WJPersonFragmentTest {

    private ActivityController<SPMainActivity> controller;
    private SPMainActivity main;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @After
    public void tearDown() {
        // Null when a test destroyed the activity itself.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /** Starts the main screen on the person tab, once the switches have arrived. */
    private void start(JsonObject switches) {
        JsonObject functional = ServerData.of(TestServer.ensure()).getAsJsonObject("functional");
        // Keys not given keep whatever value the server already holds.
        for (String key : switches.keySet()) functional.add(key, switches.get(key));
        controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.fl_main_wode).performClick();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The switch reply lands in the fragment's private openfunctionalModel field; waiting
            // on it means visibility checks run only after the switches are applied.
            if (f instanceof WJPersonFragment) TestServer.waitFor(() -> ReflectionHelpers.getField(f, "openfunctionalModel") != null);
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent open(int id, Class<? extends Activity> screen) {
        return open(main.findViewById(id), screen);
    }

    private Intent open(View entry, Class<? extends Activity> screen) {
        // Earlier started screens are drained so the Intent read after the click is the entry's
        // own.
        while (TestServer.nextStarted() != null) {
        }
        entry.performClick();
        Intent intent = TestServer.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void hubShowsTheUserAndOpensEachEntry() {
        TestServer.login("1");
        start(new JsonObject());
        LinearLayout balances = main.findViewById(R.id.ll_person_balances);
        // This user's card has four balance cells once loaded.
        TestServer.waitFor(() -> text(R.id.tv_person_nickname).equals("张小明") && balances.getChildCount() == 4);
        assertEquals("普通会员", text(R.id.tv_person_level));
        // Each cell shows its amount and label on two lines.
        assertEquals("100.00\n余额", ((TextView) balances.getChildAt(0)).getText().toString());
        // The fourth cell opens total assets as type 4.
        assertEquals("4", open(balances.getChildAt(3), MyTotalAssetsActivity.class).getStringExtra("type"));

        // All orders open with status 0 and awaiting receipt with status 3.
        assertEquals(0, open(R.id.tv_person_order_all, SPOrderListActivity.class).getIntExtra("orderStatus", -1));
        assertEquals(3, open(R.id.tv_person_order_wait_receive, SPOrderListActivity.class).getIntExtra("orderStatus", -1));
        // Three flags, all 1 with every switch on, tell the account screen which account views to
        // show.
        assertEquals(Arrays.asList(1, 1, 1), open(R.id.tv_person_account, WJMyAccountActivity.class)
                .getIntegerArrayListExtra(WJMyAccountActivity.WJMYACCOUNT_SHOWACCOUNT));
        // Fans and focus share one screen told apart by type 1 and 0.
        assertEquals(1, open(R.id.tv_person_fans, FocusonFansActivity.class).getIntExtra(FocusonFansActivity.FOCUSONFANS_TYPE, -1));
        assertEquals(0, open(R.id.tv_person_focus, FocusonFansActivity.class).getIntExtra(FocusonFansActivity.FOCUSONFANS_TYPE, -1));
        assertEquals("1", open(R.id.tv_person_envelope, RedEnvelopesActivity.class).getStringExtra(RedEnvelopesActivity.RED_ENACTIVITY_ID));
        // Both the head card and the member entry open the membership centre.
        open(R.id.ll_person_head, WJMembershipCenterActivity.class);
        open(R.id.tv_person_member, WJMembershipCenterActivity.class);
        open(R.id.tv_person_order_group, SPGroupOrderActivity.class);
        open(R.id.tv_person_order_virtual, SPVirtualOrderActivity.class);
        open(R.id.tv_person_capital, SPCapitalManageActivity.class);
        open(R.id.tv_person_capital_detail, SPCapitalManageActivityV2.class);
        open(R.id.tv_person_budget, WJBudgetActivity.class);
        open(R.id.tv_person_paypwd, SPPayPwdActivity.class);
        open(R.id.tv_person_microfans, WJMicrofansActivity.class);
        open(R.id.tv_person_coupon, SPCouponListActivity.class);
        open(R.id.tv_person_coupon_center, SPCouponCenterActivity.class);
        open(R.id.tv_person_exchange, ExchangeCouponsActivity.class);
        open(R.id.tv_person_address, SPConsigneeAddressListActivity.class);
        open(R.id.tv_person_merchants, SPMerchantsSettledActivity.class);
    }

    @Test
    public void switchesOffHideTheirEntriesAndAccountHeaderViews() {
        TestServer.login("1");
        JsonObject off = new JsonObject();
        // Three switches are set to "0" before the tab loads.
        for (String key : new String[]{"is_center_coupon", "is_member_transfer", "envelope_activity"}) off.addProperty(key, "0");
        start(off);
        // The coupon list and coupon centre are hidden, while exchange and account stay.
        assertEquals(View.GONE, main.findViewById(R.id.tv_person_coupon).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_person_coupon_center).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_person_exchange).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_person_account).getVisibility());
        // The account entry stays, but its third flag turns 0, so the switches also reach the next
        // screen.
        assertEquals(Arrays.asList(1, 1, 0), open(R.id.tv_person_account, WJMyAccountActivity.class)
                .getIntegerArrayListExtra(WJMyAccountActivity.WJMYACCOUNT_SHOWACCOUNT));
    }

    @Test
    public void loggedOutEntriesLeadToLoginAndALoginChangeShowsTheUser() {
        start(new JsonObject());
        // Logged out, the card invites login and the balances are hidden.
        assertEquals("登录/注册", text(R.id.tv_person_nickname));
        assertEquals(View.GONE, main.findViewById(R.id.ll_person_balances).getVisibility());
        open(R.id.ll_person_head, WJLoginRegisterActivity.class);
        // Entries that need a user lead to login, while the coupon centre opens without one.
        open(R.id.tv_person_order_all, WJLoginRegisterActivity.class);
        open(R.id.tv_person_coupon_center, SPCouponCenterActivity.class);

        TestServer.login("2");
        // The login-change broadcast makes the tab reload for the new user, shown by user 2's name
        // and level.
        main.sendBroadcast(new Intent("com.valvitor.mall.login_change"));
        TestServer.waitFor(() -> text(R.id.tv_person_nickname).equals("李小红") && text(R.id.tv_person_level).equals("VIP会员"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_person_balances).getVisibility());

        // The activity is destroyed here, and the controller nulled so tearDown skips it, to check
        // afterwards that no LoginBroadcastReceiver is still registered with the application.
        controller.pause().stop().destroy();
        controller = null;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver() instanceof LoginBroadcastReceiver);
        }
    }
}
