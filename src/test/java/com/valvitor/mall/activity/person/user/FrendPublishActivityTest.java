/*
 * Drives one end-to-end publish: log in, open the discover tab of SPMainActivity, find
 * CircleofFriendsFragment inside SPFindFragment's child fragments, wait for its ten posts, then
 * open FrendPublishActivity from the intent the main screen started for result. Robolectric only
 * records started activities, so the test builds each screen from the recorded intent and passes
 * results back with receiveResult, doing by hand what the framework would do. Three stub images
 * are picked, the middle one is deleted in the preview, and the published post's images are
 * compared byte for byte with what the server serves.
 */
package com.valvitor.mall.activity.person.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.fragment.CircleofFriendsFragment;
import com.valvitor.mall.fragment.SPFindFragment;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.FindBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Publishing from the released-posts feed: pictures picked, one deleted in the preview, the post on top. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrendPublishActivityTest {

    /**
     * Only the main activity is destroyed in tearDown; the publish and preview activities built
     * inside the test are not.
     */
    private ActivityController<SPMainActivity> controller;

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
     * Settles first so the gallery can lay out, then collects every tile in the window; the last
     * tile is the add button, so the count is pictures plus one.
     */
    private static List<View> tiles(Activity publish) {
        TestServer.settle(100);
        return TestServer.findAll(publish.getWindow().getDecorView(), R.id.iv_item_frendplish_galler);
    }

    @Test
    public void newPostWithTwoPicturesTopsTheReleasedPosts() throws Exception {
        TestServer.ensure();
        TestServer.login("1");
        controller = Robolectric.buildActivity(SPMainActivity.class).setup();
        SPMainActivity main = controller.get();
        main.findViewById(R.id.fl_main_faxian).performClick();
        // One-element array so the polling lambda can hand back the fragment it finds.
        CircleofFriendsFragment[] circle = new CircleofFriendsFragment[1];
        // The circle page lives in SPFindFragment's child fragment manager, so both managers are
        // searched on each poll until it is attached.
        TestServer.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof SPFindFragment) {
                    for (Fragment page : f.getChildFragmentManager().getFragments()) {
                        if (page instanceof CircleofFriendsFragment) circle[0] = (CircleofFriendsFragment) page;
                    }
                }
            }
            return circle[0] != null;
        });
        // Reads the private list by reflection; later waits re-check this same object, so they
        // rely on the fragment updating it in place.
        List<FindBean> posts = ReflectionHelpers.getField(circle[0], "findBeanList");
        TestServer.waitFor(() -> posts.size() == 10);
        circle[0].getView().findViewById(R.id.tv_fragment_source_materal_publish).performClick();
        // The recorded intent builds the publish screen and is reused at the end to deliver its
        // result to the main screen.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<FrendPublishActivity> publishing = Robolectric.buildActivity(FrendPublishActivity.class, open.intent).setup();
        FrendPublishActivity publish = publishing.get();

        // With no text and no pictures, publishing is refused with a toast.
        publish.findViewById(R.id.bt_frend_publish).performClick();
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());

        // Round i copies goods(i+1).png into the cache as pick i, taps the last (add) tile, checks
        // the picker action and returns the file Uri as the result.
        File[] pictures = new File[3];
        for (int i = 0; i < 3; i++) {
            pictures[i] = new File(publish.getCacheDir(), "pick" + i + ".png");
            Files.copy(new File("stubs/server/images/goods" + (i + 1) + ".png").toPath(), pictures[i].toPath());
            List<View> tiles = tiles(publish);
            tiles.get(tiles.size() - 1).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictures[i])));
        }
        assertEquals(3 + 1, tiles(publish).size());

        // Tile 1 is the second picture; the preview must receive index 1, and a missing extra
        // would read as the default 0 and fail.
        tiles(publish).get(1).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(1, preview.intent.getIntExtra(PengPreImageVideoActivity.PENGPCLICKINDEX, 0));
        PengPreImageVideoActivity viewer = Robolectric.buildActivity(PengPreImageVideoActivity.class, preview.intent).setup().get();
        viewer.findViewById(R.id.iv_peng_pre_image_video_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed deletion finish before the back tap sets the result.
        TestServer.settle(50);
        viewer.findViewById(R.id.peng_pre_image_video_back).performClick();
        // Whatever result code and intent the preview set on back is handed to the publish screen,
        // which then shows 2 pictures plus the add tile.
        shadowOf(publish).receiveResult(preview.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(2 + 1, tiles(publish).size());

        ((EditText) publish.findViewById(R.id.et_frend_publish_content)).setText("今天的新发布");
        publish.findViewById(R.id.bt_frend_publish).performClick();
        // The screen finishes after the post is sent; delivering RESULT_OK to the main screen on
        // the original request is what the feed reacts to.
        TestServer.waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        // The feed stays at ten posts with the new one first.
        TestServer.waitFor(() -> posts.size() == 10 && "今天的新发布".equals(posts.get(0).getContents()));
        TestServer.settle(200);
        assertEquals("今天的新发布", ((TextView) TestServer.findAll(circle[0].getView(), R.id.tv_item_fragment_find_content).get(0)).getText().toString());
        assertEquals(2, posts.get(0).getImgs().size());
        // After deleting index 1 the kept pictures are 0 and 2, so i * 2 maps i=0 to pick0 and i=1
        // to pick2; equal bytes mean the upload reached the server unchanged.
        for (int i = 0; i < 2; i++) {
            try (InputStream served = new URL(posts.get(0).getImgs().get(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes(pictures[i * 2].toPath()), served.readAllBytes());
            }
        }
    }
}
