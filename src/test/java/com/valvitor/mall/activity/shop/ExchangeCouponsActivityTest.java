/*
 * Drives the coupon redemption screen against the shared test server: redeem types a code and
 * clicks the exchange button, the test waits for the toast the reply produces, and then it reads
 * the server's user_coupons to see what was stored. Because a user is logged in during the test,
 * tearDown clears that login as well as finishing the activity, so the next test class starts
 * logged out.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** A coupon code is redeemed once; an empty or unknown code fails with a message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExchangeCouponsActivityTest {

    /**
     * Set inside the test rather than in a setup method, because the user must be logged in before
     * the screen is built; tearDown relies on it being non-null.
     */
    private ExchangeCouponsActivity activity;

    @After
    public void tearDown() {
        activity.finish();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /**
     * Builds a condition for TestServer.waitFor that holds once the latest toast shows exactly
     * this text.
     */
    private BooleanSupplier toast(String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the code into the field and clicks the exchange button, with a short pause between the
     * two steps so that the click is not merged with an earlier one.
     */
    private void redeem(String code) {
        ((EditText) activity.findViewById(R.id.et_redeemcode)).setText(code);
        // ButterKnife drops a click that follows another in the same frame
        TestServer.settle(20);
        activity.findViewById(R.id.tv_exchange).performClick();
    }

    @Test
    public void codeGivesTheUserItsCouponOnce() {
        ShopServer server = TestServer.ensure();
        TestServer.login("1");
        activity = Robolectric.buildActivity(ExchangeCouponsActivity.class).setup().get();
        TextView tip = activity.findViewById(R.id.tv_exchange_coupon_tip);

        // An empty code is refused before any request goes out, so the toast can be read at once
        // without waiting.
        redeem("");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        redeem("NOPE");
        TestServer.waitFor(toast("兑换码不存在"));
        // The unknown-code reply also shows the tip line, and a click on the input field hides it
        // again.
        assertEquals(View.VISIBLE, tip.getVisibility());
        activity.findViewById(R.id.et_redeemcode).performClick();
        assertEquals(View.GONE, tip.getVisibility());

        redeem("NEW2027");
        TestServer.waitFor(toast("兑换成功"));
        // Index 1 is the coupon added by this redemption; one user_coupons row exists before it,
        // which is why the count checked later is 2.
        JsonObject coupon = ServerData.of(server).getAsJsonArray("user_coupons").get(1).getAsJsonObject();
        assertEquals(1, coupon.get("user_id").getAsInt());
        assertEquals(2, coupon.get("cid").getAsInt());
        assertEquals(0, coupon.get("status").getAsInt());

        redeem("NEW2027");
        TestServer.waitFor(toast("兑换码已被使用"));
        assertEquals("兑换码已被使用", tip.getText().toString());
        // The second redemption of the same code stores nothing, so the list still holds the
        // earlier row and the one added above.
        assertEquals(2, ServerData.of(server).getAsJsonArray("user_coupons").size());
    }
}
