/*
 * Checks the merchant application screen: it loads a notice page from the server into its web
 * view, and its save button sends an application that the server accepts only once per user. apply
 * restarts the screen, waits for the notice, taps save and waits for the given toast. The test
 * calls it twice, first expecting acceptance and then refusal.
 */
package com.valvitor.mall.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The merchant application: the notice page from the server, and the application sent once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPMerchantsSettledActivityTest {

    private ActivityController<SPMerchantsSettledActivity> controller;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /**
     * Destroys the previous screen before building a new one, so only one is live and tearDown
     * destroys the last.
     */
    private SPMerchantsSettledActivity apply(final String toast) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(SPMerchantsSettledActivity.class).setup();
        final SPMerchantsSettledActivity a = controller.get();
        // The web view is filled asynchronously. The shadow records the last loadDataWithBaseURL
        // call, which stays null until then.
        TestServer.waitFor(() -> shadowOf(a.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(a.webView).getLastLoadDataWithBaseURL().data.contains("商家入驻须知"));
        a.btnSave.performClick();
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    @Test
    public void theApplicationIsSentOnce() {
        ShopServer server = TestServer.ensure();
        TestServer.login("1");
        // An accepted application finishes the screen and leaves one record on the server. The
        // repeated one is refused and the screen stays open.
        assertTrue(apply("提交成功, 请等待审核").isFinishing());
        assertEquals(1, ServerData.of(server).getAsJsonArray("merchant_applies").size());
        assertFalse(apply("您已提交过入驻申请, 请等待审核").isFinishing());
    }
}
