/*
 * Runs the micro-fans and follow/fans screens under Robolectric against the shared TestServer,
 * logged in as user "1" before each test and logged out after. The controller field holds the
 * single live activity: start destroys the previous one before building the next, so reopening a
 * screen acts as a reload that has to show what the server stored. Row checks read views from the
 * RecyclerView's first child, and each step that depends on a server reply or a toast is gated by
 * TestServer.waitFor.
 */
package com.valvitor.mall.activity.person.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.MicrofansBean;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.util.List;

/** The user's micro fans and the follow/fans lists: following a user shows after a reload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FansActivitiesTest {

    /**
     * The one activity under test; start replaces it and tearDown dereferences it, so every test
     * must call start at least once.
     */
    private ActivityController<? extends Activity> controller;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Before
    public void setUp() {
        TestServer.ensure();
        // Every test acts as user "1"; tearDown clears the application-wide login user so the next
        // test or class does not inherit it.
        TestServer.login("1");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /**
     * Tearing down the old controller first keeps only one screen alive; setup() takes the new
     * activity through create, start, resume and visible before it is returned with its concrete
     * type.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controller = c;
        return c.get();
    }

    /**
     * Opens with no intent and returns only once the activity's list holds exactly one fan, so
     * callers can read row 0.
     */
    private WJMicrofansActivity microfans() {
        final WJMicrofansActivity a = start(WJMicrofansActivity.class, null);
        TestServer.waitFor(() -> a.list.size() == 1);
        return a;
    }

    /**
     * Only position 0 is ever read; it is valid once the first row has been laid out as a child of
     * the list.
     */
    private static View row(RecyclerView list, int id) {
        return list.getChildAt(0).findViewById(id);
    }

    @Test
    public void followingAMicrofanShowsAfterAReload() {
        WJMicrofansActivity a = microfans();
        RecyclerView rows = a.rvFanslist.getRecyclerView();
        assertEquals("李小红", ((TextView) row(rows, R.id.tv_fans_name)).getText().toString());
        assertEquals("VIP会员", ((TextView) row(rows, R.id.tv_fans_level)).getText().toString());
        // Follow from the first row, then wait for the follow-success toast before reloading.
        row(rows, R.id.tv_follow).performClick();
        TestServer.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh activity reloads from the server, so follow_status 1 and the visible concerned
        // button prove the follow was stored, not just drawn.
        a = microfans();
        rows = a.rvFanslist.getRecyclerView();
        assertEquals(1, a.list.get(0).getFollow_status());
        assertEquals(View.VISIBLE, row(rows, R.id.tv_concerned).getVisibility());
        row(rows, R.id.tv_concerned).performClick();
        TestServer.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the concerned button unfollows; a third load must read follow_status back as 0.
        assertEquals(0, microfans().list.get(0).getFollow_status());
    }

    @Test
    public void followingAFanMovesThemIntoTheFollowList() {
        // FOCUSONFANS_TYPE 1 opens the fans list; the second start copies this intent and only
        // overrides the extra to 0, giving the follows list titled as asserted below.
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), FocusonFansActivity.class).putExtra(FocusonFansActivity.FOCUSONFANS_TYPE, 1);
        final FocusonFansActivity a = start(FocusonFansActivity.class, fans);
        TestServer.waitFor(() -> a.refreshRecyclerView.getRecyclerView().getAdapter().getItemCount() == 1);
        RecyclerView rows = a.refreshRecyclerView.getRecyclerView();
        assertEquals("李小红", ((TextView) row(rows, R.id.tv_item_focusonfas_name)).getText().toString());
        assertEquals("笔记6 | 粉丝0", ((TextView) row(rows, R.id.tv_item_focusonfas_bi_fans)).getText().toString());
        final TextView button = (TextView) row(rows, R.id.bt_item_focusonfans_flows);
        assertEquals("关注", button.getText().toString());
        button.performClick();
        // The same button's text changes in place once the follow succeeds.
        TestServer.waitFor(() -> "已关注".equals(button.getText().toString()));

        final FocusonFansActivity follows = start(FocusonFansActivity.class, new Intent(fans).putExtra(FocusonFansActivity.FOCUSONFANS_TYPE, 0));
        TestServer.waitFor(() -> follows.refreshRecyclerView.getRecyclerView().getAdapter().getItemCount() == 1);
        TextView followed = (TextView) row(follows.refreshRecyclerView.getRecyclerView(), R.id.bt_item_focusonfans_flows);
        assertEquals("我的关注", follows.getTitle().toString());
        assertEquals("已关注", followed.getText().toString());
        // The fan's count goes from 0 before the follow to 1 after, showing the server recorded
        // the new follower.
        assertEquals("笔记6 | 粉丝1", ((TextView) row(follows.refreshRecyclerView.getRecyclerView(), R.id.tv_item_focusonfas_bi_fans)).getText().toString());
    }

    @Test
    public void anAddedOrRefreshedPageShowsAllItsFans() {
        WJMicrofansActivity a = microfans();
        RecyclerView rows = a.rvFanslist.getRecyclerView();
        // The anonymous TypeToken subclass keeps the List<MicrofansBean> element type so Gson
        // builds beans, not maps.
        Type type = new TypeToken<List<MicrofansBean>>() {
        }.getType();
        // One-element array so the anonymous observer can update the count.
        final int[] inserted = {0};
        a.microfansAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        a.microfansAdapter.add(new Gson().<List<MicrofansBean>>fromJson("[{\"nickname\":\"王小刚\"},{\"nickname\":\"赵小燕\"}]", type));
        // Adding two beans must report 2 inserted items, taking the list from 1 row to 3.
        assertEquals(2, inserted[0]);
        // The rows must come to read the loaded fan's name followed by the two added names.
        TestServer.waitTexts(rows, R.id.tv_fans_name, "李小红", "王小刚", "赵小燕");
        // refresh replaces rather than appends: afterwards only the single new name remains.
        a.microfansAdapter.refresh(new Gson().<List<MicrofansBean>>fromJson("[{\"nickname\":\"陈小东\"}]", type));
        TestServer.waitTexts(rows, R.id.tv_fans_name, "陈小东");
    }
}
