/*
 * Gathers the app's screen navigation in one place. Each static method builds an explicit Intent
 * for one activity, packs the caller's arguments as extras under string keys, sets launch flags
 * and starts it from the given Context. The receiving activities must read the same keys with the
 * same extra types, so a key or type changed here has to change there too. Most methods add
 * FLAG_ACTIVITY_CLEAR_TOP, three replace all flags with FLAG_ACTIVITY_NEW_TASK, and several set
 * none. Three methods cast the context to SubOrderActivity and start for a result, so they work
 * only when called from that screen.
 */
package com.meltarix.android.dfdajkang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltarix.android.dfdajkang.activity.AddAddressActivity;
import com.meltarix.android.dfdajkang.activity.AddressActivity;
import com.meltarix.android.dfdajkang.activity.ApplyRefundActivity;
import com.meltarix.android.dfdajkang.activity.CarActivity;
import com.meltarix.android.dfdajkang.activity.CardListActivity;
import com.meltarix.android.dfdajkang.activity.CardSelectActivity;
import com.meltarix.android.dfdajkang.activity.CollectionActivity;
import com.meltarix.android.dfdajkang.activity.CouponsActivity;
import com.meltarix.android.dfdajkang.activity.CouponsDetailActivity;
import com.meltarix.android.dfdajkang.activity.EditAddressActivity;
import com.meltarix.android.dfdajkang.activity.EvaluationActivity;
import com.meltarix.android.dfdajkang.activity.MainActivity;
import com.meltarix.android.dfdajkang.activity.MyCardListActivity;
import com.meltarix.android.dfdajkang.activity.OrderDetailActivity;
import com.meltarix.android.dfdajkang.activity.OrderListActivity;
import com.meltarix.android.dfdajkang.activity.PayOrderActivity;
import com.meltarix.android.dfdajkang.activity.PaySuccecdActivity;
import com.meltarix.android.dfdajkang.activity.ProducActivity;
import com.meltarix.android.dfdajkang.activity.ProductListActivity;
import com.meltarix.android.dfdajkang.activity.RefundDetailActivity;
import com.meltarix.android.dfdajkang.activity.SearchActivity;
import com.meltarix.android.dfdajkang.activity.SettingActivity;
import com.meltarix.android.dfdajkang.activity.SubOrderActivity;
import com.meltarix.android.dfdajkang.activity.WXloginActivity;
import com.meltarix.android.dfdajkang.activity.WebViewActivity;
import com.meltarix.android.dfdajkang.activity.WellcomActivity;
import com.meltarix.android.dfdajkang.constant.IntentConstants;

import java.util.ArrayList;

/**
 * 用于跳转Action的工具类
 */
public class JumpUtils implements IntentConstants {

    /**
     * Hands the image URL list to the welcome screen under the GLIDE_URL key.
     */
    public static void startWellAction(ArrayList<String> glide_url, Context context) {
        Intent intent = new Intent(context, WellcomActivity.class);
        intent.putStringArrayListExtra("GLIDE_URL", glide_url);
        // With CLEAR_TOP, if the target is already in the task's back stack, the screens above it
        // are finished and it comes to the front instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startMainAction(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }


    /**
     * Both the search keyword and the category id are always sent; ProductListActivity reads them
     * from SEARCH_KEY and CCATE_ID.
     */
    public static void startProductListAction(Context context, String key, String Ccate) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("SEARCH_KEY", key);
        intent.putExtra("CCATE_ID", Ccate);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startAddressListAction(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * GOODS_ID holds a single goods id here, while startSubOrderActivity and startPayOrderAction
     * reuse the same key for their goodsIds string.
     */
    public static void startProducAction(Context context, String goodsid) {
        Intent intent = new Intent(context, ProducActivity.class);
        intent.putExtra("GOODS_ID", goodsid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWxLogin(Context context) {
        Intent intent = new Intent(context, WXloginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public static void startAddAddress(Context context) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The address id goes under the lowercase key addressid, the same key startPayOrderAction uses
     * for the delivery address.
     */
    public static void startEditAddress(Context context, String id) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("addressid", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * ORDER_INDEX is an int extra, so OrderListActivity has to read it with getIntExtra, not as a
     * string.
     */
    public static void startMyOrder(Context context, int position) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ORDER_INDEX", position);
        context.startActivity(intent);
    }



    /**
     * The quantity travels as a String, not an int. PayOrderActivity later receives these same
     * three keys from startPayOrderAction.
     */
    public static void startSubOrderActivity(Context context, String goodsIds, String num, String mSource) {
        Intent intent = new Intent(context, SubOrderActivity.class);
        intent.putExtra("GOODS_ID", goodsIds);
        intent.putExtra("GOODS_NUM", num);
        intent.putExtra("SOURCE_ID", mSource);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Precondition: context must be a SubOrderActivity, or the cast throws ClassCastException. The
     * result returns to that activity's onActivityResult with request code 0.
     */
    public static void startAddAddressForResult(Context context) {
        Activity activity = (SubOrderActivity) context;
        Intent intent = new Intent(activity, AddAddressActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Request code 2 differs from the 0 used by startAddAddressForResult and
     * startCouponSelectAction, so onActivityResult can tell this result from theirs by code alone.
     */
    public static void startAddressListForResult(Context context) {
        Activity activity = (SubOrderActivity) context;
        Intent intent = new Intent(activity, AddressActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Passes the whole order state to the payment screen as String extras: source, goods ids and
     * count, address id, remark, total, fee, coupon id and the order number under ordersn. Unlike
     * most methods here, it adds no launch flag.
     */
    public static void startPayOrderAction(Context context, String mSource, String mGoodsId, String mGoodsNum,
                                           String mAddId, String mMark, String mTotalmoney, String fee, String mCardId, String mOlderId) {
        Intent payOrderIntent = new Intent(context, PayOrderActivity.class);
        payOrderIntent.putExtra("SOURCE_ID", mSource);
        payOrderIntent.putExtra("GOODS_ID", mGoodsId);
        payOrderIntent.putExtra("GOODS_NUM", mGoodsNum);
        payOrderIntent.putExtra("addressid", mAddId);
        payOrderIntent.putExtra("GOODS_REMARK", mMark);
        payOrderIntent.putExtra("GOODS_TOTAL_MONEY", mTotalmoney);
        payOrderIntent.putExtra("GOODS_FEE", fee);
        payOrderIntent.putExtra("COUPON_ID", mCardId);
        payOrderIntent.putExtra("ordersn", mOlderId);
        context.startActivity(payOrderIntent);
    }

    public static void startPaySuceedActivity(Context context) {
        Intent paySucessIntent = new Intent(context, PaySuccecdActivity.class);
        paySucessIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(paySucessIntent);
    }

    /**
     * OrderDetailActivity and EvaluationActivity both read the order id under order_id, and the
     * refund methods below reuse that key.
     */
    public static void startOrderDetail(Context context, String orderid) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startConment(Context context, String orderid) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("order_id", orderid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * startRefundOrder and startSales open the same ApplyRefundActivity with the same keys. The
     * isrefund value, "-1" here and "0" there, is the only thing that separates the two flows.
     */
    public static void startRefundOrder(Context context, String orderid, String price) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("order_id", orderid);
        intent.putExtra("refund_price", price);
        intent.putExtra("isrefund", "-1");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * This sends detail_status "-2", but startSalesDetail sends refund_price and no detail_status.
     * RefundDetailActivity therefore gets null for that key when opened from startSalesDetail.
     */
    public static void startRefundDetails(Context context, String refundid) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("refund_id", refundid);
        intent.putExtra("detail_status", "-2");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startSales(Context context, String orderid, String price) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("order_id", orderid);
        intent.putExtra("refund_price", price);
        intent.putExtra("isrefund", "0");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startSalesDetail(Context context, String refundid, String price) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("refund_id", refundid);
        intent.putExtra("refund_price", price);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /* 编辑退款申请 */
    public static void startEditRefunddetail(Context context, int refundid, String reason, String content, String price, String orderid) {
        // refund_id is put as an int here, while the detail screens get it as a String, so
        // ApplyRefundActivity must read it with getIntExtra.
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("refund_id", refundid);
        intent.putExtra("detail_status", "-2");
        intent.putExtra("refund_reason", reason);
        intent.putExtra("refund_content", content);
        intent.putExtra("refund_price", price);
        intent.putExtra("order_id", orderid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /* 编辑售后申请 */
    public static void startEditSaledetail(Context context, int refundid, String ways, String reason, String content, String price, String orderid) {
        // This carries the same extras as startEditRefunddetail plus ways, and sends detail_status
        // "1" instead of "-2".
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("refund_id", refundid);
        intent.putExtra("ways", ways);
        intent.putExtra("detail_status", "1");
        intent.putExtra("refund_reason", reason);
        intent.putExtra("refund_content", content);
        intent.putExtra("refund_price", price);
        intent.putExtra("order_id", orderid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startCall(Context context) {
        String phone = "4000-000-000";
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // setFlags replaces any other flags, and NEW_TASK lets the start succeed even when the
        // context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * setFlags with NEW_TASK applies here just as in startCall, and no CLEAR_TOP is added.
     */
    public static void startMyCouponAction(Context context) {
        Intent cintent = new Intent(context, MyCardListActivity.class);
        cintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(cintent);
    }

    public static void startCouponAction(Context context, String where) {
        Intent intent = new Intent(context, CardListActivity.class);
        intent.putExtra("FROM_WHERE", where);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Precondition: context must be a SubOrderActivity. The total is passed as a String under
     * TOTAL_MONEY. The result returns with request code 0, the same code as
     * startAddAddressForResult.
     */
    public static void startCouponSelectAction(Context context, String money) {
        Activity activity = (SubOrderActivity) context;
        Intent intent = new Intent(context, CardSelectActivity.class);
        intent.putExtra("TOTAL_MONEY", money);
        activity.startActivityForResult(intent, 0);

    }

    public static void startCollection(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Both coupon screens take the id under COUPON_ID, the key startPayOrderAction uses for the
     * chosen coupon.
     */
    public static void startCouponsAction(Context context, String couponid) {
        Intent intent = new Intent(context, CouponsActivity.class);
        intent.putExtra("COUPON_ID", couponid);
        context.startActivity(intent);
    }

    public static void startMyCouponsAction(Context context, String couponid) {
        Intent intent = new Intent(context, CouponsDetailActivity.class);
        intent.putExtra("COUPON_ID", couponid);
        context.startActivity(intent);
    }

    /**
     * The URL is forwarded unchanged under WEB_URL, with no launch flags.
     */
    public static void startWebViewAction(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        context.startActivity(intent);
    }

    public static void startCarActivityAction(Context context) {
        Intent intent=new Intent(context, CarActivity.class);
        context.startActivity(intent);
    }
}
