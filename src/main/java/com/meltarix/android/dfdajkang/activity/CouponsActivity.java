/*
 * Shows one coupon's details and a claim area. onCreate takes the coupon id from the "COUPON_ID"
 * intent extra and requests its details. The "couponsdetail" reply stores data, then fills the
 * colours, type label, price, rule text, claim condition and validity, each from one field through
 * its own switch. The claim-area click reads the same data field, so it has an effect only once a
 * reply has arrived.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.CouponBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.DateUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.socks.library.KLog;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class CouponsActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.is_get)
    TextView mIsGet;
    @BindView(R.id.tv_is_get)
    TextView mTvIsGet;
    @BindView(R.id.percentrelativelayout)
    PercentRelativeLayout mPercentrelativelayout;
    @BindView(R.id.tv_backtype)
    TextView mTvBacktype;
    @BindView(R.id.tv_expense_type)
    TextView mTvExpenseType;
    @BindView(R.id.tv_time_type)
    TextView mTvTimeType;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.prv_get)
    PercentRelativeLayout mPrvGet;
    private String couponsid;
    private String token;
    /**
     * Set only after a successful detail reply; until then a tap on the claim area does nothing.
     */
    private CouponBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
        // Null when the extra is absent; it is still sent as is.
        couponsid = getIntent().getStringExtra("COUPON_ID");
        token = SPUtils.getInstance(this).getString("token", "");
        KLog.e("999"+couponsid);
        // "couponsdetail" is the task name onSuccess matches to handle this reply.
        executeTask(mService.startCouponDetail(1, 1, token, couponsid), "couponsdetail");
    }

    @Override
    protected void onTitleChanged( CharSequence title, int color) {
        super.onTitleChanged("领取优惠券", color);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("couponsdetail".equals(taskName)) {
            // Any status but 1 comes without data: its message is shown and the screen stays empty.
            if (1 != FristCheackBean.getStutas(response)) {
                AlertUtil.getAlert(this, FristCheackBean.getMessage(response));
                return;
            }
            CouponBean couponBean = JSON.parseObject(response.toString(), CouponBean.class);
            data = couponBean.getData();
            // 0 writes the claimed text into mIsGet and greys every label with color line; 1
            // writes the claim-now text into mTvIsGet in orange. Any other value leaves the
            // layout's own look.
            switch (data.getIs_get()){
                case 0:
                    mIsGet.setText("已\r\n领\r\n取");
                    mPercentrelativelayout.setBackgroundResource(R.mipmap.status_hui);
                    mTvPrice.setTextColor(getResources().getColor(R.color.line));
                    mTvType.setTextColor(getResources().getColor(R.color.line));
                    mTvBacktype.setTextColor(getResources().getColor(R.color.line));
                    mTvExpenseType.setTextColor(getResources().getColor(R.color.line));
                    mTvTimeType.setTextColor(getResources().getColor(R.color.line));
                    mView.setBackgroundResource(R.color.line);
                    break;
                case 1:
                    mTvIsGet.setText("立即\r\n领取");
                    mPercentrelativelayout.setBackgroundResource(R.mipmap.status);
                    mTvPrice.setTextColor(getResources().getColor(R.color.orange));
                    mTvType.setTextColor(getResources().getColor(R.color.orange));
                    mTvBacktype.setTextColor(getResources().getColor(R.color.orange));
                    mTvExpenseType.setTextColor(getResources().getColor(R.color.orange));
                    mTvTimeType.setTextColor(getResources().getColor(R.color.orange));
                    mView.setBackgroundResource(R.color.orange);
                    break;
            }
            // A switch on a String throws NullPointerException for a null backtype; values other
            // than "0", "1" and "2" leave type, price and rule text unset.
            switch (data.getBacktype()){
                case "0":
                    mTvType.setText("满减券");
                    mTvPrice.setText(data.getDeduct()+"元");
                    // The threshold string "0.00" gives the no-threshold text; otherwise, with
                    // enough "100.00" and deduct "10.00", it reads 满100.00立减10.00元.
                    if("0.00".equals(data.getEnough())){
                        mTvBacktype.setText("无门槛使用");
                    }else{
                        mTvBacktype.setText("满"+data.getEnough()+"立减"+data.getDeduct()+"元");
                    }
                    break;
                case "1":
                    mTvType.setText("折扣券");
                    // The discount string is shown raw, with no unit added.
                    mTvPrice.setText(data.getDiscount());
                    mTvBacktype.setText("满"+data.getEnough()+"立减"+data.getDiscount()+"折");
                    break;
                case "2":
                    mTvType.setText("返利券");
                   // Branch order matters: all three filled comes first, then two empty, then one
                   // empty. With all three empty, the first test fails and the second matches, so
                   // the text ends in 返现金 with no amount. With money "5", credit "" and red pack
                   // "2", the fifth test is the first to match and gives 返5余额2现金.
                   if(!"".equals(data.getBackmoney()) && !"".equals(data.getBackcredit()) && !"".equals(data.getBackredpack())){
                       mTvBacktype.setText("满"+data.getEnough()+"返"+data.getBackmoney()+"余额"+data.getBackcredit()+"积分"+data.getBackredpack()+"现金");
                   }else if("".equals(data.getBackmoney())&& "".equals(data.getBackcredit())){
                       mTvBacktype.setText("满"+data.getEnough()+"返"+data.getBackredpack()+"现金");
                   } else if("".equals(data.getBackmoney())&&"".equals(data.getBackredpack())){
                       mTvBacktype.setText("满"+data.getEnough()+"返"+data.getBackcredit()+"积分");
                   } else if("".equals(data.getBackcredit())&&"".equals(data.getBackredpack())){
                       mTvBacktype.setText("满"+data.getEnough()+"返"+data.getBackmoney()+"余额");
                   } else if("".equals(data.getBackmoney())){
                       mTvBacktype.setText("满"+data.getEnough()+"返"+data.getBackcredit()+"积分"+data.getBackredpack()+"现金");
                   } else if("".equals(data.getBackcredit())){
                       mTvBacktype.setText("满"+data.getEnough()+"返"+data.getBackmoney()+"余额"+data.getBackredpack()+"现金");
                   } else if("".equals(data.getBackredpack())){
                       mTvBacktype.setText("满"+data.getEnough()+"返"+data.getBackmoney()+"余额"+data.getBackcredit()+"积分");
                   }
                    // These three checks run after the chain above and only set the price: each
                    // non-empty field among balance, credit and red pack is added to it, the red
                    // pack in 元 as the lists show it. The rule text stays as the chain set it.
                    mTvPrice.setText("");
                    // With money "5", credit "" and red pack "2", the price reads 5元2元.
                    if(!"".equals(data.getBackmoney())){
                        mTvPrice.append(data.getBackmoney()+"元");
                    }
                    if(!"".equals(data.getBackcredit())){
                        mTvPrice.append(data.getBackcredit()+"分");
                    }
                    if(!"".equals(data.getBackredpack())){
                        mTvPrice.append(data.getBackredpack()+"元");
                    }
                    break;
            }
            // Picks the claim condition from the cost type; any value outside 0 to 3 leaves the
            // layout text.
            switch (data.getExpense_type()){
                case 0:
                    mTvExpenseType.setText("领取条件:免费领取");
                    break;
                case 1:
                    mTvExpenseType.setText("领取条件:"+data.getMoney()+"元"+data.getCredit()+"积分");
                    break;
                case 2:
                    mTvExpenseType.setText("领取条件:"+data.getMoney()+"元");
                    break;
                case 3:
                    mTvExpenseType.setText("领取条件:"+data.getCredit()+"积分");
                    break;
            }
            // 0 is permanent, 1 a count of days, 2 an end date only and 3 a start-to-end range;
            // both labels get the same value.
            switch (data.getTime_type()){
                case 0:
                    mTvTimeType.setText("有效期:永久有效");
                    mTvTime.setText("永久有效");
                    break;
                case 1:
                    mTvTimeType.setText("有效期:"+data.getTimedays()+"天");
                    mTvTime.setText(data.getTimedays()+"天");
                    break;
                case 2:
                    // substring(5) drops the first five characters of the formatted date, and
                    // throws if DateUtils returns fewer than five.
                    String endtime = DateUtils.timesTwo(data.getTimeend()).substring(5);
                    mTvTimeType.setText("有效期:"+endtime);
                    mTvTime.setText(endtime);
                    break;
                case 3:
                    String timeend = DateUtils.timesTwo(data.getTimeend()).substring(5);
                    String timestart = DateUtils.timesTwo(data.getTimestart()).substring(5);
                    mTvTimeType.setText("有效期:"+timestart+"-"+timeend);
                    mTvTime.setText(timestart+"-"+timeend);
                    break;
            }
        }
    }

    /**
     * is_get 0 re-enables the claim area and 1 only shows a short toast; other values do nothing.
     */
    @OnClick(R.id.prv_get)
    public void onClick() {
        if (data == null) {
            return;
        }
        switch (data.getIs_get()){
            case 0:
                    mPrvGet.setEnabled(true);
                break;
            case 1:
                ToastUtil.showShort("去领取");
                break;
        }
    }
}
