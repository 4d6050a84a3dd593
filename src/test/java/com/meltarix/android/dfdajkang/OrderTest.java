/*
 * These Robolectric tests run the order screens against the test server, whose orders carry over
 * from one test to the next. Before each test signIn stores a fresh token. open(tab) builds
 * OrderListActivity on that tab and waits until the tab's rows match the server's first page of
 * STATUS[tab]. row() then finds an order's row view by id so a test can press its buttons. Results
 * are checked on the server through order(id) and orders(), on started screens through next(), and
 * in alert dialogs. Tests either create unpaid orders with newOrder or pick existing ones by
 * status with listed, and the logout test takes a new token before going on.
 */
package com.meltarix.android.dfdajkang;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meltarix.android.dfdajkang.activity.ApplyRefundActivity;
import com.meltarix.android.dfdajkang.activity.EvaluationActivity;
import com.meltarix.android.dfdajkang.activity.OrderDetailActivity;
import com.meltarix.android.dfdajkang.activity.OrderListActivity;
import com.meltarix.android.dfdajkang.activity.PaySuccecdActivity;
import com.meltarix.android.dfdajkang.activity.RefundDetailActivity;
import com.meltarix.android.dfdajkang.activity.SaleDetailsActivity;
import com.meltarix.android.dfdajkang.adapter.EvaluationAdapter;
import com.meltarix.android.dfdajkang.adapter.MyOrderAdapter;
import com.meltarix.android.dfdajkang.bean.MyOrderListBean;
import com.meltarix.android.dfdajkang.bean.SubStartBean;
import com.meltarix.android.dfdajkang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Orders: the six list tabs and their row actions, the order detail, comments, refunds and after-sale. */
public class OrderTest extends AppTest {

    /**
     * Indexed by tab: tab 0 asks for "" (all statuses), tab 1 for "0", and on to tab 5, which asks
     * for "4".
     */
    private static final String[] STATUS = {"", "0", "1", "2", "3", "4"};
    /**
     * Set before each test, and replaced within the cancel test after its session is ended on the
     * server.
     */
    private String token;
    /**
     * Only the most recently opened list is kept; moreLoadsTheNextPagesUntilTheEnd pauses and
     * resumes it.
     */
    private ActivityController<OrderListActivity> opened;

    @Before
    public void signIn() {
        token = login();
    }

    // ---------------------------------------------------------------- helpers

    private OrderListActivity open(int tab) {
        opened = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(context, OrderListActivity.class).putExtra("ORDER_INDEX", tab)).setup();
        OrderListActivity a = opened.get();
        shows(a, tab);
        return a;
    }

    /** Waits until the tab lists the server's first page of its status (the empty view shows before any answer). */
    private List<String> shows(OrderListActivity a, int tab) {
        // A size of 10 matches the tab's first page. The wait compares ordered id lists, so both
        // the order and the count of rows must match.
        List<String> want = ids(orders(STATUS[tab], 10));
        waitFor(() -> ids(rows(a, tab)).equals(want));
        return want;
    }

    private static android.support.v4.app.Fragment fragment(OrderListActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The tab's fragment as the pager adapter gives it; the view, list and page-counter
        // helpers all go through it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static View page(OrderListActivity a, int tab) {
        return fragment(a, tab).getView();
    }

    private static RecyclerView list(OrderListActivity a, int tab) {
        return page(a, tab).findViewById(R.id.recycleview);
    }

    private static List<MyOrderListBean.DataBean> rows(OrderListActivity a, int tab) {
        // The MyOrderAdapter behind the list's wrapping adapter, as AppTest.inner gives it; its
        // data is the rows in order.
        return AppTest.<MyOrderAdapter>inner(list(a, tab)).getDatas();
    }

    private static List<String> ids(JSONArray orders) {
        List<String> ids = new ArrayList<>();
        for (Object o : orders) {
            ids.add(((JSONObject) o).getString("id"));
        }
        return ids;
    }

    private static List<String> ids(List<MyOrderListBean.DataBean> rows) {
        List<String> ids = new ArrayList<>();
        for (MyOrderListBean.DataBean r : rows) {
            ids.add(r.getId());
        }
        return ids;
    }

    /** The row view of an order (the list's refresh header is adapter position 0). */
    private static View row(OrderListActivity a, int tab, String orderId) {
        // The data index is shifted by one for the header: an order at index 2 is at adapter
        // position 3. A missing id gives indexOf -1, so position 0, and the assertion fails.
        int pos = ids(rows(a, tab)).indexOf(orderId) + 1;
        assertTrue("order " + orderId + " listed", pos > 0);
        RecyclerView rv = list(a, tab);
        // Scrolling first makes the list bind a holder for that position, which may be off screen.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Measures and lays the list out at once, as a frame would. */
    private static void layOut(RecyclerView rv) {
        rv.requestLayout();
        // Measuring with the list's current size, exactly, and laying it out at its current bounds
        // runs one layout pass at once instead of waiting for a frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    /** ButterKnife's click listeners take one click per main-looper turn. */
    private static void click(View v) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true only when a click listener ran, so a click swallowed by the
        // debounce fails here.
        assertTrue(v.performClick());
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JSONArray orders(String status, int size) {
        // Always page 1, with the given page size.
        return call(api.startGetOrderList(1, 1, token, status, 1, size)).getJSONArray("data");
    }

    /** The server's order (null once deleted). */
    private JSONObject order(String id) {
        JSONObject o = call(api.startOrderDetails(1, 1, token, id));
        // Status 1 means the server found the order; any other status gives null, as happens for a
        // deleted order.
        return o.getIntValue("status") == 1 ? o.getJSONObject("data").getJSONObject("order") : null;
    }

    /** An order in the list of a status (its first one matching iscomment when given). */
    private JSONObject listed(String status, String iscomment) {
        // Only the first 100 orders of the status are searched, and the first match is returned.
        for (Object o : orders(status, 100)) {
            if (iscomment == null || iscomment.equals(((JSONObject) o).getString("iscomment"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order in status " + status);
    }

    /** A new unpaid order, made through the server as checkout does. */
    private String newOrder() {
        // The order is prepared as checkout does, and the address it proposes is reused for
        // creating the order.
        JSONObject ready = call(api.startReadyOrderTask(1, 1, token, "2", "1", "")).getJSONObject("data");
        JSONObject o = call(api.startCreateOrderTask(1, 1, token, "", "1", "2", "1",
                ready.getJSONObject("address").getString("id"), "", ""));
        // On failure the server's message is the assertion text.
        assertEquals(o.getString("message"), 1, o.getIntValue("status"));
        return o.getJSONObject("data").getString("id");
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void eachTabListsItsOrders() {
        // Regexes for the status label of each tab's first row: tab 0 takes any non-empty label,
        // and tab 5 takes any of three labels.
        String[] labels = {".+", "待付款", "待发货", "待收货", "已完成", "待退款|待退货退款|待换货"};
        OrderListActivity a = open(0);
        for (int tab = 0; tab < 6; tab++) {
            ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(tab);
            List<String> want = shows(a, tab);
            // Empty tabs are not checked for labels.
            if (!want.isEmpty()) {
                String label = text(row(a, tab, want.get(0)), R.id.order_status);
                assertTrue("tab " + tab + " shows " + label, label.matches(labels[tab]));
            }
        }
    }

    @Test
    public void moreLoadsTheNextPagesUntilTheEnd() {
        // At least 12 unpaid orders make a second page of 10.
        while (orders("0", 100).size() < 12) {
            newOrder();
        }
        OrderListActivity a = open(1);
        assertEquals(10, rows(a, 1).size());
        RecyclerView rv = list(a, 1);
        ShadowToast.reset();
        // At most 10 rounds, stopping once the no-more-data toast shows; each round scrolls to the
        // last adapter position to trigger more and waits for new rows or a toast.
        for (int i = 0; i < 10 && !"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            int before = rows(a, 1).size();
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            waitFor(() -> rows(a, 1).size() > before || ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals(orders("0", 1000).size(), rows(a, 1).size());
        // The footer must report the end after the last page.
        LoadingFooter footer = (LoadingFooter) ((LRecyclerViewAdapter) rv.getAdapter()).getFooterView();
        assertEquals(LoadingFooter.State.TheEnd, footer.getState());

        // Coming back reloads page 1, and more goes on from page 2.
        opened.pause().resume();
        layOut(rv); // as when the screen shows again, before page 1 is back
        waitFor(() -> rows(a, 1).size() >= 10); // page 1 is back before the list is moved
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(a, 1).size() > 10;
        });
        // Page 2 follows the reloaded page 1, so the first 20 rows equal the server's first 20
        // orders and not the pages loaded before pausing.
        assertEquals(ids(orders("0", 20)), ids(rows(a, 1)));
    }

    @Test
    public void tapOnRowOpensThatOrder() {
        // Two new orders make the older one not the first row, so the click is checked on a row
        // other than the first.
        String older = newOrder();
        newOrder();
        OrderListActivity pay = open(1);
        row(pay, 1, older).performClick();
        assertEquals(older, Shadows.shadowOf(pay).getNextStartedActivity().getStringExtra("order_id"));

        OrderListActivity done = open(4);
        String first = rows(done, 4).get(0).getId();
        row(done, 4, first).performClick();
        assertEquals(first, Shadows.shadowOf(done).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void cancelDeleteAndConfirmReceiptChangeTheServersOrder() {
        // Tops the unpaid list up to a full first page of 10, so scrolling to its end later asks
        // for more.
        while (orders("0", 100).size() < 10) {
            newOrder();
        }
        String unpaid = newOrder();
        String sent = listed("2", null).getString("id");
        // A finished order that has already been commented, used for delete.
        String done = listed("3", "1").getString("id");

        // Receipt of an order taken to after-sale meanwhile is refused: the server's reason shows.
        OrderListActivity all = open(0), goods = open(3);
        RecyclerView rv = list(all, 0);
        // The order may lie past the all-tab's first page, so the list is scrolled to its end
        // until the order is loaded.
        waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return ids(rows(all, 0)).contains(sent);
        });
        // An after-sale request made directly on the server makes the app's receipt confirmation
        // be refused; it is cancelled again after the checks.
        int sale = call(api.startRefundOrder(1, 1, token, sent, "2", "换货", "", "0")).getJSONObject("data").getIntValue("refund_id");
        row(all, 0, sent).findViewById(R.id.btn_go_pay).performClick();
        alert("该订单不能确认收货").dismiss();
        row(goods, 3, sent).findViewById(R.id.btn_go_pay).performClick();
        alert("该订单不能确认收货").dismiss();
        // The goods tab reloads its first page after the refusal, and the order is no longer
        // listed there.
        waitFor(() -> !ids(rows(goods, 3)).contains(sent)); // page 1 again, without it
        call(api.startCancleRefund(1, 1, token, sale));

        // With the session ended meanwhile, cancel, delete and more are refused: the reason shows, the rows stay,
        // and more asks for the same page next time.
        OrderListActivity pay = open(1), fin = open(4);
        // The session ends on the server while the screens still hold the old token.
        call(api.startLogOutTask(1, 1, token));
        row(pay, 1, unpaid).findViewById(R.id.btn_cancle).performClick();
        confirm();
        alert("登录已过期，请重新登录").dismiss();
        RecyclerView more = list(pay, 1);
        more.scrollToPosition(more.getAdapter().getItemCount() - 1);
        alert("登录已过期，请重新登录").dismiss();
        // The page counter stays at 1 after the refused load, so the next load asks for page 2
        // again.
        assertEquals(1, (int) ReflectionHelpers.getField(fragment(pay, 1), "page"));
        row(fin, 4, done).findViewById(R.id.btn_cancle).performClick();
        confirm();
        alert("登录已过期，请重新登录").dismiss();
        assertTrue(ids(rows(pay, 1)).contains(unpaid) && ids(rows(fin, 4)).contains(done));
        // A new token for the rest of the test; earlier activities keep the old one.
        token = login();

        OrderListActivity a = open(1);
        row(a, 1, unpaid).findViewById(R.id.btn_cancle).performClick();
        confirm();
        waitFor(() -> !ids(rows(a, 1)).contains(unpaid));
        // A cancelled order has status "-1" on the server.
        assertEquals("-1", order(unpaid).getString("status"));

        OrderListActivity b = open(3);
        row(b, 3, sent).findViewById(R.id.btn_go_pay).performClick();
        waitFor(() -> !ids(rows(b, 3)).contains(sent));
        assertEquals("3", order(sent).getString("status"));
        // The empty view shows only when the server has no status-2 order left.
        assertEquals(orders("2", 1).isEmpty() ? View.VISIBLE : View.GONE, page(b, 3).findViewById(R.id.empty).getVisibility());

        OrderListActivity c = open(4);
        View r = row(c, 4, done);
        assertEquals("删除订单", text(r, R.id.btn_cancle));
        r.findViewById(R.id.btn_cancle).performClick();
        confirm();
        waitFor(() -> !ids(rows(c, 4)).contains(done));
        assertEquals(null, order(done));
    }

    @Test
    public void payRowPaysThroughWeChat() {
        String id = newOrder();
        // The pay flow is given the test server's notify URL, and it is reset to null in finally.
        WXPayStandIn.payTo(server.baseUrl() + "/pay/notify");
        try {
            OrderListActivity a = open(1);
            row(a, 1, id).findViewById(R.id.btn_go_pay).performClick();
            waitFor(() -> "1".equals(order(id).getString("status")));
            // The pay result screen, started from the app, leads to the success screen.
            PaySuccecdActivity done = next(startedFromApp(WXPayEntryActivity.class), PaySuccecdActivity.class);
            // The amount is shown after this prefix and a space, followed by the server's price.
            assertEquals("￥ " + order(id).getString("price"), text(done, R.id.money_succeced));
            done.findViewById(R.id.goto_order).performClick();
            assertEquals(id, Shadows.shadowOf(done).getNextStartedActivity().getStringExtra("order_id"));
        } finally {
            WXPayStandIn.payTo(null);
        }
    }

    @Test
    public void detailShowsTheOrderAndReachesPhoneAndService() {
        String id = newOrder();
        JSONObject o = order(id);
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("order_id", id));
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_order_num).length() > 0);
        View v = d.getWindow().getDecorView();
        assertEquals(o.getString("ordersn"), text(v, R.id.tv_order_num));
        assertEquals(o.getString("price"), text(v, R.id.tv_price));
        assertEquals("待支付", text(v, R.id.detail_status));
        // The name is that of the address checkout proposes, fetched from the server again.
        assertEquals(call(api.startReadyOrderTask(1, 1, token, "2", "1", "")).getJSONObject("data")
                .getJSONObject("address").getString("realname"), text(v, R.id.tv_name));
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.recycleview)).getAdapter().getItemCount());

        click(v.findViewById(R.id.lv_tel));
        Intent dial = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries this number.
        assertEquals("tel:4000-000-000", dial.getDataString());
        click(v.findViewById(R.id.lv_messsge));
        // The conversation screen starts asynchronously, so the test waits until an intent is
        // queued.
        waitFor(() -> Shadows.shadowOf(d).peekNextStartedActivity() != null);
        next(d, MQConversationActivity.class);
    }

    @Test
    public void commentRefusesAnIncompleteFormThenStoresTheComment() {
        JSONObject o = null;
        // The loop does not stop early, so the last uncommented order with more than one goods is
        // used.
        for (Object x : orders("3", 100)) { // one of two goods, whose rows must keep apart
            if ("0".equals(((JSONObject) x).getString("iscomment")) && ((JSONObject) x).getJSONArray("goods").size() > 1) {
                o = (JSONObject) x;
            }
        }
        String id = o.getString("id");
        OrderListActivity a = open(4);
        row(a, 4, id).findViewById(R.id.btn_comment).performClick();
        EvaluationActivity e = next(a, EvaluationActivity.class);
        RecyclerView rv = e.findViewById(R.id.recycle_conment);
        int goods = o.getJSONArray("goods").size();
        // Both the adapter and the laid-out children must reach the goods count before rows are
        // read by child index.
        waitFor(() -> rv.getAdapter().getItemCount() == goods && rv.getChildCount() == goods);

        click(e.findViewById(R.id.submit_conment));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请填写完整评价信息！", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The refused form stores nothing: the server still reports that the order can be
        // commented.
        assertEquals(1, call(api.startGoConment(token, id)).getIntValue("status"));

        // Each row keeps its own input: one row's comment does not make another row's rating valid, a rebind
        // keeps the row's input, and a field recycled for another row writes to that row alone.
        EvaluationAdapter form = (EvaluationAdapter) rv.getAdapter();
        ViewHolder h0 = (ViewHolder) rv.findViewHolderForAdapterPosition(0);
        ((EditText) h0.itemView.findViewById(R.id.ed_conment)).setText("好评0");
        ((ViewGroup) rv.getChildAt(1).findViewById(R.id.ratingbar)).getChildAt(2).performClick();
        // Row 1 has a rating but no comment, and row 0's comment does not count for it.
        assertFalse(entry(form, 1).isVailved());
        form.onBindViewHolder(h0, 0);
        assertEquals("好评0", entry(form, 0).getContent());
        // Rebinding row 0's holder to position 1 and typing must update row 1's entry alone.
        form.onBindViewHolder(h0, 1);
        ((EditText) h0.itemView.findViewById(R.id.ed_conment)).setText("好评1");
        assertEquals("好评0", entry(form, 0).getContent());
        assertEquals("好评1", entry(form, 1).getContent());
        form.onBindViewHolder(h0, 0);
        assertEquals("好评0", text(h0.itemView, R.id.ed_conment));

        for (int i = 0; i < goods; i++) {
            View r = rv.getChildAt(i);
            ((ViewGroup) r.findViewById(R.id.ratingbar)).getChildAt(2).performClick();
            ((EditText) r.findViewById(R.id.ed_conment)).setText("好评" + i);
        }
        click(e.findViewById(R.id.submit_conment));
        waitFor(e::isFinishing);
        JSONObject c = call(api.startCommentByGoodsid(o.getJSONArray("goods").getJSONObject(0).getString("goodsid")))
                .getJSONArray("data").getJSONObject(0);
        assertTrue(c.getString("content").startsWith("好评"));
        assertEquals("3", c.getString("level"));
        // Once commented, the order reports status 0 here.
        assertEquals(0, call(api.startGoConment(token, id)).getIntValue("status"));

        // The same row bound again to an unpaid order hides the comment button.
        int i = ids(rows(a, 4)).indexOf(id);
        // The adapter position is the data index plus one for the header.
        RecyclerView.ViewHolder h = list(a, 4).findViewHolderForAdapterPosition(i + 1);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.btn_comment).getVisibility());
        // Changing the bound row's data and rebinding the same holder shows whether the button is
        // hidden again.
        rows(a, 4).get(i).setStatus("0");
        list(a, 4).getAdapter().onBindViewHolder(h, i + 1);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.btn_comment).getVisibility());
    }

    /** The comment form's entry for the goods of row i. */
    private static SubStartBean entry(EvaluationAdapter form, int i) {
        for (SubStartBean b : form.getData()) {
            // Entries are matched by goods id to the goods of data row i, not by position; the
            // lookup fails when no entry matches.
            if (b.getGoods_id().equals(form.getDatas().get(i).getGoodsid())) {
                return b;
            }
        }
        throw new AssertionError("no entry for row " + i);
    }

    @Test
    public void refundApplyDetailEditAndCancel() {
        String id = listed("1", null).getString("id");
        OrderListActivity a = open(2);
        // On tab 2 this button opens the refund form.
        row(a, 2, id).findViewById(R.id.btn_go_pay).performClick();
        ApplyRefundActivity apply = next(a, ApplyRefundActivity.class);
        // The form for this order hides the choice of way.
        assertEquals(View.GONE, apply.findViewById(R.id.way_layout).getVisibility());
        submit(apply, "拍错了");
        // A submitted refund puts the order in status "4".
        assertEquals("4", order(id).getString("status"));
        String refund = editAndCancel(id, "退款(仅退款不退货)", "1", "4");

        // cancelled already: the server's refusal shows and the screen stays
        RefundDetailActivity again = detail(refund);
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.reson).length() > 0);
        click(again.findViewById(R.id.btn_cancle));
        // Refusing the cancel shows the server's reason in an alert, and the screen stays open.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "该申请已处理或不存在".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        assertFalse(again.isFinishing());

        // no such request: its alert shows, and edit does nothing without details
        RefundDetailActivity none = detail("999999999");
        // For an unknown id, the detail screen shows the server's message in an alert.
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).equals("退款申请不存在"));
        click(none.findViewById(R.id.btn_edit));
        assertFalse(none.isFinishing());
        assertEquals(null, Shadows.shadowOf(none).getNextStartedActivity());
    }

    private RefundDetailActivity detail(String refundId) {
        return start(RefundDetailActivity.class, new Intent(context, RefundDetailActivity.class)
                .putExtra("refund_id", refundId).putExtra("detail_status", "-2"));
    }

    @Test
    public void afterSaleApplyDetailEditAndCancel() {
        String id = listed("3", null).getString("id");
        OrderListActivity a = open(4);
        row(a, 4, id).findViewById(R.id.btn_go_pay).performClick();
        ApplyRefundActivity apply = next(a, ApplyRefundActivity.class);
        // Choosing exchange on a finished order's form makes the request an after-sale one.
        apply.findViewById(R.id.rb_exchange).performClick();
        submit(apply, "尺码不合适");
        // The exchange request puts the order in status "6"; editing it to return and refund makes
        // "5", and cancelling restores "3".
        assertEquals("6", order(id).getString("status"));
        editAndCancel(id, "换货", "3", "5");
    }

    private void submit(ApplyRefundActivity apply, String reason) {
        ((EditText) apply.findViewById(R.id.et_reason)).setText(reason);
        click(apply.findViewById(R.id.btn_submit));
        // Submitting finishes the form once the server accepts it.
        waitFor(apply::isFinishing);
    }

    /** Opens the request from the refund tab's row, edits it (an after-sale also to return and refund), then cancels it; gives its id. */
    private String editAndCancel(String id, String way, String before, String edited) {
        RefundDetailActivity detail = refundDetail(id);
        // The detail must show the way chosen when the request was made.
        assertEquals(way, text(detail.getWindow().getDecorView(), R.id.ways));
        click(detail.findViewById(R.id.btn_edit));
        ApplyRefundActivity edit = next(detail, ApplyRefundActivity.class);
        // The edit form opens filled with the stored reason.
        String reason = text(edit.getWindow().getDecorView(), R.id.et_reason);
        assertFalse(reason.isEmpty());
        // The edit switches to return, so the status changes to `edited`.
        edit.findViewById(R.id.rb_return).performClick();
        submit(edit, reason + "，补充说明");
        assertEquals(edited, order(id).getString("status"));

        detail = refundDetail(id);
        assertEquals(reason + "，补充说明", text(detail.getWindow().getDecorView(), R.id.reson));
        SaleDetailsActivity sale = start(SaleDetailsActivity.class, new Intent(context, SaleDetailsActivity.class)
                .putExtra("refund_id", detail.getIntent().getStringExtra("refund_id")));
        waitFor(() -> text(sale.getWindow().getDecorView(), R.id.reson).equals(reason + "，补充说明"));
        click(detail.findViewById(R.id.btn_cancle));
        waitFor(detail::isFinishing);
        // Cancelling brings the order back to its status before the request.
        assertEquals(before, order(id).getString("status"));
        return detail.getIntent().getStringExtra("refund_id");
    }

    private RefundDetailActivity refundDetail(String id) {
        OrderListActivity a = open(5);
        // On tab 5 this button opens the refund detail of the order's request.
        row(a, 5, id).findViewById(R.id.btn_go_pay).performClick();
        RefundDetailActivity d = next(a, RefundDetailActivity.class);
        // Waits for the reason to load before the caller reads the screen.
        waitFor(() -> text(d.getWindow().getDecorView(), R.id.reson).length() > 0);
        return d;
    }
}
