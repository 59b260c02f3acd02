/*
 * Checks that a group-order deep link, handled by IntentParseActivity, leads to the group order
 * detail screen, and that this detail screen shows the server's data or the server's error
 * message. The test server is started before each test; each test finishes the screens it builds.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A group-order link opens that group order's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntentParseActivityTest {

    @Before
    public void setUp() {
        // No user is logged in, so these screens work without a login.
        TestServer.ensure();
    }

    @Test
    public void groupOrderLinkOpensTheGroupOrderItNames() {
        // The found_id query parameter is what the detail intent is expected to carry on as a
        // string extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("valvitormall://com.valvitor.mall/groupOrder?found_id=2"));
        // the app is open (a screen on its stack), so the link is started from the running app
        Activity open = Robolectric.buildActivity(RedEnvelopesDialogActivity.class).setup().get();
        // Takes the intent started while the open screen was being built, so that the next call
        // returns the one started by the link.
        TestServer.nextStarted();
        // The link screen finishes itself as soon as it has started the detail.
        assertTrue(Robolectric.buildActivity(IntentParseActivity.class, link).setup().get().isFinishing());
        Intent detail = TestServer.nextStarted();
        assertEquals(SPGroupOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("found_id"));

        Activity activity = Robolectric.buildActivity(SPGroupOrderDetailActivity.class, detail).setup().get();
        TextView status = activity.findViewById(R.id.tv_group_order_detail_status);
        TestServer.waitFor(() -> status.getText().length() > 0);
        // Found 2 reads as a completed group whose goods are the cotton T-shirt, with two members
        // listed in the order the server returns them.
        assertEquals("拼团成功", status.getText().toString());
        assertEquals("纯棉T恤", ((TextView) activity.findViewById(R.id.tv_group_order_detail_name)).getText().toString());
        assertEquals("参团成员: 李小红、张小明", ((TextView) activity.findViewById(R.id.tv_group_order_detail_members)).getText().toString());
        activity.finish();
        open.finish();
    }

    @Test
    public void linkWithoutAFoundIdShowsTheServersMessage() {
        // Without a found_id extra the screen still asks the server, and the test waits for the
        // toast showing the server's error text.
        Activity activity = Robolectric.buildActivity(SPGroupOrderDetailActivity.class).setup().get();
        TestServer.waitFor(() -> "拼团不存在".equals(ShadowToast.getTextOfLatestToast()));
        activity.finish();
    }
}
