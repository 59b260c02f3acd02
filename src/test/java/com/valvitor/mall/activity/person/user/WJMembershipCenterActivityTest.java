/*
 * Drives the member-centre screen under Robolectric with user "1" logged in on the test server. It
 * checks the name, points, level and gap texts and the equity count that the screen fills from
 * server replies. It then sends handler messages to page the recommended-goods grid forward and
 * back, and opens and closes the upgrade dialog. The one controller field is set inside the test
 * and torn down after it, and the login is cleared so the next test starts logged out.
 */
package com.valvitor.mall.activity.person.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The member centre: the user's level and gap from the server, the upgrade dialog, the cycling goods grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WJMembershipCenterActivityTest {

    private ActivityController<WJMembershipCenterActivity> controller;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy so that its handler ticks and
        // requests do not carry into the next test.
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /**
     * Casts to TextView, so the id must name a TextView or the cast throws.
     */
    private static String text(WJMembershipCenterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersLevelAndCyclesTheRecommendedGoods() {
        TestServer.ensure();
        TestServer.login("1");
        controller = Robolectric.buildActivity(WJMembershipCenterActivity.class).setup();
        final WJMembershipCenterActivity a = controller.get();
        // Both adapters are set only after the server replies arrive, so the text and count checks
        // must wait for them.
        TestServer.waitFor(() -> a.membershipEquityAdapter != null && a.recommendGoodsAdapter != null);
        assertEquals("张小明", text(a, R.id.tv_name));
        assertEquals("50", text(a, R.id.tv_pay_points));
        assertEquals("普通会员", text(a, R.id.tv_now_level));
        assertEquals("距离VIP会员等级", text(a, R.id.tv_next_level));
        assertEquals("还差380经验值", text(a, R.id.tv_experience));
        assertEquals(2, a.membershipEquityAdapter.getItemCount());

        RecyclerView grid = a.findViewById(R.id.rv_recommendgoods);
        // The grid shows six goods per page.
        assertEquals(6, grid.getAdapter().getItemCount());
        // The first cell's goods name marks page 1; the two waits below compare against it.
        final String first = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_goodsname)).getText().toString();
        // Each timer tick loads the next page (2 of 2), then wraps to page 1.
        a.handler.sendEmptyMessage(1);
        // A changed first name means page 2 is now in the grid.
        TestServer.waitFor(() -> !first.equals(((TextView) grid.getChildAt(0).findViewById(R.id.tv_goodsname)).getText().toString()));
        a.handler.sendEmptyMessage(1);
        // The same first name again means the second tick wrapped back to page 1.
        TestServer.waitFor(() -> first.equals(((TextView) grid.getChildAt(0).findViewById(R.id.tv_goodsname)).getText().toString()));

        a.findViewById(R.id.iv_upgrade).performClick();
        // Robolectric keeps the most recently shown dialog, which is the upgrade dialog the click
        // just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_iknow).performClick();
        assertFalse(dialog.isShowing());
    }
}
