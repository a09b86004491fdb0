package com.example.zheng.great;

import android.app.Activity;

import com.example.zheng.great.activity.LoginActivity;
import com.facebook.soloader.SoLoader;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stand-in server runs in-process and great.server points the app at it.
 * Network answers arrive on the main looper, so waitFor() idles it until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("great.server", server.url());
        System.setProperty("great.location", "39.9042,116.4074");
        // The host's part: Robolectric's application has no native library folder, which
        // Fresco.initialize hands to SoLoader; in test mode SoLoader looks for none.
        SoLoader.setInTestMode();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The host's part: an installed app has a signing certificate (MainActivity logs its SHA1). */
    @Before
    public void signPackage() {
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        info.signatures = new Signature[]{new Signature("30")};
    }

    private static int phones = 0;

    /** Posts form fields straight to the stand-in server (test set-up, not the app) and returns the body. */
    protected static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request r = new Request.Builder().url(server.url() + path).post(form.build()).build();
        return new OkHttpClient().newCall(r).execute().body().string();
    }

    /** A new phone number registered on the server with password 123456. */
    protected static String registered() throws Exception {
        String phone = "1380000" + String.format("%04d", ++phones);
        post("/api/login/getcode", "phone", phone);
        post("/api/login/registers", "username", phone, "code", server.smsCode(phone),
                "password", "123456", "tradepassword", "123456", "tags", "2");
        return phone;
    }

    /** Test set-up: money on the account of this phone (nothing in the app can pay money in). */
    @SuppressWarnings("unchecked")
    protected static void giveMoney(String phone, String money) throws Exception {
        Field field = StubServer.class.getDeclaredField("api");
        field.setAccessible(true);
        Object api = field.get(server);
        Method byMobile = api.getClass().getDeclaredMethod("byMobile", String.class);
        byMobile.setAccessible(true);
        ((Map<String, Object>) byMobile.invoke(api, phone)).put("money", money);
    }

    /** Logs a new account in through LoginActivity, as the user does; returns its phone. */
    protected static String login() throws Exception {
        String phone = registered();
        final LoginActivity a = start(LoginActivity.class);
        type(a, R.id.ed_name, phone);
        type(a, R.id.ed_pass, "123456");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        return phone;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until cond is true, failing after 10 s. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Destroys the screens a test opened, so none of them still receives the next test's events. */
    @After
    public void closeScreens() throws Exception {
        // Requests still under way answer on this test's looper, not on the next test's.
        for (int i = 0; i < 100 && requestsUnderWay(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished itself
            }
        }
        screens.clear();
    }

    private static boolean requestsUnderWay() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if ((name.startsWith("OkHttp") || name.startsWith("RxCached") || name.startsWith("stub-server"))
                    && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return open(Robolectric.buildActivity(type));
    }

    private static <T extends Activity> T open(ActivityController<T> c) {
        screens.add(c);
        return c.setup().get();
    }

    /** The screen that a started: asserts its class and creates it from the Intent a built. */
    protected static <T extends Activity> T next(Activity a, Class<T> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(type, intent));
    }

    /** Taps the code button, waits until the server's answer starts the countdown, types the code. */
    protected static void smsCode(Activity a, String phone) throws Exception {
        final View yzm = a.findViewById(R.id.yzm);
        yzm.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !yzm.isClickable();
            }
        });
        type(a, R.id.ed_code, server.smsCode(phone));
    }

    /** True when the server logs this phone in with this password. */
    protected static boolean canLogin(String phone, String password) throws Exception {
        return post("/api/login/index", "username", phone, "password", password, "tags", "2").contains("\"200\"");
    }

    /** The token LoginActivity saved. */
    protected static String token() {
        return app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("token", "");
    }

    /** The list's rows, laid out, once it holds n of them. */
    protected static List<View> rows(final RecyclerView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == n;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            l.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return l;
    }

    /** Lays the list out and returns the row at position i (null while the list has fewer rows). */
    protected static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    /** Waits until the list shows a row at position i and returns it. */
    protected static View waitRow(final RecyclerView list, final int i) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, i) != null;
            }
        });
        return row(list, i);
    }

    /** The address a screen's WebView loaded last. */
    protected static String loaded(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    protected static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
