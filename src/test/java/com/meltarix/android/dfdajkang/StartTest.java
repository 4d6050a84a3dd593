/*
 * Checks app start-up against the test server. One path follows the launcher through the splash
 * and the guide pager to the main screen. Others check that the splash goes to the main screen
 * when the server offers no start images or refuses the start-page request, and that an update
 * prompt appears only when the server reports a newer version. Tests that change the server
 * restore it in finally blocks, putting back the three default images, version 1 and no refusal.
 * The helpers find the showing AlertDialog, the TabHost, the visible fragment and the visible
 * texts under a view, and print uses the texts for console output.
 */
package com.meltarix.android.dfdajkang;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.meltarix.android.dfdajkang.activity.MainActivity;
import com.meltarix.android.dfdajkang.activity.SplashActivity;
import com.meltarix.android.dfdajkang.activity.WellcomActivity;
import com.meltarix.android.dfdajkang.fragment.CategoryFragment;
import com.meltarix.android.dfdajkang.fragment.HomeFragment;
import com.meltarix.android.dfdajkang.fragment.MineFragment;
import com.meltarix.android.dfdajkang.util.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Start: splash with the start-page images, the guide pager, the main screen's tabs and the update prompt.
 * {@link #launchFromLauncher()} is the README's start command: it prints the screen reached and its texts.
 */
public class StartTest extends AppTest {

    /** Launches the launcher intent, lets the splash run and pulls past the last guide page to the main screen. */
    @Test
    public void launchFromLauncher() throws Exception {
        // The launcher activity is resolved from the package manager instead of being named, so
        // the test follows whatever the launcher entry points to.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume, so the splash's own work
        // begins before the wait below.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        print(splash);
        waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        WellcomActivity guide = next(splash, WellcomActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        print(guide);

        // Fake dragging measures against the pager's width, so the drags wait until layout has
        // given it one.
        waitFor(() -> pager.getWidth() > 0);
        // Jumps to the last page without animation; the two negative 40-pixel drags then pull left
        // past it, and the main screen is expected to open on that overscroll.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-40);
        pager.fakeDragBy(-40);
        MainActivity main = next(guide, MainActivity.class);
        waitFor(() -> visible(main) instanceof HomeFragment);
        print(main);
        assertEquals(4, tabs(main).getChildCount() - 1);
    }

    @Test
    public void noStartImagesGoesStraightToMainTabs() {
        // Called with no arguments, the server offers no start images, which this test expects to
        // skip the guide.
        server.setStartImages();
        try {
            SplashActivity splash = start(SplashActivity.class, new Intent());
            waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
            MainActivity main = next(splash, MainActivity.class);
            waitFor(() -> visible(main) instanceof HomeFragment);
            tabs(main).setCurrentTab(3);
            waitFor(() -> visible(main) instanceof MineFragment);
            tabs(main).setCurrentTab(1);
            waitFor(() -> visible(main) instanceof CategoryFragment);
        } finally {
            // Puts back the three default start images for the tests that follow.
            server.setStartImages(server.baseUrl() + "/img/201.png", server.baseUrl() + "/img/202.png",
                    server.baseUrl() + "/img/203.png");
        }
    }

    @Test
    public void refusedStartPageGoesToMain() {
        // Makes the start-page request fail with the message 暂无启动页; passing null in the finally
        // block lifts the refusal.
        server.refuse("v4/Startpage/start", "暂无启动页");
        try {
            SplashActivity splash = start(SplashActivity.class, new Intent());
            waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
            next(splash, MainActivity.class);
        } finally {
            server.refuse("v4/Startpage/start", null);
        }
    }

    @Test
    public void updatePromptOnlyForNewerVersion() throws Exception {
        MainActivity same = start(MainActivity.class, new Intent());
        // The test takes "0" cached under CHEACK_UPDATE as the update check having run without
        // finding a newer version, and only then asserts that no prompt appeared.
        waitFor(() -> "0".equals(ACache.get(same).getAsString("CHEACK_UPDATE")));
        assertNull(updatePrompt());

        server.setAppVersion(2);
        try {
            // Clearing the cached result makes the second main screen check against version 2
            // rather than reuse the earlier answer.
            ACache.get(context).remove("CHEACK_UPDATE");
            MainActivity newer = start(MainActivity.class, new Intent());
            waitFor(() -> updatePrompt() != null);
            // The prompt's visible texts must name 2.0, the version the server now reports.
            assertTrue(texts(updatePrompt().getWindow().getDecorView()).toString().contains("发现新版本 2.0"));
            ((AlertDialog) updatePrompt()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the work posted by the click, so the started intent is queued before it
            // is read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            String link = Shadows.shadowOf(newer).getNextStartedActivity().getDataString();
            // The link in the started intent must be downloadable from the server: a plain GET has
            // to answer 200.
            assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
        } finally {
            server.setAppVersion(1);
        }
    }

    /**
     * getShownDialogs also keeps dialogs that were dismissed, so only one still showing counts.
     * Returns the first such AlertDialog, or null.
     */
    private static Dialog updatePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static TabHost tabs(MainActivity main) {
        return main.findViewById(android.R.id.tabhost);
    }

    /**
     * A fragment whose view does not exist yet is not on screen, so it is skipped. Returns null
     * when no fragment qualifies, which keeps the waits polling.
     */
    private static Fragment visible(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Walks the tree depth-first and collects the non-empty texts of shown TextViews in layout
     * order. isShown is false for any view under a hidden parent, so those texts are left out.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Prints "[start] ClassName: " followed by the text list in its toString form.
     */
    private static void print(Activity activity) {
        System.out.println("[start] " + activity.getClass().getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
    }
}
