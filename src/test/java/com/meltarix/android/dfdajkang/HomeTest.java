/*
 * These Robolectric tests drive the home tab of MainActivity and the separate WebViewActivity
 * against the test server. They work through the WebView's shadow: they read the last loaded URL,
 * call the JavaScript object registered as "native" by reflection, and feed the WebViewClient
 * requests built as dynamic proxies. Results are checked as started intents, SPUtils entries,
 * files in the app's files dir and view visibility. startHome sets `main`, and home() and
 * started(main, ...) read it, so startHome must run first. Tests that change the server with
 * refuse or setPage undo the change in finally, so later tests see its default pages.
 */
package com.meltarix.android.dfdajkang;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltarix.android.dfdajkang.activity.MainActivity;
import com.meltarix.android.dfdajkang.activity.ProducActivity;
import com.meltarix.android.dfdajkang.activity.ProductListActivity;
import com.meltarix.android.dfdajkang.activity.SearchActivity;
import com.meltarix.android.dfdajkang.activity.WebViewActivity;
import com.meltarix.android.dfdajkang.fragment.HomeFragment;
import com.meltarix.android.dfdajkang.util.SPUtils;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab (versioned pages, the native bridge, the empty view) and the web page screen. */
public class HomeTest extends AppTest {

    /**
     * The page's file URL in the app's files dir. Tests compare the last loaded URL with it, and
     * the bridge test builds a URL that leaves the files dir by replacing its file name with a ../
     * path.
     */
    private static final String INDEX = "file:///data/data/com.meltarix.android.dfdajkang/files/index.html";

    /**
     * Stays null until startHome runs.
     */
    private MainActivity main;

    private View startHome() {
        main = start(MainActivity.class, new Intent());
        // The fragment and its view can appear after the activity starts, so home() is polled and
        // checked for null before getView is called.
        waitFor(() -> home() != null && home().getView() != null);
        return home().getView();
    }

    private HomeFragment home() {
        // Gives the first HomeFragment among the added fragments, or null before one is added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    /** Calls the page's `native` object as the page script would. */
    private static Object js(WebView web, String method, String... arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("native");
        // The overload is picked by argument count: with no arguments it looks up a method with no
        // parameters, otherwise one with a single String parameter. For example, js(web,
        // "goGoods", "6") looks up goGoods(String), so only zero- or one-argument String methods
        // can be called.
        Method m = bridge.getClass().getMethod(method, arg.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class});
        // getMethod finds public methods, but invoking one still fails when the bridge's own class
        // is not public; this lets the call go through.
        m.setAccessible(true);
        // The cast spreads the varargs array as the call's arguments; with no arguments the empty
        // array matches the no-parameter method.
        return m.invoke(bridge, (Object[]) arg);
    }

    /** A request over http of the page itself (main) or of one of its resources, as the web view reports it. */
    private static WebResourceRequest request(boolean main) {
        // getUrl always answers the same http script URL. Every other method returns `main`, which
        // is how isForMainFrame answers, so only the main-frame flag differs between the two kinds
        // of request.
        return (WebResourceRequest) Proxy.newProxyInstance(HomeTest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> "getUrl".equals(m.getName()) ? Uri.parse("http://127.0.0.1:1/app.js") : main);
    }

    private static Intent started(android.app.Activity from, Class<?> type) {
        // Takes the next queued started intent, so each call consumes one start. It fails if the
        // next start is of another class, and it throws if nothing was started.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void homeDownloadsNewerPagesShowsIndexAndGoGoodsOpensProduct() throws Exception {
        SPUtils sp = SPUtils.getInstance(context);
        // With no stored version, the server's index.html counts as newer and is downloaded.
        sp.remove("index.html");
        sp.putString("hot.html", "1.0"); // the server's version: not newer, not fetched
        // The file is deleted so that its absence afterwards shows hot.html was not fetched again.
        new File(context.getFilesDir(), "hot.html").delete();
        WebView web = startHome().findViewById(R.id.webView);
        // The index page is loaded only after the downloads finish, so this wait also covers
        // writing the file.
        waitFor(() -> INDEX.equals(shadowOf(web).getLastLoadedUrl()));

        String page = new String(Files.readAllBytes(new File(context.getFilesDir(), "index.html").toPath()), "UTF-8");
        assertTrue(page.contains("native.goGoods"));
        assertEquals("1.0", sp.getString("index.html", null));
        assertFalse(new File(context.getFilesDir(), "hot.html").exists());
        assertTrue(home().getView().findViewById(R.id.refresh).isEnabled());

        js(web, "goGoods", "6");
        assertEquals("6", started(main, ProducActivity.class).getStringExtra("GOODS_ID"));

        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        View empty = home().getView().findViewById(R.id.empty);
        // An error on a sub-resource leaves the empty view hidden; only a main-frame error shows
        // it.
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, request(false), null);
        assertEquals(View.GONE, empty.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, request(true), null);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void refusedVersionCheckClosesProgressAndShowsEmptyView() {
        // The version check is answered with a refusal carrying this message; null in finally
        // restores the normal answer.
        server.refuse("v4/versioncheck/versionCompare", "维护中");
        try {
            View empty = startHome().findViewById(R.id.empty);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            // The latest dialog is the progress dialog opened for the check, and it must be closed
            // after the refusal.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.refuse("v4/versioncheck/versionCompare", null);
        }
    }

    @Test
    public void bridgeOpensCategorySearchAndGivesTokenToLocalPagesOnly() throws Exception {
        String token = login();
        View view = startHome();
        WebView web = view.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Each onPageStarted records the current page, and getToken and request interception
        // decide from the most recent one.
        client.onPageStarted(web, server.baseUrl() + "/html/hot.html", null);
        assertNull(js(web, "getToken"));
        assertNull(client.shouldInterceptRequest(web, request(false))); // an http page's own http script
        assertEquals(View.VISIBLE, view.findViewById(R.id.back_toolbar).getVisibility());
        // This file URL resolves outside the files dir to the preferences file, and getToken
        // refuses it like a remote page.
        client.onPageStarted(web, INDEX.replace("index.html", "../shared_prefs/dfdajkang.xml"), null);
        assertNull(js(web, "getToken"));
        client.onPageStarted(web, INDEX, null);
        assertEquals(token, js(web, "getToken"));
        // A non-null response means the http script is kept out of the local page.
        assertNotNull(client.shouldInterceptRequest(web, request(false))); // is not loaded into the local page
        assertNull(client.shouldInterceptRequest(web, request(true))); // while a link from it opens an http page
        assertEquals(View.VISIBLE, view.findViewById(R.id.home_tool).getVisibility());

        js(web, "goCategory", "2");
        Intent list = started(main, ProductListActivity.class);
        assertEquals("2", list.getStringExtra("CCATE_ID"));
        // A category opens the list with an empty search key rather than a missing one.
        assertEquals("", list.getStringExtra("SEARCH_KEY"));
        js(web, "goSearch", "奶粉");
        assertEquals("奶粉", started(main, ProductListActivity.class).getStringExtra("SEARCH_KEY"));
        // An empty keyword opens the search screen instead of the product list.
        js(web, "goSearch", "");
        started(main, SearchActivity.class);
        view.findViewById(R.id.search_icon).performClick();
        started(main, SearchActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-enable clicks
    }

    @Test
    public void failedDownloadShowsEmptyViewAndRetryFetchesItAgain() {
        // A name unique to this run guarantees that no stored version or file exists for it yet.
        String name = "t" + System.nanoTime() + ".html";
        // A null body makes this page's download fail, which must show the empty view and leave no
        // version stored.
        server.setPage(name, "1.0", null);
        try {
            View view = startHome();
            View empty = view.findViewById(R.id.empty);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertNull(SPUtils.getInstance(context).getString(name, null));

            server.setPage(name, "1.0", "<html><title>t</title></html>");
            // The retry must fetch the page again now that it has a body, then store its version,
            // save the file and load the index.
            view.findViewById(R.id.goto_refresh).performClick();
            WebView web = view.findViewById(R.id.webView);
            waitFor(() -> empty.getVisibility() == View.GONE && INDEX.equals(shadowOf(web).getLastLoadedUrl()));
            assertEquals("1.0", SPUtils.getInstance(context).getString(name, null));
            assertTrue(new File(context.getFilesDir(), name).exists());
        } finally {
            server.setPage(name, null, null);
        }
    }

    @Test
    public void webViewScreenLoadsUrlBridgesGoesBackAndShows404() throws Exception {
        String url = server.baseUrl() + "/html/hot.html";
        String token = login();
        WebViewActivity screen = start(WebViewActivity.class, new Intent().putExtra("WEB_URL", url));
        WebView web = screen.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A page on another host gets no token, while the server's own page does.
        client.onPageStarted(web, "http://other.example/page.html", null);
        assertNull(js(web, "getToken"));
        client.onPageStarted(web, url, null);
        assertEquals(token, js(web, "getToken"));
        js(web, "goGoods", "9");
        assertEquals("9", started(screen, ProducActivity.class).getStringExtra("GOODS_ID"));

        client.onReceivedHttpError(web, request(false), null);
        // A sub-resource error leaves the page loaded.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        client.onReceivedHttpError(web, request(true), null);
        assertEquals("file:///android_asset/404.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset shows that the 404 page the screen loads is packaged.
        screen.getAssets().open("404.html").close();
        client.onPageStarted(web, "file:///android_asset/404.html", null);
        // The current page is the 404 asset, so refresh reloads the original WEB_URL rather than
        // the error page.
        screen.onRefresh();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The toolbar's first child is clicked as its back control.
        View back = ((android.view.ViewGroup) screen.findViewById(R.id.id_toolbar)).getChildAt(0);
        shadowOf(web).setCanGoBack(true);
        back.performClick();
        // While the web view can go back, back steps through its history and keeps the screen
        // open; once it cannot, back finishes the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(web).setCanGoBack(false);
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
