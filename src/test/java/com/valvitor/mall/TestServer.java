package com.valvitor.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.server.ServerData;
import com.valvitor.mall.server.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the replacement shop server on the port of the app's server_url, and waits for async replies. */
public final class TestServer {
    public static final int PORT = 8088;
    private static ShopServer server;

    /** Starts the server in-process unless one already answers; returns it (null if an outside one answers). */
    public static synchronized ShopServer ensure() {
        if (server == null && !answers()) {
            server = ShopServer.start(PORT);
        }
        if (server != null) {
            server.reset();
        }
        return server;
    }

    /** Stops the in-process server, for the "server does not answer" cases. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Logs in seed user id (token "token-" + id) as the login screen would. */
    public static void login(String id) {
        SPUser user = new SPUser();
        user.setUser_id(id);
        user.setToken("token-" + id);
        SPMobileApplication.getInstance().setLoginUser(user);
    }

    /** Every view with the given id under root, in layout order. */
    public static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Taps the row (or chip) under root whose text view with this id shows this text. */
    public static void tapText(View root, int textId, String text) {
        for (View v : findAll(root, textId)) {
            if (((TextView) v).getText().toString().equals(text)) {
                View row = v;
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The next activity any screen started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (replies arrive from loopj's threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The SMS code the server printed for mobile, once it has one (the screens ask for it asynchronously). */
    public static String smsCode(String mobile) {
        String[] code = new String[1];
        waitFor(() -> {
            for (JsonElement c : ServerData.of(server).getAsJsonArray("sms_codes")) {
                if (c.getAsJsonObject().get("mobile").getAsString().equals(mobile)) code[0] = c.getAsJsonObject().get("code").getAsString();
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Sets up the activity the intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the text views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : findAll(root, id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** Waits until the text views with this id under root show exactly these texts. */
    public static void waitTexts(View root, int id, String... expected) {
        try {
            waitFor(() -> texts(root, id).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), texts(root, id));
        }
    }

    /** Lets pending replies arrive for a while (for screens that send many requests). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Binds the flash-sale rows 0 (at 35%) and 1 (at 0%) of adapter, whose history is the screen's stored percents,
     * to fresh and rebound holders, and checks that each bar shows its own row's progress.
     */
    public static void assertRowsShowTheirOwnProgress(RecyclerView.Adapter adapter, RecyclerView list, float[] history) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        settle(1500);
        assertEquals(35f, progress(holder), 0f);
        // another holder for the row whose bar has run up already
        RecyclerView.ViewHolder other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(other, 0);
        settle(1500);
        assertEquals(35f, progress(other), 0f);
        // the first holder rebound to the row at 0%: after its bar for row 0 has run, and while it still runs
        adapter.bindViewHolder(holder, 1);
        assertEquals(0f, progress(holder), 0f);
        history[0] = 0;
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        settle(1500);
        assertEquals(0f, progress(holder), 0f);
    }

    private static float progress(RecyclerView.ViewHolder holder) {
        return ReflectionHelpers.getField(holder.itemView.findViewById(R.id.jin_item_fragment_wj_miaosha_jinduprogressbar), "progress");
    }
}
