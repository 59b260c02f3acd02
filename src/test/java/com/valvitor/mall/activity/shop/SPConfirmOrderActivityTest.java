/*
 * Runs the order confirmation screens under Robolectric against the local test server and checks
 * both what they show and how the server's JSON data changes. Each test logs a user in, opens a
 * confirm screen through start(), waits for the total to appear, taps submit, and inspects the
 * screen that opens next and the newest entry of the "orders" array. Some tests then reopen that
 * next intent with start() to follow the flow onward. Tests that call ServerData.payAll(true)
 * expect a paid order and the pay-completed screen; tearDown turns it back off and logs out so the
 * next test starts unpaid and anonymous.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.common.SPPayCompletedActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.order.SPVirtualOrderActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.widget.CommonTwoButtonDialog;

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

/** Confirming and placing orders (buy now, cart, points, group, virtual) and paying them through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPConfirmOrderActivityTest {

    /**
     * The one open screen. tearDown destroys it without a null check, so every test must open at
     * least one screen.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    /**
     * The server's live data, fetched once per test. Assertions read it after requests, and edits
     * to it (such as the cart rows added below) are what the server then serves.
     */
    private JsonObject data;

    @Before
    public void setUp() {
        data = ServerData.of(TestServer.ensure());
    }

    @After
    public void tearDown() {
        // Restores the unpaid default before the next test, whatever this test set.
        ServerData.payAll(false);
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private void start(Intent intent) {
        // Destroys the previous screen before opening the next, so only the last one is left for
        // tearDown to close.
        if (controller != null) controller.pause().stop().destroy();
        controller = TestServer.start(intent);
        activity = controller.get();
    }

    /** Confirms buying now the goods, spec and count, in the group team_id if not null. */
    private void confirm(String goodsId, String itemId, String num, String teamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPConfirmOrderActivity.class);
        // The buy-now extras carry goods id, spec item id and count as strings; "0" as item id
        // means goods without a spec.
        intent.putExtra("isBuyNow", true).putExtra("goodId", goodsId).putExtra("itemId", itemId).putExtra("num", num);
        // team_id is only added for a group buy, so plain buys carry no such extra.
        if (teamId != null) intent.putExtra("team_id", teamId);
        start(intent);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitText(int id, String expected) {
        try {
            // Polls until the text matches; if that times out, the assertEquals below reports
            // expected against actual instead of a bare timeout.
            TestServer.waitFor(() -> expected.equals(text(id)));
        } catch (AssertionError e) {
            assertEquals(expected, text(id));
        }
    }

    /** Taps submit and returns the screen it opens. */
    private Intent submit() {
        activity.findViewById(R.id.tv_confirm_order_submit).performClick();
        // A one-slot array, because the lambda cannot assign a local; waitFor keeps polling until
        // a started intent arrives.
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = TestServer.nextStarted()) != null);
        return next[0];
    }

    private JsonObject lastOrder() {
        JsonArray orders = data.getAsJsonArray("orders");
        // The newest order, which is the one the last submit placed, as long as the server appends
        // orders at the end.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void buyNowPlacesAnUnpaidOrderThatTheOrderListShows() {
        TestServer.login("1");
        confirm("5", "503", "2", null);
        // Goods 5 with spec 503 at count 2 totals 418.00, that is 209.00 each.
        waitText(R.id.tv_confirm_order_total, "合计: ¥418.00");
        assertEquals("张小明  13800000001", text(R.id.tv_confirm_order_consignee));
        assertEquals("广东省深圳市南山区科技园1号", text(R.id.tv_confirm_order_address));
        assertEquals("尺码:42", ((TextView) activity.findViewById(R.id.tv_item_confirm_order_spec)).getText().toString());

        Intent list = submit();
        // Without payAll(true) the order stays unpaid: a toast, the screen finishes and the order
        // list opens on status 1.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(SPOrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("orderStatus", 0));
        assertEquals(0, lastOrder().get("pay_status").getAsInt());
        // The ordered spec's stock has already dropped to 13 although nothing was paid.
        assertEquals(13, data.getAsJsonArray("goods").get(4).getAsJsonObject().getAsJsonObject("goods_attr")
                .getAsJsonArray("spec_goods_price").get(2).getAsJsonObject().get("store_count").getAsInt());

        // Opens the list with exactly the intent the submit produced, extras included.
        start(list);
        View root = activity.getWindow().getDecorView();
        TestServer.waitFor(() -> TestServer.findAll(root, R.id.tv_item_order_status).size() == 1);
        assertEquals("待支付", text(R.id.tv_item_order_status));
        assertEquals("休闲运动鞋", text(R.id.tv_item_order_goods));
        assertEquals("¥418.00", text(R.id.tv_item_order_amount));
    }

    @Test
    public void cartCheckoutTotalsTheTickedRowsAndTakesThemOut() {
        JsonArray carts = data.getAsJsonArray("carts");
        // Columns follow the fields array below: id, user_id, goods_id, item_id, goods_num,
        // selected. Rows 1 and 2 are user 1's ticked rows, row 3 is user 1's unticked row and row
        // 4 belongs to user 2.
        int[][] rows = {{1, 1, 4, 403, 2, 1}, {2, 1, 1, 0, 1, 1}, {3, 1, 8, 0, 1, 0}, {4, 2, 2, 0, 5, 1}};
        for (int[] row : rows) {
            JsonObject cart = new JsonObject();
            String[] fields = {"id", "user_id", "goods_id", "item_id", "goods_num", "selected"};
            for (int i = 0; i < fields.length; i++) cart.addProperty(fields[i], row[i]);
            carts.add(cart);
        }
        TestServer.login("1");
        // No isBuyNow extra, so the screen checks out the user's cart.
        start(new Intent(RuntimeEnvironment.getApplication(), SPConfirmOrderActivity.class));
        // Only rows 1 and 2 count, giving 163.00 and two goods rows.
        waitText(R.id.tv_confirm_order_total, "合计: ¥163.00");
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.ll_confirm_order_goods)).getChildCount());

        submit();
        // The two ordered rows are gone; the unticked row 3 and the other user's row 4 remain, in
        // their original order.
        assertEquals(2, carts.size());
        assertEquals(3, carts.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(4, carts.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals(2, lastOrder().getAsJsonArray("goods_list").size());
    }

    @Test
    public void pointsExchangeNeedsEnoughPointsAndTakesThem() {
        TestServer.login("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPConfirmOrderActivity.class);
        intent.putExtra("isIntegralGood", true).putExtra("goodId", "3").putExtra("itemId", "0").putExtra("num", "2");
        start(intent);
        // Two of this goods cost more points than user 1 holds, so the screen only shows a toast.
        TestServer.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        // Reuses the same intent with the count lowered to one.
        start(intent.putExtra("num", "1"));
        // One unit uses 30 points and leaves nothing to pay in money, so submit goes straight to
        // the pay-completed screen.
        waitText(R.id.tv_confirm_order_integral, "使用积分: 30");
        assertEquals("合计: ¥0.00", text(R.id.tv_confirm_order_total));
        Intent done = submit();
        assertEquals(SPPayCompletedActivity.class.getName(), done.getComponent().getClassName());
        // User 1's balance under key "2" ends at 20.00, and the points goods stock drops to 19.
        assertEquals("20.00", data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("balances").get("2").getAsString());
        assertEquals(19, data.getAsJsonArray("integral_goods").get(0).getAsJsonObject().get("store_count").getAsInt());
    }

    @Test
    public void anOrderNeedsAnAddressUnlessItsGoodsAreVirtual() {
        // User 2 has no address, so the address row shows the add-address prompt.
        TestServer.login("2");
        confirm("1", "0", "1", null);
        waitText(R.id.tv_confirm_order_consignee, "请添加收货地址");
        // Submit only shows a toast here and starts nothing, so it is clicked directly rather than
        // through submit().
        activity.findViewById(R.id.tv_confirm_order_submit).performClick();
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_confirm_order_address).performClick();
        assertEquals(SPConsigneeAddressListActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());

        // Marks goods 12 virtual in the data before the virtual confirm screen asks the server for
        // it.
        data.getAsJsonArray("goods").get(11).getAsJsonObject().addProperty("is_virtual", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPConfirmVirtualOrderActivity.class);
        // Count and item id go in as ints on this screen, unlike the string extras of the buy-now
        // screen.
        intent.putExtra("goodId", "12").putExtra("goodName", "收纳箱三件").putExtra("shopPrice", "59.00").putExtra("num", 3).putExtra("itemId", 0);
        start(intent);
        // 3 × 59.00 = 177.00; the address row is hidden and submit opens the virtual order list.
        waitText(R.id.tv_confirm_order_total, "合计: ¥177.00");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_confirm_order_address).getVisibility());
        Intent list = submit();
        assertEquals(SPVirtualOrderActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, lastOrder().get("is_virtual").getAsInt());
    }

    @Test
    public void aPaidOrderOpensPayCompletedWhoseButtonsLeadOn() {
        ServerData.payAll(true);
        TestServer.login("1");
        confirm("1", "0", "1", null);
        waitText(R.id.tv_confirm_order_total, "合计: ¥59.00");
        Intent done = submit();
        assertEquals(SPPayCompletedActivity.class.getName(), done.getComponent().getClassName());
        // The pay-completed intent carries the amount, the new order's order_sn as trade number
        // and isVirtual false.
        assertEquals("59.00", done.getStringExtra("tradeFee"));
        assertEquals(lastOrder().get("order_sn").getAsString(), done.getStringExtra("tradeNo"));
        assertFalse(done.getBooleanExtra("isVirtual", true));
        assertEquals(1, lastOrder().get("pay_status").getAsInt());

        start(done);
        assertEquals("支付金额:¥59.00", text(R.id.pay_money_txtv));
        activity.findViewById(R.id.check_order_btn).performClick();
        Intent orders = TestServer.nextStarted();
        assertEquals(SPOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // "Check order" opens the full order list (status 0).
        assertEquals(0, orders.getIntExtra("orderStatus", -1));
        // The "完成" button has no id of its own, so it is found by its text among the title bar's
        // views.
        TestServer.findAll(activity.findViewById(R.id.titlebar_normal_layout), View.NO_ID).stream()
                .filter(v -> v instanceof TextView && "完成".contentEquals(((TextView) v).getText())).findFirst().get().performClick();
        Intent home = TestServer.nextStarted();
        assertEquals(SPMainActivity.class.getName(), home.getComponent().getClassName());
        // "完成" returns to the main screen on tab index 3.
        assertEquals(3, home.getIntExtra("selectIndex", 0));
    }

    @Test
    public void aPaidGroupOrderFoundsAGroupToShare() {
        ServerData.payAll(true);
        TestServer.login("1");
        // A buy-now in group team 1, which founds a new group as found_id 3 with user 1 as only
        // member.
        confirm("2", "0", "1", "1");
        waitText(R.id.tv_confirm_order_total, "合计: ¥69.00");
        Intent done = submit();
        JsonObject found = data.getAsJsonArray("team_founds").get(2).getAsJsonObject();
        // add_time is copied from the stored value, since only the other fields can be known in
        // advance.
        assertEquals("{\"found_id\":3,\"team_id\":1,\"user_id\":1,\"members\":[1],\"add_time\":" + found.get("add_time") + "}", found.toString());

        start(done);
        // Opening the paid group order shows a dialog; its right button opens the share popup.
        CommonTwoButtonDialog dialog = (CommonTwoButtonDialog) ShadowDialog.getLatestDialog();
        assertEquals("开团成功", ((TextView) dialog.findViewById(R.id.tv_dialog_common_title)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_common_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popuwindow_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the group's deep link with found_id 3 on the clipboard.
        assertEquals("valvitormall://com.valvitor.mall/groupOrder?found_id=3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.check_order_btn).performClick();
        Intent groups = TestServer.nextStarted();
        assertEquals(SPGroupOrderActivity.class.getName(), groups.getComponent().getClassName());

        start(groups);
        View root = activity.getWindow().getDecorView();
        // The group order list shows three groups; the first row's status says two more members
        // are needed.
        TestServer.waitFor(() -> TestServer.findAll(root, R.id.tv_item_group_order_name).size() == 3);
        assertEquals("拼团中, 还差2人", text(R.id.tv_item_group_order_status));
    }
}
