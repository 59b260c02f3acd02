/*
 * Drives the main activity's cart tab against the test server. The server's JSON state is kept in
 * data, so a test can read what the server stored or change what it answers next. add puts goods
 * into the cart through the shop request and waits for their rows. tap clicks a control in one row
 * and waits for the toast or total it should cause. The first test walks one cart through count,
 * tick, stock and removal changes and checks the total after each step; the second covers the
 * logged-out login panel.
 */
package com.valvitor.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.SPConfirmOrderActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.server.ServerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The cart tab: goods added in a shop, count, tick, removal, the total of the ticked rows, checkout, login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPShoppingCartFragmentTest {

    private ActivityController<SPMainActivity> controller;
    private SPMainActivity main;
    /**
     * The server's live JSON: edits here change later replies, and reads show what the server
     * saved.
     */
    private JsonObject data;

    @Before
    public void setUp() {
        data = ServerData.of(TestServer.ensure());
        controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Destroying the activity and clearing the login user keep one test's screen and session
        // from leaking into the next.
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Adds goods to the cart as the quick-buy dialog does, broadcast included, and waits for its row. */
    private void add(String goodsId, int itemId, String... names) {
        // The third argument is the count, so every row added here starts at 2. The broadcast is
        // sent only on success, and the wait below depends on it to make the tab reload.
        SPShopRequest.shopCartGoodsOperation(goodsId, itemId, 2, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                main.sendBroadcast(new Intent("com.valvitor.mall.shoprcart_change"));
            }
        }, (SPFailuredListener) (msg, code) -> {
        });
        // waitTexts expects the names of all rows in order, which is why the second call lists
        // both goods.
        TestServer.waitTexts(main.findViewById(R.id.rv_cart), R.id.tv_item_cart_name, names);
    }

    /** Taps the child view of cart row index and waits for this toast or total. */
    private void tap(int id, int index, String expected) {
        TestServer.findAll(main.findViewById(R.id.rv_cart), id).get(index).performClick();
        // Some taps end in a toast and others in a new total, so the wait accepts either text.
        TestServer.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()) || expected.equals(text(R.id.tv_cart_total)));
    }

    @Test
    public void addedGoodsShowAndCountTickAndRemovalChangeTheTotal() {
        TestServer.login("1");
        main.findViewById(R.id.fl_main_shangxueyuan).performClick();
        TestServer.waitFor(() -> text(R.id.tv_cart_total).equals("合计: ¥0.00"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_cart_empty).getVisibility());
        add("4", 403, "纯棉T恤");
        add("1", 0, "纯棉T恤", "有机大米5kg");
        assertEquals("颜色:黑色 尺码:M", text(R.id.tv_item_cart_spec));
        // The totals asserted below price the shirt at 52.00 and the rice at 59.00 each, so two of
        // each give 104 + 118 = 222.00.
        assertEquals("合计: ¥222.00", text(R.id.tv_cart_total));

        // Raising row 0 from 2 to 3 adds one shirt: 222 + 52 = 274.
        tap(R.id.tv_item_cart_add, 0, "合计: ¥274.00");
        // Unticking row 1 drops its 118 from the total, leaving 3 × 52 = 156.
        tap(R.id.iv_item_cart_select, 1, "合计: ¥156.00");
        // The tick state is stored on the server, not only shown in the row.
        assertEquals(0, data.getAsJsonArray("carts").get(1).getAsJsonObject().get("selected").getAsInt());
        // Row 1 goes from 2 to 1, but being unticked it leaves the total at 156, so the wait is on
        // the counts instead.
        TestServer.findAll(main.findViewById(R.id.rv_cart), R.id.tv_item_cart_reduce).get(1).performClick();
        TestServer.waitTexts(main.findViewById(R.id.rv_cart), R.id.tv_item_cart_num, "3", "1");
        // At 1 a further decrease is refused with a toast and the count stays.
        tap(R.id.tv_item_cart_reduce, 1, "购买数量有误");
        // Lowering this spec price's stock to 3 in the server data makes the next increase on the
        // shirt row, already at 3, fail with a stock toast.
        data.getAsJsonArray("goods").get(3).getAsJsonObject().getAsJsonObject("goods_attr")
                .getAsJsonArray("spec_goods_price").get(2).getAsJsonObject().addProperty("store_count", 3);
        tap(R.id.tv_item_cart_add, 0, "库存不足");
        assertEquals("3", text(R.id.tv_item_cart_num));

        // Checkout sends no extras, so the confirm screen takes its rows from the cart itself; it
        // lists only the ticked shirt with the same 156 total.
        main.findViewById(R.id.tv_cart_checkout).performClick();
        Intent order = TestServer.nextStarted();
        assertEquals(SPConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertNull(order.getExtras());
        View confirm = TestServer.start(order).get().getWindow().getDecorView();
        TestServer.waitTexts(confirm, R.id.tv_item_confirm_order_name, "纯棉T恤");
        assertEquals("合计: ¥156.00", ((TextView) confirm.findViewById(R.id.tv_confirm_order_total)).getText().toString());

        // Deleting the shirt row leaves only the unticked rice, so the total falls to 0.00 and
        // checkout is refused with a toast.
        tap(R.id.tv_item_cart_delete, 0, "合计: ¥0.00");
        TestServer.waitTexts(main.findViewById(R.id.rv_cart), R.id.tv_item_cart_name, "有机大米5kg");
        main.findViewById(R.id.tv_cart_checkout).performClick();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutTheTabLeadsToLogin() {
        main.findViewById(R.id.fl_main_shangxueyuan).performClick();
        // Without a login the tab shows the login panel in place of the cart.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cart_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_cart).getVisibility());
        main.findViewById(R.id.tv_cart_login).performClick();
        assertEquals(WJLoginRegisterActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());

        // After logging in, the tab is selected again and must now show the empty cart's total
        // instead of the login panel.
        TestServer.login("1");
        main.setSelectIndex(SPMainActivity.INDEX_SHOPCART);
        TestServer.waitFor(() -> text(R.id.tv_cart_total).equals("合计: ¥0.00"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_cart_login).getVisibility());
    }
}
