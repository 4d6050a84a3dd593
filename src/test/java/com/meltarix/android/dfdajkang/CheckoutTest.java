/*
 * Drives SubOrderActivity, the order-confirm screen, under Robolectric and checks what it shows
 * against server state. Each test logs in, arranges that state through direct `api` calls (a
 * default address, a claimed coupon, or no default at all), then opens the screen with goods id,
 * count and source extras. Child screens the confirm screen starts for a result are rebuilt by
 * startForResult from the very intent it launched, and returnResult hands their result back, so
 * the two helpers must be called in that order around each child. The default-address test clears
 * the account's default and puts it back in finally.
 */
package com.meltarix.android.dfdajkang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.meltarix.android.dfdajkang.activity.AddAddressActivity;
import com.meltarix.android.dfdajkang.activity.AddressActivity;
import com.meltarix.android.dfdajkang.activity.CardSelectActivity;
import com.meltarix.android.dfdajkang.activity.SubOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Confirm order: priced goods, freight, the 满减 rule, the coupon, the default address and its changes. */
public class CheckoutTest extends AppTest {

    /** The confirm screen as buy now ("1") or the cart ("2") opens it, once it shows the draft. */
    static SubOrderActivity confirmScreen(String goodsId, String num, String source) {
        Intent intent = new Intent().putExtra("GOODS_ID", goodsId).putExtra("GOODS_NUM", num).putExtra("SOURCE_ID", source);
        SubOrderActivity sub = start(SubOrderActivity.class, intent);
        // The root layout stays GONE when the server refuses the draft (see
        // refusedDraftLeavesNoPayButton), so seeing it VISIBLE means the draft has arrived and its
        // fields can be read; for a refused draft this wait would never finish.
        waitFor(() -> sub.findViewById(R.id.activity_sub_order).getVisibility() == View.VISIBLE);
        return sub;
    }

    /** Starts what `from` started for a result with this request code, as called by `from`. */
    static <T extends Activity> T startForResult(Activity from, Class<T> type, int requestCode) {
        // getNextStartedActivityForResult removes the recorded start, so each call takes the next
        // child in launch order; if nothing was started it yields null and the next line throws.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        // Class name and request code are joined into one string so a mismatch reports both at
        // once, for example the address picker must appear as "…AddressActivity 2".
        assertEquals(type.getName() + " " + requestCode, started.intent.getComponent().getClassName() + " " + started.requestCode);
        ActivityController<T> c = Robolectric.buildActivity(type, started.intent);
        // The caller is set before setup, so from onCreate on the child sees `from` as its calling
        // activity.
        Shadows.shadowOf(c.get()).setCallingActivity(from.getComponentName());
        return c.setup().get();
    }

    /** Hands the finished child's result back to the screen that asked for it. */
    static void returnResult(Activity from, Activity child) {
        // The result is read only after the child has finished, because its click handler sets the
        // result and then finishes; reading earlier could hand back no result.
        waitFor(child::isFinishing);
        ShadowActivity c = Shadows.shadowOf(child);
        // receiveResult finds the pending request on `from` by matching this intent, which is why
        // startForResult built the child from the recorded intent; the request code comes from
        // that match.
        Shadows.shadowOf(from).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
    }

    /** Makes a fresh address the default one and returns its id. */
    static String defaultAddress(AppTest t, String token, String name, String idcard) {
        String id = AddressTest.newAddress(t, token, name, idcard);
        // The last argument 1 makes the address the default;
        // withoutDefaultAddressPayPromptsToAddOne passes 0 to clear a default.
        call(t.api.startDefaultAddress(1, 1, token, id, 1));
        return id;
    }

    @Test
    public void showsPricedGoodsAndReloadsAfterPickingAnotherAddress() {
        String token = login();
        // The nanoTime suffix keeps each run's names distinct, so AddressTest.row and the name
        // field find this run's addresses and not ones left by earlier runs.
        String first = "甲" + System.nanoTime();
        String other = "乙" + System.nanoTime();
        defaultAddress(this, token, first, "");
        AddressTest.newAddress(this, token, other, "");

        SubOrderActivity sub = confirmScreen("2", "3", "1");
        // Joining total, unit price, count and name into one string makes a failure show all four
        // values together.
        assertEquals("147.0|8|3|" + first, text(sub, R.id.totalprice) + "|" + text(sub, R.id.tv_price) + "|"
                + text(sub, R.id.tv_num) + "|" + text(sub, R.id.name));
        // The 满减 row is hidden for this draft, unlike goods "3" in the coupon test where it shows.
        assertEquals(View.GONE, sub.findViewById(R.id.show_cut).getVisibility());
        assertEquals("浙江省杭州市西湖区", text(sub, R.id.city_address));

        sub.findViewById(R.id.address).performClick();
        // The address picker is expected under request code 2; the coupon picker and the
        // add-address screen use 0.
        AddressActivity list = startForResult(sub, AddressActivity.class, 2);
        // set_and_return on the other row both makes that address the default (checked below) and
        // finishes the list.
        AddressTest.row(list, other).findViewById(R.id.set_and_return).performClick();
        returnResult(sub, list);
        // The screen reloads the draft after the result arrives, so the name changes later and
        // must be waited for.
        waitFor(() -> other.equals(text(sub, R.id.name)));
        assertEquals(1, AddressTest.address(this, token, other).getIntValue("isdefault"));
    }

    @Test
    public void couponFromSelectScreenShowsDeductionBesidesSaleRule() {
        String token = login();
        defaultAddress(this, token, "券" + System.nanoTime(), "");
        // A coupon is claimed only when the query for a 219.0 order does not answer with status 1,
        // so repeated runs don't keep claiming more.
        if (call(api.startGetMyCoupon(1, 1, token, "0", 1, 100, "219.0")).getIntValue("status") != 1) {
            call(api.startGetCoupon(1, 1, token, "7"));
        }
        SubOrderActivity sub = confirmScreen("3", "1", "1");
        assertEquals(View.VISIBLE, sub.findViewById(R.id.show_cut).getVisibility());
        // 219.0 is the total before any coupon; the select screen must receive the same figure as
        // TOTAL_MONEY.
        assertEquals("满199.00减20.00|219.0", text(sub, R.id.tvCheap) + "|" + text(sub, R.id.totalprice));

        sub.findViewById(R.id.goto_card).performClick();
        CardSelectActivity select = startForResult(sub, CardSelectActivity.class, 0);
        assertEquals("219.0", select.getIntent().getStringExtra("TOTAL_MONEY"));
        RecyclerView cards = select.findViewById(R.id.recycleview);
        // A one-element array lets the lambda hand the found view back out.
        View[] right = new View[1];
        // Rows arrive asynchronously, so the search is repeated until some row has an im_right
        // button, and the first one found is taken.
        waitFor(() -> {
            for (int i = 0; i < cards.getChildCount() && right[0] == null; i++) {
                right[0] = cards.getChildAt(i).findViewById(R.id.im_right);
            }
            return right[0] != null;
        });
        right[0].performClick();
        returnResult(sub, select);
        String cardId = Shadows.shadowOf(select).getResultIntent().getStringExtra("CARD_ID");
        // The same draft is priced by the server with the chosen coupon, so the screen's deduction
        // and total are checked against the server's figures rather than fixed numbers.
        JSONObject ready = call(api.startReadyOrderTask(1, 1, token, "3", "1", cardId)).getJSONObject("data");
        assertTrue(ready.getDoubleValue("deduct") > 0);
        waitFor(() -> ("- " + ready.getString("deduct")).equals(text(sub, R.id.card_name)));
        // String.valueOf of a double gives the form "199.0", which the total field must match
        // exactly.
        assertEquals(String.valueOf(ready.getDoubleValue("totalprice")), text(sub, R.id.totalprice));
        assertTrue(ready.getDoubleValue("totalprice") < 219.0);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.im_card_ok).getVisibility());

        // back from the coupons again with none chosen: priced again without a coupon
        sub.findViewById(R.id.goto_card).performClick();
        // No CardSelectActivity is built this time: the recorded start is answered directly with
        // result code 22 and an empty intent carrying no CARD_ID.
        Shadows.shadowOf(sub).receiveResult(Shadows.shadowOf(sub).getNextStartedActivityForResult().intent, 22, new Intent());
        waitFor(() -> "219.0".equals(text(sub, R.id.totalprice)));
        assertEquals("", text(sub, R.id.card_name));
    }

    @Test
    public void refusedDraftLeavesNoPayButton() {
        login();
        // Started with start rather than confirmScreen because the root never becomes visible
        // here; 100000 pieces draws the stock-shortage refusal.
        SubOrderActivity sub = start(SubOrderActivity.class, new Intent().putExtra("GOODS_ID", "2")
                .putExtra("GOODS_NUM", "100000").putExtra("SOURCE_ID", "1"));
        // The refusal comes as a support-library AlertDialog, unlike the pay prompt below, which
        // is the framework AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).endsWith("库存不足"));
        assertEquals(View.GONE, sub.findViewById(R.id.activity_sub_order).getVisibility());
    }

    @Test
    public void withoutDefaultAddressPayPromptsToAddOne() {
        String token = login();
        String previous = null;
        // Clears every default address on the account and remembers the last one cleared, so the
        // screen opens with no default.
        for (Object o : call(api.startGetAddressList(1, 1, token, 1, 1000)).getJSONArray("data")) {
            if (((JSONObject) o).getIntValue("isdefault") == 1) {
                previous = ((JSONObject) o).getString("id");
                call(api.startDefaultAddress(1, 1, token, previous, 0));
            }
        }
        try {
            SubOrderActivity sub = confirmScreen("2", "1", "1");
            assertEquals(View.VISIBLE, sub.findViewById(R.id.rv_add_address).getVisibility());
            assertEquals(View.GONE, sub.findViewById(R.id.address).getVisibility());
            sub.findViewById(R.id.go_pay).performClick();
            // The prompt is the framework AlertDialog, hence the cast to android.app.AlertDialog
            // imported at the top.
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("您还没有设置默认地址,现在去设置!", Shadows.shadowOf(prompt).getMessage().toString());
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // peek leaves the start recorded, so startForResult can still take it on the next
            // line.
            waitFor(() -> Shadows.shadowOf(sub).peekNextStartedActivityForResult() != null);
            AddAddressActivity add = startForResult(sub, AddAddressActivity.class, 0);
            String name = "补" + System.nanoTime();
            AddressTest.fill(add, name);
            add.findViewById(R.id.save_address).performClick();
            returnResult(sub, add);
            waitFor(() -> name.equals(text(sub, R.id.name)));
            assertEquals(View.GONE, sub.findViewById(R.id.rv_add_address).getVisibility());
        } finally {
            // The remembered default is restored only when no address is default any more, for
            // example when the test failed before adding one; otherwise the current default is
            // left alone.
            boolean any = false;
            for (Object o : call(api.startGetAddressList(1, 1, token, 1, 1000)).getJSONArray("data")) {
                any |= ((JSONObject) o).getIntValue("isdefault") == 1;
            }
            if (!any && previous != null) {
                call(api.startDefaultAddress(1, 1, token, previous, 1));
            }
        }
    }
}
