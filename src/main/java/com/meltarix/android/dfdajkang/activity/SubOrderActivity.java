/*
 * Shows an order confirmation screen and hands the order on to payment. On creation it reads the
 * saved token and the goods id, count and source from the launching intent, hides the page behind
 * a loading dialog, and sends a "READY_ORDER_TASK" request. onSuccess either fills the goods list,
 * totals, discount line, coupon deduction and address from the reply, or shows the reply's
 * message. The address, add-address and coupon buttons open screens for a result, and
 * onActivityResult sends the same request again with the current card id so the totals are
 * refreshed. Pay passes the stored values on to the pay screen, and a PayCallBackBean posted on
 * EventBus closes this screen.
 */
package com.meltarix.android.dfdajkang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.SubOrderAdapter;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.bean.SubOrderBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.view.NestedExpandaleListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SubOrderActivity extends BaseToolBarActivity {

    @BindView(R.id.name)
    TextView mTvname;
    @BindView(R.id.tel)
    TextView mTvtel;
    @BindView(R.id.detail_address)
    TextView mTvdetailAddress;
    @BindView(R.id.city_address)
    TextView mCityAddress;
    @BindView(R.id.exListView)
    NestedExpandaleListView mExListView;
    @BindView(R.id.totalprice)
    TextView mTotalprice;
    @BindView(R.id.tv_price)
    TextView mFeePrice;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.rv_add_address)
    RelativeLayout mRvAddAddress;
    @BindView(R.id.address)
    RelativeLayout mAddress;
    @BindView(R.id.tvCheap)
    TextView mTvCheap;
    @BindView(R.id.show_cut)
    LinearLayout mShowCutLayout;
    @BindView(R.id.etMark)
    EditText mEtMark;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;

    /**
     * Read from SPUtils under "token", with "" when none is saved; it goes with every ready-order
     * request.
     */
    private String mToken;
    private String mGoodsId;
    private String mGoodsNum;
    /**
     * Set from each reply in setSubData and passed on as text through + "", so a total of 12.5
     * reaches the pay and coupon screens as "12.5".
     */
    private double mTotalMoney;
    private int mFee;
    private SubOrderAdapter mAdapter;
    private AlertDialog alert;
    /**
     * Id of the reply's address; "0" means no default address is set, and pay then shows a prompt
     * instead of opening the pay screen.
     */
    private String mAddId;
    private String mSource;

    /**
     * Coupon card picked on the coupon screen, sent with every ready-order request and to the pay
     * screen; null or empty means no coupon.
     */
    private String mCardId;

    @BindView(R.id.activity_sub_order)
    RelativeLayout page;

    /**
     * The whole page stays hidden while dialog 2 shows, so the empty views are not seen;
     * hideLoading reverses both steps.
     */
    private void showLoading(){
        page.setVisibility(View.GONE);
        showDialog(2);
    }

    private void hideLoading(){
        page.setVisibility(View.VISIBLE);
        dismissDialog(2);
    }

    @BindView(R.id.card_name)
    TextView tvCardName;

    @BindView(R.id.im_card_in)
    ImageView imCardIn;

    @BindView(R.id.im_card_ok)
    ImageView imCardOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_order);
        ButterKnife.bind(this);//初始化注解框架
        // Registers with priority 9 so onEvent gets posted PayCallBackBean events; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this, 9);
        initData();
        showLoading();
        // First load, always without a coupon, because initData has just cleared mCardId.
        executeTask(mService.startReadyOrderTask(1, 1, mToken, mGoodsId, mGoodsNum, mCardId), "READY_ORDER_TASK");

    }

    /**
     * EventBus calls this for each posted PayCallBackBean while registered, closing this screen.
     */
    public void onEvent(PayCallBackBean event) {
        Log.e("3428", "SubOrderActivity-onEvent");
        SubOrderActivity.this.finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        // Only the ready-order result is handled; other task names are ignored.
        if ("READY_ORDER_TASK".equals(taskName)) {
            hideLoading();
            // On failure the page stays hidden, so the alert with the server's message is all that
            // shows.
            boolean havingData = FristCheackBean.isHavingData(response);
            if (havingData) {
                SubOrderBean subOrderBean = JSON.parseObject(response, SubOrderBean.class);
                SubOrderBean.DataBean data = subOrderBean.getData();
                setSubData(data);
                // Counts items from the same goods list that setSubData has just put in the
                // adapter.
                setNum(data.getGoods());
            } else {
                page.setVisibility(View.GONE);
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        }
    }

    private void initData() {
        mToken = SPUtils.getInstance(this).getString("token", "");
        Intent intent = getIntent();
        mGoodsId = intent.getStringExtra("GOODS_ID");
        mGoodsNum = intent.getStringExtra("GOODS_NUM");
        mSource = intent.getStringExtra("SOURCE_ID");

        // Each opening of this screen starts without a coupon.
        mCardId = null;

        mAdapter = new SubOrderAdapter(this);
        mExListView.setAdapter(mAdapter);
    }


    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the given title and always shows the fixed confirm-order title.
        super.onTitleChanged("确认订单", color);
    }

    @OnClick({R.id.go_pay, R.id.address, R.id.rv_add_address, R.id.goto_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address:
                JumpUtils.startAddressListForResult(this);
                break;

            case R.id.go_pay:
                // The "0" id from the last reply means no default address, so the user is asked to
                // add one first.
                if ("0".equals(mAddId)) {
                    hitAddAdress();
                } else {
                    String etmark = mEtMark.getText().toString().trim();
                    // Totals go on as text, for example 99.0 and 8 as "99.0" and "8"; finish
                    // removes this screen so going back from pay does not return here.
                    JumpUtils.startPayOrderAction(SubOrderActivity.this, mSource, mGoodsId, mGoodsNum, mAddId, etmark, mTotalMoney + "", mFee + "", mCardId, null);
                    finish();
                }

                break;

            case R.id.rv_add_address:
                JumpUtils.startAddAddressForResult(this);
                break;

            case R.id.goto_card:
                // The coupon screen gets the current total as text, and its pick comes back
                // through onActivityResult with result code 22.
                JumpUtils.startCouponSelectAction(this, mTotalMoney + "");
                break;
        }
    }

    /**
     * Cancel only closes the dialog. Confirm opens the add-address screen for a result, and
     * onActivityResult then reloads the order.
     */
    private void hitAddAdress() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alert = builder.create();
        alert.setTitle("操作提示");
        alert.setMessage("您还没有设置默认地址,现在去设置!");
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JumpUtils.startAddAddressForResult(SubOrderActivity.this);
            }
        });
        alert.show();
    }


    /**
     * Fills the adapter and expands each group so every shop's goods are shown open. It stores the
     * total and freight for later use and shows the coupon deduction, where "5" becomes "- 5" and
     * null clears the text. It shows the full-reduction line only when the sale allows it, for
     * example 100 and 10 giving "满100减10". It then picks between the add-address row and the
     * address block.
     */
    public void setSubData(SubOrderBean.DataBean data) {
        List<SubOrderBean.DataBean.GoodsBean> shops = data.getGoods();
        mAdapter.setList(shops);
        mAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so getGroupCount counts the new list.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            Log.e("888888888", "i=" + i);
            mExListView.expandGroup(i);
        }
        mTotalMoney = data.getTotalprice();
        mFee = data.getFreight();


        String deduct = data.getDeduct();
        if (deduct != null) {
            tvCardName.setText("- " + deduct);
        } else {
            tvCardName.setText("");
        }

        // A double prints with a decimal, so 99 shows as "99.0".
        mTotalprice.setText(mTotalMoney + "");
        mFeePrice.setText(mFee + "");
        SubOrderBean.DataBean.SaleBean sale = data.getSale();
        boolean showenough = sale.isShowenough();
        if (showenough) {
            mShowCutLayout.setVisibility(View.VISIBLE);
            mTvCheap.setText("满" + sale.getEnoughmoney() + "减" + sale.getEnoughdeduct());
        } else {
            mShowCutLayout.setVisibility(View.GONE);
        }

        SubOrderBean.DataBean.AddressBean address = data.getAddress();
        // This id is what the pay button checks later.
        mAddId = address.getId();
        if ("0".equals(mAddId)) {
            mRvAddAddress.setVisibility(View.VISIBLE);
            mAddress.setVisibility(View.GONE);
        } else {
            mRvAddAddress.setVisibility(View.GONE);
            mAddress.setVisibility(View.VISIBLE);
            setAdressData(address);
        }
    }

    /**
     * Adds cart_num over every goods detail of every shop. For example, two shops with details of
     * 2 and 1, and of 3, give "6"; an empty list gives "0".
     */
    public void setNum(List<SubOrderBean.DataBean.GoodsBean> shops) {
        int num = 0;
        for (int i = 0; i < shops.size(); i++) {
            SubOrderBean.DataBean.GoodsBean shop = shops.get(i);
            List<SubOrderBean.DataBean.GoodsBean.GoodsDetailBean> products = shop.getGoods_detail();
            for (int j = 0; j < products.size(); j++) {
                int cart_num = products.get(j).getCart_num();
                num += cart_num;
            }
        }
        mTvNum.setText(num + "");
    }

    public void setAdressData(SubOrderBean.DataBean.AddressBean address) {
        mTvname.setText(address.getRealname());
        mTvtel.setText(address.getMobile());
        // Province, city and area are joined with no separator.
        mCityAddress.setText(address.getProvince() + address.getCity() + address.getArea());
        mTvdetailAddress.setText(address.getAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 under request code 0 or 2 reloads the order with the current card. Result 22
        // under request 0 carries the card chosen on the coupon screen.
        if (requestCode == 0 && 1 == resultCode) {
            executeTask(mService.startReadyOrderTask(1, 1, mToken, mGoodsId, mGoodsNum, mCardId), "READY_ORDER_TASK");
        } else if (2 == requestCode && 1 == resultCode) {
            executeTask(mService.startReadyOrderTask(1, 1, mToken, mGoodsId, mGoodsNum, mCardId), "READY_ORDER_TASK");
        } else if (requestCode == 0 && 22 == resultCode) {
            mCardId = data.getStringExtra("CARD_ID");

            // A non-empty card id shows the "ok" icon. A null or empty one shows the "in" icon and
            // clears the deduction text. Both branches reload so the total reflects the choice.
            if(mCardId!=null && !"".equals(mCardId)){
                imCardIn.setVisibility(View.GONE);
                imCardOk.setVisibility(View.VISIBLE);
                executeTask(mService.startReadyOrderTask(1, 1, mToken, mGoodsId, mGoodsNum, mCardId), "READY_ORDER_TASK");
            }else{
                imCardIn.setVisibility(View.VISIBLE);
                imCardOk.setVisibility(View.GONE);
                tvCardName.setText("");
                executeTask(mService.startReadyOrderTask(1, 1, mToken, mGoodsId, mGoodsNum, mCardId), "READY_ORDER_TASK");
            }



        }
    }
}
