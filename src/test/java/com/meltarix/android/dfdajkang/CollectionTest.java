/*
 * Exercises CollectionActivity against the account's favourites on the server. favourites()
 * fetches up to 100 entries in one request and serves as the expected data, and
 * loginWithFavourites tops the account up so the list spans more than one 10-row page. Tests
 * scroll the RecyclerView to its end to make it load further pages, compare rows with the fetched
 * list, and check that a token the server refuses is cleared from SPUtils behind an alert.
 */
package com.meltarix.android.dfdajkang;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.meltarix.android.dfdajkang.activity.CollectionActivity;
import com.meltarix.android.dfdajkang.activity.ProducActivity;
import com.meltarix.android.dfdajkang.util.SPUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourites (CollectionActivity): paged list, load more to the end, open, remove by long press, expired token. */
public class CollectionTest extends AppTest {

    private JSONArray favourites(String token) {
        // One request for page 1 with size 100; the 14 ensured favourites fit, but entries past
        // 100 would not be seen.
        return call(api.startCollection(1, 1, token, 1, 100)).getJSONObject("data").getJSONArray("list");
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position is what makes the list ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
    }

    /** Signs in with goods 1 to 14 among the favourites, more than one page. */
    private String loginWithFavourites() {
        String token = login();
        for (int i = 1; i <= 14; i++) {
            // The JSON text is searched for "goodsid":"i" with quotes on both sides, so goods 1
            // does not match 11 to 14; the list is fetched again for every i.
            if (!favourites(token).toJSONString().contains("\"goodsid\":\"" + i + "\"")) {
                call(api.startGetFavoriteGoodsTask(1, 1, token, String.valueOf(i)));
            }
        }
        return token;
    }

    @Test
    public void favouritesListPagesOpensAndRemoves() {
        String token = loginWithFavourites();
        JSONArray all = favourites(token);
        // More than 10 favourites, so the list needs a second page and paging is exercised.
        assertTrue(all.size() > 10);

        CollectionActivity a = start(CollectionActivity.class, new Intent());
        assertEquals("我的收藏", a.getSupportActionBar().getTitle());
        RecyclerView list = a.findViewById(R.id.lrecycleview);
        // More than one child is awaited because adapter position 0 is the list's header; data
        // rows start at position 1, as used below.
        waitFor(() -> list.getChildCount() > 1);
        // The first page holds 10 rows.
        assertEquals(10, rows(list));
        scrollToEnd(list);
        waitFor(() -> rows(list) == all.size());
        // A further scroll after every row is loaded must bring the end-of-data toast instead of
        // more rows.
        scrollToEnd(list);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Adapter position 1 is the first data row, matching entry 0 of the server list.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(all.getJSONObject(0).getString("title"), ((TextView) first.findViewById(R.id.collection_name)).getText().toString());
        first.performClick();
        Intent open = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ProducActivity.class.getName(), open.getComponent().getClassName());
        String id = all.getJSONObject(0).getString("goodsid");
        assertEquals(id, open.getStringExtra("GOODS_ID"));

        first.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal is confirmed on the server first, then both server list and screen must be
        // one shorter.
        waitFor(() -> !favourites(token).toJSONString().contains("\"goodsid\":\"" + id + "\""));
        assertEquals(all.size() - 1, favourites(token).size());
        assertEquals(all.size() - 1, rows(list));
    }

    @Test
    public void sessionEndedBeforeLoadMoreAlertsAndDropsToken() {
        String token = loginWithFavourites();
        CollectionActivity a = start(CollectionActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.lrecycleview);
        waitFor(() -> list.getChildCount() > 1);
        // The server session ends while the screen still holds the token, so the next page request
        // is refused.
        call(api.startLogOutTask(1, 1, token));
        scrollToEnd(list);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("", SPUtils.getInstance(context).getString("token", ""));
        // The refused page adds nothing, so the 10 rows of page 1 remain.
        assertEquals(10, rows(list));
    }

    @Test
    public void expiredTokenIsDropped() {
        // An unknown token makes even the first load fail: the token is cleared, the empty view
        // shows and the list is hidden.
        SPUtils.getInstance(context).putString("token", "not-a-token");
        CollectionActivity a = start(CollectionActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("", SPUtils.getInstance(context).getString("token", ""));
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
        assertFalse(a.findViewById(R.id.lrecycleview).isShown());
    }
}
