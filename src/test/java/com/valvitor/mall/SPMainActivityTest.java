/*
 * Robolectric tests of the main screen at 360x640dp, xhdpi. Each test starts SPMainActivity
 * through start(), which runs the full setup and allows 1500 ms for server calls. tearDown
 * destroys the activity, logs the user out and clears the location.city property so no state leaks
 * into the next test. shownFragment fails if more than one tab fragment is visible. Some tests
 * read private fields by reflection (popuWindow on the activity, popupWindow on its popup object),
 * so renaming those fields breaks them.
 */
package com.valvitor.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.activity.shop.RedEnvelopesRecoderActivity;
import com.valvitor.mall.common.PermissionUtils;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.fragment.SPBaseFragment;
import com.valvitor.mall.fragment.SPShoppingCartFragment;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.fragment.WJPersonFragment;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.widget.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The main screen: tabs, tab intents, back key, envelope popup, update check, login config, location. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPMainActivityTest {

    private ActivityController<SPMainActivity> controller;
    private SPMainActivity main;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Before
    public void setUp() {
        // Checked again before each test because withoutAServerTheStartShowsFailureToasts stops
        // the server.
        TestServer.ensure();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The controller is null when a test fails before start() runs.
            controller.pause().stop().destroy();
        }
        SPMobileApplication.getInstance().setLoginUser(null);
        // Set only by loginScreenConfigAndLocationAreSaved; clearing it means other tests run with
        // no city.
        System.clearProperty("location.city");
    }

    private void start() {
        controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        main = controller.get();
        TestServer.settle(1500);
    }

    private Fragment shownFragment() {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SPBaseFragment && !f.isHidden()) {
                // Two visible SPBaseFragments fail the test; none visible returns null.
                assertNull("only one tab shows", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void launcherShowsFiveTabButtonsAndTheHomeTab() {
        start();
        for (int id : new int[]{R.id.fl_main_shouye, R.id.fl_main_chanpin, R.id.fl_main_faxian, R.id.fl_main_shangxueyuan, R.id.fl_main_wode}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(shownFragment() instanceof WJFragmentOne);
        // The window title follows the selected tab.
        assertEquals("首页", main.getTitle().toString());
    }

    @Test
    public void tabButtonSwitchesFragmentColourAndTitle() {
        start();
        main.findViewById(R.id.fl_main_wode).performClick();
        TestServer.settle(100);
        assertTrue(shownFragment() instanceof WJPersonFragment);
        assertEquals("我的", main.getTitle().toString());
        // The selected tab's label uses the theme colour and an unselected one does not.
        int theme = ContextCompat.getColor(main, R.color.app_theme_color);
        assertEquals(theme, ((TextView) main.findViewById(R.id.tv_main_wode)).getCurrentTextColor());
        assertTrue(theme != ((TextView) main.findViewById(R.id.tv_main_shouye)).getCurrentTextColor());
    }

    @Test
    public void selectIndexExtraSwitchesTheRunningMainScreen() {
        start();
        // newIntent delivers the extra to the running instance, so the tab switches without
        // starting a new activity.
        controller.newIntent(new Intent(main, SPMainActivity.class).putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_SHOPCART));
        TestServer.settle(100);
        assertTrue(shownFragment() instanceof SPShoppingCartFragment);
        assertEquals("购物车", main.getTitle().toString());
    }

    @Test
    public void backGoesHomeThenAsksOnceBeforeExiting() {
        start();
        // From another tab, the first back returns home, the second shows the exit toast, and the
        // third finishes the activity and clears the static instance.
        main.setSelectIndex(SPMainActivity.INDEX_PERSON);
        main.onBackPressed();
        TestServer.settle(100);
        assertTrue(shownFragment() instanceof WJFragmentOne);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(SPMainActivity.getmInstance());
    }

    @Test
    public void recreationKeepsOneOfEachTabAndTheChosenOne() {
        start();
        main.setSelectIndex(SPMainActivity.INDEX_PERSON);
        // Recreation must restore the tab fragments without duplicating them: exactly five, with
        // the same one shown.
        controller.recreate();
        main = controller.get();
        TestServer.settle(500);
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SPBaseFragment) tabs++;
        }
        assertEquals(5, tabs);
        assertTrue(shownFragment() instanceof WJPersonFragment);
        // back from the install-permission screen after the recreation, with no download left
        shadowOf(main).callOnActivityResult(SPMainActivity.REQUEST_CODE_APP_INSTALL, Activity.RESULT_OK, null);
        assertFalse(main.isFinishing());
    }

    private void sendEnvelope(int activityId) {
        EnvelopeModelChild envelope = new EnvelopeModelChild();
        envelope.setEnvelope_activity_id(activityId);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(SPMainActivity.START_REDENVELOPES_ACTION).putExtra(SPMainActivity.REDENLOPES_BEAN, envelope));
        TestServer.settle(100);
    }

    private PopupWindow envelopePopup() {
        Object popu = ReflectionHelpers.getField(main, "popuWindow");
        // Returns null when the activity has no popup object; a test that then reads isShowing on
        // that null result fails.
        return popu == null ? null : (PopupWindow) ReflectionHelpers.getField(popu, "popupWindow");
    }

    @Test
    public void envelopeIsReceivedThroughTheServerAndNotShownAgain() {
        TestServer.login("1");
        // Logs in user "1" before start, so the activity starts with a logged-in user.
        start();
        sendEnvelope(1);
        PopupWindow popup = envelopePopup();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        content.findViewById(R.id.tv_popuwindow_red_envelopes_open).performClick();
        TextView reward = content.findViewById(R.id.tv_popuwindow_red_envelopes_reward);
        // Polls until the reward text is visible, because the open request goes through the
        // server.
        TestServer.waitFor(() -> reward.getVisibility() == View.VISIBLE);
        assertTrue(reward.getText().toString().startsWith("恭喜获得"));
        // The opened envelope's activity id is stored under "activityId", and that stored id is
        // what stops the same envelope from showing again.
        assertEquals("1", SPSaveData.getString(main, "activityId"));
        assertNull("a received envelope drops the popup", ReflectionHelpers.getField(main, "popuWindow"));
        content.findViewById(R.id.tv_popuwindow_red_envelopes_close).performClick();

        sendEnvelope(1);
        // The same id 1 is not shown again, while a different id 2 is.
        assertFalse("the received envelope is not shown again", envelopePopup().isShowing());
        sendEnvelope(2);
        assertTrue("another envelope shows", envelopePopup().isShowing());
    }

    @Test
    public void storedEnvelopeIdIsIgnoredOnTheRecordsScreen() {
        TestServer.login("1");
        start();
        // With RedEnvelopesRecoderActivity running, the stored id 1 does not stop envelope 1 from
        // showing.
        SPSaveData.putValue(main, "activityId", "1");
        Activity records = Robolectric.buildActivity(RedEnvelopesRecoderActivity.class).setup().get();
        TestServer.settle(500);
        sendEnvelope(1);
        assertTrue(envelopePopup().isShowing());
        records.finish();
    }

    @Test
    public void newerVersionOffersUpdateThatIsDownloadedAndInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.requestPermissions);
        start();
        // The update dialog is expected straight after start, so the server must report a newer
        // version.
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_update_download).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Waits until a screen is started for result; by then the APK must already be on disk as
        // mall-1.1.apk under Download.
        TestServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult permission = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.intent.getAction());
        assertEquals(SPMainActivity.REQUEST_CODE_APP_INSTALL, permission.requestCode);
        assertTrue(new File(main.getExternalFilesDir("Download"), "mall-1.1.apk").length() > 0);

        // Returning RESULT_OK from the unknown-sources settings screen is what starts the install
        // intent with the APK MIME type.
        shadow.receiveResult(permission.intent, Activity.RESULT_OK, null);
        Intent install = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void loginScreenConfigAndLocationAreSaved() {
        System.setProperty("location.city", "北京市");
        start();
        // The saved city drops its trailing 市: 北京市 is stored as 北京.
        assertEquals("北京", SPSaveData.getString(main, "location_key"));
        assertNotNull(SPSaveData.getString(main, "longitude"));
        // The login logo URL points at the local server on port 8088.
        assertTrue(SPSaveData.getString(main, "app_login_logo").startsWith("http://localhost:8088/"));
        assertFalse(SPSaveData.getString(main, "doc_title").isEmpty());
    }

    @Test
    public void permissionsTheAppUsesAreRequestedAtStart() {
        start();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // Start-up asks for every permission in PermissionUtils.requestPermissions in one request;
        // only the count is compared.
        assertEquals(PermissionUtils.requestPermissions.length, asked.length);
    }

    @Test
    public void withoutAServerTheStartShowsFailureToasts() {
        // Stopping the server before start makes the start-up requests fail. The home tab must
        // still show along with the network-failure toast, and the finally block restarts the
        // server even when an assertion fails.
        TestServer.stop();
        try {
            start();
            assertTrue(shownFragment() instanceof WJFragmentOne);
            assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.ensure();
        }
    }
}
