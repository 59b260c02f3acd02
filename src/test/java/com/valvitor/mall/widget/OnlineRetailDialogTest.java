/*
 * Robolectric tests of the retail area's quick-buy dialog against the shared test server. The
 * tests read and change that server's data JSON directly. openDialog starts OnlineRetailActivity,
 * waits for the category chips and the clothing goods to load, then taps one goods' add button to
 * get the dialog. The helpers tap dialog views, read their text, and return the intent that a tap
 * started. Each test must call openDialog, because tearDown drives the controller that openDialog
 * sets. Logging out afterwards lets the next test start without a user.
 */
package com.valvitor.mall.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.common.SPImagePreviewActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.OnlineRetailActivity;
import com.valvitor.mall.activity.shop.SPConfirmOrderActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quick-buy dialog of the retail area: specs, quantity, adding to the cart and buying now. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineRetailDialogTest {

    private ActivityController<OnlineRetailActivity> controller;
    private OnlineRetailDialog dialog;
    private JsonObject data;

    @Before
    public void setUp() {
        // The server's data object itself is returned, not a copy, so the edit in the second test
        // changes what the server answers next.
        data = ServerData.of(TestServer.ensure());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /** Opens the retail area, picks the clothing chip and taps "+" on its goods with this index. */
    private void openDialog(int index) {
        controller = Robolectric.buildActivity(OnlineRetailActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        // Tapping before all four chips exist could miss the clothing chip.
        TestServer.waitFor(() -> TestServer.findAll(root, R.id.tv_item_wjfragmentone_sml_title).size() == 4);
        TestServer.tapText(root, R.id.tv_item_wjfragmentone_sml_title, "服饰");
        // Waiting for the third name as well makes sure the list shown is the clothing one, not an
        // earlier list that also has three rows.
        TestServer.waitFor(() -> TestServer.findAll(root, R.id.tv_goodsname).size() == 3
                && "羊毛围巾".equals(((TextView) TestServer.findAll(root, R.id.tv_goodsname).get(2)).getText().toString()));
        // The add buttons are taken in the same order as the goods names, so index 0 is the first
        // clothing goods.
        TestServer.findAll(root, R.id.rl_addshopcar).get(index).performClick();
        dialog = (OnlineRetailDialog) ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> dialog.isShowing());
    }

    private void tapLabel(String text) {
        TestServer.tapText(dialog.getWindow().getDecorView(), R.id.tv_attribute, text);
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        dialog.findViewById(id).performClick();
        // The short settle lets the click's work run before the next started activity intent is
        // read.
        TestServer.settle(100);
        return TestServer.nextStarted();
    }

    @Test
    public void specsSetPriceAndStockAndTheCountStaysWithinTheStock() {
        TestServer.login("1");
        openDialog(0);
        assertEquals("纯棉T恤", text(R.id.tv_dialog_goshopping_titile));
        // Before any spec is picked, the dialog shows the goods' whole stock.
        assertEquals("剩余:30件", text(R.id.tv_dialog_goshopping_number));
        // The two taps raise the count from 1 to 3, which the black spec keeps because its stock
        // allows it.
        tap(R.id.bt_add);
        tap(R.id.bt_add);
        tapLabel("黑色");
        assertTrue(text(R.id.tv_dialog_goshpping_money).endsWith("52"));
        assertEquals("3", text(R.id.tv_goodnumber));
        tapLabel("L");
        // Spec L has a stock of 2, so the count of 3 is cut down to 2.
        assertEquals("剩余:2件", text(R.id.tv_dialog_goshopping_number));
        assertEquals("2", text(R.id.tv_goodnumber));
        // A tap past the stock leaves the count as it is and shows the over-stock toast.
        tap(R.id.bt_add);
        assertEquals("很抱歉，超过库存量了", ShadowToast.getTextOfLatestToast());
        tap(R.id.bt_reduce);
        assertEquals("1", text(R.id.tv_goodnumber));
        // The header opens the image preview at index 1, with the application holding the two
        // image URLs.
        Intent preview = tap(R.id.iv_dialog_goshopping_header);
        assertEquals(SPImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("index", 0));
        assertEquals(2, SPMobileApplication.getInstance().getImageUrl().size());

        // A successful add closes the dialog, writes one cart row for spec 404, and shows the
        // count of 1 on the activity's badge.
        tap(R.id.tv_dialog_goshopping_toaddcar);
        TestServer.waitFor(() -> !dialog.isShowing());
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = data.getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals("{\"id\":1,\"user_id\":1,\"goods_id\":4,\"item_id\":404,\"selected\":1,\"goods_num\":1}", row.toString());
        TextView badge = controller.get().findViewById(R.id.tv_activity_online_retail_number);
        TestServer.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void loggedOutActionsOpenLoginAndBuyNowOpensTheOrder() {
        // With no login user, both add-to-cart and buy-now open the login screen instead.
        openDialog(1);
        assertEquals(WJLoginRegisterActivity.class.getName(), tap(R.id.tv_dialog_goshopping_toaddcar).getComponent().getClassName());
        assertEquals(WJLoginRegisterActivity.class.getName(), tap(R.id.tv_dialog_goshopping_buynow).getComponent().getClassName());

        TestServer.login("1");
        tapLabel("42");
        // Buy-now hands the goods, the chosen spec and the count to the order screen as string
        // extras, flagged as a direct purchase.
        Intent order = tap(R.id.tv_dialog_goshopping_buynow);
        assertEquals(SPConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("isBuyNow", false));
        assertEquals("5", order.getStringExtra("goodId"));
        assertEquals("503", order.getStringExtra("itemId"));
        assertEquals("1", order.getStringExtra("num"));

        // This zeroes store_count on the third spec of the fifth goods row in the live data. The
        // next add is refused, the dialog stays open, and no cart row is written.
        data.getAsJsonArray("goods").get(4).getAsJsonObject().getAsJsonObject("goods_attr")
                .getAsJsonArray("spec_goods_price").get(2).getAsJsonObject().addProperty("store_count", 0);
        tap(R.id.tv_dialog_goshopping_toaddcar);
        TestServer.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertFalse(data.getAsJsonArray("carts").size() > 0);
    }
}
