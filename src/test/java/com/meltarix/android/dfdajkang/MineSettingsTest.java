/*
 * These Robolectric tests check the Mine tab of MainActivity, built with an ActivityController so
 * a test can pause and resume it, and the Settings screen. mine() builds the activity, switches to
 * tab 3 and gives the visible MineFragment's view. Tests compare that view with the server's data
 * fetched through api and call, for a valid token, an unknown token and no token. click() empties
 * the queue of started intents before clicking, so the intent it returns comes from that click.
 * The Settings tests fill the cache dirs, check the size label, confirm the clear dialog, and
 * confirm log out, which must end the session on the server.
 */
package com.meltarix.android.dfdajkang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jauker.widget.BadgeView;
import com.meltarix.android.dfdajkang.activity.AddressActivity;
import com.meltarix.android.dfdajkang.activity.CardListActivity;
import com.meltarix.android.dfdajkang.activity.CollectionActivity;
import com.meltarix.android.dfdajkang.activity.MainActivity;
import com.meltarix.android.dfdajkang.activity.MyCardListActivity;
import com.meltarix.android.dfdajkang.activity.OrderListActivity;
import com.meltarix.android.dfdajkang.activity.SettingActivity;
import com.meltarix.android.dfdajkang.activity.WXloginActivity;
import com.meltarix.android.dfdajkang.fragment.MineFragment;
import com.meltarix.android.dfdajkang.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Mine tab (logged in, unknown token, logged out, its entries) and Settings (version, cache, log out). */
public class MineSettingsTest extends AppTest {

    /**
     * Set by mine(); kept as a controller so a test can pause and resume the activity.
     */
    private ActivityController<MainActivity> main;

    /** Main with the Mine tab shown; returns the tab's view. */
    private View mine() {
        // setup() runs create, start and resume before the tab is switched.
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> mineFragment() != null);
        return mineFragment().getView();
    }

    private MineFragment mineFragment() {
        // Only a visible MineFragment counts, so a fragment that is added but hidden is not
        // returned.
        return (MineFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment && f.isVisible()).findFirst().orElse(null);
    }

    /** The badge laid over an order entry: shown count, or 0 when hidden. */
    private static int badge(View root, int target) {
        // The badge is a sibling of the target inside the same parent, and the first BadgeView
        // there is the one read. A visible badge gives its text parsed as a number; a hidden badge
        // gives 0.
        ViewGroup box = (ViewGroup) root.findViewById(target).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof BadgeView) {
                TextView b = (TextView) box.getChildAt(i);
                return b.getVisibility() == View.VISIBLE ? Integer.parseInt(b.getText().toString()) : 0;
            }
        }
        throw new AssertionError("no badge");
    }

    @Test
    public void mineLoggedInShowsShopperAndOrderBadges() {
        String token = login();
        JSONObject user = call(api.startGetUserTask(1, 1, token)).getJSONObject("data");
        // Each badge counts what its order tab lists (none shown for 0).
        int[] targets = {R.id.lv_wait_pay, R.id.lv_wait_send, R.id.lv_wait_recive, R.id.lv_wait_return};
        // Statuses match targets by index, for example lv_wait_return is counted with status "4".
        String[] statuses = {"0", "1", "2", "4"};
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) {
            // A page size of 1000 makes the count cover the whole list, not its first page.
            counts[i] = call(api.startGetOrderList(1, 1, token, statuses[i], 1, 1000)).getJSONArray("data").size();
        }
        View v = mine();
        // The nickname and all four badges load asynchronously, so the wait covers them together.
        waitFor(() -> user.getString("nickname").equals(text(v, R.id.nickname))
                && java.util.stream.IntStream.range(0, 4).allMatch(i -> badge(v, targets[i]) == counts[i]));
        assertEquals(user.getString("user_level"), text(v, R.id.level));
        assertEquals(user.getString("credit1"), text(v, R.id.credit));
        assertEquals(user.getString("coupon"), text(v, R.id.coupon));
        // The login entry is disabled while logged in.
        assertFalse(v.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void mineWithUnknownTokenFallsBackToLoggedOut() {
        SPUtils.getInstance(context).putString("token", "unknown-token");
        View v = mine();
        // The token must be removed once the server rejects it.
        waitFor(() -> SPUtils.getInstance(context).getString("token", "").isEmpty());
        // Running the looper applies UI updates posted after the token was removed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未登录", text(v, R.id.nickname));
        assertEquals("0", text(v, R.id.coupon));
        assertTrue(v.findViewById(R.id.login).isEnabled());
        assertEquals(0, badge(v, R.id.lv_wait_pay));
    }

    @Test
    public void mineEntriesOpenTheirScreensOrSignIn() {
        login();
        View v = mine();
        // ids and screens are parallel arrays of 11 entries.
        int[] ids = {R.id.setting, R.id.icon_set, R.id.address, R.id.my_order, R.id.wait_pay, R.id.wait_send,
                R.id.wait_recive, R.id.wait_return, R.id.myCoupon, R.id.get_card, R.id.collection};
        Class<?>[] screens = {SettingActivity.class, SettingActivity.class, AddressActivity.class, OrderListActivity.class,
                OrderListActivity.class, OrderListActivity.class, OrderListActivity.class, OrderListActivity.class,
                MyCardListActivity.class, CardListActivity.class, CollectionActivity.class};
        // Indexed like ids, but only positions 3 to 7 are read: my_order opens tab 0, wait_pay 1,
        // wait_send 2, wait_recive 3 and wait_return 5. Tab 4 is not opened by any entry, and the
        // first three values are never used.
        int[] orderTabs = {0, 0, 0, 0, 1, 2, 3, 5};
        for (int i = 0; i < ids.length; i++) {
            Intent in = click(v, ids[i]);
            assertEquals(screens[i].getName(), in.getComponent().getClassName());
            if (i >= 3 && i < 8) {
                assertEquals(orderTabs[i], in.getIntExtra("ORDER_INDEX", -1));
            }
        }
        assertEquals("FROM_MINE", click(v, R.id.get_card).getStringExtra("FROM_WHERE"));

        // Logged out (the tab rereads the token on resume): entries needing a token open sign-in instead.
        SPUtils.getInstance(context).remove("token");
        // The tab rereads the token only on resume, so pause and resume are needed after removing
        // it.
        main.pause().resume();
        for (int id : new int[]{R.id.login, R.id.address, R.id.my_order, R.id.collection}) {
            assertEquals(WXloginActivity.class.getName(), click(v, id).getComponent().getClassName());
        }
        // Settings still opens without a token.
        assertEquals(SettingActivity.class.getName(), click(v, R.id.setting).getComponent().getClassName());
    }

    private Intent click(View root, int id) {
        // Drains every queued start so that an earlier click's intent is not mistaken for this
        // one.
        while (Shadows.shadowOf(main.get()).getNextStartedActivity() != null) { }
        root.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started nothing.
        return Shadows.shadowOf(main.get()).getNextStartedActivity();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the dialog button run before the test checks the result.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutEndsTheSessionAndRemovesTheToken() {
        String token = login();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.login_out).performClick();
        confirm();
        waitFor(setting::isFinishing);
        assertEquals("", SPUtils.getInstance(context).getString("token", ""));
        // The old token must now get status 2 from the server, which shows the session ended there
        // and not only on the device.
        assertEquals(2, call(api.startGetUserTask(1, 1, token)).getIntValue("status"));
    }

    @Test
    public void settingsShowVersionAndClearTheCacheDirs() throws IOException {
        // With storage mounted, getExternalCacheDir gives a directory, so both cache dirs are
        // filled.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File[] dirs = {context.getCacheDir(), context.getExternalCacheDir()};
        for (File dir : dirs) {
            File sub = new File(dir, "sub");
            sub.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(sub, "f"))) {
                // Each dir gets one 1024-byte file in a subfolder, so two files make the "2KB"
                // read back.
                out.write(new byte[1024]);
            }
        }
        SettingActivity setting = start(SettingActivity.class, new Intent());
        assertEquals("1.0", text(setting.getWindow().getDecorView(), R.id.tvVersion));
        assertEquals("2KB", text(setting.getWindow().getDecorView(), R.id.tv_cache));
        setting.findViewById(R.id.rv_cache).performClick();
        confirm();
        for (File dir : dirs) {
            // The listing must be empty, so the subfolders are removed along with the files.
            assertEquals(0, dir.list().length);
        }
        assertEquals("当前缓存0KB", text(setting.getWindow().getDecorView(), R.id.tv_cache));
    }
}
