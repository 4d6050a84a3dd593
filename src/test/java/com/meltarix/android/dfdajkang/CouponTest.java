/*
 * Drives the coupon centre (CardListActivity), the my-coupons tabs (MyCardListActivity and its
 * fragments) and both detail screens under Robolectric, checking them against figures read back
 * from the API. Tests add coupons with server.addCoupon, claim them directly with claim, and read
 * credit and per-state counts before and after a UI action to see its effect. Rows are reached
 * through row, which skips the list header at adapter position 0 and scrolls until the row exists;
 * toEnd keeps scrolling until the end-of-data toast. One test registers the instance with EventBus
 * and counts PayCallBackBean posts in `events`, so registering and unregistering bracket those
 * checks.
 */
package com.meltarix.android.dfdajkang;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltarix.android.dfdajkang.activity.CardListActivity;
import com.meltarix.android.dfdajkang.activity.CouponsActivity;
import com.meltarix.android.dfdajkang.activity.CouponsDetailActivity;
import com.meltarix.android.dfdajkang.activity.MyCardListActivity;
import com.meltarix.android.dfdajkang.base.ApiClient;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.fragment.CardCommenFragment;
import com.meltarix.android.dfdajkang.fragment.ColorCardFragement;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons: the centre (claim, paid claim), my coupons by state, both detail screens (choosing one for an order: CheckoutTest). */
public class CouponTest extends AppTest {

    /**
     * PayCallBackBean posts received while registered; JUnit makes a new instance for each test
     * method, so the count starts at 0 in every test.
     */
    private int events;

    /**
     * The de.greenrobot EventBus finds this handler by its name onEvent and its parameter type, so
     * both must stay as they are.
     */
    public void onEvent(PayCallBackBean event) {
        events++;
    }

    @Test
    public void centreListsCouponsAndFreeClaimMovesOneToUnusedTab() {
        String token = login();
        // Unused count before the claim; the first tab must show one more afterwards.
        int unused = count(token, 0);
        server.addCoupon("5");
        // Row 0 is expected to be the coupon added last (its COUPON_ID is checked below) and row 1
        // the one added just before it.
        String id = server.addCoupon("7");
        CardListActivity centre = start(CardListActivity.class, new Intent().putExtra("FROM_WHERE", "FROM_MINE"));
        RecyclerView list = centre.findViewById(R.id.recycleview);
        View card = row(list, 0);
        assertEquals("新人专享 满30减3元", text(card, R.id.tv_couponname));
        assertEquals("免费领取", text(card, R.id.tv_expense_name));
        // The \r\n breaks stack the hint text; once claimed, each character sits on its own line.
        assertEquals("立即\r\n领取", text(card, R.id.card_hint));
        assertEquals("200分", text(row(list, 1), R.id.tv_expense_name)); // credit only (expense_type 3)

        // A tap on the card body opens the detail with the coupon id, while im_right is the claim
        // button.
        card.findViewById(R.id.card_item).performClick();
        assertEquals(id, shadowOf(centre).getNextStartedActivity().getStringExtra("COUPON_ID"));
        card.findViewById(R.id.im_right).performClick();
        alert("领取成功！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 0 is fetched again on each check because the list rebinds its rows after the claim.
        waitFor(() -> "已\r\n领\r\n取".equals(text(row(list, 0), R.id.card_hint)));

        MyCardListActivity mine = start(MyCardListActivity.class, new Intent());
        waitFor(() -> tabNum(mine, 0).equals(String.valueOf(unused + 1)));
        RecyclerView mineList = page(mine, ColorCardFragement.class).findViewById(R.id.recycleview);
        waitFor(() -> "新人专享 满30减3元".equals(text(row(mineList, 0), R.id.tv_couponname)));

        // Credit only: claimed at once, the credit taken.
        int credit = credit(token);
        // The credit-only card from row 1 is claimed on the same, still open centre; credit must
        // fall by its 200, e.g. 1000 becomes 800.
        row(list, 1).findViewById(R.id.im_right).performClick();
        alert("领取成功！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(credit - 200, credit(token));
    }

    @Test
    public void paidClaimAsksAndStaysUnclaimedByDefault() {
        String token = login();
        int unused = count(token, 0);
        // Adds coupons until the centre has at least 11, so it needs a second page; with 11 or
        // more already present nothing is added.
        for (int n = call(api.startGetCouponList(1, 1, token, 1, 100)).getJSONArray("data").size(); n < 11; n++) {
            server.addCoupon("2");
        }
        server.addCoupon("4");
        // Built with buildActivity so the test keeps the controller and can pause and resume the
        // centre after the payment screen.
        ActivityController<CardListActivity> c = Robolectric.buildActivity(CardListActivity.class, new Intent()).setup();
        RecyclerView list = c.get().findViewById(R.id.recycleview);
        // The full row count is taken before the claim, to compare with the count after the
        // reload.
        int all = toEnd(list);
        View card = row(list, 0);
        assertEquals("9.90元", text(card, R.id.tv_expense_name));
        card.findViewById(R.id.im_right).performClick();
        alert("此优惠券需要支付9.90元!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        // No payTo target is set in this test, so the payment screen reports an unfinished
        // payment.
        next(c.get(), WXPayEntryActivity.class);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // Pause then resume stands for coming back from the payment screen, after which the centre
        // loads its list again.
        c.pause().resume();
        // Waits until the latest dialog has closed before reading the reloaded list.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(all, toEnd(list)); // the reload starts paging over
        assertEquals("立即\r\n领取", text(row(list, 0), R.id.card_hint));
        // The unpaid coupon must not appear among the unused ones.
        assertEquals(unused, count(token, 0));
    }

    @Test
    public void paidClaimWithPaymentGivesCouponAndTakesCredit() {
        String token = login();
        int credit = credit(token);
        server.addCoupon("6");
        // Points payment at the shop's notify address so the payment completes; finally clears it
        // with null so later tests see the unpaid path again.
        WXPayStandIn.payTo(context.getString(R.string.shop_base_url) + "pay/notify");
        try {
            ActivityController<CardListActivity> c = Robolectric.buildActivity(CardListActivity.class, new Intent()).setup();
            RecyclerView list = c.get().findViewById(R.id.recycleview);
            View card = row(list, 0);
            // A money-plus-credit coupon: after paying, the coupon shows as claimed and credit
            // falls by 100.
            assertEquals("1.00元+100分", text(card, R.id.tv_expense_name));
            card.findViewById(R.id.im_right).performClick();
            alert("此优惠券需要支付1.00元!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
            next(c.get(), WXPayEntryActivity.class);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            c.pause().resume();
            waitFor(() -> "已\r\n领\r\n取".equals(text(row(list, 0), R.id.card_hint)));
            assertEquals(credit - 100, credit(token));
        } finally {
            WXPayStandIn.payTo(null);
        }
    }

    @Test
    public void centrePagesTenAtATimeAndPullRefreshStartsOver() {
        String token = login();
        int n = call(api.startGetCouponList(1, 1, token, 1, 100)).getJSONArray("data").size();
        for (; n < 11; n++) {
            server.addCoupon("2");
        }
        int all = n;
        CardListActivity centre = start(CardListActivity.class, new Intent());
        RecyclerView list = centre.findViewById(R.id.recycleview);
        // Waits for the first page before counting.
        row(list, 0);
        // After the first page the count from inner(list) is 10, not all coupons.
        assertEquals(10, inner(list).getItemCount());
        assertEquals(all, toEnd(list));

        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // A synthetic pull-down at the top of the list: DOWN at y 100, MOVEs through 100, 120,
        // 200, 300 and 400, UP at 400, all with one timestamp, a drag of 300 pixels downwards.
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 120, 200, 300, 400};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int y : ys) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        // The refresh starts over at page 1, so the count falls back from all to 10.
        waitFor(() -> inner(list).getItemCount() == 10);
    }

    @Test
    public void tabsShowTheThreeCountsAndLists() {
        String token = login();
        // counts holds one entry per tab, in the order unused, used, expired.
        JSONArray counts = call(api.startGetMyCouponCount(1, 1, token)).getJSONArray("data");
        // The first coupon of this query is what the unused tab is expected to show first.
        String firstUnused = call(api.startGetMyCoupon(1, 1, token, "0", 1, 10, null))
                .getJSONArray("data").getJSONObject(0).getString("couponname");
        MyCardListActivity mine = start(MyCardListActivity.class, new Intent());
        TabLayout tabs = mine.findViewById(R.id.sliding_tabs);
        // The three tabs appear only once the counts have loaded.
        waitFor(() -> tabs.getTabCount() == 3);
        String[] titles = {"未使用", "已使用", "已过期"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(tabs.getTabAt(i).getCustomView(), R.id.tab_title));
            assertEquals(counts.getJSONObject(i).getString("count"), tabNum(mine, i));
        }
        // The unused tab is a ColorCardFragement, while the used and expired tabs are
        // CardCommenFragment instances found by their CARD_INDEX.
        RecyclerView unused = page(mine, ColorCardFragement.class).findViewById(R.id.recycleview);
        waitFor(() -> firstUnused.equals(text(row(unused, 0), R.id.tv_couponname)));
        assertEquals("立即\r\n使用", text(row(unused, 0), R.id.card_hint));

        tabs.getTabAt(1).select();
        RecyclerView used = list(mine, 1);
        waitFor(() -> "已\r\n使\r\n用".equals(text(row(used, 0), R.id.card_gray_hint)));
        tabs.getTabAt(2).select();
        RecyclerView expired = list(mine, 2);
        waitFor(() -> "已\r\n过\r\n期".equals(text(row(expired, 0), R.id.card_gray_hint)));
        View card = row(expired, 0);
        assertEquals("积分兑换 满50减8元", text(card, R.id.tv_couponname));
        assertEquals("200分", text(card, R.id.tv_expense_name)); // credit only (expense_type 3)
        card.performClick();
        // The expired row opens the detail with its own coupon id.
        assertEquals("104", shadowOf(mine).getNextStartedActivity().getStringExtra("COUPON_ID"));
    }

    @Test
    public void goShoppingAndUseNowCloseWithPayCallBackAndEmptyLinkOpensCentre() {
        login();
        server.addCoupon("7");
        // Registered only inside this try, so onEvent counts posts from these two actions and no
        // others.
        EventBus.getDefault().register(this);
        try {
            CardListActivity centre = start(CardListActivity.class, new Intent());
            row(centre.findViewById(R.id.recycleview), 0).findViewById(R.id.im_right).performClick();
            // The negative button of the claim alert finishes the centre and posts one
            // PayCallBackBean.
            alert("领取成功！").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitFor(centre::isFinishing);
            assertEquals(1, events);

            MyCardListActivity mine = start(MyCardListActivity.class, new Intent());
            RecyclerView unused = page(mine, ColorCardFragement.class).findViewById(R.id.recycleview);
            // Use-now on an unused coupon also finishes the list and posts a second event.
            row(unused, 0).findViewById(R.id.im_right).performClick();
            assertTrue(mine.isFinishing());
            assertEquals(2, events);
        } finally {
            // Unregistered in finally so a failed assertion does not leave the test object on the
            // default bus.
            EventBus.getDefault().unregister(this);
        }

        MyCardListActivity again = start(MyCardListActivity.class, new Intent());
        // The no-coupon view finishes the tab screen and opens the centre marked FORM_CARD_ICON,
        // spelled as the screen sends it.
        page(again, ColorCardFragement.class).findViewById(R.id.is_no_coupon).performClick();
        assertTrue(again.isFinishing());
        Intent centre = shadowOf(again).peekNextStartedActivity();
        assertEquals("FORM_CARD_ICON", centre.getStringExtra("FROM_WHERE"));
        CardListActivity fromIcon = next(again, CardListActivity.class);
        // Home on a centre opened from that view finishes it and starts the my-coupons screen.
        fromIcon.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(fromIcon.isFinishing());
        assertEquals(MyCardListActivity.class.getName(),
                shadowOf(fromIcon).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailScreensShowKindRuleCostAndValidity() {
        String token = login();
        // The centre's detail takes a coupon template id and shows kind, amount, rule, claim
        // condition and validity.
        CouponsActivity centre = start(CouponsActivity.class, new Intent().putExtra("COUPON_ID", "6"));
        waitFor(() -> "满减券".equals(text(centre, R.id.tv_type)));
        assertEquals("30.00元", text(centre, R.id.tv_price));
        assertEquals("满200.00立减30.00元", text(centre, R.id.tv_backtype));
        assertEquals("领取条件:1.00元100积分", text(centre, R.id.tv_expense_type));
        assertEquals("有效期:30天", text(centre, R.id.tv_time_type));
        CouponsActivity back = start(CouponsActivity.class, new Intent().putExtra("COUPON_ID", "4"));
        waitFor(() -> "返利券".equals(text(back, R.id.tv_type)));
        assertEquals("20元|满300.00返20余额", text(back, R.id.tv_price) + "|" + text(back, R.id.tv_backtype));

        String template = server.addCoupon("3");
        String mineId = claim(token, template);
        JSONObject t = call(api.startCouponDetail(1, 1, token, template)).getJSONObject("data");
        // timeend is in seconds, so it is multiplied by 1000 for Date's milliseconds and formatted
        // MM-dd in the JVM's default time zone, as the screen is expected to show it.
        String end = new SimpleDateFormat("MM-dd").format(new Date(t.getLongValue("timeend") * 1000));
        // The my-coupon detail takes the id of the claimed coupon, not the template id given to
        // CouponsActivity.
        CouponsDetailActivity detail = start(CouponsDetailActivity.class, new Intent().putExtra("COUPON_ID", mineId));
        waitFor(() -> "折扣券".equals(text(detail, R.id.tv_type)));
        assertEquals("未\r\n使\r\n用", text(detail, R.id.tv_is_get));
        assertEquals("9.5", text(detail, R.id.tv_price));
        assertEquals("满200.00立减9.5折", text(detail, R.id.tv_backtype));
        assertEquals("领取条件:免费领取", text(detail, R.id.tv_expense_type));
        assertEquals("有效期:" + end, text(detail, R.id.tv_time_type));
        assertEquals(end, text(detail, R.id.tv_time));

        // Two rewards of the three: the rule and the price name both, on both screens.
        String two = server.addCoupon("8");
        CouponsActivity twoCentre = start(CouponsActivity.class, new Intent().putExtra("COUPON_ID", two));
        CouponsDetailActivity twoMine = start(CouponsDetailActivity.class, new Intent().putExtra("COUPON_ID", claim(token, two)));
        waitFor(() -> "返利券".equals(text(twoCentre, R.id.tv_type)) && "返利券".equals(text(twoMine, R.id.tv_type)));
        // With two rewards set, amount and rule list both, in the same order, on either screen.
        assertEquals("50元100元|满500.00返50余额100现金", text(twoCentre, R.id.tv_price) + "|" + text(twoCentre, R.id.tv_backtype));
        assertEquals("50元100元|满500.00返50余额100现金", text(twoMine, R.id.tv_price) + "|" + text(twoMine, R.id.tv_backtype));

        // An unknown id: the server's message, and a tap on the claim area does nothing.
        CouponsActivity none = start(CouponsActivity.class, new Intent().putExtra("COUPON_ID", "0"));
        // Dismissed so that the next alert lookup finds the detail screen's own alert.
        alert("优惠券不存在").dismiss();
        // The claim area of a coupon that failed to load must accept the click without starting
        // anything that throws.
        none.findViewById(R.id.prv_get).performClick();
        start(CouponsDetailActivity.class, new Intent().putExtra("COUPON_ID", "0"));
        alert("优惠券不存在");
    }

    @Test
    public void myCouponsPageOnAfterAFailedLoadAndWhenTheTabComesBack() {
        String token = login();
        // Claims coupons until at least 11 are unused, so the tab needs a second page.
        while (count(token, 0) < 11) {
            claim(token, server.addCoupon("7"));
        }
        int all = count(token, 0);
        MyCardListActivity mine = start(MyCardListActivity.class, new Intent());
        RecyclerView list = page(mine, ColorCardFragement.class).findViewById(R.id.recycleview);
        row(list, 0);
        Fragment tab = mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ColorCardFragement).findFirst().get();
        // The fragment's private mService is read by reflection so it can be swapped for a client
        // aimed at a loopback port nobody serves, making the next-page request fail.
        Object service = ReflectionHelpers.getField(tab, "mService");
        ReflectionHelpers.setField(tab, "mService", ApiClient.create("http://127.0.0.1:1/")); // the network drops
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waits for the fragment's MY_CARD_LIST_MORE log entry under its own tag as the sign that
        // the load-more request has run.
        waitFor(() -> ShadowLog.getLogsForTag("ColorCardFragement").stream().anyMatch(l -> "MY_CARD_LIST_MORE".equals(l.msg)));
        ReflectionHelpers.setField(tab, "mService", service);
        // A drag then idle at the end of the list must ask for the page again after the failure,
        // so toEnd reaches every coupon.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING); // and the user drags at the end again
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(all, toEnd(list));

        ViewPager pager = mine.findViewById(R.id.viewpager);
        // With ViewPager's default offscreen limit of one page, tab 2 is not next to tab 0, so tab
        // 0's view is destroyed; coming back rebuilds it from page 1.
        pager.setCurrentItem(2, false); // the first tab's view goes, and comes back with page 1
        waitFor(() -> tab.getView() == null);
        pager.setCurrentItem(0, false);
        assertEquals(all, toEnd(page(mine, ColorCardFragement.class).findViewById(R.id.recycleview)));
    }

    @Test
    public void unknownTokenIsDroppedWithAlert() {
        SPUtils.getInstance(context).putString("token", "stale");
        start(CardListActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Kept so the second check can tell a new alert from this one.
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("", SPUtils.getInstance(context).getString("token", ""));

        SPUtils.getInstance(context).putString("token", "stale");
        MyCardListActivity mine = start(MyCardListActivity.class, new Intent());
        // The token must be cleared for the second screen as well.
        waitFor(() -> SPUtils.getInstance(context).getString("token", "").isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != first);
        // No tabs appear, since the counts never load with a refused token.
        assertEquals(0, ((TabLayout) mine.findViewById(R.id.sliding_tabs)).getTabCount());
    }

    // ---------------------------------------------------------------- helpers

    private String claim(String token, String template) {
        // Returns the id of the new claimed coupon from data.id, which differs from the template
        // id passed in.
        return call(api.startGetCoupon(1, 1, token, template)).getJSONObject("data").getString("id");
    }

    private int credit(String token) {
        return call(api.startGetUserTask(1, 1, token)).getJSONObject("data").getIntValue("credit1");
    }

    private int count(String token, int state) {
        // state indexes the counts array: 0 is unused, then used and expired, the tab order.
        return call(api.startGetMyCouponCount(1, 1, token)).getJSONArray("data").getJSONObject(state).getIntValue("count");
    }

    /** Scrolls the list until the last page has come (its toast); the rows then. */
    private static int toEnd(RecyclerView list) {
        // Reset first so a toast left from an earlier list does not end the wait at once.
        ShadowToast.reset();
        waitFor(() -> {
            // Scrolls on every check, because each newly arrived page moves the end further down.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
        });
        return inner(list).getItemCount();
    }

    /** The row of data index i (after the list's refresh header), scrolled into view once loaded. */
    private static View row(RecyclerView list, int i) {
        View[] v = new View[1];
        waitFor(() -> {
            // i + 1 skips the header at position 0; the scroll is repeated because the row may
            // arrive only after the first try.
            list.scrollToPosition(i + 1);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i + 1);
            v[0] = h == null ? null : h.itemView;
            return v[0] != null;
        });
        return v[0];
    }

    private static String tabNum(MyCardListActivity mine, int i) {
        TabLayout tabs = mine.findViewById(R.id.sliding_tabs);
        // Gives "" while the tabs are not built yet, so a waitFor comparing it keeps polling
        // instead of throwing.
        return tabs.getTabCount() <= i ? "" : text(tabs.getTabAt(i).getCustomView(), R.id.tab_num);
    }

    private static View page(MyCardListActivity mine, Class<? extends Fragment> type) {
        View[] v = new View[1];
        waitFor(() -> {
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                // Fragments whose view is gone, as after the tab switch test's jump, are skipped;
                // if several match, the last one wins.
                if (type.isInstance(f) && f.getView() != null) {
                    v[0] = f.getView();
                }
            }
            return v[0] != null;
        });
        return v[0];
    }

    private static RecyclerView list(MyCardListActivity mine, int index) {
        View[] v = new View[1];
        waitFor(() -> {
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                // CARD_INDEX in the arguments picks the tab; each CardCommenFragment is read as if
                // it had arguments.
                if (f instanceof CardCommenFragment && f.getArguments().getInt("CARD_INDEX") == index && f.getView() != null) {
                    v[0] = f.getView().findViewById(R.id.recycleview);
                }
            }
            return v[0] != null;
        });
        return (RecyclerView) v[0];
    }
}
