/*
 * Tests the group-buying screen against the test server. start builds the screen and waits until
 * the team list shows its six teams. The tests then click price partitions, team buttons, the "my
 * group" button and the level popup, and check the intents started, the texts shown and the
 * server's stored data. Shared fields hold the server, the activity and the team list between
 * start and the assertions. tearDown finishes the screen and clears any login.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;
import com.valvitor.mall.widget.WheelView;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Group buying: price partitions, the team list, "我的团" and team levels bought with points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupBuyingPageActivityTest {

    /**
     * Kept so that tests can read or alter the server's stored JSON after a click.
     */
    private ShopServer server;
    private GroupBuyingPageActivity activity;
    private RecyclerView teams;

    /**
     * Must run after any login or data change, since the screen asks the server for its teams as
     * soon as it is set up.
     */
    private void start() {
        server = TestServer.ensure();
        activity = Robolectric.buildActivity(GroupBuyingPageActivity.class).setup().get();
        teams = ((SuperRefreshRecyclerView) activity.findViewById(R.id.superfresh_group_buyingpage)).getRecyclerView();
        // With the unchanged test data the first load holds 6 teams.
        TestServer.waitFor(() -> teams.getAdapter().getItemCount() == 6);
    }

    @After
    public void tearDown() {
        activity.finish();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    @Test
    public void partitionFiltersTheTeamsAndATeamOpensItsGoods() {
        start();
        ViewGroup row = activity.findViewById(R.id.ll_group_buyingpage_title);
        RecyclerView more = activity.findViewById(R.id.recyclerview_glidiview_group_buyingpage);
        // The title row holds 4 partitions and the expanded grid holds 1 more; the arrow button
        // makes that grid visible.
        assertEquals(4, row.getChildCount());
        assertEquals(1, more.getAdapter().getItemCount());
        activity.findViewById(R.id.fl_group_buyingpage_title_jiantou).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());

        // Choosing the second partition narrows the list from 6 teams to 2.
        row.getChildAt(1).performClick();
        TestServer.waitFor(() -> teams.getAdapter().getItemCount() == 2);
        // The settle lets the RecyclerView lay out the 2 new rows, so that getChildAt(1) finds the
        // second row. The nextStarted call takes any intent started earlier, so the next call
        // returns the one this click starts.
        TestServer.settle(100);
        TestServer.nextStarted();
        ((ViewGroup) teams.getChildAt(1)).findViewById(R.id.bt_item_fragment_group_buying_gotukaituan).performClick();
        Intent detail = TestServer.nextStarted();
        assertEquals(SPGroupProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second team in this partition is team 5 with goods 12; both ids travel as strings.
        assertEquals("5", detail.getStringExtra("team_id"));
        assertEquals("12", detail.getStringExtra("goods_id"));

        activity.findViewById(R.id.bt_group_buyingpage_my_regiment).performClick();
        // No user is logged in for this test, so "my group" leads to the login screen.
        assertEquals(WJLoginRegisterActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }

    /**
     * Opens the level popup and waits until it is showing, because the popup only appears after
     * the server returns the levels.
     */
    private PopupWindow openLevels() {
        activity.findViewById(R.id.bt_group_buyingpage_kaitongshengji).performClick();
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void levelIsBoughtWithPointsUntilTheyRunShort() {
        TestServer.login("1");
        start();
        TextView notice = activity.findViewById(R.id.tv_group_buyinngpage_shengji_flage);
        // User 1 starts without a team level.
        assertEquals("您还未开通拼团等级", notice.getText().toString());
        PopupWindow levels = openLevels();
        WheelView wheel = levels.getContentView().findViewById(R.id.item_wheelview_item_group_buying_page_popuwindow);
        TestServer.settle(100);
        // the wheel shows 2 blank rows above and below the 3 levels; scroll to the second level
        wheel.scrollTo(0, wheel.getChildAt(0).getHeight() / 7);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        TestServer.settle(200);
        // The confirm click buys the level the wheel stopped on, the second of the three.
        levels.getContentView().findViewById(R.id.fl_item_group_buying_page_popuwindow_queding).performClick();
        TestServer.waitFor(() -> notice.getText().toString().equals("当前拼团等级: 团长"));
        assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = ServerData.of(server).getAsJsonArray("users").get(0).getAsJsonObject();
        // The points balance under key "2" is read from the server's own data, so the check
        // confirms the charge was stored and not only shown on screen.
        assertEquals(20, user.getAsJsonObject("balances").get("2").getAsInt());

        // the next list holds only the top level, which costs more than is left
        levels = openLevels();
        // This second purchase is refused, so the balance stays at 20 and the notice keeps the
        // level bought above.
        levels.getContentView().findViewById(R.id.fl_item_group_buying_page_popuwindow_queding).performClick();
        TestServer.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, user.getAsJsonObject("balances").get("2").getAsInt());
        assertTrue(notice.getText().toString().endsWith("团长"));
    }

    /** Five more teams under 50 (team ids 7 to 11), so the list has a second page. */
    private static void moreTeams(ShopServer server) {
        JsonArray list = ServerData.of(server).getAsJsonArray("teams");
        for (int id = 7; id <= 11; id++) {
            // Each new team is a deep copy of the team at index 1, so it keeps that team's price
            // and goods and changing its ids leaves the original untouched.
            JsonObject team = list.get(1).getAsJsonObject().deepCopy();
            team.addProperty("team_id", id);
            team.addProperty("sort", id);
            list.add(team);
        }
    }

    @Test
    public void loadMoreThatFailsIsAskedForAgain() {
        // The assignment both sets the field and adds the teams before the screen loads, because
        // the first page is requested as soon as the screen is built.
        moreTeams(server = TestServer.ensure());
        activity = Robolectric.buildActivity(GroupBuyingPageActivity.class).setup().get();
        SuperRefreshRecyclerView view = activity.findViewById(R.id.superfresh_group_buyingpage);
        teams = view.getRecyclerView();
        // 6 teams plus 5 added gives 11, and the first page shows 10 of them.
        TestServer.waitFor(() -> teams.getAdapter().getItemCount() == 10);
        TestServer.stop();
        try {
            // With the server stopped, scrolling to the end asks for page 2 and that request
            // fails; the condition checked is that child 1 of the refresh view becomes hidden.
            teams.scrollBy(0, 5000);
            TestServer.waitFor(() -> view.getChildAt(1).getVisibility() == View.GONE);
        } finally {
            // The finally block restarts the server even if the wait fails, and adds the 5 teams
            // again to the server that ensure returns, so that a second page exists once more.
            moreTeams(server = TestServer.ensure());
        }
        // Scrolling up a little and then down again brings the list to its end anew, so it asks
        // for page 2 again; page 2 holds the eleventh team.
        teams.scrollBy(0, -50);
        teams.scrollBy(0, 5000);
        TestServer.waitFor(() -> teams.getAdapter().getItemCount() == 11);
    }
}
