/*
 * Runs WeChat sign-in end to end in one test. It clears the stored token, opens the main screen's
 * Mine tab and taps its login entry, then taps the WeChat button on the login screen and feeds the
 * intent the app started into WXEntryActivity. The checks read shared state: the token in SPUtils,
 * whether the login screen finished, and the server's answer to a user request made with that
 * token. The second half starts WXEntryActivity again with the same intent, so it relies on the
 * first half having already used that answer.
 */
package com.meltarix.android.dfdajkang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.meltarix.android.dfdajkang.activity.MainActivity;
import com.meltarix.android.dfdajkang.activity.WXloginActivity;
import com.meltarix.android.dfdajkang.fragment.MineFragment;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-in: Mine's login entry → WXloginActivity → WeChat stand-in → WXEntryActivity → token. */
public class SignInTest extends AppTest {

    @Test
    public void signInChainStoresTokenTheServerAccepts() {
        SPUtils sp = SPUtils.getInstance(context);
        // Without this removal, a token left by an earlier test could pass the non-empty check
        // below.
        sp.remove("token");
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.isVisible()));
        // getNextStartedActivity consumes each queued intent, so this drains what the main screen
        // started earlier and leaves the login tap's intent as the next one.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(R.id.login).performClick();
        WXloginActivity login = next(main, WXloginActivity.class);

        login.findViewById(R.id.wx_login).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> Shadows.shadowOf((android.app.Application) context).peekNextStartedActivity() != null);
        Intent answer = Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = start(WXEntryActivity.class, answer);
        // The later assertions read state written during sign-in, so they wait until the entry
        // screen is finishing.
        waitFor(entry::isFinishing);

        String token = sp.getString("token", "");
        assertFalse(token.isEmpty());
        assertTrue("login screen closes on LoginCallBackBean", login.isFinishing());
        // The token is checked by the server accepting it, not only by being present.
        assertEquals(1, call(api.startGetUserTask(1, 1, token)).getIntValue("status"));

        // The same code a second time is refused: the screen stays with the server's message, the token stays.
        WXEntryActivity replay = start(WXEntryActivity.class, answer);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        // Idling runs any work still posted on the main looper, so the screen's state is settled
        // before it is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(replay.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        // The progress dialog left behind the alert closes with back.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()
                && Shadows.shadowOf(d).isCancelable()));
        // An unchanged token shows that the refused replay neither cleared nor replaced it.
        assertEquals(token, sp.getString("token", ""));
    }
}
