/*
 * Shows the details of one coupon. onCreate reads the coupon id from the intent and the saved
 * token, then starts the "couponsdetail" request. onSuccess parses the reply into a CouponBean and
 * fills the card in four steps: colours and stamp text from the use status, then the discount kind
 * and price, then the claim condition, then the validity period. Each step only sets the views its
 * case names, so a value outside the listed cases leaves those views as the layout defined them.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.CouponBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.DateUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.socks.library.KLog;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class CouponsDetailActivity extends BaseToolBarActivity {

    @BindView(R.id.is_get)
    TextView mIsGet;
    @BindView(R.id.tv_expense_type)
    TextView mTvExpenseType;
    @BindView(R.id.prv_get)
    PercentRelativeLayout mPrvGet;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_backtype)
    TextView mTvBacktype;
    @BindView(R.id.tv_time_type)
    TextView mTvTimeType;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.percentrelativelayout)
    PercentRelativeLayout mPercentrelativelayout;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_is_get)
    TextView mTvIsGet;
    /**
     * Session token read from SPUtils in onCreate; it is "" when none is stored and is sent as is.
     */
    private String token;
    /**
     * Coupon id from the "COUPON_ID" extra; the request uses it without any check, so it may be
     * null.
     */
    private String couponsid;
    /**
     * Parsed coupon kept as a field after a successful load; only onSuccess reads it.
     */
    private CouponBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);

        couponsid = getIntent().getStringExtra("COUPON_ID");
        token = SPUtils.getInstance(this).getString("token", "");
        KLog.e("999" + couponsid);
        // The task name here must match the "couponsdetail" check in onSuccess, or the reply is
        // ignored.
        executeTask(mService.startMyCouponDetail(1, 1, token, couponsid), "couponsdetail");

    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the title passed in and always shows the fixed coupon title.
        super.onTitleChanged("领取优惠券", color);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("couponsdetail".equals(taskName)) {
            // The whole screen is driven by this parsed bean. Any status but 1 comes without data:
            // its message is shown and the screen stays empty.
            if (1 != FristCheackBean.getStutas(response)) {
                AlertUtil.getAlert(this, FristCheackBean.getMessage(response));
                return;
            }
            CouponBean couponBean = JSON.parseObject(response.toString(), CouponBean.class);
            data = couponBean.getData();
            // Status 0 gives the orange active look. Both 1 and -1 give the grey look and differ
            // only in the stamp text. Each character of the stamp is split by \r\n so it reads
            // down the card. Any other status keeps the layout's default colours.
            switch (data.getCoupon_status()) {
                case 0:
                    mTvIsGet.setText("未\r\n使\r\n用");
                    mPercentrelativelayout.setBackgroundResource(R.mipmap.status);
                    mTvPrice.setTextColor(getResources().getColor(R.color.orange));
                    mTvType.setTextColor(getResources().getColor(R.color.orange));
                    mTvBacktype.setTextColor(getResources().getColor(R.color.orange));
                    mTvExpenseType.setTextColor(getResources().getColor(R.color.orange));
                    mTvTimeType.setTextColor(getResources().getColor(R.color.orange));
                    mView.setBackgroundResource(R.color.orange);
                    break;
                case 1:
                    mTvIsGet.setText("已\r\n使\r\n用");
                    mPercentrelativelayout.setBackgroundResource(R.mipmap.status_hui);
                    mTvPrice.setTextColor(getResources().getColor(R.color.line));
                    mTvType.setTextColor(getResources().getColor(R.color.line));
                    mTvBacktype.setTextColor(getResources().getColor(R.color.line));
                    mTvExpenseType.setTextColor(getResources().getColor(R.color.line));
                    mTvTimeType.setTextColor(getResources().getColor(R.color.line));
                    mView.setBackgroundResource(R.color.line);
                    break;
                case -1:
                    mTvIsGet.setText("已\r\n过\r\n期");
                    mPercentrelativelayout.setBackgroundResource(R.mipmap.status_hui);
                    mTvPrice.setTextColor(getResources().getColor(R.color.line));
                    mTvType.setTextColor(getResources().getColor(R.color.line));
                    mTvBacktype.setTextColor(getResources().getColor(R.color.line));
                    mTvExpenseType.setTextColor(getResources().getColor(R.color.line));
                    mTvTimeType.setTextColor(getResources().getColor(R.color.line));
                    mView.setBackgroundResource(R.color.line);
                    break;
            }
            //优惠类型
            switch (data.getBacktype()) {
                case "0":
                    mTvType.setText("满减券");
                    mTvPrice.setText(data.getDeduct() + "元");
                    // The enough value is compared as the exact text "0.00", so "0" or "0.0" would
                    // take the else branch. For example, enough "100.00" with deduct "20" shows
                    // "满100.00立减20元", and enough "0.00" shows the no-threshold text.
                    if ("0.00".equals(data.getEnough())) {
                        mTvBacktype.setText("无门槛使用");
                    } else {
                        mTvBacktype.setText("满" + data.getEnough() + "立减" + data.getDeduct() + "元");
                    }
                    break;
                case "1":
                    mTvType.setText("折扣券");
                    // The discount value is shown as it arrives, with no unit in the price view.
                    // The rule line adds "折" after it.
                    mTvPrice.setText(data.getDiscount());
                    mTvBacktype.setText("满" + data.getEnough() + "立减" + data.getDiscount() + "折");
                    break;
                case "2":
                    mTvType.setText("返利券");
                    // The first chain picks the rule text from which of money, credit and red
                    // packet are non-empty, with "" meaning absent: all three, one, or two.
                    if (!"".equals(data.getBackmoney()) && !"".equals(data.getBackcredit()) && !"".equals(data.getBackredpack())) {
                        // With all three present, for example enough "50", money "5", credit "10"
                        // and red packet "2", the line reads "满50返5余额10积分2现金".
                        mTvBacktype.setText("满" + data.getEnough() + "返" + data.getBackmoney() + "余额" + data.getBackcredit() + "积分" + data.getBackredpack() + "现金");
                    } else if ("".equals(data.getBackmoney()) && "".equals(data.getBackcredit())) {
                        mTvBacktype.setText("满" + data.getEnough() + "返" + data.getBackredpack() + "现金");
                    } else if ("".equals(data.getBackmoney()) && "".equals(data.getBackredpack())) {
                        mTvBacktype.setText("满" + data.getEnough() + "返" + data.getBackcredit() + "积分");
                    } else if ("".equals(data.getBackcredit()) && "".equals(data.getBackredpack())) {
                        mTvBacktype.setText("满" + data.getEnough() + "返" + data.getBackmoney() + "余额");
                    } else if ("".equals(data.getBackmoney())) {
                        mTvBacktype.setText("满" + data.getEnough() + "返" + data.getBackcredit() + "积分" + data.getBackredpack() + "现金");
                    } else if ("".equals(data.getBackcredit())) {
                        mTvBacktype.setText("满" + data.getEnough() + "返" + data.getBackmoney() + "余额" + data.getBackredpack() + "现金");
                    } else if ("".equals(data.getBackredpack())) {
                        mTvBacktype.setText("满" + data.getEnough() + "返" + data.getBackmoney() + "余额" + data.getBackcredit() + "积分");
                    }
                    // These three checks run after the chain above and only set the price: each
                    // non-empty value is added to it, the red packet in 元 as the lists show it.
                    // The rule text stays as the chain set it.
                    mTvPrice.setText("");
                    // Money "5" and credit "10" with no red packet give the price "5元10分".
                    if (!"".equals(data.getBackmoney())) {
                        mTvPrice.append(data.getBackmoney() + "元");
                    }
                    if (!"".equals(data.getBackcredit())) {
                        mTvPrice.append(data.getBackcredit() + "分");
                    }
                    if (!"".equals(data.getBackredpack())) {
                        mTvPrice.append(data.getBackredpack() + "元");
                    }
                    break;
            }
            //领取条件
            switch (data.getExpense_type()) {
                case 0:
                    mTvExpenseType.setText("领取条件:免费领取");
                    break;
                case 1:
                    mTvExpenseType.setText("领取条件:" + data.getMoney() + "元" + data.getCredit() + "积分");
                    break;
                case 2:
                    mTvExpenseType.setText("领取条件:" + data.getMoney() + "元");
                    break;
                case 3:
                    mTvExpenseType.setText("领取条件:" + data.getCredit() + "积分");
                    break;
            }
            //有效期
            switch (data.getTime_type()) {
                case 0:
                    mTvTimeType.setText("有效期:永久有效");
                    mTvTime.setText("永久有效");
                    break;
                case 1:
                    mTvTimeType.setText("有效期:" + data.getTimedays() + "天");
                    mTvTime.setText(data.getTimedays() + "天");
                    break;
                case 2:
                    // The formatted end date loses its first five characters before display. A
                    // result shorter than five characters would throw
                    // StringIndexOutOfBoundsException.
                    String endtime = DateUtils.timesTwo(data.getTimeend()).substring(5);
                    mTvTimeType.setText("有效期:" + endtime);
                    mTvTime.setText(endtime);
                    break;
                case 3:
                    // Both dates are cut the same way and joined with "-", start first.
                    String timeend = DateUtils.timesTwo(data.getTimeend()).substring(5);
                    String timestart = DateUtils.timesTwo(data.getTimestart()).substring(5);
                    mTvTimeType.setText("有效期:" + timestart + "-" + timeend);
                    mTvTime.setText(timestart + "-" + timeend);
                    break;
            }
        }

    }

}
