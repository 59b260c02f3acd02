/*
 * Tests the goods screens one at a time against the test server. start runs an intent through
 * TestServer.start and keeps the returned controller, so that tearDown can pause, stop and destroy
 * whichever screen was started last, and then clear any login. intent builds an explicit intent
 * with string extras; the text and texts helpers read one view or every view with a given id under
 * the decor view. The waitText and waitTexts helpers wait for the server's reply to fill those
 * views.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.common.SPImagePreviewActivity;
import com.valvitor.mall.activity.common.SPSearchCommonActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.widget.OnlineRetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Goods detail, group goods detail, goods list, search, set meals and the image preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductScreensTest {

    /**
     * Replaced by each call to start; a test that opens a second screen first destroys the one
     * before, because tearDown only closes the last one.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        TestServer.ensure();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private void start(Intent intent) {
        controller = TestServer.start(intent);
        activity = controller.get();
    }

    /**
     * Extras are given in name and value pairs, so ("goodsID", "4") puts goodsID=4. An odd count
     * leaves a name without a value and makes extras[i + 1] go past the end of the array.
     */
    private static Intent intent(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitText(int id, String expected) {
        TestServer.waitFor(() -> expected.equals(text(id)));
    }

    private List<String> texts(int id) {
        return TestServer.texts(activity.getWindow().getDecorView(), id);
    }

    private void waitTexts(int id, String... expected) {
        TestServer.waitTexts(activity.getWindow().getDecorView(), id, expected);
    }

    @Test
    public void detailShowsImagesPriceAndSpecsAndBuysThroughTheDialog() {
        start(intent(SPProductDetailActivity.class, "goodsID", "4"));
        waitText(R.id.tv_product_detail_name, "纯棉T恤");
        assertTrue(text(R.id.tv_product_detail_price).endsWith("49"));
        assertEquals("选择 颜色 尺码 数量", text(R.id.tv_product_detail_spec));
        // The image carousel's first child is its ViewPager, and it holds the goods' 2 images.
        ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.cb_product_detail_images)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent preview = TestServer.nextStarted();
        assertEquals(SPImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The clicked page stores the image paths in the application object, which the preview
        // screen reads; the order follows the server's list.
        assertEquals(Arrays.asList("/images/goods1.png", "/images/goods2.png"), SPMobileApplication.getInstance().getImageUrl());

        activity.findViewById(R.id.tv_product_detail_buynow).performClick();
        OnlineRetailDialog dialog = (OnlineRetailDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("纯棉T恤", ((TextView) dialog.findViewById(R.id.tv_dialog_goshopping_titile)).getText().toString());
        // The buy dialog shows one row for each spec type, here color and size, to match the spec
        // line checked above.
        assertEquals(2, TestServer.findAll(dialog.getWindow().getDecorView(), R.id.tv_view_dialog_leibie).size());
        dialog.dismiss();
    }

    @Test
    public void pointsGoodsShowTheirOfferAndOnlyExchange() {
        start(intent(SPProductDetailActivity.class, "goodsID", "1", "itemID", "0"));
        // Goods 1 with itemID "0" is a points good: its price combines points with balance, and it
        // can only be exchanged, not added to the cart.
        waitText(R.id.tv_product_detail_price, "50积分 + 余额9.9");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_product_detail_addcart).getVisibility());
        assertEquals("立即兑换", text(R.id.tv_product_detail_buynow));
    }

    @Test
    public void groupDetailStartsAGroupAtTheTeamPrice() {
        start(intent(SPGroupProductDetailActivity.class, "team_id", "2", "goods_id", "4"));
        waitText(R.id.tv_product_detail_num, "拼团价: 余额35    2人团");
        assertEquals("我要开团", text(R.id.tv_product_detail_buynow));
        activity.findViewById(R.id.tv_product_detail_buynow).performClick();
        // Without a login the first click leads to the login screen; after login("1") the same
        // click starts the order confirmation.
        assertEquals(WJLoginRegisterActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());

        TestServer.login("1");
        activity.findViewById(R.id.tv_product_detail_buynow).performClick();
        Intent order = TestServer.nextStarted();
        assertEquals(SPConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("team_id"));
        assertEquals("4", order.getStringExtra("goodId"));
        // Team 2 of goods 4 uses item 401, and the order carries team_id, goodId and itemId as
        // strings, with isBuyNow set to true.
        assertEquals("401", order.getStringExtra("itemId"));
        assertTrue(order.getBooleanExtra("isBuyNow", false));
    }

    @Test
    public void aCategoryAndAKeywordListGoods() {
        Intent category = intent(SPProductListActivity.class);
        // category_id is put as an int rather than through the string helper; the 3 goods of
        // category 3 appear in the order the server returns them.
        category.putExtra("category_id", 3);
        start(category);
        waitTexts(R.id.tv_goodsname, "蓝牙耳机", "移动电源", "智能手环");
        controller.pause().stop().destroy();

        start(intent(SPSearchCommonActivity.class));
        activity.findViewById(R.id.tv_search_common_search).performClick();
        // An empty search is refused at once with a toast and starts nothing.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_search_common)).setText("坚果");
        activity.findViewById(R.id.tv_search_common_search).performClick();
        Intent list = TestServer.nextStarted();
        assertEquals("坚果", list.getStringExtra("keyword"));
        controller.pause().stop().destroy();
        // The list intent started by the search is run as a real screen, which shows the one goods
        // matching the keyword.
        start(list);
        waitTexts(R.id.tv_goodsname, "坚果礼盒");
    }

    @Test
    public void setMealsListByGroupAndOpenTheirGoods() {
        start(intent(SetmealActivity.class));
        waitTexts(R.id.setmeal_item_setmeal_header_title, "-  居家套餐  -", "-  数码套餐  -");
        // The first three description lines belong to the first meal group, and the first earning
        // line shows ¥109.
        assertEquals(Arrays.asList("全棉亲肤", "32cm", "可折叠"), texts(R.id.setmeal_desc).subList(0, 3));
        assertEquals("赚:¥109", texts(R.id.setmeal_price_money).get(0));
        TestServer.findAll(activity.getWindow().getDecorView(), R.id.product_pic_imgv).get(0).performClick();
        // The picture click opens goods detail for goods 10; only the extra is checked.
        assertEquals("10", TestServer.nextStarted().getStringExtra("goodsID"));
    }

    @Test
    public void imagePreviewPagesFromTheGivenIndex() {
        SPMobileApplication.getInstance().setImageUrl(Arrays.asList("/images/goods1.png", "/images/goods2.png", "/images/goods3.png"));
        Intent intent = intent(SPImagePreviewActivity.class);
        intent.putExtra("index", 2);
        start(intent);
        // The given index is zero-based while the label counts from 1, so index 2 of 3 images
        // shows "3/3".
        assertEquals("3/3", text(R.id.tv_image_preview_index));
        ViewPager pages = activity.findViewById(R.id.vp_image_preview);
        pages.setCurrentItem(0);
        assertEquals("1/3", text(R.id.tv_image_preview_index));
        pages.getChildAt(0).performClick();
        // A click on a page closes the preview.
        assertTrue(activity.isFinishing());
    }
}
