/*
 * Shows the signed-in user's shopping cart as an expandable list of shops (groups) and their goods
 * (children), and keeps selection, totals and the pay and delete buttons in step. The cart loads
 * through the named task "CET_CARTLIST_TASK" on every resume and on pull-to-refresh, and replies
 * come back through onSuccess or onFailure keyed by task name. The adapter calls back into the
 * check, quantity and delete methods; each changes the beans in mCarDataList and then calls
 * calculate, which rebuilds the counters and the id string that gotoPay hands on. Quantity and
 * single-delete requests store their target in fields that the reply reads when it arrives. The
 * token comes from SPUtils and from EventBus login events, with registration in onCreate and
 * unregistration in onDestroy.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.meltarix.android.dfdajkang.base.BaseFragment;
import com.meltarix.android.dfdajkang.bean.CarCallBackBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.GetCartListBean;
import com.meltarix.android.dfdajkang.bean.LoginCallBackBean;
import com.meltarix.android.dfdajkang.bean.UpDateCarNumBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.view.VerticalSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class CartFragment extends BaseFragment implements ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface, ShopcartExpandableListViewAdapter.DeleteInterface {
    @BindView(R.id.exListView)
    ExpandableListView mExListView;
    @BindView(R.id.all_chekbox)
    CheckBox mAllChekbox;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_go_to_pay)
    TextView mTvGoToPay;
    /**
     * This CheckBox is the edit toggle: checked means edit mode, which swaps the pay button for
     * the delete button.
     */
    @BindView(R.id.subtitle)
    CheckBox mSubtitle;
    /**
     * Loads started from onResume or after a bulk delete leave this false.
     */
    private boolean isRefresh;
    private double totalPrice = 0.00;// 购买的商品总价
    /**
     * Counts selected goods rows, not their quantities; the pay and delete buttons do nothing but
     * toast when it is zero.
     */
    private int totalCount = 0;// 购买的商品总数量
    /**
     * One dialog is shared by bulk delete and single delete, and each caller replaces its message
     * and both buttons before showing it.
     */
    private AlertDialog alert;
    private List<GetCartListBean.DataBean> mCarDataList;
    private ShopcartExpandableListViewAdapter selva;
    /**
     * mShowCountView, productL, isDoIncrease and currentCount describe the pending quantity
     * change; doIncrease or doDecrease sets them, and the "UPDA_CARTNUM_TASK" reply applies the
     * step to them.
     */
    private TextView mShowCountView;
    private GetCartListBean.DataBean.GoodsBean productL;
    private String mToken;
    private GetCartListBean.DataBean delGroup;
    private int delPosition;
    private boolean isDoIncrease;
    private int currentCount;
    @BindView(R.id.back)
    ImageView btnBack;
    /**
     * The value "-1" means there is no product to go back to, so the back button stays hidden.
     */
    private String mGoodsId = "-1";
    /**
     * Both are filled by calculate: the comma-joined goodsid of every selected row, and the total
     * of the first selected row ("1" when nothing is selected).
     */
    private String mPayGoodsString;
    private String mPayGoodsNum;
    @BindView(R.id.swiplayout)
    VerticalSwipeRefreshLayout swiplayout;
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    @BindView(R.id.content_page)
    RelativeLayout contentPage;
    @BindView(R.id.hintlogin)
    LinearLayout hintlogin;
    private boolean isCreateView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("2020", "CartFragment-onCreate");
        mToken = SPUtils.getInstance(mActivity).getString("token", "");
        // The public onEvent methods receive events only while registered; this pairs with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        mCarDataList = new ArrayList<GetCartListBean.DataBean>();
        selva = new ShopcartExpandableListViewAdapter(mActivity);
        selva.setCheckInterface(this);// 关键步骤1,设置复选框接口
        selva.setModifyCountInterface(this);// 关键步骤2,设置数量增减接口
        selva.setDeleteInterface(this);
        alert = new AlertDialog.Builder(mActivity).create();
        alert.setTitle("操作提示");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("2020", "CartFragment-onCreateView");
        View inflate = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binding must finish before onViewCreated, because initView and initData touch the bound
        // views.
        ButterKnife.bind(this, inflate);
        isCreateView = true;
        return inflate;
    }

    /**
     * 接收LoginCallBackBean事件，更新token
     */
    public void onEvent(LoginCallBackBean event) {
        Log.e("2020", "CartFragment-LoginCallBackBean");
        // Only the field changes and the cart is not reloaded; the next onResume reads the token
        // from SPUtils again and replaces this value.
        mToken = event.getToken();
    }

    /**
     * 接收CarCallBackBean事件，记录商品id并切换返回按钮显示
     */
    public void onEvent(CarCallBackBean event) {
        Log.e("2020", "CartFragment-CarCallBackBean");
        // Any id other than "-1" shows the back button, and onClick then opens that product.
        mGoodsId = event.getGood_id();
        if (mGoodsId.equals("-1")) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("2020", "CartFragment-onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("2020", "CartFragment-onViewCreated");
        // initView must run first because it installs the listeners on views that initData and
        // later replies rely on.
        initView();   //页面初始化
        initData();   //设置适配器，未登录时跳转登录
    }

    /**
     * showEmpty, hideEmpty and showUnLogin each leave exactly one of the empty page, the content
     * page and the login hint visible, and only the content state shows the edit toggle.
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

    private void initView() {
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is shared by both modes, so entering or leaving edit mode keeps
                // the checked goods and totals.
                if (((CheckBox) v).isChecked()) {
                    // 切换到编辑模式
                    mSubtitle.setText("取消");
                    mTvGoToPay.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.VISIBLE);
                } else {
                    // 切换到完成状态
                    mSubtitle.setText("编辑");
                    mTvGoToPay.setVisibility(View.VISIBLE);
                    mTvDelete.setVisibility(View.GONE);
                }
            }
        });

        // Short pull distance and spinner end offset for the custom vertical refresh layout.
        swiplayout.setDistanceToTriggerSync(50);
        swiplayout.setProgressViewEndTarget(true, 100);
        swiplayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This flag tells the cart-list reply, or its failure, to stop the refresh spinner.
                // Replies to loads that were not started by a pull leave the spinner alone.
                isRefresh = true;
                executeTask(mService.startGetCartListTask(1, 1, mToken), "CET_CARTLIST_TASK");
            }
        });
    }

    private void initData() {
        mExListView.setAdapter(selva);
        // With no stored token, the login flow opens as soon as the view is ready.
        if (mToken == null || "".equals(mToken)) {
            JumpUtils.startWxLogin(mActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read again on each resume so that a login finished elsewhere is picked up
        // on return; an empty token shows the login hint instead of loading.
        mToken = SPUtils.getInstance(mActivity).getString("token", "");
        if (mToken == null || "".equals(mToken)) {
            showUnLogin();
        } else {
            // Each resume reloads the whole cart, and the reply resets totals through resetCar.
            executeTask(mService.startGetCartListTask(1, 1, mToken), "CET_CARTLIST_TASK");
        }
    }

    /**
     * 重置刷新购车车页面
     */
    private void resetCar() {
        // Only the counters and labels are reset; the choosed flags on the beans are left as they
        // are.
        totalCount = 0;// 购买的商品总数量
        totalPrice = 0.00;// 购买的商品总价
        mTvTotalPrice.setText("￥ 0.00");
        mTvGoToPay.setText("去支付(0)");
        mAllChekbox.setChecked(false);// 全选状态
    }

    @Override
    public void onSuccess(String taskName, String response) {
        if ("CET_CARTLIST_TASK".equals(taskName)) {
            // The spinner stops before the status is checked, so it stops for every reply status.
            if (isRefresh) {
                isRefresh = false;
                swiplayout.setRefreshing(false);
            }
            // Status 1 is success, 0 shows the server's message, and any other value is treated as
            // an expired login.
            int status = FristCheackBean.getStutas(response);
            if (1 == status) {
                GetCartListBean getCartListBean = JSON.parseObject(response, GetCartListBean.class);
                // The same list object is cleared and refilled rather than replaced.
                mCarDataList.clear();
                mCarDataList.addAll(getCartListBean.getData());
                // calculate is not called here, so the labels read zero after a reload until the
                // next selection change.
                resetCar();
                selva.setList(mCarDataList);
                selva.notifyDataSetChanged();
                if (selva.getGroupCount() > 0) {
                    hideEmpty();
                    // Every shop is expanded so its goods show without a tap.
                    for (int i = 0; i < selva.getGroupCount(); i++) {
                        mExListView.expandGroup(i);
                    }
                } else {
                    showEmpty();
                }
            } else if (status == 0) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            } else {
                showDialog();
            }
        } else if ("UPDA_CARTNUM_TASK".equals(taskName)) {
            // Closes the progress dialog opened in doIncrease or doDecrease; onFailure closes it
            // too.
            mActivity.dismissDialog(1);
            UpDateCarNumBean upDateCarNumBean = JSON.parseObject(response, UpDateCarNumBean.class);
            int status = upDateCarNumBean.getStatus();
            if (1 == status) {
                // The server confirms a single step, so the local count moves by one in the stored
                // direction, for example a total of "3" with an increase becomes 4 and is written
                // back as "4".
                if (isDoIncrease) {
                    currentCount++;
                } else {
                    currentCount--;
                }
                if (productL != null) {
                    productL.setTotal(currentCount + "");
                    mShowCountView.setText("" + currentCount);
                    selva.notifyDataSetChanged();
                    // Recalculates because each row's price is multiplied by its total, which has
                    // just changed.
                    calculate();
                }
            } else if (status == 0) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        } else if ("DEL_CART_TASK".equals(taskName)) {
            UpDateCarNumBean upDateCarNumBean = JSON.parseObject(response, UpDateCarNumBean.class);
            int status = upDateCarNumBean.getStatus();
            if (1 == status) {
                Log.e("555", "数据删除成功!");
                // This label is replaced again by resetCar when the reload below answers.
                mTvTotalPrice.setText("0.00");
                mAllChekbox.setChecked(false);
                // Several goods across shops may be gone, so the whole cart is fetched again
                // instead of editing the local list.
                executeTask(mService.startGetCartListTask(1, 1, mToken), "CET_CARTLIST_TASK");
            } else if (status == 0) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        } else if ("DEL_CART_SINGLE_TASK".equals(taskName)) {
            UpDateCarNumBean upDateCarNumBean = JSON.parseObject(response, UpDateCarNumBean.class);
            int status = upDateCarNumBean.getStatus();
            if (1 == status) {
                Log.e("555", "数据删除成功!");
                // delGroup and delPosition are set when the user confirms in deleteProduct, and
                // delGroup is cleared once the answer is in. The child is removed from the local
                // list instead of reloading the cart, and a shop whose last child goes is dropped
                // from mCarDataList.
                if (delGroup != null) {
                    // Removes by index; for example, a shop with two goods and delPosition 1 keeps
                    // one good, while a shop with one good empties and is removed below.
                    delGroup.getGoods().remove(delPosition);
                    if (delGroup.getGoods().size() == 0) {
                        mCarDataList.remove(delGroup);
                    }
                    selva.setList(mCarDataList);
                    selva.notifyDataSetChanged();
                    // Recalculates because the removed good may have been selected.
                    calculate();
                    if (selva.getGroupCount() > 0) {
                        hideEmpty();
                    } else {
                        showEmpty();
                    }
                }
            } else if (status == 0) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
            // Cleared for every status so that the next single delete is allowed.
            delGroup = null;
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if ("UPDA_CARTNUM_TASK".equals(taskName)) {
            mActivity.dismissDialog(1);
        } else if ("CET_CARTLIST_TASK".equals(taskName) && isRefresh) {
            isRefresh = false;
            swiplayout.setRefreshing(false);
        } else if ("DEL_CART_SINGLE_TASK".equals(taskName)) {
            // Clearing the pending delete lets the user confirm a delete again.
            delGroup = null;
        }
    }

    private void showDialog() {
        // Removes the stored token and empties the list; mToken in memory keeps its value until
        // the next onResume reads storage again.
        SPUtils.getInstance(mActivity).remove("token");
        mCarDataList.clear();
        showEmpty();
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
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
                // Only the positive button opens login; the negative button just closes the
                // dialog.
                JumpUtils.startWxLogin(mActivity);
            }
        });
        dialog.show();
    }

    @OnClick({R.id.back, R.id.all_chekbox, R.id.tv_delete, R.id.tv_go_to_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Opens the product remembered from the CarCallBackBean event, then resets to "-1"
                // so the button stays hidden until another event arrives.
                JumpUtils.startProducAction(mActivity, mGoodsId);
                mGoodsId = "-1";
                btnBack.setVisibility(View.GONE);
                break;

            case R.id.all_chekbox:
                doCheckAll();
                break;

            case R.id.tv_delete:
                // totalCount comes from the last calculate, so zero here means no goods row is
                // selected.
                if (totalCount == 0) {
                    Toast.makeText(mActivity, "请选择要移除的商品", Toast.LENGTH_LONG).show();
                    return;
                }
                // The shared dialog gets this message and a new positive action each time,
                // replacing whatever deleteProduct set before.
                alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDelete();
                    }
                });
                alert.show();
                break;

            case R.id.tv_go_to_pay:
                if (totalCount == 0) {
                    Toast.makeText(mActivity, "请选择要支付的商品", Toast.LENGTH_LONG).show();
                    return;
                }
                gotoPay();
                break;
        }
    }

    /**
     * 支付
     */
    private void gotoPay() {
        // With exactly one selected row, its quantity goes along with its goods id; with more than
        // one, the quantity argument is empty.
        if (totalCount == 1) {
            JumpUtils.startSubOrderActivity(mActivity, mPayGoodsString, mPayGoodsNum, "2");
        } else if (totalCount > 1) {
            JumpUtils.startSubOrderActivity(mActivity, mPayGoodsString, "", "2");
        }
    }

    /**
     * Builds a comma-separated list of cart row ids (getId, not goodsid): a checked shop
     * contributes all its goods, and an unchecked shop contributes only its checked goods. For
     * example, checked shop A with ids 5 and 6 and unchecked shop B with 7 chosen gives "5,6,7".
     */
    protected void doDelete() {

        StringBuilder delCartId = new StringBuilder();
        for (int i = 0; i < mCarDataList.size(); i++) {
            GetCartListBean.DataBean group = mCarDataList.get(i);// 遍历所有店铺
            if (group.isChoosed()) {
                List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
                for (int j = 0; j < childs.size(); ) {
                    // The first id is appended bare and later ids get a leading comma, so the
                    // string never starts with a comma.
                    if (delCartId.toString().length() > 0) {
                        delCartId.append("," + childs.get(j).getId());
                    } else {
                        delCartId.append(childs.get(j).getId());
                    }
                    j++;
                }
            } else {
                List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
                for (int j = 0; j < childs.size(); ) {
                    if (childs.get(j).isChoosed()) {
                        if (delCartId.toString().length() > 0) {
                            delCartId.append("," + childs.get(j).getId());
                        } else {
                            delCartId.append(childs.get(j).getId());
                        }
                    }
                    j++;
                }
            }
        }
        // 收集完所有选中商品后只提交一次删除请求
        if (!mCarDataList.isEmpty()) {
            Log.e("0000", "delCartId-" + delCartId);
            executeTask(mService.startDelCartTask(1, 1, mToken, delCartId.toString()), "DEL_CART_TASK");
        }
    }

    /**
     * 删除单个购物车信息
     */
    @Override
    public void deleteProduct(final int groupPosition, final int childPosition) {
        // The adapter passes the positions of the tapped good, and the shared dialog gets its
        // buttons replaced for this single delete.
        alert.setMessage("您确定要将此商品从购物车中移除吗？");
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Positions are read when the user confirms, not when the dialog opens. One single
                // delete at a time: the answer reads delGroup and delPosition.
                if (delGroup != null) {
                    return;
                }
                delGroup = mCarDataList.get(groupPosition);
                delPosition = childPosition;
                // The request carries the row's cart id; the reply removes delPosition from
                // delGroup locally.
                executeTask(mService.startDelCartTask(1, 1, mToken, delGroup.getGoods().get(childPosition).getId()), "DEL_CART_SINGLE_TASK");
            }
        });
        alert.show();
    }


    /**
     * 单选框按钮
     *
     * @param groupPosition 组元素位置
     * @param isChecked     组元素选中与否
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Sets every child in the shop to the new state; the shop's own flag is not set here, and
        // isAllCheck below reads only shop flags.
        GetCartListBean.DataBean group = mCarDataList.get(groupPosition);
        List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
        for (int i = 0; i < childs.size(); ) {
            childs.get(i).setChoosed(isChecked);
            i++;
        }
        // 所有条目是否全部都选中
        if (isAllCheck()) {
            mAllChekbox.setChecked(true);// 全选
        } else {
            mAllChekbox.setChecked(false);// 反选
        }
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * 子条目元素订单
     *
     * @param groupPosition
     * @param childPosition
     * @param isChecked
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        // This method does not set the tapped child's flag; the loop compares every child, the
        // tapped one included, against isChecked. For example, checking the third of three goods
        // while the other two are already checked makes them all true, so the shop becomes
        // checked.
        boolean allChildSameState = true;// 判断子条目是否全选or全反选
        GetCartListBean.DataBean group = mCarDataList.get(groupPosition);
        List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
        for (int i = 0; i < childs.size(); i++) {
            // 不全选中
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            group.setChoosed(isChecked);// 全选或者反选
        } else {
            group.setChoosed(false);// 只要子条目有一个未勾选,店家全选按钮为未勾选状态
        }

        if (isAllCheck()) {
            mAllChekbox.setChecked(true);// 全选
        } else {
            mAllChekbox.setChecked(false);// 反选
        }
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * 增加商品数量
     *
     * @param groupPosition    商品组元素位置
     * @param childPosition    商品子元素位置
     * @param showCountView    用于展示商品数量
     * @param isChecked        子元素选中与否
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        productL = mCarDataList.get(groupPosition).getGoods().get(childPosition);
        // The total is held as a string on the bean and is parsed here; the reply adds one to this
        // value.
        currentCount = Integer.parseInt(productL.getTotal());
        isDoIncrease = true;
        mShowCountView = (TextView) showCountView;
        // Progress dialog 1 stays up until the reply or the failure closes it.
        mActivity.showDialog(1);
        // The step sent is "1" here and "-1" in doDecrease, matching the one-step local update in
        // onSuccess.
        executeTask(mService.startUpdateCartNumTask(1, 1, mToken, productL.getId(), "1"), "UPDA_CARTNUM_TASK");
    }


    /**
     * 删减商品
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param showCountView 用于展示商品数量
     * @param isChecked     子元素选中与否
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        productL = mCarDataList.get(groupPosition).getGoods().get(childPosition);
        currentCount = Integer.parseInt(productL.getTotal());
        // At a quantity of 1, no request is sent and no dialog opens, so the tap does nothing.
        if (currentCount != 1) { // 当前商品的数量等于1，将不能再进行删减
            isDoIncrease = false;
            mShowCountView = (TextView) showCountView;
            mActivity.showDialog(1);
            executeTask(mService.startUpdateCartNumTask(1, 1, mToken, productL.getId(), "-1"), "UPDA_CARTNUM_TASK");
        }
    }


    /**
     * 判断所有选框状态
     */
    private boolean isAllCheck() {

        // Checks only the shop flags, not the goods; an empty cart returns true.
        for (int i = 0; i < mCarDataList.size(); i++) {
            if (!mCarDataList.get(i).isChoosed())
                return false;

        }
        return true;
    }

    /**
     * 全选与反全选
     */
    private void doCheckAll() {
        // The click has already toggled the master checkbox, so its new state is copied to every
        // shop and every good.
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
     * 计算购物车中所有选中商品的总价格、总数量、以及商品id
     */
    private void calculate() {
        // For example, two selected rows priced "12.50" with total "2" and "3.00" with total "1"
        // give totalCount 2 and totalPrice 28.0, show "￥28.00", and set mPayGoodsNum to "2" from
        // the first row.
        mPayGoodsString = "";
        totalCount = 0;
        totalPrice = 0.00;
        mPayGoodsNum = "1";
        StringBuilder builder = new StringBuilder();// 购买中商品的ID
        for (int i = 0; i < mCarDataList.size(); i++) {
            GetCartListBean.DataBean group = mCarDataList.get(i);// 遍历所有店铺
            List<GetCartListBean.DataBean.GoodsBean> childs = group.getGoods();
            for (int j = 0; j < childs.size(); j++) {
                GetCartListBean.DataBean.GoodsBean product = childs.get(j);
                if (product.isChoosed()) {
                    totalCount++;
                    if (builder.toString().length() > 0) { // 已有商品id时用逗号分隔
                        builder.append("," + product.getGoodsid());
                    } else {
                        builder.append(product.getGoodsid());
                        mPayGoodsNum = product.getTotal();
                    }
                    // Price and quantity are stored as strings and parsed for each selected row,
                    // so a non-numeric value throws NumberFormatException.
                    double price = Double.parseDouble(product.getMarketprice());
                    int num = Integer.parseInt(product.getTotal());
                    totalPrice += price * num;
                }
            }
        }
        // The pattern always shows two decimals, using DecimalFormat's default half-even rounding.
        String showPrice = new DecimalFormat("0.00").format(totalPrice);
        mTvTotalPrice.setText("￥" + showPrice);
        mTvGoToPay.setText("去支付(" + totalCount + ")");
        mPayGoodsString = builder.toString().trim(); //购买的商品Id
    }

}
