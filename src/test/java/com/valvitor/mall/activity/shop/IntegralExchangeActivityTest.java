/*
 * Tests the points screen for logged-in user 1 against the test server. setUp logs in and builds
 * the screen, and tearDown finishes it and clears the login. One test reads the header, the tasks
 * and the rules popup. The other two use firstPage and scrollToTheBottom to make the goods grid
 * load its next page, once with the server up and once after a failure. The goods grid sits inside
 * a NestedScrollView, so its next page is asked for when the outer scroll view reaches its bottom,
 * not when the grid itself scrolls.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The points area: the user's points and level, the tasks, the rules and the paged points goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntegralExchangeActivityTest {

    /**
     * Built in setUp after login, since the screen asks for the user's points as soon as it is
     * created.
     */
    private IntegralExchangeActivity activity;

    @Before
    public void setUp() {
        TestServer.ensure();
        TestServer.login("1");
        activity = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        activity.finish();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /**
     * Reads the text of a TextView by id from the activity's layout.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndTasksComeFromTheServerAndATaskOpensItsArea() {
        // The header is filled only once the server replies, so the wait is on the points value
        // (50); the level text comes in the same reply.
        TestServer.waitFor(() -> text(R.id.tv_intergral_exchange_myjifen).equals("50"));
        assertEquals("等级:银卡会员", text(R.id.tv_integral_exchange_dengji));
        List<View> tasks = TestServer.findAll(activity.getWindow().getDecorView(), R.id.bt_view_child_recycler_headerview_intergral);
        assertEquals(3, tasks.size());
        // Of the 3 tasks only the first two rows show until "load more" is clicked; the check is
        // on each task button's parent row.
        assertEquals(View.GONE, ((View) tasks.get(2).getParent()).getVisibility());
        activity.findViewById(R.id.tv_recycler_headerview_intergral_exchange_jiazaigengduo).performClick();
        assertEquals(View.VISIBLE, ((View) tasks.get(2).getParent()).getVisibility());

        // Takes any intent started earlier, so that the next call returns the one started by the
        // task click.
        TestServer.nextStarted();
        tasks.get(1).performClick();
        assertEquals(GroupBuyingPageActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());

        activity.findViewById(R.id.fl_header_le_back_riimg_right).performClick();
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, rules.isShowing());
        TextView desc = rules.getContentView().findViewById(R.id.tv_popuwindow_integral_rule_desc);
        assertEquals(true, desc.getText().toString().contains("积分可用于开通拼团等级"));
    }

    /** The goods grid once its first page (10 goods) shows, and a moment more for the scroll listener. */
    private RecyclerView firstPage() {
        // The grid is found through the activity; the wait reads its adapter count.
        RecyclerView grid = activity.findViewById(R.id.integral_exchange_superrecyclerview);
        // the footer row counts too
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 10 + 1);
        TestServer.settle(100);
        return grid;
    }

    /** Scrolls the screen to its top, then to its bottom, as a user who reaches the end of the grid. */
    private NestedScrollView scrollToTheBottom() {
        NestedScrollView scroll = activity.findViewById(R.id.scrollview_integral_exchange);
        scroll.scrollTo(0, 0);
        // The largest scroll offset is the content height minus the visible height. Scrolling to 0
        // first makes sure the second scrollTo changes the position, because a View only reports a
        // scroll when the position actually changes.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        return scroll;
    }

    @Test
    public void goodsPageOnScrollToTheBottomAndExchangeOpensTheGoods() {
        RecyclerView grid = firstPage();
        NestedScrollView scroll = scrollToTheBottom();
        // The second page adds 2 goods, so the grid holds 12 goods plus the footer.
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 12 + 1);

        // Scrolling back to the top and settling lays out the first grid row again before its
        // button is read.
        scroll.scrollTo(0, 0);
        TestServer.settle(100);
        View exchange = ((ViewGroup) grid.getChildAt(0)).findViewById(R.id.bt_item_intragral_exchange_duihuan);
        TestServer.nextStarted();
        exchange.performClick();
        Intent detail = TestServer.nextStarted();
        assertEquals(SPProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first goods row is goods 3; itemID is sent as the string "0".
        assertEquals("3", detail.getStringExtra("goodsID"));
        assertEquals("0", detail.getStringExtra("itemID"));
    }

    @Test
    public void goodsPageThatFailsIsAskedForAgain() {
        RecyclerView grid = firstPage();
        // While the server is down, the bottom scroll asks for page 2 and that request fails, so
        // the count stays at 10 plus the footer.
        TestServer.stop();
        try {
            scrollToTheBottom();
            TestServer.settle(300);
        } finally {
            // Restarting in finally keeps the server up for later tests even if the steps above
            // throw.
            TestServer.ensure();
        }
        // A fresh scroll to the bottom asks for the failed page again, and it now arrives with 2
        // more goods.
        scrollToTheBottom();
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 12 + 1);
    }
}
