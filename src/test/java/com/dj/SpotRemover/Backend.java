package com.dj.SpotRemover;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.SpotRemover.bean.UserInfo;
import com.dj.SpotRemover.utils.MD5Utils;
import com.dj.SpotRemover.utils.UserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in for the job tests: started once on a free port, reset for each test. */
public final class Backend {

    private static BackendServer server;

    /**
     * Starts (once) and resets the stand-in, points the app's plain-HTTP requests at it, logs nobody in
     * and drops Picasso's one instance per process, whose threads die with the test that made it.
     */
    public static BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0, new File("stubs/backend"));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        server.reset();
        UserUtil.setUserInfo(null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no okhttp request of the app is under way and its answer has been handled. */
    public static void settle() {
        waitFor(() -> OkHttpUtils.CLIENT.dispatcher().runningCallsCount() == 0
                && OkHttpUtils.CLIENT.dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the app's requests to a port just closed, as when the backend is out of reach, until closed. */
    public static AutoCloseable offline() throws IOException {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        OkHttpUtils.CLIENT.connectionPool().evictAll();
        return () -> System.setProperty("http.proxyPort", port);
    }

    /** Runs the tap while the backend is out of reach (the network is down) and waits for the failure. */
    public static void offline(Runnable tap) throws Exception {
        try (AutoCloseable gone = offline()) {
            tap.run();
            settle();
        }
    }

    /** Checks where the last tap led and opens that screen with the app's own intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The row on top when the list is 600 px tall: the place the user has scrolled to. */
    public static int top(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list.getFirstVisiblePosition();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs a seeded user in as the login screen does: login.action, then UserUtil holds the answer. */
    public static UserInfo login(String phone, String pwd) throws Exception {
        URL url = new URL("http://api.example/app/login.action?phone=" + phone + "&pwd=" + MD5Utils.encryption(pwd));
        JsonObject answer = new Gson().fromJson(new InputStreamReader(url.openStream(), "UTF-8"), JsonObject.class);
        UserInfo info = new Gson().fromJson(answer.get("result"), UserInfo.class);
        UserUtil.setUserInfo(info);
        return info;
    }
}
