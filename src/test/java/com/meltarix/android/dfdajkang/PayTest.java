/*
 * Tests take an order from the confirm screen through the pay screen, then check what the screen
 * shows against what the server records through `api` calls. `payScreen` is shared by all four
 * tests and returns once the pay screen has either loaded or been refused. `order` finds a created
 * order on the server by its number. `payAnswer` presses pay and returns the result screen.
 * Payments are unpaid by default; only the paid test points `WXPayStandIn` at the shop's notify
 * address, and it resets that to null in `finally` so later tests stay unpaid.
 */
package com.meltarix.android.dfdajkang;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.meltarix.android.dfdajkang.activity.EditAddressActivity;
import com.meltarix.android.dfdajkang.activity.PayOrderActivity;
import com.meltarix.android.dfdajkang.activity.PaySuccecdActivity;
import com.meltarix.android.dfdajkang.activity.SubOrderActivity;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.meltarix.android.dfdajkang.CheckoutTest.confirmScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pay order: the order made from the draft, the WeChat payment (unpaid unless the test pays) and the pay result. */
public class PayTest extends AppTest {

    /** The pay screen the confirm screen's pay button opens, once the server has answered the order. */
    private PayOrderActivity payScreen(SubOrderActivity sub) {
        sub.findViewById(R.id.go_pay).performClick();
        // Pressing pay finishes the confirm screen, so this check shows the click was handled
        // before the started pay screen is taken.
        assertTrue(sub.isFinishing());
        PayOrderActivity pay = next(sub, PayOrderActivity.class);
        // Either branch ends the wait. A visible layout means the order loaded; a latest dialog
        // that is no longer a `ProgressDialog` covers a refusal, where the layout stays `GONE`
        // under an alert, as the id card test expects.
        waitFor(() -> pay.findViewById(R.id.activity_pay_order).getVisibility() == View.VISIBLE
                || !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return pay;
    }

    /** The order with this number on the server. */
    private JSONObject order(String token, String ordersn) {
        // One page of up to 10000 orders is scanned by `ordersn`. The result is null when nothing
        // matches, so a caller's `getString` on it would throw.
        for (Object o : call(api.startGetOrderList(1, 1, token, "", 1, 10000)).getJSONArray("data")) {
            if (ordersn.equals(((JSONObject) o).getString("ordersn"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Presses pay and opens the pay result the WeChat stand-in sends to the app. */
    private WXPayEntryActivity payAnswer(PayOrderActivity pay) {
        pay.findViewById(R.id.goto_pay).performClick();
        // The result screen is expected to be started from the app rather than from the pay
        // screen.
        return startedFromApp(WXPayEntryActivity.class);
    }

    @Test
    public void cartOrderIsCreatedUnpaidAndLeavesTheCart() {
        String token = login();
        String address = CheckoutTest.defaultAddress(this, token, "购" + System.nanoTime(), "");
        // This makes sure the cart holds goods 10 before its lines are counted.
        call(api.startAddGoodsToCartTask(1, 1, token, "10", 1));
        // `n` sums `total` over every cart line of goods 10 across all shops. The expected goods
        // money is 45.0 per unit, so the whole cart quantity must reach the order.
        int n = 0;
        for (Object shop : call(api.startGetCartListTask(1, 1, token)).getJSONArray("data")) {
            for (Object line : ((JSONObject) shop).getJSONArray("goods")) {
                n += "10".equals(((JSONObject) line).getString("goodsid")) ? ((JSONObject) line).getIntValue("total") : 0;
            }
        }
        SubOrderActivity sub = confirmScreen("10", "", "2");
        ((EditText) sub.findViewById(R.id.etMark)).setText(" 请尽快发货 ");
        PayOrderActivity pay = payScreen(sub);
        // The fee of 6 is added to the goods money. For example, n = 3 gives goods `135.0` and
        // total `141.00`. The goods part is built by string concatenation, so it keeps Java's
        // `135.0` form.
        String total = String.format("%.2f", 45.0 * n + 6);
        assertEquals("￥ " + 45.0 * n + "|￥ 6|￥ " + total, text(pay, R.id.product_money) + "|" + text(pay, R.id.fee)
                + "|" + text(pay, R.id.pay_money));
        // The cached total must equal the shown pay money, including its prefix.
        assertEquals("￥ " + total, ACache.get(context).getAsString("TOTAL_MONEY"));
        JSONObject o = order(token, text(pay, R.id.ordernum));
        // Status `0` is unpaid, and the server price matches the total shown on screen.
        assertEquals("0|" + total, o.getString("status") + "|" + o.getString("price"));
        JSONObject detail = call(api.startOrderDetails(1, 1, token, o.getString("id"))).getJSONObject("data");
        // The remark was typed with surrounding spaces, but the server copy is compared without
        // them.
        assertEquals(address + "|请尽快发货", detail.getJSONObject("address").getString("id") + "|"
                + detail.getJSONObject("order").getString("remark"));
        // Ordering from the cart removes goods 10 from the server cart.
        assertFalse(call(api.startGetCartListTask(1, 1, token)).toString().contains("\"goodsid\":\"10\""));
    }

    @Test
    public void unpaidByDefaultThenBackAsksBeforeGivingUp() {
        String token = login();
        CheckoutTest.defaultAddress(this, token, "未付" + System.nanoTime(), "");
        PayOrderActivity pay = payScreen(confirmScreen("2", "1", "1"));
        String ordersn = text(pay, R.id.ordernum);
        // No pay target is set here, so the answer reports the payment as not done. No screen
        // follows it, and the order stays at status `0`.
        WXPayEntryActivity entry = payAnswer(pay);
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(entry).getNextStartedActivity());
        assertEquals("0", order(token, ordersn).getString("status"));

        // cancelled meanwhile: pay shows the server's refusal with no progress dialog left over it
        call(api.startCancelOrder(1, 1, token, order(token, ordersn).getString("id")));
        pay.findViewById(R.id.goto_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && "该订单无需支付".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        // A `ProgressDialog` still showing under the alert would fail here.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        }

        // Going home asks before leaving. The screen only finishes after the positive button is
        // pressed.
        pay.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你确定放弃支付?", Shadows.shadowOf(ask).getMessage().toString());
        assertFalse(pay.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(pay::isFinishing);
    }

    @Test
    public void paidThroughStandInShowsResultAndOrderToSend() {
        String token = login();
        CheckoutTest.defaultAddress(this, token, "已付" + System.nanoTime(), "");
        // The notify target makes the payment complete on the server.
        WXPayStandIn.payTo(context.getString(R.string.shop_base_url) + "pay/notify");
        try {
            PayOrderActivity pay = payScreen(confirmScreen("2", "2", "1"));
            String ordersn = text(pay, R.id.ordernum);
            WXPayEntryActivity entry = payAnswer(pay);
            PaySuccecdActivity done = next(entry, PaySuccecdActivity.class);
            assertEquals("￥ 106.00", text(done, R.id.money_succeced));
            // After a successful payment, the pay screen has finished under the result screen.
            assertTrue(pay.isFinishing());
            JSONObject o = order(token, ordersn);
            assertEquals("1", o.getString("status"));
            done.findViewById(R.id.goto_order).performClick();
            // The order button passes the server id of the paid order as `order_id`.
            assertEquals(o.getString("id"), Shadows.shadowOf(done).getNextStartedActivity().getStringExtra("order_id"));
        } finally {
            WXPayStandIn.payTo(null);
        }
    }

    @Test
    public void goodsNeedingIdCardAreRefusedUntilTheAddressHasOne() {
        String token = login();
        // The default address is made with an empty last argument; the test adds an id card to
        // this same address further down.
        String id = CheckoutTest.defaultAddress(this, token, "海外" + System.nanoTime(), "");
        PayOrderActivity pay = payScreen(confirmScreen("6", "1", "1"));
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("此单包含海外商品，目前不支持支付!", Shadows.shadowOf(refused).getMessage().toString());
        // The refused order never shows its layout, so `payScreen` returned through its dialog
        // branch.
        assertEquals(View.GONE, pay.findViewById(R.id.activity_pay_order).getVisibility());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(pay::isFinishing);
        // Accepting the refusal opens address editing for the default address.
        EditAddressActivity edit = next(pay, EditAddressActivity.class);
        assertEquals(id, edit.getIntent().getStringExtra("addressid"));
        // The form is loaded first, so the id card is typed into filled fields.
        waitFor(() -> !text(edit, R.id.realname).isEmpty());
        AddressTest.set(edit, R.id.ed_idcard, "330106199001011234");
        edit.findViewById(R.id.submit_address).performClick();
        waitFor(edit::isFinishing);

        // A new confirm and pay round creates a fresh order, which is shown and left unpaid.
        PayOrderActivity again = payScreen(confirmScreen("6", "1", "1"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.activity_pay_order).getVisibility());
        assertEquals("0", order(token, text(again, R.id.ordernum)).getString("status"));
    }
}
