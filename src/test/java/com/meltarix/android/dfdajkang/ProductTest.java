/*
 * Tests open the product detail screen for a goods id, wait for it to load, and compare its views
 * and dialogs with server answers fetched through `api`. `open`, `click`, `badge`, `cartCount` and
 * `popup` are shared helpers. `badge` finds the cart count by position because it has no view id,
 * and `popup` returns the quantity popup that several tests drive. Some tests clear the stored
 * token to act logged out; the others log in first. The sign-in test then shows that the
 * already-open screen reloads its favourite and cart state once a token is stored.
 */
package com.meltarix.android.dfdajkang;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.jauker.widget.BadgeView;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meltarix.android.dfdajkang.activity.CarActivity;
import com.meltarix.android.dfdajkang.activity.ProducActivity;
import com.meltarix.android.dfdajkang.activity.SubOrderActivity;
import com.meltarix.android.dfdajkang.activity.WXloginActivity;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.view.RatingBar;
import com.meltarix.android.dfdajkang.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Product detail: fields, params, comments, favourite, cart, buy now, sign-in, share and customer service. */
public class ProductTest extends AppTest {

    private ProducActivity open(String goodsId) {
        // The goods id travels as the `GOODS_ID` extra. The screen counts as loaded once
        // `product_pages` is visible.
        ProducActivity a = start(ProducActivity.class, new Intent().putExtra("GOODS_ID", goodsId));
        waitFor(() -> a.findViewById(R.id.product_pages).getVisibility() == View.VISIBLE);
        return a;
    }

    private static void click(View v) {
        v.performClick();
        // The condition is already true, so each click is followed by one `waitFor` pass with
        // nothing else to wait for.
        waitFor(() -> true);
    }

    private static BadgeView badge(Activity a) {
        // The badge is found as any `BadgeView` sibling of `carimg` inside its parent. The result
        // is null when there is none.
        ViewGroup box = (ViewGroup) a.findViewById(R.id.carimg).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) box.getChildAt(i);
            }
        }
        return null;
    }

    private static int cartCount(JSONObject answer) {
        // `getIntValue` gives 0 when `cart_count` is absent.
        return answer.getJSONObject("data").getIntValue("cart_count");
    }

    private static View popup() {
        PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserting `isShowing` makes any later lookup fail at once if the popup did not open.
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    @Test
    public void detailShowsGoodsFieldsParamsAndComments() {
        // An empty token means logged out, which is why the favourite box must start unchecked.
        SPUtils.getInstance(context).putString("token", "");
        JSONObject g = call(api.startGetGoodsDetailTask(1, 1, "1", "")).getJSONObject("data");
        JSONArray comments = call(api.startCommentByGoodsid("1")).getJSONArray("data");
        ProducActivity a = open("1");
        assertEquals(g.getString("title"), text(a, R.id.title));
        assertEquals("￥" + g.getString("marketprice"), text(a, R.id.price));
        assertEquals("市场价:￥" + g.getString("productprice"), text(a, R.id.real_price));
        assertEquals("销量:" + g.getString("sales"), text(a, R.id.salenum));
        assertEquals("库存：" + g.getString("total"), text(a, R.id.addr));
        assertEquals("免运费", text(a, R.id.fee));
        // The slider shows one indicator child per image in `thumb_url`.
        assertEquals(g.getJSONArray("thumb_url").size(), ((PagerIndicator) a.findViewById(R.id.custom_indicator)).getChildCount());
        // The goods content reaches the `WebView` through `loadDataWithBaseURL`, unchanged.
        assertEquals(g.getString("content"), Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL().data);
        assertFalse(((CheckBox) a.findViewById(R.id.cb_like)).isChecked());

        click(a.findViewById(R.id.btn_parameter));
        RecyclerView params = a.findViewById(R.id.recyc_param);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_prameter).getVisibility());
        // Parameter rows load asynchronously; the wait ends when there is one row per
        // `product_param` entry.
        waitFor(() -> params.getChildCount() == g.getJSONArray("product_param").size());
        JSONObject p0 = g.getJSONArray("product_param").getJSONObject(0);
        assertEquals(p0.getString("title"), text(params.getChildAt(0), R.id.param_key));
        assertEquals(p0.getString("value"), text(params.getChildAt(0), R.id.param_value));

        click(a.findViewById(R.id.btn_comment));
        RecyclerView list = a.findViewById(R.id.recycle_comment);
        // Both checks are needed: the adapter must hold every comment, and at least one row must
        // be laid out before `getChildAt(0)` is read.
        waitFor(() -> list.getAdapter().getItemCount() == comments.size() && list.getChildCount() > 0);
        JSONObject c0 = comments.getJSONObject(0);
        View row = list.getChildAt(0);
        assertEquals(c0.getString("nickname"), text(row, R.id.tv_nickname));
        assertEquals(c0.getString("content"), text(row, R.id.tv_content));
        // `createtime` is in seconds, so it is multiplied by 1000 for `Date` and then shown as
        // `yyyy.MM.dd`.
        assertEquals(new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date(c0.getLongValue("createtime") * 1000)),
                text(row, R.id.tv_time));
        RatingBar stars = row.findViewById(R.id.ratingbar);
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            ImageView star = (ImageView) stars.getChildAt(i);
            // A star counts as lit when its drawable came from `btn_star_big_on`. The lit count
            // must equal the comment's `level`.
            lit += Shadows.shadowOf(star.getDrawable()).getCreatedFromResId() == android.R.drawable.btn_star_big_on ? 1 : 0;
        }
        assertEquals(c0.getIntValue("level"), lit);
        assertEquals(View.GONE, a.findViewById(R.id.comment_empty).getVisibility());
        // The comment tab hides the `WebView` that holds the goods content.
        assertEquals(View.GONE, a.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void feeWithoutCommentsAndUnknownGoods() {
        JSONObject g = call(api.startGetGoodsDetailTask(1, 1, "13", "")).getJSONObject("data");
        assertTrue(call(api.startCommentByGoodsid("13")).getJSONArray("data").isEmpty());
        ProducActivity a = open("13");
        // Goods 13 shows its `dispatchprice` instead of the free-shipping text.
        assertEquals("运费:" + g.getString("dispatchprice"), text(a, R.id.fee));
        click(a.findViewById(R.id.btn_comment));
        // With no comments, only the empty view is shown and the list is hidden.
        waitFor(() -> a.findViewById(R.id.comment_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.recycle_comment).getVisibility());
        // Goods taken off the shelf since the page opened: the refused comments leave no loading dialog up.
        ReflectionHelpers.setField(a, "mGoodsId", "99999");
        click(a.findViewById(R.id.btn_comment));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof android.app.ProgressDialog && d.isShowing());
        }

        // The server's message for unknown goods is fetched first, so the alert can be checked to
        // contain it.
        String message = call(api.startGetGoodsDetailTask(1, 1, "99999", "")).getString("message");
        ProducActivity none = start(ProducActivity.class, new Intent().putExtra("GOODS_ID", "99999"));
        android.app.AlertDialog alert = platformAlert();
        assertTrue(Shadows.shadowOf(alert).getMessage().toString().contains(message));
        // Accepting that alert closes the screen that could not load.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(none::isFinishing);
    }

    @Test
    public void favouriteOnThenOffChangesServerFavourites() {
        String token = login();
        String goods = "11";
        // The goods is removed from favourites first, so the test always starts with an unchecked
        // box.
        if (favourites(token).contains("\"goodsid\":\"" + goods + "\"")) {
            call(api.startRemoveFavoriteGoodsTask(1, 1, token, goods));
        }
        ProducActivity a = open(goods);
        CheckBox like = a.findViewById(R.id.cb_like);
        assertFalse(like.isChecked());

        click(like);
        waitFor(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(like.isChecked());
        // Each toggle is checked both on screen and in the server favourites.
        assertTrue(favourites(token).contains("\"goodsid\":\"" + goods + "\""));

        click(like);
        waitFor(() -> "取消收藏!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(like.isChecked());
        assertFalse(favourites(token).contains("\"goodsid\":\"" + goods + "\""));
    }

    private String favourites(String token) {
        // The first page of up to 100 favourites is turned into a string for `contains` checks.
        return call(api.startCollection(1, 1, token, 1, 100)).getJSONObject("data").getJSONArray("list").toJSONString();
    }

    @Test
    public void addToCartThroughPopupRaisesBadgeAndServerCart() {
        String token = login();
        int before = cartCount(call(api.startGetCartCountTask(1, 1, token)));
        ProducActivity a = open("14");
        // The badge must first show the server's count from before adding.
        waitFor(() -> String.valueOf(before).equals(badge(a).getText().toString()));

        click(a.findViewById(R.id.add_to_car));
        View pop = popup();
        assertEquals(text(a, R.id.title), text(pop, R.id.goods_title));
        ImageView img = pop.findViewById(R.id.goods_img);
        // The image is loaded through Glide; the test waits for it before using the buttons.
        waitFor(() -> img.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
        // Decreasing at 1 stays at 1. The clicks then trace 1, 1, 2, 3, 4, 3.
        click(pop.findViewById(R.id.decrece));
        assertEquals("1", text(pop, R.id.goods_num));
        click(pop.findViewById(R.id.increace));
        click(pop.findViewById(R.id.increace));
        click(pop.findViewById(R.id.increace));
        click(pop.findViewById(R.id.decrece));
        assertEquals("3", text(pop, R.id.goods_num));
        click(pop.findViewById(R.id.btnSubmit));
        // The badge rises by exactly the three units submitted, and the server cart agrees.
        waitFor(() -> String.valueOf(before + 3).equals(badge(a).getText().toString())
                && "成功添加商品!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 3, cartCount(call(api.startGetCartCountTask(1, 1, token))));

        click(a.findViewById(R.id.badge_car));
        assertEquals(CarActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyNowOpensConfirmWithGoodsAndNumber() {
        login();
        ProducActivity a = open("12");
        // Choosing a number only sets it: 1 plus two increases makes 3, and no screen is started
        // yet.
        click(a.findViewById(R.id.goto_num));
        click(popup().findViewById(R.id.increace));
        click(popup().findViewById(R.id.increace));
        click(popup().findViewById(R.id.btnSubmit));
        assertNull(Shadows.shadowOf(a).peekNextStartedActivity());
        // Buy now then opens the confirm screen directly with that number.
        click(a.findViewById(R.id.goto_buy));
        assertOrder(Shadows.shadowOf(a).getNextStartedActivity(), "3");

        // This time buy now opens the popup again. Its count is back to 1, and submitting it
        // starts the order.
        click(a.findViewById(R.id.goto_buy));
        click(popup().findViewById(R.id.btnSubmit));
        assertOrder(Shadows.shadowOf(a).getNextStartedActivity(), "1");
    }

    private static void assertOrder(Intent i, String num) {
        assertEquals(SubOrderActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("12", i.getStringExtra("GOODS_ID"));
        assertEquals(num, i.getStringExtra("GOODS_NUM"));
        // Buy now always marks the order with source `1`.
        assertEquals("1", i.getStringExtra("SOURCE_ID"));
    }

    @Test
    public void loggedOutActionsOpenSignInThenScreenReloadsWithToken() {
        SPUtils.getInstance(context).putString("token", "");
        ProducActivity a = open("1");
        // `cb_like`, `add_to_car` and `goto_buy` each start sign-in at once. The intent from
        // `badge_car` is left unread for the `next` call below, which expects the sign-in screen.
        for (int id : new int[]{R.id.cb_like, R.id.add_to_car, R.id.goto_buy, R.id.badge_car}) {
            click(a.findViewById(id));
            if (id != R.id.badge_car) {
                assertEquals(WXloginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // None of the logged-out clicks changed the favourite box or showed the badge.
        assertFalse(((CheckBox) a.findViewById(R.id.cb_like)).isChecked());
        assertFalse(badge(a).isShown());

        WXloginActivity signIn = next(a, WXloginActivity.class);
        // Signing in goes through the WeChat entry screen, which stores the token.
        click(signIn.findViewById(R.id.wx_login));
        waitFor(() -> Shadows.shadowOf(signIn).peekNextStartedActivity() != null);
        next(signIn, WXEntryActivity.class);
        waitFor(() -> !SPUtils.getInstance(context).getString("token", "").isEmpty());
        String token = SPUtils.getInstance(context).getString("token", "");
        // The expected state is read from the server with the new token. The still-open product
        // screen must reload to match both the badge count and the favourite box.
        boolean liked = favourites(token).contains("\"goodsid\":\"1\"");
        int count = cartCount(call(api.startGetCartCountTask(1, 1, token)));
        waitFor(() -> String.valueOf(count).equals(badge(a).getText().toString()));
        waitFor(() -> ((CheckBox) a.findViewById(R.id.cb_like)).isChecked() == liked);
        click(a.findViewById(R.id.badge_car));
        assertEquals(CarActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThroughWeChatOrCancels() {
        ProducActivity a = open("1");
        // Each button reopens the bottom sheet tagged `bottom_dialog`. Both send buttons start
        // `WXEntryActivity`, and cancel only closes the sheet.
        for (int button : new int[]{R.id.send_friend, R.id.share_friends, R.id.user_cancel}) {
            click(a.findViewById(R.id.share));
            DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("bottom_dialog");
            Dialog d = sheet.getDialog();
            assertTrue(d.isShowing());
            click(d.findViewById(button));
            waitFor(() -> !d.isShowing());
            Intent answer = Shadows.shadowOf(a).getNextStartedActivity();
            if (button == R.id.user_cancel) {
                assertNull(answer);
            } else {
                assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            }
        }
    }

    @Test
    public void customerServiceOpensConversation() {
        ProducActivity a = open("1");
        click(a.findViewById(R.id.goto_meiqia));
        // The conversation screen starts after the click returns, so the test waits until a
        // started activity is queued.
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        next(a, MQConversationActivity.class);
    }
}
