/*
 * Exercises the find tab's three feeds (find, circle and material) on the main screen against the
 * test server. open() builds the main screen, selects the find tab and one of its three child
 * pages, waits for the first page of ten items and drains any started intents; the other helpers
 * read the first matching view, the download folder, the progress dialog and the custom toast.
 * Tests then tap likes, detail, download and forward buttons and check the texts, files, clipboard
 * and share log. tearDown destroys the screen and logs out so no login carries into the next test.
 */
package com.valvitor.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.activity.person.user.FindFlowDetailActivityV2;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.widget.DownCircleProgressDialog;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** The find tab's three feeds: paging, likes, detail, downloads with progress and forwarding. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SPFindFragmentTest {

    /**
     * Set by open(); tearDown destroys it without a null check, so every test must call open().
     */
    private ActivityController<SPMainActivity> controller;
    /**
     * The find tab fragment, kept so the lambda in open() can read its child fragments.
     */
    private SPFindFragment find;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Before
    public void setUp() {
        // Also ensured before each test, on top of the class-level call.
        TestServer.ensure();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    /** Opens the find tab on the given page once its feed has arrived; returns the page's fragment. */
    private SPBaseFragment open(int page) {
        controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        // Switching to the find tab must report a handled click.
        assertTrue(controller.get().findViewById(R.id.fl_main_faxian).performClick());
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SPFindFragment) find = (SPFindFragment) f;
        }
        // All three child pages must exist before a tab can be picked by index.
        TestServer.waitFor(() -> find.getChildFragmentManager().getFragments().size() == 3);
        ((TabLayout) find.getView().findViewById(R.id.tl_fragment_find)).getTabAt(page).select();
        // Tab index picks the fragment class: 0 find, 1 circle, 2 material.
        Class<?> kind = new Class<?>[]{ChildFindFragment.class, CircleofFriendsFragment.class, SourceMaterialFragment.class}[page];
        SPBaseFragment feed = null;
        for (Fragment f : find.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) feed = (SPBaseFragment) f;
        }
        RecyclerView list = list(feed);
        // Ten items means the first page of the feed has arrived.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        TestServer.settle(200);
        while (TestServer.nextStarted() != null) {
            // drop what the start itself opened
        }
        return feed;
    }

    private static RecyclerView list(SPBaseFragment feed) {
        // The material page uses a different list id, so the find-list id's absence selects it.
        return TestServer.findAll(feed.getView(), R.id.fragment_childfind_superrecyclerview).isEmpty()
                ? ((SuperRefreshRecyclerView) feed.getView().findViewById(R.id.fragment_source_materal_recyclerview)).getRecyclerView()
                : ((SuperRefreshRecyclerView) feed.getView().findViewById(R.id.fragment_childfind_superrecyclerview)).getRecyclerView();
    }

    private static View first(SPBaseFragment feed, int id) {
        // The first view with the id, which is the first bound row's when the list is scrolled to
        // the top.
        return TestServer.findAll(feed.getView(), id).get(0);
    }

    private static String text(SPBaseFragment feed, int id) {
        return ((TextView) first(feed, id)).getText().toString();
    }

    private static File[] downloads() {
        File[] files = RuntimeEnvironment.getApplication().getExternalFilesDir("Download").listFiles();
        // An absent or unreadable folder gives an empty array, so counts start at zero.
        return files == null ? new File[0] : files;
    }

    /** Waits until the progress dialog has closed; returns its last progress text. */
    private static String downloadDone() {
        DownCircleProgressDialog dialog = (DownCircleProgressDialog) ShadowDialog.getLatestDialog();
        // The dialog closes at the end of a download, so its last text shows how far it got.
        TestServer.waitFor(() -> !dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_dialog_down_progress)).getText().toString();
    }

    private static String toast() {
        // Toasts here use a custom view, so the text is read from its own text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    @Test
    public void findFeedPagesLikesAndOpensTheDetail() {
        TestServer.login("1");
        SPBaseFragment feed = open(0);
        RecyclerView list = list(feed);
        // Scrolls at most 20 times while only the first page is loaded, to trigger loading the
        // next.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 10; i++) {
            list.scrollBy(0, 3000);
            TestServer.settle(100);
        }
        // The second page adds one item, giving 11.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        TestServer.settle(100);

        assertEquals("会员积分怎么用", text(feed, R.id.tv_item_child_find_title));
        first(feed, R.id.tv_item_child_find_like).performClick();
        // A like raises the count to 1 and a second tap takes it back to 0.
        TestServer.waitFor(() -> text(feed, R.id.tv_item_child_find_like).equals("1"));
        first(feed, R.id.tv_item_child_find_like).performClick();
        TestServer.waitFor(() -> text(feed, R.id.tv_item_child_find_like).equals("0"));

        ((View) first(feed, R.id.iv_item_child_find_banner).getParent()).performClick();
        Intent detail = TestServer.nextStarted();
        assertEquals(11, detail.getIntExtra("id", 0));
        FindFlowDetailActivityV2 screen = Robolectric.buildActivity(FindFlowDetailActivityV2.class, detail).setup().get();
        // The detail screen loads post 11 from the server and shows its text and author.
        TestServer.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_find_detail_content)).getText().toString().equals("积分可以抵现, 也能换礼品。"));
        assertEquals("张小明", ((TextView) screen.findViewById(R.id.tv_find_detail_name)).getText().toString());
    }

    @Test
    public void circleLikeTogglesAndNeedsALogin() {
        TestServer.login("1");
        SPBaseFragment feed = open(1);
        assertEquals("推荐给大家的好物", text(feed, R.id.tv_item_fragment_find_content));
        // The first circle post starts with one like, so the toggle goes 1 to 0 to 1.
        assertEquals("1", text(feed, R.id.tv_item_fragment_find_like));
        first(feed, R.id.ll_item_fragment_find_like).performClick();
        TestServer.waitFor(() -> text(feed, R.id.tv_item_fragment_find_like).equals("0"));
        first(feed, R.id.ll_item_fragment_find_like).performClick();
        TestServer.waitFor(() -> text(feed, R.id.tv_item_fragment_find_like).equals("1"));

        // Logged out, a like opens the login screen instead of changing the count.
        SPMobileApplication.getInstance().setLoginUser(null);
        first(feed, R.id.ll_item_fragment_find_like).performClick();
        assertEquals(WJLoginRegisterActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }

    @Test
    public void circleDownloadsAndForwardsThePictures() {
        SPBaseFragment feed = open(1);
        int before = downloads().length;
        first(feed, R.id.ll_item_fragment_find_savepic).performClick();
        // The first post has three pictures: the dialog ends at "3/3" and three files are added.
        assertEquals("3/3", downloadDone());
        assertEquals("下载成功", toast());
        assertEquals(before + 3, downloads().length);

        // Cleared so only this forward's share log is counted.
        ShadowLog.clear();
        first(feed, R.id.ll_item_fragment_find_piczhuanfa).performClick();
        assertEquals("3/3", downloadDone());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("推荐给大家的好物", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share popup sits inside a private field of the page's share window, reached in two
        // reflection steps.
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(feed, "shareBottomPowuWindow"), "popupWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_popuwindow_share_weixin).performClick();
        TestServer.settle(100);
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        assertEquals(1, shared.size());
        // One share log names all three pictures, each from the download folder; split gives one
        // more part than there are "image " markers, so 4 parts mean 3 pictures.
        assertTrue(shared.get(0).msg.startsWith("share to WEIXIN: [image " + downloads()[0].getParent()));
        assertEquals(3, shared.get(0).msg.split("image ").length - 1);
    }

    @Test
    public void materialVideoDownloadShowsProgressAndFailuresLeaveNoFile() {
        SPBaseFragment feed = open(2);
        assertEquals("新品视频介绍", text(feed, R.id.tv_item_fragment_find_video_content));
        int before = downloads().length;
        first(feed, R.id.ll_item_fragment_find_video_savevideo).performClick();
        // The video download ends at "100%" and its file matches the server's video in size.
        assertEquals("100%", downloadDone());
        assertEquals(before + 1, downloads().length);
        assertEquals(new File("stubs/server/videos/demo.mp4").length(), newest().length());

        // a missing picture or video: the dialog closes with a failure toast, nothing is written
        JsonArray posts = ServerData.of(TestServer.ensure()).getAsJsonArray("posts");
        // Post 20's first picture and post 21's video now point at files the server lacks; the
        // refresh reloads the page with them.
        posts.get(20).getAsJsonObject().getAsJsonArray("imgs").set(0, new JsonPrimitive("/images/missing.png"));
        posts.get(21).getAsJsonObject().addProperty("video_url", "/videos/missing.mp4");
        ((SourceMaterialFragment) feed).onRefresh();
        TestServer.settle(300);
        for (int id : new int[]{R.id.ll_item_fragment_find_savepic, R.id.ll_item_fragment_find_video_savevideo}) {
            // Reset so the wait only matches a toast from this click.
            ShadowToast.reset();
            TestServer.findAll(feed.getView(), id).get(0).performClick();
            TestServer.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(((SourceMaterialFragment) feed).downCircleProgressDialog.isShowing());
        }
        // Neither failure added a file; the count is still the one from the video download.
        assertEquals(before + 1, downloads().length);

        // an empty video address is refused
        ServerData.of(TestServer.ensure()).getAsJsonArray("posts").get(21).getAsJsonObject().addProperty("video_url", "");
        ((SourceMaterialFragment) feed).onRefresh();
        TestServer.settle(300);
        first(feed, R.id.ll_item_fragment_find_video_savevideo).performClick();
        assertEquals("下载的地址是空的", ShadowToast.getTextOfLatestToast());
        // An empty address gets a toast before any download starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static File newest() {
        File newest = null;
        // Uses >= so, on equal times, a later file in the listing wins.
        for (File f : downloads()) if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        return newest;
    }
}
