package com.meltarix.android.dfdajkang;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.meltarix.android.dfdajkang.activity.MainActivity;
import com.meltarix.android.dfdajkang.activity.SplashActivity;
import com.meltarix.android.dfdajkang.activity.WellcomActivity;
import com.meltarix.android.dfdajkang.fragment.CategoryFragment;
import com.meltarix.android.dfdajkang.fragment.HomeFragment;
import com.meltarix.android.dfdajkang.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start: splash with the start-page images, the guide pager, the main screen's tabs and the update prompt. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsGuideThenMainTabs() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        WellcomActivity guide = next(splash, WellcomActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertTrue(pager.getAdapter().getCount() > 0);

        MainActivity main = start(MainActivity.class, new Intent());
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        waitFor(() -> visible(main) instanceof HomeFragment);
        tabs.setCurrentTab(3);
        waitFor(() -> visible(main) instanceof MineFragment);
        tabs.setCurrentTab(1);
        waitFor(() -> visible(main) instanceof CategoryFragment);
    }

    private static Fragment visible(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void newerVersionShowsUpdatePrompt() {
        server.setAppVersion(2);
        try {
            start(MainActivity.class, new Intent());
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertNotNull(ShadowDialog.getLatestDialog());
        } finally {
            server.setAppVersion(1);
        }
    }
}
