/*
 * Robolectric tests for the cart in its two forms. Every test loops over BOTH, so the same steps
 * run on MainActivity's cart tab and on CarActivity. The server's cart is set up and read back
 * through the api (fill, add, lines, line), and waitForServersCart compares the screen's
 * expandable list with it shop by shop and line by line. open sets the screen and root fields that
 * every view lookup reads, so it must run before view, row, click or pull. Selection totals,
 * quantity changes, swipe and bulk delete, paying and the expired-token path are each checked
 * against both the screen text and the server state.
 */
package com.meltarix.android.dfdajkang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SwipeLayout;
import com.meltarix.android.dfdajkang.activity.CarActivity;
import com.meltarix.android.dfdajkang.activity.MainActivity;
import com.meltarix.android.dfdajkang.activity.ProducActivity;
import com.meltarix.android.dfdajkang.activity.SubOrderActivity;
import com.meltarix.android.dfdajkang.activity.WXloginActivity;
import com.meltarix.android.dfdajkang.base.ApiClient;
import com.meltarix.android.dfdajkang.bean.GetCartListBean.DataBean;
import com.meltarix.android.dfdajkang.bean.GetCartListBean.DataBean.GoodsBean;
import com.meltarix.android.dfdajkang.fragment.CartFragment;
import com.meltarix.android.dfdajkang.util.SPUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart tab (MainActivity's third tab, CartFragment) and the cart screen (CarActivity): every test runs on both. */
public class CartTest extends AppTest {

    /**
     * The tab runs first, then the cart screen. The server cart carries over between the two runs
     * unless fill empties it.
     */
    private static final boolean[] BOTH = {true, false};
    /**
     * screen is the activity checked for started intents. root is the tree view() searches: the
     * fragment's view on the tab, or the window's decor view on CarActivity.
     */
    private Activity screen;
    private View root;

    /** Opens the cart tab (tab true) or the cart screen with whatever token is stored. */
    private void open(boolean tab) {
        // Tab index 2 is the cart. The fragment's view exists only after the tab switch is
        // processed, hence the wait before reading it.
        if (tab) {
            MainActivity main = start(MainActivity.class, new Intent());
            ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
            waitFor(() -> cartFragment(main) != null && cartFragment(main).getView() != null);
            screen = main;
            root = cartFragment(main).getView();
        } else {
            screen = start(CarActivity.class, new Intent());
            root = screen.getWindow().getDecorView();
        }
    }

    /**
     * Returns the first CartFragment among the manager's fragments, or null while none is added
     * yet.
     */
    private static Fragment cartFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CartFragment) {
                return f;
            }
        }
        return null;
    }

    /**
     * The generic return lets callers assign the view to any View subtype without a cast, and a
     * wrong type fails at the assignment.
     */
    private <T extends View> T view(int id) {
        return root.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private ExpandableListView list() {
        return view(R.id.exListView);
    }

    /** Clicks like a user (ButterKnife's click guard opens again on the next main-looper turn). */
    private static void click(View v) {
        // performClick returns true only when a click listener ran, so the assertion also catches
        // a view with nothing attached.
        assertTrue(v.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the cart line with this cart id, scrolled into view. */
    private View row(String cartId) {
        // Walks the groups (shops) and their children (cart lines) in adapter order and matches
        // GoodsBean ids. An id with no row fails the test.
        ExpandableListAdapter a = list().getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (((GoodsBean) a.getChild(g, c)).getId().equals(cartId)) {
                    return scrollTo(ExpandableListView.getPackedPositionForChild(g, c));
                }
            }
        }
        throw new AssertionError("no row for cart line " + cartId);
    }

    /** The header row of the shop with this name, scrolled into view. */
    private View groupRow(String shop) {
        // Matches shops by their DataBean name, so the headers are found by name and not by
        // position.
        ExpandableListAdapter a = list().getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (((DataBean) a.getGroup(g)).getName().equals(shop)) {
                return scrollTo(ExpandableListView.getPackedPositionForGroup(g));
            }
        }
        throw new AssertionError("no header for " + shop);
    }

    private View scrollTo(long packedPosition) {
        ExpandableListView l = list();
        // Converts the packed group or child position to a flat index, then selects it so the list
        // lays that row out. The child view is found by subtracting the first visible position, so
        // flat 7 with first visible 5 gives child index 2.
        int flat = l.getFlatListPosition(packedPosition);
        l.setSelection(flat);
        waitFor(() -> true);
        return l.getChildAt(flat - l.getFirstVisiblePosition());
    }

    // ---- the server's cart, read and set through the API

    private JSONArray cart(String token) {
        return call(api.startGetCartListTask(1, 1, token)).getJSONArray("data");
    }

    /**
     * Flattens every shop's goods array into one list, in the server's order.
     */
    private List<JSONObject> lines(String token) {
        List<JSONObject> all = new ArrayList<>();
        for (Object shop : cart(token)) {
            for (Object line : ((JSONObject) shop).getJSONArray("goods")) {
                all.add((JSONObject) line);
            }
        }
        return all;
    }

    /**
     * Returns null once the server no longer has that cart line, which the delete checks wait for.
     */
    private JSONObject line(String token, String cartId) {
        for (JSONObject l : lines(token)) {
            if (l.getString("id").equals(cartId)) {
                return l;
            }
        }
        return null;
    }

    private String add(String token, String goodsId, int num) {
        // The new cart line's id comes from data.cart_id in the add response.
        return call(api.startAddGoodsToCartTask(1, 1, token, goodsId, num)).getJSONObject("data").getString("cart_id");
    }

    /** Empties the cart and fills it with these goods (id, number pairs); gives the cart ids. */
    private String[] fill(String token, Object... goodsAndNums) {
        // Deletes the current lines one call at a time, then adds the pairs in order. goodsAndNums
        // alternates a String goods id and an Integer count, so fill(t, "11", 2, "13", 40) returns
        // two cart ids, ids[0] for goods 11.
        for (JSONObject l : lines(token)) {
            call(api.startDelCartTask(1, 1, token, l.getString("id")));
        }
        String[] ids = new String[goodsAndNums.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = add(token, (String) goodsAndNums[2 * i], (Integer) goodsAndNums[2 * i + 1]);
        }
        return ids;
    }

    private static String money(BigDecimal sum) {
        // Formats to two decimals after the currency sign, so 12.5 gives ￥12.50.
        return String.format("￥%.2f", sum);
    }

    private static BigDecimal worth(JSONObject line) {
        // A line's worth is marketprice times total in exact BigDecimal arithmetic: 19.90 × 2 =
        // 39.80.
        return new BigDecimal(line.getString("marketprice")).multiply(new BigDecimal(line.getString("total")));
    }

    /** Waits until the screen shows what the server holds: the same shops and lines, every shop expanded. */
    private void waitForServersCart(String token) {
        // The expected cart is read once before waiting, so the target stays fixed during the
        // wait.
        JSONArray want = cart(token);
        waitFor(() -> {
            ExpandableListAdapter a = list().getExpandableListAdapter();
            // Group counts must match, and the empty view must show exactly when the server cart
            // is empty.
            if (a.getGroupCount() != want.size() || want.isEmpty() != shown(R.id.empty)) {
                return false;
            }
            for (int g = 0; g < want.size(); g++) {
                JSONObject shop = want.getJSONObject(g);
                // Each shop needs the same name, the same number of lines, and to be expanded.
                if (!((DataBean) a.getGroup(g)).getName().equals(shop.getString("name"))
                        || a.getChildrenCount(g) != shop.getJSONArray("goods").size() || !list().isGroupExpanded(g)) {
                    return false;
                }
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    GoodsBean b = (GoodsBean) a.getChild(g, c);
                    JSONObject l = shop.getJSONArray("goods").getJSONObject(c);
                    // Each line needs the same cart id and the same total, in the server's order.
                    if (!b.getId().equals(l.getString("id")) || !b.getTotal().equals(l.getString("total"))) {
                        return false;
                    }
                }
            }
            // A non-empty cart also needs content_page visible before the wait ends.
            return want.isEmpty() || shown(R.id.content_page);
        });
    }

    /** A finger's drag over the cart list, from (x, y) in the pull-to-refresh layout by (dx, dy). */
    private void drag(float x, float y, float dx, float dy) {
        View s = view(R.id.swiplayout);
        long t = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends 20 move events 10 ms apart, each a further twentieth of (dx, dy), then UP at the
        // end point 220 ms after DOWN. A dy of 600 moves 30 px per step.
        for (int i = 1; i <= 20; i++) {
            s.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 20, y + dy * i / 20, 0));
        }
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Pulls the list down far enough to refresh. */
    private void pull() throws Exception {
        // The list is scrolled to the top first because SwipeRefreshLayout starts a pull only when
        // its child cannot scroll up.
        list().setSelection(0);
        waitFor(() -> true);
        SwipeRefreshLayout s = view(R.id.swiplayout);
        // The drag starts 10 px from the top and goes 600 px down, far enough that releasing sets
        // refreshing.
        drag(100, 10, 0, 600);
        assertTrue(s.isRefreshing());
        // on screen the end of the spinner's animation (View.onAnimationEnd, called while drawing)
        // starts the refresh; Robolectric's animation runner does not call it
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The spinner is whichever child of the refresh layout is not the list.
        end.invoke(s.getChildAt(s.getChildAt(0) == list() ? 1 : 0));
    }

    // ---- the tests

    @Test
    public void listsServersCartAndTotalFollowsSelection() throws Exception {
        // One token serves both runs, and the cart is not emptied between them. Every expectation
        // is read back from the server instead of assumed.
        String token = login();
        for (boolean tab : BOTH) {
            String mine = add(token, "9", 2);
            add(token, "6", 1);
            open(tab);
            waitForServersCart(token);
            JSONObject l = line(token, mine);
            assertEquals(l.getString("title"), ((TextView) row(mine).findViewById(R.id.tv_intro)).getText().toString());

            // With one line checked, the total is that line's worth and the pay button counts 1.
            click(row(mine).findViewById(R.id.check_box));
            assertEquals(money(worth(l)), text(R.id.tv_total_price));
            assertEquals("去支付(1)", text(R.id.tv_go_to_pay));

            // the whole shop of goods 6 (another shop than goods 9's)
            JSONObject shop = null;
            // Finds the shop whose goods JSON contains goods id 6 by text match. Checking its
            // header selects all its lines, so the total becomes the earlier line plus each of
            // them.
            for (Object s : cart(token)) {
                if (((JSONObject) s).getJSONArray("goods").toJSONString().contains("\"goodsid\":\"6\"")) {
                    shop = (JSONObject) s;
                }
            }
            click(groupRow(shop.getString("name")).findViewById(R.id.determine_chekbox));
            BigDecimal sum = worth(l);
            for (Object g : shop.getJSONArray("goods")) {
                sum = sum.add(worth((JSONObject) g));
            }
            assertEquals(money(sum), text(R.id.tv_total_price));
            assertEquals("去支付(" + (1 + shop.getJSONArray("goods").size()) + ")", text(R.id.tv_go_to_pay));

            // Select-all gives the sum over every server line and the count of all lines. A second
            // tap clears the selection back to zero.
            click(view(R.id.all_chekbox));
            sum = BigDecimal.ZERO;
            for (JSONObject g : lines(token)) {
                sum = sum.add(worth(g));
            }
            assertEquals(money(sum), text(R.id.tv_total_price));
            assertEquals("去支付(" + lines(token).size() + ")", text(R.id.tv_go_to_pay));
            click(view(R.id.all_chekbox));
            assertEquals("￥0.00", text(R.id.tv_total_price));
            assertEquals("去支付(0)", text(R.id.tv_go_to_pay));

            // a line added elsewhere shows after a pull
            add(token, "14", 1);
            // The line added through the api appears only after the pull reloads, and the spinner
            // must stop afterwards.
            pull();
            waitForServersCart(token);
            assertFalse(((SwipeRefreshLayout) view(R.id.swiplayout)).isRefreshing());

            // a pull without network stops spinning too
            ReflectionHelpers.setField(tab ? cartFragment((MainActivity) screen) : screen, "mService",
                    ApiClient.create("http://127.0.0.1:1/"));
            // mService on the fragment or activity now points at a port where nothing is expected
            // to listen, so the pull's request fails and the spinner must still stop.
            pull();
            waitFor(() -> !((SwipeRefreshLayout) view(R.id.swiplayout)).isRefreshing());
        }
    }

    @Test
    public void plusAndMinusChangeTheServersNumber() {
        String token = login();
        for (boolean tab : BOTH) {
            // Each run starts from a fresh cart of two lines, the first with 2 units.
            String[] ids = fill(token, "11", 2, "13", 40);
            open(tab);
            waitForServersCart(token);
            String id = ids[0];
            click(row(id).findViewById(R.id.check_box));
            int n = 2;
            // The steps +1, −1, −1, −1 from 2 expect 3, 2, 1 and then 1 again. Math.max keeps the
            // expected count at 1, so the last minus must leave the line at one unit.
            for (int step : new int[]{1, -1, -1, -1}) {
                click(row(id).findViewById(step > 0 ? R.id.tv_add : R.id.tv_reduce));
                n = Math.max(1, n + step);
                int want = n;
                // Waits for the server's total, and for the price to match the line's new worth,
                // since the line is still selected.
                waitFor(() -> line(token, id).getIntValue("total") == want
                        && text(R.id.tv_total_price).equals(money(worth(line(token, id)))));
                assertEquals(String.valueOf(n), ((TextView) row(id).findViewById(R.id.tv_num)).getText().toString());
                // No dialog may be left showing after any step, including the one at the floor.
                Dialog d = ShadowDialog.getLatestDialog();
                assertFalse(d != null && d.isShowing());
            }

            // all 40 in stock are in the cart: the server refuses one more, the screen says why and keeps 40
            click(row(ids[1]).findViewById(R.id.tv_add));
            // The refusal shows a support-library AlertDialog. Its message view is asserted, and
            // both the screen and the server keep 40.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals("库存不足", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            assertEquals("40", ((TextView) row(ids[1]).findViewById(R.id.tv_num)).getText().toString());
            assertEquals(40, line(token, ids[1]).getIntValue("total"));
            call(api.startDelCartTask(1, 1, token, ids[1]));
        }
    }

    @Test
    public void swipeAndBulkDeleteRemoveLinesOnTheServer() {
        String token = login();
        for (boolean tab : BOTH) {
            // Four lines are used. The steps below select, swipe-delete and bulk-delete them in
            // turn.
            String[] ids = fill(token, "9", 1, "10", 2, "6", 1, "1", 1);
            open(tab);
            waitForServersCart(token);

            // edit mode: delete takes pay's place, and wants a selection
            click(view(R.id.subtitle));
            // subtitle toggles edit mode, which shows tv_delete in place of tv_go_to_pay.
            assertTrue(shown(R.id.tv_delete));
            assertFalse(shown(R.id.tv_go_to_pay));
            click(view(R.id.tv_delete));
            // Delete with nothing selected only shows a toast.
            assertEquals("请选择要移除的商品", ShadowToast.getTextOfLatestToast());

            // swipe open the only line of its shop, confirm: line and shop go, the total follows
            click(row(ids[0]).findViewById(R.id.check_box));
            click(row(ids[2]).findViewById(R.id.check_box));
            SwipeLayout swipe = row(ids[2]).findViewById(R.id.swipelayout);
            // drag dispatches to the refresh layout in its own coordinates, so the start is the
            // swipe row's window position minus the layout's. It starts 10 px into the row at
            // mid-height and moves half the row's width.
            int[] at = new int[2];
            int[] base = new int[2];
            swipe.getLocationInWindow(at);
            view(R.id.swiplayout).getLocationInWindow(base);
            drag(at[0] - base[0] + 10, at[1] - base[1] + swipe.getHeight() / 2f, swipe.getWidth() / 2f, 0);
            assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());
            click(swipe.findViewById(R.id.slide_delete));
            // Confirming deletes ids[2] on the server. ids[0] stays selected, so the total and the
            // count drop to that one line.
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> line(token, ids[2]) == null);
            waitForServersCart(token);
            assertEquals(money(worth(line(token, ids[0]))), text(R.id.tv_total_price));
            assertEquals("去支付(1)", text(R.id.tv_go_to_pay));

            // bulk: every selected line in one call
            click(row(ids[1]).findViewById(R.id.check_box));
            click(view(R.id.tv_delete));
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // The bulk delete removes ids[0] and ids[1] together, because ids[0] was still
            // selected, which leaves only ids[3].
            waitFor(() -> lines(token).size() == 1);
            assertEquals(ids[3], lines(token).get(0).getString("id"));
            waitForServersCart(token);

            // the last line goes: the empty view shows
            click(row(ids[3]).findViewById(R.id.check_box));
            click(view(R.id.tv_delete));
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> lines(token).isEmpty());
            waitForServersCart(token);
            assertTrue(shown(R.id.empty));

            // a second line's delete confirmed before the first one's answer: the screen keeps the server's cart
            String[] two = fill(token, "9", 1, "10", 1);
            open(tab);
            waitForServersCart(token);
            View first = row(two[0]).findViewById(R.id.slide_delete);
            View second = row(two[1]).findViewById(R.id.slide_delete);
            for (View delete : new View[]{first, second}) {
                // The slide_delete buttons are clicked without swiping. The dialog's positive
                // listener is taken from the private mButtonPositiveMessage of its mAlert and
                // called directly, with no looper idle between the two confirms.
                assertTrue(delete.performClick());
                Message yes = ReflectionHelpers.getField(ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mAlert"),
                        "mButtonPositiveMessage");
                ((DialogInterface.OnClickListener) yes.obj).onClick(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
            }
            // Waits for two[0] to be gone, then for the screen to match whatever the server then
            // holds.
            waitFor(() -> line(token, two[0]) == null);
            waitForServersCart(token);
        }
    }

    @Test
    public void payOpensConfirmOrderWithTheSelectedGoods() {
        String token = login();
        for (boolean tab : BOTH) {
            String[] ids = fill(token, "12", 3, "4", 1);
            if (tab) {
                open(true);
            } else {
                // the cart screen is opened from the product screen's cart badge
                Intent i = new Intent().putExtra("GOODS_ID", "12");
                ProducActivity product = start(ProducActivity.class, i);
                click(product.findViewById(R.id.badge_car));
                screen = next(product, CarActivity.class);
                root = screen.getWindow().getDecorView();
            }
            waitForServersCart(token);
            // Pay with nothing selected only shows a toast and starts nothing.
            click(view(R.id.tv_go_to_pay));
            assertEquals("请选择要支付的商品", ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(screen).getNextStartedActivity());

            click(row(ids[0]).findViewById(R.id.check_box));
            click(view(R.id.tv_go_to_pay));
            // With one selected line, its goods id and count go separately, with SOURCE_ID 2.
            Intent pay = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(SubOrderActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("12", pay.getStringExtra("GOODS_ID"));
            assertEquals("3", pay.getStringExtra("GOODS_NUM"));
            assertEquals("2", pay.getStringExtra("SOURCE_ID"));

            click(row(ids[1]).findViewById(R.id.check_box));
            click(view(R.id.tv_go_to_pay));
            // With both lines selected, GOODS_ID holds every goods id comma-joined in server order
            // and GOODS_NUM is empty.
            pay = Shadows.shadowOf(screen).getNextStartedActivity();
            List<String> goods = new ArrayList<>();
            for (JSONObject l : lines(token)) {
                goods.add(l.getString("goodsid"));
            }
            assertEquals(String.join(",", goods), pay.getStringExtra("GOODS_ID"));
            assertEquals("", pay.getStringExtra("GOODS_NUM"));
            assertEquals("2", pay.getStringExtra("SOURCE_ID"));
        }
    }

    @Test
    public void unknownTokenShowsExpiredDialogAndNoTokenTheHint() {
        for (boolean tab : BOTH) {
            // A token the server doesn't know. The screen clears the stored token and shows the
            // expired dialog, whose positive button opens WXloginActivity.
            SPUtils.getInstance(context).putString("token", "unknown-token");
            open(tab);
            AlertDialog d = platformAlert();
            assertEquals("你的账号已过期，请重新登陆!", Shadows.shadowOf(d).getMessage().toString());
            assertEquals("", SPUtils.getInstance(context).getString("token", ""));
            click(d.getButton(DialogInterface.BUTTON_POSITIVE));
            Intent signIn = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(WXloginActivity.class.getName(), signIn.getComponent().getClassName());

            // without a token: the hint, and the tab (only) opens sign-in
            open(tab);
            // After reopening with the now-empty token, only the hint shows. The tab also starts
            // sign-in on its own, CarActivity starts nothing, and no second intent follows in
            // either case.
            waitFor(() -> shown(R.id.hintlogin));
            assertFalse(shown(R.id.content_page) || shown(R.id.empty));
            signIn = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(tab ? WXloginActivity.class.getName() : null,
                    signIn == null ? null : signIn.getComponent().getClassName());
            assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        }
    }
}
