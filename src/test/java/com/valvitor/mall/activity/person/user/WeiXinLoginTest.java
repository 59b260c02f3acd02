/*
 * Exercises WeChat sign-in. A response is packed the way the WeChat SDK sends it and delivered to
 * WXEntryActivity, which checks the code with the test server. A bound WeChat user is then logged
 * in directly. A new one ends with the login hub showing a bind popup for phone, SMS code and
 * invitation code. The hub is built before each test so that it is running when that happens, and
 * the login is cleared after. The remaining tests check that a code with no match, a cancel, a
 * share reply, or a profile without unionid only finishes the entry activity.
 */
package com.valvitor.mall.activity.person.user;

import static com.valvitor.mall.activity.person.user.WJLoginActivityTest.assertLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;
import com.valvitor.mall.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** WeChat sign-in: the callback entry against the WeChat stand-in, and the bind popup on the login hub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeiXinLoginTest {

    private ShopServer server;
    private WJLoginRegisterActivity hub;

    @Before
    public void setUp() {
        server = TestServer.ensure();
        hub = Robolectric.buildActivity(WJLoginRegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /** WeChat answering the app: the response sent through the SDK's own channel to the entry activity. */
    private static WXEntryActivity answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response is serialised into a Bundle with the SDK's own toBundle, as WeChat would
        // send it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressing the message to this app's package makes the SDK's send start an activity
        // here; Robolectric records that start for nextStarted.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = TestServer.nextStarted().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The entry activity is built from the recorded intent, so it reads the response exactly
        // as delivered.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static WXEntryActivity signIn(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK marks a granted authorisation; the code is what the entry activity then checks
        // with the server.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return answer(resp);
    }

    /** The bind popup the hub opened for the new WeChat user, with phone and its printed code filled in. */
    private View bindPopup(String mobile) {
        // wx-code-1 belongs to a WeChat user with no bound account, so the flow ends in the bind
        // popup rather than a login.
        WXEntryActivity entry = signIn("wx-code-1");
        // The popup field is set only after the server reply, so the test waits for it.
        TestServer.waitFor(() -> hub.weiXinPowuWindow != null);
        // The entry activity finishes itself once the new user is handed to the hub.
        assertTrue(entry.isFinishing());
        assertTrue(hub.weiXinPowuWindow.getPopupWindow().isShowing());
        assertNull(SPMobileApplication.getInstance().getLoginUser());
        View popup = hub.weiXinPowuWindow.getPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_weixin_bangding_phone)).setText(mobile);
        // Asking for a code makes the server record one for this phone, which smsCode reads back
        // on the next line.
        popup.findViewById(R.id.tv_weixin_bangding_getcode).performClick();
        ((EditText) popup.findViewById(R.id.et_weixin_bangding_code)).setText(TestServer.smsCode(mobile));
        return popup;
    }

    @Test
    public void newWeChatUserGetsTheBindPopupAndBindsANewPhone() {
        View popup = bindPopup("13900000008");
        // The first submit for an unregistered phone has no invitation code, and the server
        // answers that the invitation code does not exist.
        popup.findViewById(R.id.tv_weixin_bangding_submit).performClick();
        TestServer.waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) popup.findViewById(R.id.et_weixin_bangding_agent)).setText("13800000002");
        popup.findViewById(R.id.tv_weixin_bangding_submit).performClick();

        SPUser user = assertLoggedIn(hub);
        assertEquals("13900000008", user.getMobile());
        assertEquals("微信用户甲", user.getNickname());
        // Row 1 of oauth_users is expected to be the binding this submit created, tying the new
        // user id to the profile's unionid.
        JsonObject binding = ServerData.of(server).getAsJsonArray("oauth_users").get(1).getAsJsonObject();
        assertEquals(user.getUser_id(), binding.get("user_id").getAsString());
        assertEquals("wx-union-1", binding.get("unionid").getAsString());
        assertTrue(!hub.weiXinPowuWindow.getPopupWindow().isShowing());
    }

    @Test
    public void aRegisteredPhoneBindsWithoutInvitationCode() {
        // A phone that already has an account binds to it with no invitation code: the login
        // carries token-1, and the user count stays at two.
        bindPopup("13800000001").findViewById(R.id.tv_weixin_bangding_submit).performClick();
        assertEquals("token-1", assertLoggedIn(hub).getToken());
        assertEquals(2, ServerData.of(server).getAsJsonArray("users").size());
    }

    @Test
    public void boundWeChatUserLogsIn() {
        WXEntryActivity entry = signIn("wx-code-2");
        // wx-code-2 belongs to an already bound user, so the login comes straight from the entry
        // activity and the hub never creates a popup.
        assertEquals("token-2", assertLoggedIn(entry, hub).getToken());
        assertNull(hub.weiXinPowuWindow);
    }

    @Test
    public void aUsedCodeCancelOrShareAnswerClosesTheEntryWithoutLogin() {
        // Without its code, wx-code-2 matches no WeChat user on the server.
        ServerData.of(server).getAsJsonArray("weixin_users").get(1).getAsJsonObject().remove("code");
        WXEntryActivity used = signIn("wx-code-2");
        // This finish follows a server reply, so the test waits; the cancel and share answers
        // below are checked straight after setup.
        TestServer.waitFor(used::isFinishing);
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        assertTrue(answer(cancel).isFinishing());
        assertTrue(answer(shared).isFinishing());
        assertNull(SPMobileApplication.getInstance().getLoginUser());
        assertNull(hub.weiXinPowuWindow);
    }

    @Test
    public void aProfileWithoutUnionidClosesTheEntryWithoutLogin() {
        // A profile without unionid finishes the entry activity and logs nobody in.
        ServerData.of(server).getAsJsonArray("weixin_users").get(1).getAsJsonObject().remove("unionid");
        WXEntryActivity entry = signIn("wx-code-2");
        TestServer.waitFor(entry::isFinishing);
        assertNull(SPMobileApplication.getInstance().getLoginUser());
    }
}
