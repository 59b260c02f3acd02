/*
 * A Robolectric run that boots a chosen activity, can click one view, prints the view tree and
 * saves a screenshot. launch reads the activity class from a system property and runs the full
 * lifecycle through setup(). It gives server calls time to finish, turns the click's id name into
 * an id with getIdentifier, and reports any activity started next. It then dumps and draws the
 * decor view and tears the activity down. Native graphics mode makes draw() produce real pixels
 * for the PNG.
 */
package com.valvitor.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a unit test (surefire's default includes skip it): the Robolectric "program" that
 * {@link Launch} runs through JUnitCore. Starts the replacement server unless one answers, then the
 * activity of -Dlaunch.activity (default the launcher SPMainActivity); clicks the view named by
 * -Dlaunch.click (an id name), prints the view tree and writes a screenshot under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchActivity {

    /** Before the application starts: it loads the public texts from the server. */
    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String name = System.getProperty("launch.activity", SPMainActivity.class.getName());
        // An unknown class name makes Class.forName throw, which fails the run.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
        Activity activity = controller.get();
        // Gives the requests made during start-up time to answer before the UI is read.
        TestServer.settle(3000);
        System.out.println("[launch] started " + activity + " title=" + activity.getTitle());

        String click = System.getProperty("launch.click", "");
        if (!click.isEmpty()) {
            // An unknown name makes getIdentifier return 0, which matches no view, so v is null
            // and the click reports false instead of throwing.
            int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
            View v = activity.findViewById(id);
            // performClick returns true only when a click listener was called.
            System.out.println("[launch] click @id/" + click + " -> " + (v != null && v.performClick()));
            TestServer.settle(2000);
            // Taking the next started intent removes it from the shadow's queue.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("[launch] started next: " + next);
            }
        }

        dump(activity.getWindow().getDecorView(), 0);
        File png = screenshot(activity.getWindow().getDecorView(), cls.getSimpleName());
        System.out.println("[launch] screenshot " + png.getAbsolutePath());
        // Runs the remaining lifecycle so the activity's onDestroy happens before the run ends.
        controller.pause().stop().destroy();
    }

    /** Draws the view into a software bitmap and writes it as PNG. */
    static File screenshot(View root, String name) throws Exception {
        // The root has to be laid out already, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        // mkdirs' result is ignored; a directory that already exists is fine.
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect. A failed compress fails the
            // run through the assertion.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        return out;
    }

    private static void dump(View v, int depth) {
        // A GONE view and all its descendants are skipped, while INVISIBLE views are still
        // printed.
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry name make getResourceEntryName throw, so the hex id
                // is printed instead.
                sb.append(" @id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println("[tree] " + sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
