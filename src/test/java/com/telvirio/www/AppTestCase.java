package com.telvirio.www;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import apiserver.ApiServer;

import com.drabeno.basic.DrabenoApplication;
import com.drabeno.config.AppConfig;
import com.drabeno.entity.User;
import com.drabeno.net.HttpClient;
import com.drabeno.service.DrabenoService;
import com.drabeno.service.http.UserService;
import com.drabeno.util.ImageLoader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.telvirio.www.home.HomeFramgent;
import com.telvirio.www.setting.SettingFramgent;
import com.telvirio.www.user.UserFramgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The address the app names; the stand-in answers there, so the page links reach it too. */
    private static final String SERVER_URL = AppConfig.SERVER_URL;
    private static ApiServer server;
    private static int userCount;

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (server == null) {
            server = ApiServer.start(URI.create(SERVER_URL).getPort());
        }
        AppConfig.SERVER_URL = SERVER_URL;
        // The app keeps these in static fields; a new test starts a new application.
        HomeFramgent.instance = null;
        UserFramgent.instance = null;
        SettingFramgent.instance = null;
        ZhuyeActivity.exitArmed = false;
        DrabenoService.getInstance().setCurrentUser(null);
    }

    /**
     * Lets the requests and image fetches that this test started finish. Their answers wait on
     * the main looper, which Robolectric clears after the test, so none reaches the next test.
     */
    @After
    public void finishRequests() throws Exception {
        Field client = HttpClient.class.getDeclaredField("client");
        Field images = ImageLoader.class.getDeclaredField("executor");
        client.setAccessible(true);
        images.setAccessible(true);
        finish((ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool());
        finish((ThreadPoolExecutor) images.get(null));
    }

    /** Waits until the pool is seen idle twice in a row (a new worker counts once it runs). */
    private static void finish(ThreadPoolExecutor pool) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (int idle = 0; idle < 2; Thread.sleep(20)) {
            idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idle + 1 : 0;
            if (System.currentTimeMillis() > end) {
                fail("requests still running");
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper while the stand-in answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Waits for a toast and returns its text. */
    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started, created and resumed as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The platform's media provider, which Robolectric lacks: it scans the camera's target file
     * and names it by its file uri.
     */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    private static NetworkInfo network;

    /** Switches the device's network off, or back on. */
    protected static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** A gallery's picture: the provider serves the file's bytes as a plain stream. */
    protected static Uri gallery(File file) {
        Uri uri = Uri.parse("content://gallery/" + file.getName());
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new ByteArrayInputStream(Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    /** Registers a new user through the app's UserService, which also logs it in. */
    protected static User registerUser() {
        String name = "u" + (System.nanoTime() % 100000) + (userCount++);
        RequestParams params = new RequestParams();
        params.put("username", name.length() > 10 ? name.substring(0, 10) : name);
        params.put("password", "secret1");
        params.put("city", "北京");
        params.put("zodiac", "3");
        final String[] code = new String[1];
        UserService.getInstance().register(params, (c, msg) -> code[0] = c);
        waitFor(() -> code[0] != null);
        assertEquals("1", code[0]);
        return DrabenoService.getInstance().getLoginUser(DrabenoApplication.getContext());
    }
}
