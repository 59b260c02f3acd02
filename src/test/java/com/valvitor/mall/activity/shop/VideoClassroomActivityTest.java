/*
 * Checks the video classroom detail screen for a video course and for a picture course, each
 * loaded from the test server by its course id. open() starts the screen, waits until the course
 * name has arrived and then discards one started intent, so the later taps each yield only their
 * own intent. The video test plays the video and follows the first goods and the first other
 * video; the picture test reads the loaded pictures through the activity's private model.
 */
package com.valvitor.mall.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.entity.CollegetcatdetailModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** A course of the video classroom: its video or pictures, its goods and the other video courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoClassroomActivityTest {

    @Before
    public void setUp() {
        // Starts or reuses the server before each test.
        TestServer.ensure();
    }

    private static Activity open(int course) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClassroomActivity.class)
                .putExtra(VideoClassroomActivity.VIDEOCARDID, course);
        Activity activity = Robolectric.buildActivity(VideoClassroomActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_video_classroom_catename);
        // A non-empty course name means the course details have arrived from the server.
        TestServer.waitFor(() -> name.getText().length() > 0);
        TestServer.settle(100);
        // Drops one intent started while loading, so nextStarted after a tap returns the tap's
        // intent.
        TestServer.nextStarted();
        return activity;
    }

    private static Intent tapFirst(Activity activity, int list, int image) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(0).findViewById(image).performClick();
        return TestServer.nextStarted();
    }

    @Test
    public void videoCoursePlaysAndLinksItsGoodsAndTheOtherVideos() {
        Activity activity = open(1);
        assertEquals("新手课堂", ((TextView) activity.findViewById(R.id.tv_video_classroom_catename)).getText().toString());
        assertEquals("课堂详情", ((TextView) activity.findViewById(R.id.titlebar_title_txtv)).getText().toString());
        JzvdStd player = activity.findViewById(R.id.video_classroom_simplevideo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_classroom_simplevideo_parent).getVisibility());
        assertEquals("http://localhost:8088/videos/demo.mp4", player.jzDataSource.getCurrentUrl());
        // Set before the click so the player skips its mobile-network prompt and moves straight to
        // STATE_PREPARING.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        player.startButton.performClick();
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        // The video course lists two goods; the first opens goods detail for goods "1".
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.video_classroom_pic_recyerview)).getAdapter().getItemCount());
        Intent goods = tapFirst(activity, R.id.video_classroom_pic_recyerview, R.id.iv_item_videoclassroom_image);
        assertEquals(SPProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("goodsID"));
        Intent video = tapFirst(activity, R.id.video_classroom_video_recyerview, R.id.iv_item_videoclassroom_video_image);
        assertEquals(VideoClassroomActivity.class.getName(), video.getComponent().getClassName());
        // The first other video course is course 3, opened on this same screen class.
        assertEquals(3, video.getIntExtra(VideoClassroomActivity.VIDEOCARDID, 0));
        activity.finish();
    }

    @Test
    public void pictureCourseShowsItsPicturesFromTheServer() {
        Activity activity = open(2);
        // A picture course shows the banner and hides the video block.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_classroom_convenient_banner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video_classroom_simplevideo_parent).getVisibility());
        CollegetcatdetailModel course = ReflectionHelpers.getField(activity, "collegetcatdetailModel");
        // The course's two picture addresses all point at the local server's images path.
        assertEquals(2, course.getImgsarr().size());
        for (String url : course.getImgsarr()) {
            assertTrue(url, url.startsWith("http://localhost:8088/images/"));
        }
        activity.finish();
    }
}
