/*
 * Covers the login hub and the login screen against the ShopServer that TestServer.ensure returns,
 * building both activities fresh for each test and clearing the login user afterwards. Small
 * static helpers type into fields, tap and wait for a given toast, and check a completed login:
 * login user set, a login_change broadcast sent and every given screen finishing. Tests walk hub
 * navigation, the order of password-login checks, SMS-code login with its countdown, and a code
 * made stale by editing the server's stored row directly.
 */
package com.valvitor.mall.activity.person.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The login hub and the login screen: password login, SMS login and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WJLoginActivityTest {

    /**
     * Built even when a test only uses the login screen, because a successful login must finish
     * the hub too.
     */
    private WJLoginRegisterActivity hub;
    private WJLoginActivity login;
    /**
     * Kept so the expiry test can edit the server's stored SMS codes.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestServer.ensure();
        hub = Robolectric.buildActivity(WJLoginRegisterActivity.class).setup().get();
        login = Robolectric.buildActivity(WJLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /**
     * Not private, so other tests in this package can reuse it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the toast saying msg. */
    static void tapFor(Activity activity, int id, String msg) {
        // Clearing toasts first keeps an earlier identical message from satisfying the wait.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        TestServer.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The login user is set, login_change went out and the login screens are closing; returns the user. */
    static SPUser assertLoggedIn(Activity... screens) {
        // The broadcast and finishing checks run only after a login user appears.
        TestServer.waitFor(() -> SPMobileApplication.getInstance().getLoginUser() != null);
        boolean sent = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Any broadcast with this action counts, wherever it falls among the application's
            // broadcasts.
            sent |= "com.valvitor.mall.login_change".equals(i.getAction());
        }
        assertTrue(sent);
        for (Activity a : screens) {
            assertTrue(a.isFinishing());
        }
        return SPMobileApplication.getInstance().getLoginUser();
    }

    @Test
    public void hubOpensRegisterAndLoginAndSaysWhenWeChatIsMissing() {
        hub.findViewById(R.id.wj_login_phone_fast_register).performClick();
        assertEquals(WJRegisterActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.wj_login_phone_login).performClick();
        assertEquals(WJLoginActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        // In the test environment WeChat is not installed, so the app shows its custom toast, read
        // through tv_toast_custom, and starts no activity.
        hub.findViewById(R.id.wj_login_weixin_login).performClick();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom);
        assertEquals("您还没有安装微信", text.getText().toString());
        assertNull(TestServer.nextStarted());
    }

    @Test
    public void seededUserLogsInByPasswordWithItsToken() {
        type(login, R.id.wj_register_account, "13800000001");
        type(login, R.id.et_wjlogin_password, "123456");
        login.findViewById(R.id.cfl_wjlogin_xiayibu).performClick();
        assertEquals("token-1", assertLoggedIn(login, hub).getToken());
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndShowsTheServersMessage() {
        // Checks run in order: empty account, empty password, wrong password from the server,
        // unknown account; after all four no one is logged in and the screen stays open.
        tapFor(login, R.id.cfl_wjlogin_xiayibu, "用户名/手机号不能为空");
        type(login, R.id.wj_register_account, "13800000001");
        tapFor(login, R.id.cfl_wjlogin_xiayibu, "密码不能为空");
        type(login, R.id.et_wjlogin_password, "654321");
        tapFor(login, R.id.cfl_wjlogin_xiayibu, "密码错误");
        type(login, R.id.wj_register_account, "13999999999");
        tapFor(login, R.id.cfl_wjlogin_xiayibu, "账号不存在");
        assertNull(SPMobileApplication.getInstance().getLoginUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void seededUserLogsInByTheCodeTheServerPrinted() {
        // Switches to code login, which uses its own phone and code fields.
        login.findViewById(R.id.ll_title_wjlogin_yanzhengdenglu).performClick();
        tapFor(login, R.id.tv_wjlogin_getcode, "手机号不能为空");
        type(login, R.id.wj_wjlogin_phone, "13800000002");
        TextView getCode = login.findViewById(R.id.tv_wjlogin_getcode);
        getCode.performClick();
        // TestServer supplies the code issued for this number.
        String code = TestServer.smsCode("13800000002");
        assertFalse(getCode.isEnabled());
        // The countdown shows 59S right after the request, before any time has passed.
        assertEquals("59S", getCode.getText().toString());
        tapFor(login, R.id.cfl_wjlogin_xiayibu, "验证码不能为空");
        // Picks a code that differs from the real one (000001 if the real one is 000000, else
        // 000000), so the error path is certain.
        type(login, R.id.wj_wjlogin_code, code.equals("000000") ? "000001" : "000000");
        tapFor(login, R.id.cfl_wjlogin_xiayibu, "验证码错误");
        type(login, R.id.wj_wjlogin_code, code);
        login.findViewById(R.id.cfl_wjlogin_xiayibu).performClick();
        assertEquals("token-2", assertLoggedIn(login, hub).getToken());
    }

    @Test
    public void anExpiredCodeIsRefused() {
        login.findViewById(R.id.ll_title_wjlogin_yanzhengdenglu).performClick();
        type(login, R.id.wj_wjlogin_phone, "13800000001");
        login.findViewById(R.id.tv_wjlogin_getcode).performClick();
        type(login, R.id.wj_wjlogin_code, TestServer.smsCode("13800000001"));
        // The first sms_codes row is edited in the server's data; setting expire one second in the
        // past, in epoch seconds, after the correct code was typed, leaves expiry as the only
        // reason to refuse it.
        JsonObject row = ServerData.of(server).getAsJsonArray("sms_codes").get(0).getAsJsonObject();
        row.addProperty("expire", System.currentTimeMillis() / 1000 - 1);
        tapFor(login, R.id.cfl_wjlogin_xiayibu, "验证码已过期");
        assertNull(SPMobileApplication.getInstance().getLoginUser());
    }
}
