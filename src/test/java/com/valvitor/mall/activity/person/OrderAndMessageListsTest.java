/*
 * Drives the order list, group-order list and message centre against the in-process shop server
 * and checks what each screen renders from the server's data. setUp takes the server's live JSON
 * data object, which tests change before starting a screen so the server then serves the added
 * rows. start replaces any running screen and keeps its decor view as root for text lookups, and
 * tearDown destroys the last screen and logs the user out. Each test logs in first, because the
 * screens ask for the login user's data.
 */
package com.valvitor.mall.activity.person;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.user.SPMessageCenterActivity;
import com.valvitor.mall.activity.shop.SPGroupOrderDetailActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.utils.SPOrderUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The user's orders by status, group orders and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderAndMessageListsTest {

    /**
     * Holds only the most recently started screen. tearDown destroys it, so every test must start
     * at least one screen.
     */
    private ActivityController<? extends Activity> controller;
    private View root;
    private JsonObject data;

    @Before
    public void setUp() {
        // ensure calls reset on the in-process server before each test. data is the object tests
        // add rows to.
        data = ServerData.of(TestServer.ensure());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /**
     * Every screen gets an "orderStatus" extra. The group-order and message screens are passed 0.
     */
    private void start(Class<? extends Activity> screen, int orderStatus) {
        if (controller != null) controller.pause().stop().destroy();
        controller = TestServer.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderStatus", orderStatus));
        root = controller.get().getWindow().getDecorView();
    }

    private List<String> texts(int id) {
        return TestServer.texts(root, id);
    }

    private void waitTexts(int id, String... expected) {
        TestServer.waitTexts(root, id, expected);
    }

    @Test
    public void orderListShowsTheUsersOrdersOfTheStatus() {
        JsonArray orders = data.getAsJsonArray("orders");
        // Copy of the first seeded order with id 2 and pay_status 0, so user 1 has one unpaid
        // order.
        JsonObject unpaid = orders.get(0).getAsJsonObject().deepCopy();
        unpaid.addProperty("order_id", 2);
        unpaid.addProperty("pay_status", 0);
        orders.add(unpaid);
        // Copy with id 3 owned by user 2. It must not appear in user 1's lists, so the all-status
        // list has exactly two rows.
        JsonObject others = orders.get(0).getAsJsonObject().deepCopy();
        others.addProperty("order_id", 3);
        others.addProperty("user_id", 2);
        orders.add(others);
        TestServer.login("1");
        start(SPOrderListActivity.class, SPOrderUtils.OrderStatus.all.value());
        waitTexts(R.id.tv_item_order_status, "待支付", "待收货");
        // The waitReceive filter drops the unpaid copy, leaving only the seeded order, whose
        // number is then checked.
        start(SPOrderListActivity.class, SPOrderUtils.OrderStatus.waitReceive.value());
        waitTexts(R.id.tv_item_order_status, "待收货");
        assertEquals(Arrays.asList("订单编号:202501021000000001"), texts(R.id.tv_item_order_sn));
    }

    @Test
    public void groupOrdersListTheGroupsTheUserIsIn() {
        TestServer.login("2");
        start(SPGroupOrderActivity.class, 0);
        waitTexts(R.id.tv_item_group_order_name, "纯棉T恤");
        assertEquals(Arrays.asList("拼团成功"), texts(R.id.tv_item_group_order_status));
        // tapText climbs from the name view to the nearest ancestor with a click listener, so the
        // whole row is tapped.
        TestServer.tapText(root, R.id.tv_item_group_order_name, "纯棉T恤");
        Intent detail = TestServer.nextStarted();
        assertEquals(SPGroupOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("found_id"));
    }

    @Test
    public void messageCenterListsTheUsersMessagesAndReadsThem() {
        TestServer.login("1");
        start(SPMessageCenterActivity.class, 0);
        waitTexts(R.id.tv_item_message_title, "红包到账", "订单已发货", "欢迎注册");
        // Checked on the server rather than the screen: once the centre has loaded, each message
        // of user 1 must be marked read and other users' messages left unread.
        for (JsonElement m : data.getAsJsonArray("messages")) {
            JsonObject message = m.getAsJsonObject();
            assertEquals(message.get("user_id").getAsInt() == 1 ? 1 : 0, message.get("is_read").getAsInt());
        }
    }
}
