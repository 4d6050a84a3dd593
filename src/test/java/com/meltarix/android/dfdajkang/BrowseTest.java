/*
 * Robolectric tests that run the browsing screens against live API data. Each test first fetches
 * the expected rows through the api, then starts the screen and waits until its list shows the
 * same count and first title. The category test taps a top-level row with synthetic touch events
 * and checks the child list and the ProductListActivity intents it starts. The search test keeps
 * state across several starts of SearchActivity through the ACache entry HISTORY_TAG. The
 * product-list tests cover sorting, paging across a lifecycle restart, refresh and the grid
 * switch, and check that the private PAGE_INDEX and mLoadMoreEndGone fields reset after a new
 * search.
 */
package com.meltarix.android.dfdajkang;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;
import com.meltarix.android.dfdajkang.activity.MainActivity;
import com.meltarix.android.dfdajkang.activity.ProducActivity;
import com.meltarix.android.dfdajkang.activity.ProductListActivity;
import com.meltarix.android.dfdajkang.activity.ProductTestActivity;
import com.meltarix.android.dfdajkang.activity.SearchActivity;
import com.meltarix.android.dfdajkang.fragment.CategoryFragment;
import com.meltarix.android.dfdajkang.util.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Category tab, Search with its history, the product list and ProductTestActivity. */
public class BrowseTest extends AppTest {

    /**
     * Takes the next intent the activity started from Robolectric's shadow and asserts its target
     * class. If nothing was started, the intent is null and getComponent fails, so the call also
     * asserts that something was started.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits until the list holds n rows and its first row shows the given goods. */
    private static void waitRows(RecyclerView rv, int n, JSONObject first) {
        // Both checks are needed because a stale list of the same length would pass on count
        // alone. The first laid-out row's name view must also show the expected title.
        waitFor(() -> rows(rv) == n && rv.getChildCount() > 0
                && first.getString("title").equals(text(rv.getChildAt(0), R.id.name)));
    }

    /**
     * Fetches one page of up to 10 goods straight from the API as the expected data. key is the
     * keyword, ccate the child category id and order the sort code, and the other filters stay
     * empty. In these tests order 0 is the default, and the first row under 2 is cheaper than
     * under 3.
     */
    private JSONArray search(int page, String key, String ccate, String order) {
        return call(api.startSearchGoodsTask(1, 1, page, 10, key, "", "", "", "", "", ccate, order)).getJSONArray("data");
    }

    @Test
    public void categoryFillsChildrenOfPickedRowAndOpensTheirLists() {
        // The top-level row at index 1 is picked so that the tap below moves the selection away
        // from row 0, whose children the second list shows at first.
        JSONArray categories = call(api.startGetFirstCategory(1, 1)).getJSONArray("data");
        JSONObject picked = categories.getJSONObject(1);
        JSONArray children = picked.getJSONArray("cate_child");
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        View[] page = new View[1];
        Fragment[] fragment = new Fragment[1];
        // Rescans the fragment manager on each call because detach and attach replace the
        // fragment's view. It stores the CategoryFragment and its current view in one-element
        // arrays the lambda can write. It is true once the page is visible and the first list has
        // laid out more than one row.
        BooleanSupplier shown = () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CategoryFragment && f.getView() != null) {
                    fragment[0] = f;
                    page[0] = f.getView();
                }
            }
            return page[0] != null && page[0].findViewById(R.id.cate_page).getVisibility() == View.VISIBLE
                    && ((RecyclerView) page[0].findViewById(R.id.category_first)).getChildCount() > 1;
        };
        waitFor(shown);
        // The view made again while the fragment lives on loads once more, without doubling either list.
        View old = page[0];
        // commitNow runs each transaction at once, so the detach destroys the view before the
        // attach creates a fresh one.
        main.getSupportFragmentManager().beginTransaction().detach(fragment[0]).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment[0]).commitNow();
        // Requiring a different view object makes sure the later lookups use the re-created page
        // and not the old one still held in page[0].
        waitFor(() -> shown.getAsBoolean() && page[0] != old);
        RecyclerView first = page[0].findViewById(R.id.category_first);
        RecyclerView second = page[0].findViewById(R.id.category_second);
        // The adapter counts must equal the server sizes, which proves the reload replaced the
        // data instead of appending to it.
        assertEquals(categories.size(), first.getAdapter().getItemCount());
        assertEquals(categories.getJSONObject(0).getJSONArray("cate_child").size(), second.getAdapter().getItemCount());

        View row = first.getChildAt(1);
        // The centre of the second row in the list's own coordinates. The touch goes through
        // dispatchTouchEvent, so the list's own touch handling selects the row as a finger would.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same point, which makes a tap and not a drag.
        first.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> second.getChildCount() == children.size()
                && children.getJSONObject(0).getString("name").equals(text(second.getChildAt(0), R.id.name)));
        // The tapped row's background becomes the login_write colour, read as a ColorDrawable.
        assertEquals(main.getResources().getColor(R.color.login_write), ((ColorDrawable) row.getBackground()).getColor());

        // A child row opens the list by that child's id. The title then opens it by the picked
        // parent's id, and to_search opens SearchActivity.
        second.getChildAt(1).performClick();
        assertEquals(children.getJSONObject(1).getString("id"), started(main, ProductListActivity.class).getStringExtra("CCATE_ID"));
        page[0].findViewById(R.id.ceta_title).performClick();
        assertEquals(picked.getString("id"), started(main, ProductListActivity.class).getStringExtra("CCATE_ID"));
        page[0].findViewById(R.id.to_search).performClick();
        started(main, SearchActivity.class);
    }

    @Test
    public void searchStoresHistoryShowsTagsAndClearsIt() {
        ACache cache = ACache.get(context);
        // The entry is removed so that each run starts with no history, and with no history both
        // delete controls stay hidden.
        cache.remove("HISTORY_TAG");
        SearchActivity s = start(SearchActivity.class, new Intent());
        assertEquals(View.GONE, s.findViewById(R.id.del).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.alsodel).getVisibility());
        EditText in = s.findViewById(R.id.search_et_input);
        // Input that is only blank starts nothing. The looper is idled so that any posted work
        // runs before the check.
        in.setText("  ");
        s.findViewById(R.id.search_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(s).getNextStartedActivity());
        in.setText("奶粉");
        s.findViewById(R.id.search_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("奶粉", started(s, ProductListActivity.class).getStringExtra("SEARCH_KEY"));
        // The first keyword is stored alone. The second is appended after a comma, so the stored
        // order is oldest first.
        assertEquals("奶粉", cache.getAsString("HISTORY_TAG"));

        s = start(SearchActivity.class, new Intent());
        // A new SearchActivity reads the stored history and shows one tag view per keyword.
        assertEquals(1, ((ViewGroup) s.findViewById(R.id.tag_history)).getChildCount());
        in = s.findViewById(R.id.search_et_input);
        in.requestFocus();
        shadowOf(s).setCurrentFocus(in); // Robolectric's activity reports focus only when told
        in.setText("维生素");
        // The keyboard's search action starts the same list screen as the search button and
        // appends to the history in the same way.
        in.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("维生素", started(s, ProductListActivity.class).getStringExtra("SEARCH_KEY"));
        assertEquals("奶粉,维生素", cache.getAsString("HISTORY_TAG"));

        s = start(SearchActivity.class, new Intent());
        ViewGroup tags = s.findViewById(R.id.tag_history);
        // The tag at index 1 holds the second stored keyword, so the tags follow the history
        // order, and clicking a tag searches its text.
        assertEquals("维生素", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals("维生素", started(s, ProductListActivity.class).getStringExtra("SEARCH_KEY"));

        s = start(SearchActivity.class, new Intent());
        // Delete asks for confirmation in an AlertDialog. Confirming it clears the cache entry,
        // removes the tag views and hides the delete control again.
        s.findViewById(R.id.del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cache.getAsString("HISTORY_TAG"));
        assertEquals(0, ((ViewGroup) s.findViewById(R.id.tag_history)).getChildCount());
        assertEquals(View.GONE, s.findViewById(R.id.del).getVisibility());
    }

    @Test
    public void productListShowsResultSortsByPriceBothWaysAndLoadsMore() {
        // Expected first pages for sort codes 0, 2 and 3, plus page 2 of code 3 for the paging
        // check.
        JSONArray all = search(1, "", "", "0"), up = search(1, "", "", "2"), down = search(1, "", "", "3");
        JSONArray down2 = search(2, "", "", "3");
        ActivityController<ProductListActivity> screen = Robolectric.buildActivity(ProductListActivity.class,
                new Intent().putExtra("SEARCH_KEY", "").putExtra("CCATE_ID", "")).setup();
        ProductListActivity a = screen.get();
        RecyclerView list = a.findViewById(R.id.recycleview);
        waitRows(list, all.size(), all.getJSONObject(0));
        // The default page must be full so that scrolling to row 9 below reaches the end of page
        // 1.
        assertEquals(10, all.size());

        // The price header toggles. The first tap sorts by code 2 and the second by code 3, and
        // row 0's price view shows the first item's marketprice.
        a.findViewById(R.id.price).performClick();
        waitRows(list, up.size(), up.getJSONObject(0));
        assertEquals(up.getJSONObject(0).getString("marketprice"), text(list.getChildAt(0), R.id.price));
        a.findViewById(R.id.price).performClick();
        waitRows(list, down.size(), down.getJSONObject(0));
        assertTrue(Double.parseDouble(up.getJSONObject(0).getString("marketprice"))
                < Double.parseDouble(down.getJSONObject(0).getString("marketprice")));

        assertTrue(down2.size() > 0);
        // Scrolling to the tenth row loads page 2 of the code-3 sort and appends it, giving 10 +
        // down2.size() rows.
        list.scrollToPosition(9);
        waitFor(() -> rows(list) == 10 + down2.size());
        screen.pause().stop().restart().start().resume(); // back from a product: paging goes on after page 2
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // down to the footer
        // Loading ends when the footer reaches TheEnd. The unchanged row count then shows the
        // restart did not reload or duplicate a page.
        waitFor(() -> {
            View footer = ((LuRecyclerViewAdapter) list.getAdapter()).getFooterView();
            return footer != null && ((LoadingFooter) footer).getState() == LoadingFooter.State.TheEnd;
        });
        assertEquals(10 + down2.size(), rows(list));

        // A new search pages from its start again, as a sort tap does.
        ((EditText) a.findViewById(R.id.search_et_input)).setText("0");
        a.findViewById(R.id.search_cancle).performClick();
        // A new keyword with the current code-3 sort replaces the rows with that search's first
        // 10.
        waitRows(list, 10, search(1, "0", "", "3").getJSONObject(0));
        // PAGE_INDEX is back at 2, as after the first page loaded, and the end flag is cleared.
        // Together these show paging restarted for the new keyword.
        assertEquals(2, (int) ReflectionHelpers.getField(a, "PAGE_INDEX"));
        assertFalse(ReflectionHelpers.getField(a, "mLoadMoreEndGone"));
    }

    @Test
    public void productListFiltersCategoryResearchesRefreshesSwitchesGridAndOpensRow() throws Exception {
        // The expected data is child category 2 without a keyword, and the keyword used below
        // without a category.
        JSONArray cat = search(1, "", "2", "0"), kw = search(1, "维生素", "", "0");
        ProductListActivity a = start(ProductListActivity.class, new Intent().putExtra("SEARCH_KEY", "").putExtra("CCATE_ID", "2"));
        RecyclerView list = a.findViewById(R.id.recycleview);
        RecyclerView grid = a.findViewById(R.id.recycleview_to);
        waitRows(list, cat.size(), cat.getJSONObject(0));

        EditText box = a.findViewById(R.id.search_et_input);
        box.setText("维生素");
        a.findViewById(R.id.search_cancle).performClick();
        // After a search typed in the list screen, the rows must match the keyword-only result.
        waitRows(list, kw.size(), kw.getJSONObject(0));

        SwipeRefreshLayout refresh = a.findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly instead of simulating a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The refresh ends by clearing the spinner, and an unchanged count shows it replaced the
        // rows.
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(kw.size(), rows(list));

        // girdlayout shows the second RecyclerView and hides the first. Clicking the first grid
        // item opens ProducActivity with that row's goods id.
        a.findViewById(R.id.girdlayout).performClick();
        waitRows(grid, kw.size(), kw.getJSONObject(0));
        assertEquals(View.GONE, list.getVisibility());
        grid.getChildAt(0).findViewById(R.id.item).performClick();
        assertEquals(kw.getJSONObject(0).getString("id"), started(a, ProducActivity.class).getStringExtra("GOODS_ID"));

        // A keyword with no results shows the empty view and leaves no rows.
        box.setText("没有这种商品");
        a.findViewById(R.id.search_cancle).performClick();
        waitFor(() -> a.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void productTestActivityShowsRowsInListAndGridMode() {
        // ProductTestActivity gets the same checks, using page 1 and page 2 of the default sort.
        JSONArray all = search(1, "", "", "0"), two = search(2, "", "", "0");
        ActivityController<ProductTestActivity> screen = Robolectric.buildActivity(ProductTestActivity.class,
                new Intent().putExtra("SEARCH_KEY", "").putExtra("CCATE_ID", "")).setup();
        ProductTestActivity a = screen.get();
        RecyclerView list = a.findViewById(R.id.recycleview);
        waitRows(list, all.size(), all.getJSONObject(0));
        // In list mode the sales figure is in num. In grid mode the same RecyclerView shows it in
        // salenum, with num absent and tv_text present.
        assertEquals(all.getJSONObject(0).getString("sales"), text(list.getChildAt(0), R.id.num));

        // Paging goes on after a return to the screen; a new keyword pages from its start again.
        list.scrollToPosition(9);
        waitFor(() -> rows(list) == 10 + two.size());
        screen.pause().stop().restart().start().resume();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Paging ends at TheEnd with 10 + two.size() rows even after the restart.
        waitFor(() -> ((LoadingFooter) ((LuRecyclerViewAdapter) list.getAdapter()).getFooterView()).getState() == LoadingFooter.State.TheEnd);
        assertEquals(10 + two.size(), rows(list));
        // Scrolling back to the top makes row 0 laid out for the grid checks.
        list.scrollToPosition(0);

        a.findViewById(R.id.girdlayout).performClick();
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.salenum) != null);
        assertEquals(all.getJSONObject(0).getString("sales"), text(list.getChildAt(0), R.id.salenum));
        assertNull(list.getChildAt(0).findViewById(R.id.num));
        assertNotNull(list.getChildAt(0).findViewById(R.id.tv_text));

        EditText in = a.findViewById(R.id.search_et_input);
        in.setText("0");
        // A keyboard search resets paging here just as the button does in ProductListActivity.
        in.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 10);
        assertEquals(2, (int) ReflectionHelpers.getField(a, "PAGE_INDEX"));
        assertFalse(ReflectionHelpers.getField(a, "mLoadMoreEndGone"));
    }
}
