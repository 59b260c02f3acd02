/*
 * Exercises the main activity's home fragment as served by the test server, tapping views as a
 * user would and checking which screen each tap starts. start builds the activity, lets the first
 * requests answer and drops any screens opened on the way, so later checks see only what a tap
 * caused. tap clicks, waits briefly and returns the next started Intent or null, which lets a test
 * tell a navigation apart from a refusal shown as a toast. Several tests change the server's JSON,
 * such as feature switches, flash-sale slots or messages, before start or before a refresh, since
 * the home screen reads it while loading.
 */
package com.valvitor.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.common.SPSearchCommonActivity;
import com.valvitor.mall.activity.person.user.SPMessageCenterActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.GroupBuyingPageActivity;
import com.valvitor.mall.activity.shop.IrregularactivitiesActivity;
import com.valvitor.mall.activity.shop.NormalRetailActivity;
import com.valvitor.mall.activity.shop.SPConfirmOrderActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.activity.shop.TimeLimitedSecondkillActivity;
import com.valvitor.mall.adapter.WJMiaoShaShopFragmentAdapter;
import com.valvitor.mall.common.PermissionUtils;
import com.valvitor.mall.entity.FlashSaleShop;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.valvitor.mall.zxing.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The home tab's jobs against the replacement server, tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WJFragmentOneTest {

    /**
     * Built anew in start, so every test must call start before tearDown destroys it.
     */
    private ActivityController<SPMainActivity> controller;
    /**
     * The home fragment's view, searched by every lookup helper.
     */
    private View root;

    @BeforeClass
    public static void server() {
        // The server is ensured once per class and again before each test, so each test finds it
        // running.
        TestServer.ensure();
    }

    @Before
    public void setUp() {
        TestServer.ensure();
        // Granting every permission the app requests keeps permission checks from stopping taps
        // such as the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.requestPermissions);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private void start() {
        controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        // The looper is run for about two seconds so the home requests answer and fill the views
        // before any assertion.
        TestServer.settle(2000);
        root = controller.get().getmHomeFragment().getView();
        // Screens started during setup are drained so the next nextStarted returns only what a tap
        // opened.
        while (TestServer.nextStarted() != null) {
            // drop what the start itself opened
        }
    }

    private List<View> views(int id) {
        return TestServer.findAll(root, id);
    }

    private int count(int recyclerId) {
        // Counts adapter items rather than laid-out children, so rows off screen are included.
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /** The recommend grid (its first row is the header with everything above). */
    private RecyclerView recommend() {
        return ((SuperRefreshRecyclerView) root.findViewById(R.id.fragment_wj_one_superrefreshrecyclerview)).getRecyclerView();
    }

    private static Intent tap(View v) {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here instead of later.
        assertTrue(v.performClick());
        TestServer.settle(300);
        // Null means the tap started nothing, which tests use to spot refusals shown as toasts.
        return TestServer.nextStarted();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeIsFilledFromTheServer() {
        start();
        assertEquals("坚果礼盒", ((TextView) root.findViewById(R.id.tv_rl_header_wj_fragmentone_searchre)).getText().toString());
        // The banner's ViewPager is its first child, and its adapter holds one page per banner.
        assertEquals(3, ((ViewPager) ((ViewGroup) root.findViewById(R.id.header_wj_fragmentone_cbanner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(10, count(R.id.header_wj_fragmentone_gridlayout));
        assertEquals(4, count(R.id.header_wj_fragmentone_hor_smltitle_recyclerview));
        assertEquals(4, count(R.id.miaosha_header_recycler_wj_recyclerview));
        assertEquals(4, count(R.id.header_recycler_wj_fragmentone_recyclerview_haohuo));
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.ll_header_recycler_wj_fragmentone_bigpic)).getChildCount());
        assertTrue(((ViewGroup) root.findViewById(R.id.header_recycler_wj_fragmentone_floor_activity)).getChildCount() > 0);
        // One header row plus the first page of ten recommended goods.
        assertEquals(1 + 10, recommend().getAdapter().getItemCount());
        // The flash-sale countdown must show hours, minutes and seconds as two digits each.
        assertTrue(((TextView) root.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaoshaleft_countdownview)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void bannerPagesFollowTheirLinks() {
        start();
        ViewPager pager = (ViewPager) ((ViewGroup) root.findViewById(R.id.header_wj_fragmentone_cbanner)).getChildAt(0);
        Class<?>[] expected = {GroupBuyingPageActivity.class, SPProductDetailActivity.class, SPProductListActivity.class};
        for (int next = 0; next < 3; next++) {
            int page = next;
            // Jumping without animation and idling 50 ms lets the pager settle; the page is then
            // read back, and the page actually current decides what is expected.
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            page = pager.getCurrentItem();
            View shown = null;
            // The pager keeps neighbouring pages as children too, so the one whose left edge
            // equals the scroll offset is the page on screen.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown = pager.getChildAt(i);
                }
            }
            Intent opened = tap(shown);
            assertOpens(expected[page], opened);
            // In the server data page 1 links to goods 2 and page 2 to category 3.
            if (page == 1) {
                assertEquals("2", opened.getStringExtra("goodsID"));
            } else if (page == 2) {
                assertEquals(3, opened.getIntExtra("category_id", 0));
            }
        }
    }

    @Test
    public void menuIconsOpenAreasByTheServersPower() {
        start();
        List<View> icons = views(R.id.ll_item_wj_fragmentone_glidlayout);
        // The first icon opens retail with the sign and title taken from the server.
        Intent normal = tap(icons.get(0));
        assertOpens(NormalRetailActivity.class, normal);
        assertEquals("normal_retail_area", normal.getStringExtra("sign"));
        assertEquals("普通零售", normal.getStringExtra("titleName"));
        // Logged out, the second icon leads to login instead of its area.
        assertOpens(WJLoginRegisterActivity.class, tap(icons.get(1)));

        TestServer.login("1");
        // Logged in, the third icon is refused by the server's power reply with a toast and no
        // screen.
        assertNull(tap(icons.get(2)));
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // The tenth icon starts nothing and only shows a toast.
        assertNull(tap(icons.get(9)));
        assertEquals("正在开发中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoImagesAndPlantingAdsOpenTheirTargets() {
        start();
        assertOpens(GroupBuyingPageActivity.class, tap(root.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaosharight_top)));
        assertOpens(IrregularactivitiesActivity.class, tap(root.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaosharight_bottom)));
        // The first big picture opens goods 5.
        Intent goods = tap(((ViewGroup) root.findViewById(R.id.ll_header_recycler_wj_fragmentone_bigpic)).getChildAt(0));
        assertOpens(SPProductDetailActivity.class, goods);
        assertEquals("5", goods.getStringExtra("goodsID"));
    }

    @Test
    public void categoryChipsAndTheAllButtons() {
        start();
        // The first chip carries category 1 to the product list.
        Intent list = tap(views(R.id.tv_item_wjfragmentone_sml_title).get(0));
        assertOpens(SPProductListActivity.class, list);
        assertEquals(1, list.getIntExtra("category_id", 0));
        assertOpens(TimeLimitedSecondkillActivity.class, tap(root.findViewById(R.id.tv_header_recycler_wj_fragmentone_right_checkall)));
        // This button switches the main activity to its category tab instead of starting a screen,
        // so its Intent is ignored and the tab state is checked.
        tap(root.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu));
        assertEquals(SPMainActivity.INDEX_CATEGORY, controller.get().mCurrentSelectIndex);
        assertTrue(controller.get().mCategoryFragment.isVisible());
    }

    @Test
    public void floorHotAndRecommendedGoodsOpenTheirDetail() {
        start();
        // The first floor item opens goods 1.
        Intent floor = tap(views(R.id.item_floor_framelayout_parent).get(0));
        assertOpens(SPProductDetailActivity.class, floor);
        assertEquals("1", floor.getStringExtra("goodsID"));
        Intent hot = tap(views(R.id.fl_view_hotsellinggoods_layout).get(0));
        assertOpens(SPProductDetailActivity.class, hot);
        // Any of the four ids is accepted, since the test does not fix which hot goods comes
        // first.
        assertTrue(hot.getStringExtra("goodsID").matches("2|7|10|5"));
        // Scrolling past the header lays out product rows so the first one can be found and
        // tapped.
        recommend().scrollToPosition(3);
        TestServer.settle(200);
        Intent recommended = tap(views(R.id.product_item_layout).get(0));
        assertOpens(SPProductDetailActivity.class, recommended);
        assertTrue(Integer.parseInt(recommended.getStringExtra("goodsID")) > 0);
    }

    @Test
    public void loadMoreAppendsThePageAndRefreshStartsAgain() {
        start();
        RecyclerView list = recommend();
        // Each 2000 px scroll toward the end can trigger loading more; the loop stops once the
        // count leaves 11 or after 20 tries. Going from 11 to 13 means the second page adds two
        // goods.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 11; i++) {
            list.scrollBy(0, 2000);
            TestServer.settle(100);
        }
        assertEquals(1 + 12, list.getAdapter().getItemCount());
        assertEquals("the title bar is opaque once scrolled", 255, root.findViewById(R.id.fl_wi_one_headerView).getBackground().getAlpha());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Refresh reloads only the first page, so the count goes back from 13 to 11.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
    }

    @Test
    public void badgeShowsTheUsersUnreadMessages() {
        start();
        TextView badge = root.findViewById(R.id.tv_header_wj_fragmentone_number);
        // Logged out the badge stays hidden and the bell leads to login.
        assertEquals(View.GONE, badge.getVisibility());
        assertOpens(WJLoginRegisterActivity.class, tap(root.findViewById(R.id.iv_header_wj_fragmentone_lingdang)));

        TestServer.login("1");
        // The messages array is the server's store, so anything added shows in the next unread
        // count.
        JsonArray messages = ServerData.of(TestServer.ensure()).getAsJsonArray("messages");
        JsonObject unread = new JsonObject();
        unread.addProperty("user_id", 1);
        unread.addProperty("title", "t");
        unread.addProperty("content", "c");
        unread.addProperty("is_read", 0);
        unread.addProperty("addtime", 1735776000);
        // The unread object is built but not added yet, so this refresh counts only the two unread
        // messages the user already has.
        controller.get().getmHomeFragment().onRefresh();
        TestServer.waitFor(() -> "2".contentEquals(badge.getText()));
        // Adding the same object 98 times raises the count to 2 + 98 = 100, above 99, which the
        // badge shows as 99+.
        for (int i = 0; i < 98; i++) {
            messages.add(unread);
        }
        controller.get().getmHomeFragment().onRefresh();
        TestServer.waitFor(() -> "99+".contentEquals(badge.getText()));
        assertOpens(SPMessageCenterActivity.class, tap(root.findViewById(R.id.iv_header_wj_fragmentone_lingdang)));
    }

    @Test
    public void featureSwitchesHideTheirBlocks() {
        // The switches are changed before start because the home screen reads them while loading.
        JsonObject functional = ServerData.of(TestServer.ensure()).getAsJsonObject("functional");
        functional.addProperty("is_index_classify", "0");
        functional.addProperty("is_index_seckill", "0");
        start();
        // With classify off the category title bar is gone, and with seckill off the flash-sale
        // block; blocks whose switch stays on remain visible.
        assertEquals(View.GONE, root.findViewById(R.id.ll_header_recycler_wj_fragmentone_holder_titlebar).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.csl_header_recycler_wj_fragmentone_miaosha).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.header_recycler_wj_fragmentone_floor_activity).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_header_recycler_wj_fragmentone_rexiaohaohuo).getVisibility());
    }

    @Test
    public void aDayWithoutFlashSaleSlotsStillFillsHome() {
        // An empty slots list must leave the flash-sale row empty without stopping the rest of
        // home, here the recommend list, from loading.
        ServerData.of(TestServer.ensure()).getAsJsonObject("flash").add("slots", new JsonArray());
        start();
        assertEquals(0, count(R.id.miaosha_header_recycler_wj_recyclerview));
        assertEquals(1 + 10, recommend().getAdapter().getItemCount());
    }

    @Test
    public void searchAndScannerOpenTheirScreens() {
        start();
        assertOpens(SPSearchCommonActivity.class, tap(root.findViewById(R.id.rl_header_wj_fragmentone_seachre)));
        assertOpens(MipcaActivityCapture.class, tap(root.findViewById(R.id.iv_header_wj_fragmentone_sacanner)));
    }

    @Test
    public void flashSaleGoodsAreBoughtWhenLoggedIn() {
        start();
        View buy = null;
        // The loop keeps the last buy button that is both enabled and shown, skipping disabled or
        // hidden ones.
        for (View b : views(R.id.bt_v_item_fragment_wj_miaosha_qianggou)) {
            if (b.isEnabled() && b.isShown()) {
                buy = b;
            }
        }
        // The same button first leads to login and, once logged in, to buying one piece right
        // away.
        assertOpens(WJLoginRegisterActivity.class, tap(buy));
        TestServer.login("1");
        Intent order = tap(buy);
        assertOpens(SPConfirmOrderActivity.class, order);
        assertTrue(order.getBooleanExtra("isBuyNow", false));
        assertEquals("1", order.getStringExtra("num"));
        assertTrue(Integer.parseInt(order.getStringExtra("goodId")) > 0);
    }

    @Test
    public void aReboundFlashSaleRowShowsItsOwnProgress() {
        start();
        WJMiaoShaFragment page = null;
        // The first flash-sale page whose view exists is taken from the home fragment's private
        // list.
        for (WJMiaoShaFragment f : ReflectionHelpers.<List<WJMiaoShaFragment>>getField(controller.get().getmHomeFragment(), "wjMiaoShaFragmentList")) {
            if (page == null && f.getView() != null) page = f;
        }
        RecyclerView list = page.getView().findViewById(R.id.fragment_wj_miao_sha_recyclerview);
        // Two rows with progress 35 and 0 are enough to tell whether a row bound into a reused
        // view still shows the other row's bar.
        List<FlashSaleShop> rows = new Gson().fromJson("[{\"goods_name\":\"纯棉T恤\",\"price\":\"39.00\",\"shop_price\":\"59.00\",\"percent\":35},"
                + "{\"goods_name\":\"羊毛围巾\",\"price\":\"89.00\",\"shop_price\":\"99.00\",\"percent\":0}]", new TypeToken<List<FlashSaleShop>>() {
        }.getType());
        // A fresh history array with one entry per row is given to the page before the adapter
        // binds the rows.
        page.hisToryPercentArray = new float[2];
        TestServer.assertRowsShowTheirOwnProgress(new WJMiaoShaShopFragmentAdapter(rows, page), list, page.hisToryPercentArray);
    }

}
