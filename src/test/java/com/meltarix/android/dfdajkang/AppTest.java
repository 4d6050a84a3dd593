package com.meltarix.android.dfdajkang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltarix.android.dfdajkang.api.APIService;
import com.meltarix.android.dfdajkang.base.ApiClient;
import com.meltarix.android.dfdajkang.util.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Common ground of the tests: the shop server replacement on the app's own base URL, sign-in and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Context context;
    protected APIService api;
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife re-enables clicks from a main-looper message; one left unrun by a test must not leak.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // null target because the field is static. This resets it for every test.
        enabled.setBoolean(null, true);
        context = RuntimeEnvironment.getApplication();
        // The server listens on the port of the app's own base URL, so the app's requests reach it
        // unchanged.
        String url = context.getString(R.string.shop_base_url);
        server = ShopServer.start(Uri.parse(url).getPort());
        api = ApiClient.create(url);
    }

    /** Signs in through the server's code exchange and login, and stores the token as the app does. */
    protected String login() {
        // A fresh code on each call, so no two logins exchange the same code.
        JSONObject wx = JSON.parseObject(api.startGetWxInfoTask("YOUR_WX_APP_ID", "secret", "test-" + System.nanoTime(),
                "authorization_code").toBlocking().first());
        JSONObject login = JSON.parseObject(api.startWxLoginTask(1, 1, wx.getString("access_token"),
                wx.getString("openid")).toBlocking().first());
        String token = login.getJSONObject("data").getString("token");
        // Stored under "token", where the screens read it.
        SPUtils.getInstance(context).putString("token", token);
        return token;
    }

    protected static JSONObject call(rx.Observable<String> request) {
        // Blocks until the first response body arrives.
        return JSON.parseObject(request.toBlocking().first());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (and its clock) until the condition holds (results arrive on the main thread). */
    protected static void waitFor(BooleanSupplier condition) {
        // Each wait gives up after 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idleFor also advances the looper clock by 100 ms, so delayed posts such as debounces
            // run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // A real sleep lets background network threads post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The platform alert shown once an answer is in (the progress dialog is an AlertDialog too). */
    protected static android.app.AlertDialog platformAlert() {
        // ProgressDialog is an AlertDialog subclass, so it is excluded to keep the loading spinner
        // from matching.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The app's alert once one shows, checked to carry this message. */
    protected static android.support.v7.app.AlertDialog alert(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, text(d.getWindow().getDecorView(), android.R.id.message));
        return d;
    }

    /** Rows of the app's adapter inside the list's LRecyclerView adapter. */
    protected static int rows(RecyclerView list) {
        return inner(list).getItemCount();
    }

    /** The app's adapter inside the list's LRecyclerView adapter. */
    protected static <T extends RecyclerView.Adapter> T inner(RecyclerView list) {
        // mInnerAdapter is a private field of the wrapping adapter, reached by reflection.
        return ReflectionHelpers.getField(list.getAdapter(), "mInnerAdapter");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen a stand-in (WeChat's answer) started from the application, built and resumed as the system would. */
    protected <T extends Activity> T startedFromApp(Class<T> type) {
        // Started from the application rather than an activity, so it is looked up on the
        // application's shadow.
        waitFor(() -> Shadows.shadowOf((android.app.Application) context).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The activity the app started last, built and resumed as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Only the last intent started from this activity is checked. Anything else fails the
        // test.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " but got " + intent);
        }
        return start(type, intent);
    }
}
