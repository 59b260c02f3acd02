/*
 * Tests the red envelope screens for user 2 against the test server. One test opens an envelope
 * activity's detail, then its records screen, and catches the local broadcast through which the
 * records screen asks for the envelope popup. Another builds the dialog screen. The last adds
 * records so that both lists get a second page, then lets the shared helper make a refresh and a
 * page load fail before checking that the page is asked for again. Each test finishes its own
 * activities; tearDown only clears the login.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Envelope activity detail, the user's records (which ask the main screen for the envelope popup), the dialog screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedEnvelopesActivityTest {

    @Before
    public void setUp() {
        TestServer.ensure();
        // Every test runs as user 2, whose records and remaining counts the assertions expect.
        TestServer.login("2");
    }

    @After
    public void tearDown() {
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /**
     * Counts the adapter rows of a SuperRefreshRecyclerView, including any row that is not a
     * record.
     */
    private static int rows(Activity activity, int id) {
        return ((SuperRefreshRecyclerView) activity.findViewById(id)).getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void detailShowsTheUsersTakeAndRecordsOpenAndAskForThePopup() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopesActivity.class)
                .putExtra(RedEnvelopesActivity.RED_ENACTIVITY_ID, "1");
        Activity detail = Robolectric.buildActivity(RedEnvelopesActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.tv_header_red_envelopes_hongbaoname);
        TestServer.waitFor(() -> name.getText().toString().equals("新春红包"));
        assertEquals("立即抢红包", ((TextView) detail.findViewById(R.id.bt_header_red_envelopes_qiangguang)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.iv_red_envelopes_money)).getText().toString());
        assertEquals("余额", ((TextView) detail.findViewById(R.id.tv_red_envelopes_flage)).getText().toString());
        // The detail list holds one row before the records, so 1 record shows as 2 rows.
        assertEquals(1 + 1, rows(detail, R.id.red_envelopes_super_recyclerview));
        // Takes any intent started earlier, so that the next call returns the records screen's
        // intent.
        TestServer.nextStarted();
        detail.findViewById(R.id.bt_red_envelopes_recoder).performClick();
        Intent records = TestServer.nextStarted();
        assertEquals(RedEnvelopesRecoderActivity.class.getName(), records.getComponent().getClassName());

        List<EnvelopeModelChild> asked = new ArrayList<>();
        // The receiver is registered before the records screen is built, because that screen sends
        // the popup request while it loads.
        LocalBroadcastManager.getInstance(detail).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add((EnvelopeModelChild) intent.getSerializableExtra("EnvelopeBean"));
            }
        }, new IntentFilter("start_red_envelopes"));
        Activity recoder = Robolectric.buildActivity(RedEnvelopesRecoderActivity.class, records).setup().get();
        // The wait ends only when both the broadcast has arrived and the list shows its one
        // record.
        TestServer.waitFor(() -> asked.size() == 1 && rows(recoder, R.id.red_envelopes_recoder_superrefreshrecyclerview) == 1);
        assertEquals(1, asked.get(0).getEnvelope_activity_id());
        // user 2 may still take 2 of activity 1 and 1 of activity 2
        assertEquals("剩余次数:3", ((TextView) recoder.findViewById(R.id.tv_red_envelopes_recoder_cishu)).getText().toString());
        assertEquals(1, ((RecyclerView) recoder.findViewById(R.id.red_envelopes_recoder_recyclerview)).getAdapter().getItemCount());
        recoder.finish();
        detail.finish();
    }

    @Test
    public void dialogScreenOpens() {
        Activity dialog = Robolectric.buildActivity(RedEnvelopesDialogActivity.class).setup().get();
        assertFalse(dialog.isFinishing());
        dialog.finish();
    }

    /** Ten more records of user 2 from activity 1, so both lists have a second page. */
    private static void moreRecords(ShopServer server) {
        JsonArray records = ServerData.of(server).getAsJsonArray("envelope_records");
        for (int i = 1; i <= 10; i++) {
            JsonObject record = records.get(0).getAsJsonObject().deepCopy();
            // Each copy is 60 seconds older than the one before: i = 1 gives base minus 60, and i
            // = 10 gives base minus 600.
            record.addProperty("addtime", 1735776000 - i * 60);
            records.add(record);
        }
    }

    /** With the server down a pull-down and a pull-up fail; with it back the next pull-up brings page 2. */
    private static void failedLoadsAreAskedForAgain(Activity activity, int id, int rowsOfTwoPages) {
        SuperRefreshRecyclerView view = activity.findViewById(id);
        RecyclerView list = view.getRecyclerView();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        TestServer.stop();
        try {
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            TestServer.waitFor(() -> !swipe.isRefreshing());
            list.scrollBy(0, 5000);
            // After the failed page load, child 1 of the refresh view is hidden; the check waits
            // for that state.
            TestServer.waitFor(() -> view.getChildAt(1).getVisibility() == View.GONE);
        } finally {
            // In finally, so the server comes back even if a wait fails; the 10 records are added
            // again to the server that ensure returns, so a second page exists once more.
            moreRecords(TestServer.ensure());
        }
        // Scrolling up a little and then down again reaches the end anew, so the list asks for
        // page 2 once more.
        list.scrollBy(0, -50);
        list.scrollBy(0, 5000);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == rowsOfTwoPages);
    }

    @Test
    public void detailAndRecordsAskForAFailedPageAgain() {
        moreRecords(TestServer.ensure());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopesActivity.class)
                .putExtra(RedEnvelopesActivity.RED_ENACTIVITY_ID, "1");
        Activity detail = Robolectric.buildActivity(RedEnvelopesActivity.class, open).setup().get();
        // 1 original record plus 10 added gives 11, and the first page shows 10 of them after the
        // extra row.
        TestServer.waitFor(() -> rows(detail, R.id.red_envelopes_super_recyclerview) == 1 + 10);
        failedLoadsAreAskedForAgain(detail, R.id.red_envelopes_super_recyclerview, 1 + 11);
        detail.finish();

        Activity recoder = Robolectric.buildActivity(RedEnvelopesRecoderActivity.class).setup().get();
        TestServer.waitFor(() -> rows(recoder, R.id.red_envelopes_recoder_superrefreshrecyclerview) == 10);
        // The records screen has no extra row, so its two pages hold 11 rows.
        failedLoadsAreAskedForAgain(recoder, R.id.red_envelopes_recoder_superrefreshrecyclerview, 11);
        recoder.finish();
    }
}
