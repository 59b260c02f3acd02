/*
 * Covers taking coupons in the coupon centre and finding them in the user's coupon list, against
 * the in-process server as user 1. start builds each screen and records its controller, so
 * tearDown can destroy every screen a test opened. names reads the coupon names shown in a pager.
 * center opens the centre and waits until it shows a given count, and take taps one row's receive
 * button and waits for the reply's toast. The tests rely on the seeded data: two coupons in the
 * centre, the first already taken by user 1.
 */
package com.valvitor.mall.activity.person;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Taking coupons in the coupon centre and the user's coupons by state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPCouponActivitiesTest {

    /**
     * Every controller built by start, in order, so tearDown can destroy all of them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ShopServer server;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Before
    public void setUp() {
        // ensure is called again before each test so the server is reset per test. The class-level
        // call only starts it once.
        server = TestServer.ensure();
        TestServer.login("1");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        controllers.add(c);
        return c.get();
    }

    private static List<String> names(View pager) {
        List<String> names = new ArrayList<>();
        for (View v : TestServer.findAll(pager, R.id.tv_item_coupon_name)) {
            names.add(((TextView) v).getText().toString());
        }
        return names;
    }

    private SPCouponCenterActivity center(final int count) {
        final SPCouponCenterActivity center = start(SPCouponCenterActivity.class);
        // Coupons arrive asynchronously, so this waits on the count. A count that never comes
        // fails with waitFor's timeout after 10 s.
        TestServer.waitFor(() -> names(center.mViewPager).size() == count);
        return center;
    }

    private static void take(SPCouponCenterActivity center, int row, final String toast) {
        // row indexes the receive buttons in layout order within the pager.
        TestServer.findAll(center.mViewPager, R.id.tv_item_coupon_receive).get(row).performClick();
        // Waiting for this exact toast shows the server's reply has been handled.
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTakenCouponShowsAmongTheUnusedOnes() {
        SPCouponCenterActivity center = center(2);
        assertEquals("新人券", names(center.mViewPager).get(1));
        // After taking row 1, the list shows the new coupon first and hides the receive button in
        // its rows.
        take(center, 1, "领取成功");

        final SPCouponListActivity list = start(SPCouponListActivity.class);
        TestServer.waitFor(() -> names(list.mViewPager).size() == 2);
        assertEquals("[新人券, 满100减10]", names(list.mViewPager).toString());
        assertEquals(View.GONE, TestServer.findAll(list.mViewPager, R.id.tv_item_coupon_receive).get(0).getVisibility());
    }

    @Test
    public void aCouponIsTakenOnceAndNotAfterItExpired() {
        take(center(2), 0, "您已领取过该优惠券");

        JsonObject first = ServerData.of(server).getAsJsonArray("coupons").get(0).getAsJsonObject();
        // A small end time makes the first coupon expired, so the centre then lists only the other
        // one.
        first.addProperty("use_end_time", 1000);
        assertEquals("[新人券]", names(center(1).mViewPager).toString());

        final SPCouponListActivity list = start(SPCouponListActivity.class);
        // The default tab should show nothing, so there is no count to wait for. settle gives the
        // reply time to arrive before the empty count is asserted.
        TestServer.settle(300);
        assertEquals(0, names(list.mViewPager).size());
        // The tab views are children of the indicator's first child. Index 2, the third tab, lists
        // the expired coupon and turns the theme colour once chosen.
        ViewGroup tabs = (ViewGroup) list.mMagicIndicator.getChildAt(0);
        tabs.getChildAt(2).performClick();
        TestServer.waitFor(() -> names(list.mViewPager).size() == 1);
        assertEquals("满100减10", names(list.mViewPager).get(0));
        assertEquals(list.getResources().getColor(R.color.app_theme_color), ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
    }
}
