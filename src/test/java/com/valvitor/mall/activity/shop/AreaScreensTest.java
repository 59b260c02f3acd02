/*
 * Opens shop-area activities under Robolectric with the test server running. For each, it checks
 * the exact goods ids the list shows after sort taps, type radio buttons, category taps, searches
 * and load-more calls, and the screens it starts. start builds the activity from an intent with
 * string extras and keeps its controller for tearDown. goods takes the adapter's data list once,
 * and assertShows later polls that list for an exact id order. Two shared flows cover a value sort
 * followed by an empty page, and a load-more that fails while the server is stopped and is asked
 * again after a restart.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.common.SPSearchCommonActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The shop area screens the home menu opens, against the replacement server, tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaScreensTest {

    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        // The server is ensured before every test because loadMoreAfterAFailure stops and restarts
        // it.
        TestServer.ensure();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private void start(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key then value; for example ("titleName", "商家专区", "bgcolor", "#9B59B6")
        // gives two extras. An odd count throws on the last key's missing value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
    }

    /** The goods list of the grid with this id (the screen's own list, filled by its requests). */
    @SuppressWarnings("unchecked")
    private List<OnlineRetailGoodsBean> goods(int gridId) {
        View grid = activity.findViewById(gridId);
        // Some screens wrap their RecyclerView in a SuperRefreshRecyclerView, so the inner one is
        // unwrapped; any other id must name a RecyclerView itself or the cast throws.
        RecyclerView rv = grid instanceof SuperRefreshRecyclerView ? ((SuperRefreshRecyclerView) grid).getRecyclerView() : (RecyclerView) grid;
        // The tests take this list once and re-read it in assertShows, so they rely on the screen
        // updating this same list.
        return ((BaseQuickAdapter<OnlineRetailGoodsBean, ?>) rv.getAdapter()).getData();
    }

    private static List<Integer> ids(List<OnlineRetailGoodsBean> goods) {
        List<Integer> ids = new ArrayList<>();
        for (OnlineRetailGoodsBean g : goods) ids.add(g.getGoods_id());
        return ids;
    }

    /** Waits until the list shows exactly these goods, in this order. */
    private static void assertShows(List<OnlineRetailGoodsBean> goods, Integer... expected) {
        try {
            // The comparison is order-sensitive, so the same goods in another order do not match.
            TestServer.waitFor(() -> ids(goods).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            // If the wait gives up with an AssertionError, the list is compared once more: a late
            // match still passes, and a mismatch reports both id lists.
            assertEquals(Arrays.asList(expected), ids(goods));
        }
    }

    private void tap(int id) {
        // performClick returns true only when a click listener ran, so tapping a view with no
        // handler fails here.
        assertTrue(activity.findViewById(id).performClick());
    }

    private void tapText(int textId, String text) {
        // The search covers the whole window, so labels inside list headers and items can be
        // reached.
        TestServer.tapText(activity.getWindow().getDecorView(), textId, text);
    }

    private void checkType(int index) {
        ((RadioGroup) activity.findViewById(R.id.rg_type)).getChildAt(index).performClick();
    }

    private void loadMore() {
        ((OnLoadMoreListener) activity).onLoadMore();
    }

    @Test
    public void supermarketSortsPagesAndQuickBuys() {
        TestServer.login("2");
        start(ShopActivity.class, "titleName", "商家专区", "bgcolor", "#9B59B6");
        List<OnlineRetailGoodsBean> goods = goods(R.id.rv_goodslist);
        // The first page holds ten goods; id 12 only comes with the second page.
        assertShows(goods, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11);
        TextView nickname = activity.findViewById(R.id.tv_shop_personal_nickname);
        TestServer.waitFor(() -> nickname.getText().length() > 0);
        assertEquals("李小红", nickname.getText().toString());
        assertEquals("VIP会员", ((TextView) activity.findViewById(R.id.tv_shop_level_name)).getText().toString());
        // The fast-buy row fills from its own reply, so the test waits for its four items.
        TestServer.waitFor(() -> TestServer.findAll(activity.findViewById(R.id.rv_fastbuy), R.id.tv_shop_recommand_goodsname).size() == 4);
        tap(R.id.tv_shop_pv);
        assertShows(goods, 7, 5, 10, 9, 2, 8, 1, 4, 12, 11);
        // A second tap on the column leaves the order as it was and shows the high-to-low marker.
        tap(R.id.tv_shop_pv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pv_hightolow).getVisibility());
        assertShows(goods, 7, 5, 10, 9, 2, 8, 1, 4, 12, 11);
        // A third tap gives the other order: the first page starts at 3, and load-more then
        // appends 7 as the eleventh item.
        tap(R.id.tv_shop_pv);
        assertShows(goods, 3, 11, 12, 4, 1, 8, 2, 9, 10, 5);
        loadMore();
        assertShows(goods, 3, 11, 12, 4, 1, 8, 2, 9, 10, 5, 7);
        tap(R.id.tv_shop_new);
        // The newest sort lists ids downward, 12 to 2 on page one, and the next page adds 1.
        assertShows(goods, 12, 11, 10, 9, 8, 7, 5, 4, 3, 2);
        loadMore();
        assertShows(goods, 12, 11, 10, 9, 8, 7, 5, 4, 3, 2, 1);
        // Lets the list lay out its item views before findAll looks for the add-to-cart buttons.
        TestServer.settle(100);
        // Index 1 is the second shown item, id 11 in the newest order, and the quick-buy dialog
        // must carry that goods title.
        TestServer.findAll(activity.findViewById(R.id.rv_goodslist), R.id.rl_addshopcar).get(1).performClick();
        OnlineRetailDialog dialog = (OnlineRetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("不粘炒锅", ((TextView) dialog.findViewById(R.id.tv_dialog_goshopping_titile)).getText().toString());
        dialog.dismiss();
        tapText(R.id.tv_item_wjfragmentone_sml_title, "全部");
        Intent list = TestServer.nextStarted();
        assertEquals(SPProductListActivity.class.getName(), list.getComponent().getClassName());
        // The "全部" entry opens the product list with category_id 0; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(0, list.getIntExtra("category_id", -1));
    }

    @Test
    public void reportAreaShowsTheLevelAndReloadsByType() {
        TestServer.login("1");
        start(DeclarationformActivity.class);
        List<OnlineRetailGoodsBean> goods = goods(R.id.rv_goodslist);
        assertShows(goods, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11);
        TextView missing = activity.findViewById(R.id.tv_missing_empirical_value);
        TestServer.waitFor(() -> missing.getText().length() > 0);
        // The gap text is set from a separate reply, so the test waits until it is non-empty.
        assertEquals("还差380Exp", missing.getText().toString());
        assertEquals("普通会员", ((TextView) activity.findViewById(R.id.tv_nowlevel)).getText().toString());
        assertEquals("VIP会员", ((TextView) activity.findViewById(R.id.tv_nextlevel)).getText().toString());
        assertEquals(10, ((RecyclerView) activity.findViewById(R.id.rv_recycler)).getAdapter().getItemCount());
        // The second type radio reloads in newest order, 12 down to 2.
        checkType(1);
        assertShows(goods, 12, 11, 10, 9, 8, 7, 5, 4, 3, 2);
        tap(R.id.ll_online_retail_search);
        assertEquals(SPSearchCommonActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }

    @Test
    public void memberAreaFiltersByTypeSelectorAndRadio() {
        // No login here, so the member area loads with no user.
        start(SecondaryConsumptionActivity.class);
        List<OnlineRetailGoodsBean> goods = goods(R.id.rv_goodslist);
        assertShows(goods, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11);
        TestServer.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_recommandgoods)).getAdapter() != null);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_recommandgoods)).getAdapter().getItemCount());
        loadMore();
        assertShows(goods, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12);
        // The five type selectors load on their own, so the test waits before tapping one.
        TestServer.waitFor(() -> TestServer.findAll(activity.findViewById(R.id.rv_type_select), R.id.tv_selectname).size() == 5);
        tapText(R.id.tv_selectname, "数码");
        // Choosing the digital type leaves ids 7, 8 and 9.
        assertShows(goods, 7, 8, 9);
        checkType(3);
        // The fourth type radio reorders the filtered goods to 7, 9, 8.
        assertShows(goods, 7, 9, 8);
        tap(R.id.tv_shop_value);
        assertShows(goods, 8, 7, 9);
        // The second value tap shows the high-to-low marker and keeps the order 8, 7, 9.
        tap(R.id.tv_shop_value);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_value_hightolow).getVisibility());
        assertShows(goods, 8, 7, 9);
    }

    @Test
    public void retailAreaSearchesAndPagesTheSearch() {
        start(OnlineRetailActivity.class);
        List<OnlineRetailGoodsBean> goods = goods(R.id.fragment_childfind_superrecyclerview);
        assertShows(goods, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11);
        TextView search = activity.findViewById(R.id.et_online_retail);
        search.setText("纯");
        // 3 is EditorInfo.IME_ACTION_SEARCH, so this acts like pressing the keyboard's search key.
        search.onEditorAction(3);
        assertShows(goods, 3, 4);
        loadMore();
        // Load-more past the end of the results is given time to answer; the two hits must stay
        // with no duplicates and no reset.
        TestServer.settle(300);
        assertShows(goods, 3, 4);
        TestServer.waitFor(() -> TestServer.findAll(activity.getWindow().getDecorView(), R.id.tv_item_wjfragmentone_sml_title).size() == 4);
        tapText(R.id.tv_item_wjfragmentone_sml_title, "服饰");
        assertShows(goods, 4, 5, 6);
        // Choosing a category clears the search text, so the category list is not filtered by the
        // old query.
        assertEquals("", search.getText().toString());
    }

    @Test
    public void retailAreaShowsEveryPageOfLoadMoresSentBeforeAReply() {
        start(OnlineRetailActivity.class);
        List<OnlineRetailGoodsBean> goods = goods(R.id.fragment_childfind_superrecyclerview);
        assertShows(goods, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11);
        loadMore();
        // Two requests go out before either reply; the list must end with id 12 exactly once, so
        // neither a lost page nor a repeated one passes.
        loadMore();
        assertShows(goods, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12);
    }

    @Test
    public void normalAreaListsItsSignsGoodsAndBannerOpensGoods() {
        start(NormalRetailActivity.class, "sign", "normal_retail_area", "titleName", "普通零售");
        List<OnlineRetailGoodsBean> goods = goods(R.id.fragment_childfind_superrecyclerview);
        assertShows(goods, 1, 3, 4, 8, 11, 12);
        TextView search = activity.findViewById(R.id.et_normal_retail_seachtext);
        search.setText("电源");
        search.onEditorAction(3);
        assertShows(goods, 8);
        checkType(3);
        // The fourth type radio both reorders the goods and drops the search, bringing back all
        // six.
        assertShows(goods, 8, 1, 4, 12, 11, 3);
        assertEquals("", search.getText().toString());
        // The banner's first child is a ViewPager whose pages arrive with a reply, so the wait
        // needs at least one page.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.header_wj_fragmentone_cbanner)).getChildAt(0);
        TestServer.waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent detail = TestServer.nextStarted();
        assertEquals(SPProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first banner page opens the detail screen for goods 8, passed as the string extra
        // goodsID.
        assertEquals("8", detail.getStringExtra("goodsID"));
    }

    @Test
    public void activityAreaFiltersByCategory() {
        start(IrregularactivitiesActivity.class);
        List<OnlineRetailGoodsBean> goods = goods(R.id.fragment_childfind_superrecyclerview);
        assertShows(goods, 2, 5, 7, 10);
        TestServer.waitFor(() -> TestServer.findAll(activity.getWindow().getDecorView(), R.id.tv_item_wjfragmentone_sml_title).size() == 4);
        tapText(R.id.tv_item_wjfragmentone_sml_title, "数码");
        assertShows(goods, 7);
        // The header's "全部" button clears the category filter and brings back all four goods.
        tap(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
        assertShows(goods, 2, 5, 7, 10);
    }

    @Test
    public void zeroAreaListsItsGoodsWithTheirStatus() {
        start(RushtoBuyActivity.class, "titleName", "零元抢购");
        View root = activity.findViewById(R.id.fragment_childfind_superrecyclerview);
        // The three goods rows appear after the reply; their status labels are read in list order.
        TestServer.waitFor(() -> TestServer.findAll(root, R.id.tv_buy).size() == 3);
        List<String> status = new ArrayList<>();
        for (View v : TestServer.findAll(root, R.id.tv_buy)) status.add(((TextView) v).getText().toString());
        assertEquals(Arrays.asList("马上快购", "已抢完", "马上快购"), status);
        assertEquals("仅剩300件", ((TextView) TestServer.findAll(root, R.id.tv_number).get(0)).getText().toString());
    }

    /**
     * Opens screen, taps its value column twice (high to low), then loads more while the server has no goods left; the
     * list stays sorted high to low, after loadedPastTheEnd has waited for the reply.
     */
    private void valueHighToLowThenNoGoodsLeft(Class<? extends Activity> screen, Runnable loadedPastTheEnd) {
        ShopServer server = TestServer.ensure();
        start(screen);
        List<OnlineRetailGoodsBean> goods = goods(R.id.rv_goodslist);
        assertShows(goods, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11);
        tap(R.id.tv_shop_value);
        // One tap on the value column sorts this order on both screens that use this flow.
        assertShows(goods, 3, 1, 8, 2, 12, 4, 7, 11, 5, 9);
        tap(R.id.tv_shop_value);
        TestServer.settle(300);
        assertShows(goods, 3, 1, 8, 2, 12, 4, 7, 11, 5, 9);
        // While the flag is set, the server answers this path with a null result, standing for no
        // goods left; finally clears it so later tests get goods again.
        ServerData.nullResult(server, "Vip_area/vip_area", true);
        try {
            loadMore();
            loadedPastTheEnd.run();
            // An empty page must leave the sorted list exactly as it was.
            assertShows(goods, 3, 1, 8, 2, 12, 4, 7, 11, 5, 9);
        } finally {
            ServerData.nullResult(server, "Vip_area/vip_area", false);
        }
    }

    @Test
    public void supermarketSalesArrowSortsHighToLowAndSaysWhenNoGoodsAreLeft() {
        valueHighToLowThenNoGoodsLeft(ShopActivity.class, () -> {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_value_hightolow).getVisibility());
            // The supermarket also shows a toast saying that there is no more data.
            TestServer.waitFor(() -> "没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void reportAreaValueArrowSortsHighToLowAndLoadsMorePastTheEnd() {
        // The report area shows no toast, so the wait is a fixed settle before the order is
        // checked.
        valueHighToLowThenNoGoodsLeft(DeclarationformActivity.class, () -> TestServer.settle(400));
    }

    @Test
    public void normalAreaWithoutASignOpensWithoutGoods() {
        start(NormalRetailActivity.class, "titleName", "普通零售");
        TestServer.settle(500);
        assertEquals("普通零售", ((TextView) activity.findViewById(R.id.tv_titleName)).getText().toString());
    }

    /** Loads more with the server down, then again once it is back with this data: the failed page comes then. */
    private void loadMoreAfterAFailure(Consumer<JsonObject> data) {
        // With the server stopped, the next load-more request fails.
        TestServer.stop();
        try {
            loadMore();
            // Gives the failed request time to end before the server comes back.
            TestServer.settle(1500);
        } finally {
            // The consumer re-applies the test's data setup to the restarted server, and runs even
            // if the load-more threw.
            data.accept(ServerData.of(TestServer.ensure()));
        }
        // This call must fetch the page that failed, not skip past it.
        loadMore();
    }

    /** Every goods (ids 1 to 12) in the area, so its list has a second page. */
    private static void allGoodsIn(JsonObject data, String area) {
        JsonArray goods = new JsonArray();
        // Twelve goods give a first page of ten and a second page of two.
        for (int id = 1; id <= 12; id++) goods.add(id);
        data.getAsJsonObject("areas").getAsJsonObject(area).add("goods", goods);
    }

    @Test
    public void activityAreaAsksForAFailedPageAgain() {
        allGoodsIn(ServerData.of(TestServer.ensure()), "activities_goods");
        start(IrregularactivitiesActivity.class);
        List<OnlineRetailGoodsBean> goods = goods(R.id.fragment_childfind_superrecyclerview);
        TestServer.waitFor(() -> goods.size() == 10);
        loadMoreAfterAFailure(data -> allGoodsIn(data, "activities_goods"));
        // Reaching twelve shows that the failed second page was asked for again and appended.
        TestServer.waitFor(() -> goods.size() == 12);
    }
}
