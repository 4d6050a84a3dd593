/*
 * Shows the signed-in user's shopping cart as an expandable list of groups and their goods, and
 * lets the user choose, recount, delete and pay for items. Every server call goes through
 * executeTask with a task name, and onSuccess and onFailure branch on that name. A request and its
 * answer therefore meet only through fields: delGroup and delPosition for a single delete, and
 * productL, currentCount, isDoIncrease and mShowCountView for a count change. Selection flags live
 * on the list's beans. The adapter calls back into checkGroup, checkChild, doIncrease, doDecrease
 * and deleteProduct, and each change ends in calculate, which rebuilds totalCount, totalPrice and
 * the goods string that gotoPay passes on. onResume zeroes the totals and reloads the list, or
 * shows the login hint when no token is stored.
 */
package com.meltarix.android.dfdajkang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.ShopcartExpandableListViewAdapter;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.GetCartListBean;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.bean.UpDateCarNumBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.view.VerticalSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CarActivity extends BaseActivity implements ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface, ShopcartExpandableListViewAdapter.DeleteInterface {

    @BindView(R.id.subtitle)
    CheckBox mSubtitle;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_go_to_pay)
    TextView mTvGoToPay;
    @BindView(R.id.exListView)
    ExpandableListView mExListView;
    @BindView(R.id.all_chekbox)
    CheckBox mAllChekbox;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    private List<GetCartListBean.DataBean> mCarDataList;

    /**
     * Comma-joined goodsid values of the chosen children, rebuilt by calculate and handed to the
     * order screen by gotoPay.
     */
    private String mPayGoodsString;
    /**
     * Total of the first chosen child, or "1" when none is chosen; gotoPay sends it only when
     * exactly one child is chosen.
     */
    private String mPayGoodsNum;
    private ShopcartExpandableListViewAdapter selva;

    /**
     * Sum of market price times count over the chosen children; resetCar zeroes it and calculate
     * rebuilds it.
     */
    private double totalPrice = 0.00;
    /**
     * Number of chosen children, not groups; zero blocks both the delete and the pay buttons.
     */
    private int totalCount = 0;

    /**
     * One dialog shared by the bulk and the single delete. Each caller sets the message and both
     * buttons again before show, so the positive button runs the action of the current request.
     */
    private AlertDialog alert;
    private String mToken;
    private boolean isRefresh;
    @BindView(R.id.swiplayout)
    VerticalSwipeRefreshLayout swiplayout;
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    @BindView(R.id.content_page)
    RelativeLayout contentPage;
    @BindView(R.id.back)
    ImageView btnBack;
    @BindView(R.id.hintlogin)
    LinearLayout hintlogin;

    /**
     * delPosition and delGroup record which child a single delete targets. They are read when
     * DEL_CART_SINGLE_TASK answers, not when the user confirms, and delGroup is cleared then. While
     * it is set, another single delete is not sent.
     */
    private int delPosition;
    private GetCartListBean.DataBean delGroup;
    /**
     * productL, currentCount, isDoIncrease and mShowCountView describe the one count change
     * waiting for UPDA_CARTNUM_TASK; a new tap before that answer replaces them.
     */
    private GetCartListBean.DataBean.GoodsBean productL;
    private int currentCount;

    private boolean isDoIncrease;
    private TextView mShowCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cart);
        ButterKnife.bind(this);

        // Registered with priority 9 so onEvent receives PayCallBackBean posts; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this, 9);

        mToken = SPUtils.getInstance(CarActivity.this).getString("token", "");

        mCarDataList = new ArrayList<>();

        selva = new ShopcartExpandableListViewAdapter(this);
        selva.setCheckInterface(this);
        selva.setModifyCountInterface(this);
        selva.setDeleteInterface(this);

        mExListView.setAdapter(selva);

        alert = new AlertDialog.Builder(this).create();
        alert.setTitle("操作提示");

        initView();

    }

    /**
     * Closes the cart whenever a PayCallBackBean is posted on the default EventBus.
     */
    public void onEvent(PayCallBackBean event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the token again on each call, so a token saved while this screen was paused is picked
     * up. An empty or missing token shows the login hint instead of requesting the list.
     */
    private void initData() {
        mToken = SPUtils.getInstance(CarActivity.this).getString("token", "");

        if (mToken != null && !"".equals(mToken)) {
            executeTask(mService.startGetCartListTask(1, 1, mToken), "CET_CARTLIST_TASK");
        } else {
            showUnLogin();
        }
    }

    /**
     * showEmpty, hideEmpty and showUnLogin each show exactly one of the empty page, the content
     * page or the login hint, and only hideEmpty shows the edit toggle.
     */
    private void showEmpty() {
        mSubtitle.setVisibility(View.GONE);
        contentPage.setVisibility(View.GONE);
        emptyPage.setVisibility(View.VISIBLE);
        hintlogin.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        mSubtitle.setVisibility(View.VISIBLE);
        contentPage.setVisibility(View.VISIBLE);
        emptyPage.setVisibility(View.GONE);
        hintlogin.setVisibility(View.GONE);
    }

    private void showUnLogin() {
        mSubtitle.setVisibility(View.GONE);
        contentPage.setVisibility(View.GONE);
        emptyPage.setVisibility(View.GONE);
        hintlogin.setVisibility(View.VISIBLE);
    }

    /**
     * The edit toggle only swaps which bottom button shows and leaves selection alone, so the same
     * chosen items feed both delete and pay.
     */
    private void initView() {
        btnBack.setVisibility(View.VISIBLE);

        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isChecked = ((CheckBox) v).isChecked();
                if (isChecked) {
                    mSubtitle.setText("取消");
                    mTvGoToPay.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.VISIBLE);
                } else {
                    mSubtitle.setText("编辑");
                    mTvGoToPay.setVisibility(View.VISIBLE);
                    mTvDelete.setVisibility(View.GONE);
                }
            }
        });

        // A pull of 50 pixels starts a refresh, and the spinner scales in and stops 100 pixels
        // from the top.
        swiplayout.setDistanceToTriggerSync(50);
        swiplayout.setProgressViewEndTarget(true, 100);
        swiplayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefresh tells the answer, or a failure, to stop the spinner. Only a
                // pull-to-refresh sets it.
                isRefresh = true;
                executeTask(mService.startGetCartListTask(1, 1, mToken), "CET_CARTLIST_TASK");
            }
        });
    }



    /**
     * Runs on first show and on every return, so the totals start at zero and the list is fetched
     * again each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetCar();
        initData();
    }

    /**
     * Zeroes the totals, the labels and the select-all box without touching the beans' flags;
     * calculate recomputes from those flags.
     */
    private void resetCar() {
        totalCount = 0;
        totalPrice = 0.00;
        mTvTotalPrice.setText("￥ 0.00");
        mTvGoToPay.setText("去支付(0)");
        mAllChekbox.setChecked(false);
    }

    /**
     * Every answer to executeTask arrives here keyed by its task name. The cart list task also
     * serves as the reload after a bulk delete.
     */
    @Override
    public void onSuccess(String mTaskName, String response) {

        if ("CET_CARTLIST_TASK".equals(mTaskName)) {

            if (isRefresh) {
                isRefresh = false;
                swiplayout.setRefreshing(false);
            }

            int status = FristCheackBean.getStutas(response);
            if (1 == status) {
                // Status 1 replaces the whole list with the server's data, so the selection flags
                // are whatever the response carries.
                GetCartListBean getCartListBean = JSON.parseObject(response, GetCartListBean.class);
                mCarDataList.clear();
                mCarDataList.addAll(getCartListBean.getData());

                // Clears the totals after the list is replaced; the new beans are not summed here,
                // so the labels read zero until a selection change calls calculate.
                resetCar();

                selva.setList(mCarDataList);
                selva.notifyDataSetChanged();
                if (selva.getGroupCount() > 0) {
                    hideEmpty();

                    for (int i = 0; i < selva.getGroupCount(); i++) {
                        // Every group is expanded so all goods are visible without a tap.
                        mExListView.expandGroup(i);
                    }
                } else {
                    showEmpty();
                }
            } else if (status == 0) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            } else {
                // any other status means the login has expired
                showDialog();
            }
        } else if ("UPDA_CARTNUM_TASK".equals(mTaskName)) {
            dismissDialog(1);
            UpDateCarNumBean upDateCarNumBean = JSON.parseObject(response, UpDateCarNumBean.class);
            int status = upDateCarNumBean.getStatus();
            if (1 == status) {

                // The count moves by exactly one and only after the server accepts. For example, a
                // total of "3" read at tap time becomes 4 on increase and 2 on decrease.
                if (isDoIncrease) {
                    currentCount++;
                } else {
                    currentCount--;
                }

                // The bean, the shown count and the totals are all updated, so calculate
                // multiplies the price by the new count.
                if (productL != null) {
                    productL.setTotal("" + currentCount);
                    mShowCountView.setText("" + currentCount);
                    selva.notifyDataSetChanged();
                    calculate();
                }

            } else if (status == 0) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        } else if ("DEL_CART_TASK".equals(mTaskName)) {
            UpDateCarNumBean upDateCarNumBean = JSON.parseObject(response, UpDateCarNumBean.class);
            int status = upDateCarNumBean.getStatus();
            if (1 == status) {
                Log.e("555", "数据删除成功!");

                // The full reload requested next calls resetCar, which rewrites these labels
                // again.
                mTvTotalPrice.setText("0.00");
                mAllChekbox.setChecked(false);

                executeTask(mService.startGetCartListTask(1, 1, mToken), "CET_CARTLIST_TASK");
            } else if (status == 0) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        } else if ("DEL_CART_SINGLE_TASK".equals(mTaskName)) {
            UpDateCarNumBean upDateCarNumBean = JSON.parseObject(response, UpDateCarNumBean.class);
            int status = upDateCarNumBean.getStatus();
            if (1 == status) {
                Log.e("555", "数据删除成功!");


                if (delGroup != null) {

                    // remove(int) drops by index, so delPosition must still match the child's
                    // place in the group when the answer arrives.
                    delGroup.getGoods().remove(delPosition);
                    if (delGroup.getGoods().size() == 0) {
                        // A group left without goods is removed too, so an empty group is never
                        // shown.
                        mCarDataList.remove(delGroup);
                    }


                    selva.setList(mCarDataList);
                    selva.notifyDataSetChanged();

                    // Totals are recomputed because the removed child may have been chosen.
                    calculate();

                    if (selva.getGroupCount() > 0) {
                        hideEmpty();
                    } else {
                        showEmpty();
                    }
                }


            } else if (status == 0) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
            delGroup = null;
        }
    }

    /**
     * Only the count update opens a progress dialog here, so only that task needs to close it on
     * failure. A failed pull stops the spinner, and a failed single delete lets the next one go.
     */
    @Override
    public void onFailure(String mTaskName, Throwable ex) {
        super.onFailure(mTaskName, ex);
        if ("UPDA_CARTNUM_TASK".equals(mTaskName)) {
            dismissDialog(1);
        } else if ("CET_CARTLIST_TASK".equals(mTaskName) && isRefresh) {
            isRefresh = false;
            swiplayout.setRefreshing(false);
        } else if ("DEL_CART_SINGLE_TASK".equals(mTaskName)) {
            delGroup = null;
        }
    }

    /**
     * Handles an expired login: the stored token is removed and the local list is cleared before
     * the prompt shows. This no-argument method is separate from showDialog(int), which opens the
     * progress dialog.
     */
    private void showDialog() {
        SPUtils.getInstance(CarActivity.this).remove("token");
        mCarDataList.clear();

        showEmpty();


        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.setTitle("温馨提示:");
        dialog.setMessage("你的账号已过期，请重新登陆!");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the confirm button starts login; either button dismisses the dialog.
                JumpUtils.startWxLogin(CarActivity.this);
            }
        });
        dialog.show();

    }

    /**
     * Clicks on these four ids arrive here. A CheckBox toggles before its listener runs, so
     * doCheckAll reads the box's new state.
     */
    @OnClick({R.id.back, R.id.tv_delete, R.id.tv_go_to_pay, R.id.all_chekbox})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.all_chekbox:
                doCheckAll();
                break;

            case R.id.tv_delete:
                if (totalCount == 0) {
                    Toast.makeText(this, "请选择要移除的商品", Toast.LENGTH_LONG).show();
                } else {
                    alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doDelete();
                        }
                    });
                    alert.show();
                }
                break;

            case R.id.tv_go_to_pay:
                if (totalCount == 0) {
                    Toast.makeText(this, "请选择要支付的商品", Toast.LENGTH_LONG).show();
                } else {
                    gotoPay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With one chosen child its count goes along; with several the count is sent empty. For
     * example, choosing goods 12 and 40 sends "12,40" and "".
     */
    private void gotoPay() {
        if (totalCount == 1) {
            JumpUtils.startSubOrderActivity(CarActivity.this, mPayGoodsString, mPayGoodsNum, "2");
        } else if (totalCount > 1) {
            JumpUtils.startSubOrderActivity(CarActivity.this, mPayGoodsString, "", "2");
        }
    }

    /**
     * Builds one comma-separated id list for a bulk delete: a chosen group adds all its children,
     * otherwise only its chosen children are added. For example, a chosen group with ids 5 and 6,
     * plus a chosen child 9 in another group, gives "5,6,9".
     */
    protected void doDelete() {

        StringBuilder delCartId = new StringBuilder();

        for (int i = 0; i < mCarDataList.size(); i++) {
            GetCartListBean.DataBean group = mCarDataList.get(i);
            if (group.isChoosed()) {

                List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
                for (int j = 0; j < childs.size(); j++) {


                    // A comma goes in only after an earlier id, so the list never starts with one.
                    if (delCartId.toString().length() > 0) {
                        delCartId.append("," + childs.get(j).getId());
                    } else {
                        delCartId.append(childs.get(j).getId());
                    }

                }
            } else {
                List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();

                for (int j = 0; j < childs.size(); j++) {
                    if (childs.get(j).isChoosed()) {

                        if (delCartId.toString().length() > 0) {
                            delCartId.append("," + childs.get(j).getId());
                        } else {
                            delCartId.append(childs.get(j).getId());
                        }

                    }
                }
            }
        }
        Log.e("0000", "delCartId-" + delCartId);
        executeTask(mService.startDelCartTask(1, 1, mToken, delCartId.toString()), "DEL_CART_TASK");

    }


    @Override
    public void deleteProduct(final int groupPosition, final int childPosition) {


        alert.setMessage("您确定要将此商品从购物车中移除吗？");
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // one single delete at a time: the answer reads delGroup and delPosition
                if (delGroup != null) {
                    return;
                }
                delGroup = mCarDataList.get(groupPosition);
                delPosition = childPosition;

                executeTask(mService.startDelCartTask(1, 1, mToken, delGroup.getGoods().get(childPosition).getId()), "DEL_CART_SINGLE_TASK");

            }
        });
        alert.show();
    }

    /**
     * Sets every child of the group to the new state, then syncs select-all from the groups' own
     * flags.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        GetCartListBean.DataBean group = mCarDataList.get(groupPosition);
        List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
        }

        if (isAllCheck()) {
            mAllChekbox.setChecked(true);
        } else {
            mAllChekbox.setChecked(false);
        }
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * The group follows the tapped child only when every child, as stored now, already equals
     * isChecked; one mismatch leaves the group unchosen. For example, with three children where
     * two are chosen and the third is now chosen, the group becomes chosen.
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        boolean allChildSameState = true;
        GetCartListBean.DataBean group = mCarDataList.get(groupPosition);
        List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
        }

        if (isAllCheck()) {
            mAllChekbox.setChecked(true);
        } else {
            mAllChekbox.setChecked(false);
        }
        selva.notifyDataSetChanged();

        calculate();
    }

    /**
     * The count on screen is not changed here; the UPDA_CARTNUM_TASK answer changes it by one when
     * the server accepts.
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        productL = mCarDataList.get(groupPosition).getGoods().get(childPosition);
        currentCount = Integer.parseInt(productL.getTotal());

        isDoIncrease = true;
        mShowCountView = (TextView) showCountView;
        showDialog(1);
        executeTask(mService.startUpdateCartNumTask(1, 1, mToken, productL.getId(), "1"), "UPDA_CARTNUM_TASK");
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

        productL = mCarDataList.get(groupPosition).getGoods().get(childPosition);
        currentCount = Integer.parseInt(productL.getTotal());

        // the count never goes below one
        if (currentCount != 1) {
            isDoIncrease = false;
            mShowCountView = (TextView) showCountView;

            showDialog(1);
            executeTask(mService.startUpdateCartNumTask(1, 1, mToken, productL.getId(), "-1"), "UPDA_CARTNUM_TASK");
        }
    }

    /**
     * Reads only the group flags, so it depends on checkChild and checkGroup keeping them in step.
     * An empty cart counts as all chosen.
     */
    private boolean isAllCheck() {
        for (int i = 0; i < mCarDataList.size(); i++) {
            if (!mCarDataList.get(i).isChoosed())
                return false;
        }

        return true;
    }

    /**
     * Copies the select-all box state onto every group and child, then recomputes the totals.
     */
    private void doCheckAll() {
        for (int i = 0; i < mCarDataList.size(); i++) {
            mCarDataList.get(i).setChoosed(mAllChekbox.isChecked());
            GetCartListBean.DataBean group = mCarDataList.get(i);
            List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                childs.get(j).setChoosed(mAllChekbox.isChecked());

            }
        }
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * Walks every child in list order. For example, chosen items priced "12.50" with total "2" and
     * "3.00" with total "1" give totalCount 2, totalPrice 28.00 and the label "￥28.00".
     */
    private void calculate() {
        mPayGoodsString = "";

        totalCount = 0;
        totalPrice = 0.00;
        // Reset to "1" so it holds a chosen child's count only while one is chosen.
        mPayGoodsNum = "1";
        StringBuilder stringBuilder = new StringBuilder();


        for (int i = 0; i < mCarDataList.size(); i++) {
            GetCartListBean.DataBean group = mCarDataList.get(i);
            List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                GetCartListBean.DataBean.GoodsBean product = childs.get(j);
                if (product.isChoosed()) {
                    totalCount++;

                    if (stringBuilder.toString().length() > 0) {
                        stringBuilder.append("," + product.getGoodsid());
                    } else {
                        stringBuilder.append(product.getGoodsid());
                        // Only the first chosen child sets the pay count.
                        mPayGoodsNum = product.getTotal();
                    }

                    // Price and count are parsed on every pass, so a value that is not a number
                    // throws NumberFormatException.
                    double price = Double.parseDouble(product.getMarketprice());
                    int num = Integer.parseInt(product.getTotal());
                    totalPrice += price * num;
                }
            }
        }

        // Rounds half-even to two places for display only; totalPrice keeps the unrounded sum.
        DecimalFormat format = new DecimalFormat("0.00");
        String showPrice = format.format(totalPrice);
        mTvTotalPrice.setText("￥" + showPrice);
        mTvGoToPay.setText("去支付(" + totalCount + ")");
        mPayGoodsString = stringBuilder.toString().trim();

    }
}
