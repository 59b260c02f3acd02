/*
 * Walks the two-step registration flow under Robolectric against the test server. Step one takes
 * the phone, the SMS code the server recorded for it, and the agreement tick, then starts step two
 * with the phone in its intent. Step two takes a password and an invitation code, registers and
 * logs in. The tests check the order of the validation messages, the server's user rows, a phone
 * that is already taken, and the agreement page built from saved preferences. Each test gets a
 * fresh step-one activity, and the login is cleared afterwards.
 */
package com.valvitor.mall.activity.person.user;

import static com.valvitor.mall.activity.person.user.WJLoginActivityTest.assertLoggedIn;
import static com.valvitor.mall.activity.person.user.WJLoginActivityTest.tapFor;
import static com.valvitor.mall.activity.person.user.WJLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Registering: phone, printed code and agreement, then password and invitation code; the agreement page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WJRegisterActivityTest {

    private ShopServer server;
    private WJRegisterActivity register;

    @Before
    public void setUp() {
        server = TestServer.ensure();
        register = Robolectric.buildActivity(WJRegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /** Step one done for mobile with the code the server printed; step two started from its intent. */
    private WJRegister2Activity stepTwo(String mobile) {
        type(register, R.id.wj_register_phone, mobile);
        // Asking for a code makes the server record one for this phone, which smsCode then reads
        // back.
        register.findViewById(R.id.tv_wjregister_getcode).performClick();
        type(register, R.id.wj_register_code, TestServer.smsCode(mobile));
        // Ticks the agreement; without it step one stops with the agreement message instead of
        // starting step two.
        register.findViewById(R.id.iv_wjregister_circler).performClick();
        register.findViewById(R.id.wjregister_cirfraleyout).performClick();
        // The step-two intent is read from the activity starts Robolectric recorded; nextStarted
        // gives null when nothing was started.
        Intent next = TestServer.nextStarted();
        assertEquals(mobile, next.getStringExtra("phone"));
        // Building step two from the recorded intent gives it the same phone extra it would get in
        // the app.
        return Robolectric.buildActivity(WJRegister2Activity.class, next).setup().get();
    }

    @Test
    public void newPhoneRegistersWithAnInvitationCodeAndIsLoggedIn() {
        WJRegister2Activity two = stepTwo("13900000009");
        type(two, R.id.wj_register2_password, "abc123");
        type(two, R.id.wj_register2_tuijianma, "13800000001");
        two.findViewById(R.id.wjregister2_cirframelayout).performClick();
        SPUser user = assertLoggedIn(register, two);
        JsonArray users = ServerData.of(server).getAsJsonArray("users");
        // The last row of users is taken to be the account just created.
        JsonObject row = users.get(users.size() - 1).getAsJsonObject();
        assertEquals("13900000009", user.getMobile());
        assertEquals(row.get("token").getAsString(), user.getToken());
        // A token other than user 1's shows the login used the new account rather than the
        // inviter's.
        assertNotEquals("token-1", user.getToken());
        assertEquals(1, row.get("leader_id").getAsInt());
    }

    @Test
    public void stepOneRefusesMissingCodePhoneOrAgreement() {
        // Each tap fills one more field, which exposes the checks in order: the code is checked
        // first, then the phone, then the agreement.
        tapFor(register, R.id.wjregister_cirfraleyout, "请输入验证码");
        type(register, R.id.wj_register_code, "123456");
        tapFor(register, R.id.wjregister_cirfraleyout, "请输入手机号");
        type(register, R.id.wj_register_phone, "13900000009");
        tapFor(register, R.id.wjregister_cirfraleyout, "需要勾选上协议");
        // None of the refused taps started step two.
        assertNull(TestServer.nextStarted());
    }

    @Test
    public void stepTwoChecksThePasswordRulesThenTheServersCodePhoneAndInvitation() {
        WJRegister2Activity two = stepTwo("13900000009");
        tapFor(two, R.id.wjregister2_cirframelayout, "请输入密码");
        // "abc12" gets past the empty-password check but, at five characters, fails the
        // six-character rule once the invitation code is filled.
        type(two, R.id.wj_register2_password, "abc12");
        tapFor(two, R.id.wjregister2_cirframelayout, "请输入邀请码");
        type(two, R.id.wj_register2_tuijianma, "13800000077");
        tapFor(two, R.id.wjregister2_cirframelayout, "密码限制6位数以上");
        type(two, R.id.wj_register2_password, "abcdef");
        // "abcdef" is long enough but has letters only, so it fails the composition rule.
        tapFor(two, R.id.wjregister2_cirframelayout, "密码由数字大小写字母组成");
        type(two, R.id.wj_register2_password, "abc123");
        // The local rules pass, so this comes from the server: 13800000077 is not a known inviter.
        tapFor(two, R.id.wjregister2_cirframelayout, "邀请码不存在");
        // Overwrites the first stored SMS code, so that with a valid inviter the server's code
        // check is the one that fails.
        ServerData.of(server).getAsJsonArray("sms_codes").get(0).getAsJsonObject().addProperty("code", "x");
        type(two, R.id.wj_register2_tuijianma, "13800000001");
        tapFor(two, R.id.wjregister2_cirframelayout, "验证码错误");
        assertNull(SPMobileApplication.getInstance().getLoginUser());
        // The count stays at two, so no failed attempt left a user row.
        assertEquals(2, ServerData.of(server).getAsJsonArray("users").size());
    }

    @Test
    public void aTakenPhoneIsRefused() {
        // 13800000002 already belongs to an account, so the server refuses it even with a valid
        // password and inviter.
        WJRegister2Activity two = stepTwo("13800000002");
        type(two, R.id.wj_register2_password, "abc123");
        type(two, R.id.wj_register2_tuijianma, "13800000001");
        tapFor(two, R.id.wjregister2_cirframelayout, "该手机号已注册");
    }

    @Test
    public void agreementLinkShowsTheSavedAgreement() {
        // The agreement page takes its title and body from these saved preference keys rather than
        // from a request.
        SPSaveData.putValue(SPMobileApplication.getInstance(), "doc_title", "用户注册协议");
        SPSaveData.putValue(SPMobileApplication.getInstance(), "doc_content", "<p>协议正文</p>");
        register.findViewById(R.id.tv_wjregister_readuserxieyi).performClick();
        Intent intent = TestServer.nextStarted();
        WJXieYiWebViewActivity page = Robolectric.buildActivity(WJXieYiWebViewActivity.class, intent).setup().get();
        assertEquals("用户注册协议", page.getTitle().toString());
        WebView web = page.findViewById(R.id.wjwieweb_webprogess);
        // The body is loaded as HTML through loadDataWithBaseURL, which the WebView shadow
        // records.
        assertEquals("<p>协议正文</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
