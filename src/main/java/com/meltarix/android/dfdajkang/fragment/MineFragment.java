/*
 * Shows the account tab: profile name, level, credit and coupon counts, plus badge counts on four
 * order-status shortcuts. Each resume reads the stored token. With a token it requests the profile
 * and the order counts, and without one it resets the tab to the logged-out view. Taps on the
 * order, address, coupon, card and collection entries open their screens only when a token is held
 * and open login otherwise, while settings and login open directly. A profile response with status
 * 2 deletes the stored token.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseFragment;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.OrderNumBean;
import com.meltarix.android.dfdajkang.bean.UserBen;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.jauker.widget.BadgeView;
import com.socks.library.KLog;

/**
 * 我的
 */

public class MineFragment extends BaseFragment{
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.level_layout)
    LinearLayout mLevelLayout;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.level)
    TextView mLevel;
    @BindView(R.id.credit)
    TextView mCredit;
    @BindView(R.id.coupon)
    TextView mCoupon;
    @BindView(R.id.lv_wait_pay)
    LinearLayout mLvWaitPay;
    @BindView(R.id.lv_wait_send)
    LinearLayout mLvWaitSend;
    @BindView(R.id.lv_wait_recive)
    LinearLayout mLvWaitRecive;
    @BindView(R.id.lv_wait_return)
    LinearLayout mLvWaitReturn;
    @BindView(R.id.login)
    RelativeLayout mLoginLayout;
    /**
     * Copy of the stored token taken in onResume; onClick chooses between a target screen and
     * login from it, and an empty string means logged out.
     */
    private String token;
    /**
     * Badges for the wait-pay, wait-send, wait-receive and wait-return shortcuts, in that order;
     * onSuccess fills them from the order counts and the logged-out paths reset them to 0.
     */
    private BadgeView badgeView;
    private BadgeView badgeView1;
    private BadgeView badgeView2;
    private BadgeView badgeView3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // Runs here because the badges need the bound views, and onResume, which comes after
        // onCreateView, already uses them.
        initView();
        return view;
    }

    private void initView() {
        // Alpha 30 of 255 leaves the level row's background mostly transparent.
        mLevelLayout.getBackground().setAlpha(30);

        badgeView = new BadgeView(getContext());
        // All four badges get the same red background and sit at the top right of their shortcut
        // layout.
        badgeView.setTargetView(mLvWaitPay);
        badgeView.setBackground(90, Color.parseColor("#ef2a24"));
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView1 = new BadgeView(getContext());
        badgeView1.setTargetView(mLvWaitSend);
        badgeView1.setBackground(90, Color.parseColor("#ef2a24"));
        badgeView1.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView2 = new BadgeView(getContext());
        badgeView2.setTargetView(mLvWaitRecive);
        badgeView2.setBackground(90, Color.parseColor("#ef2a24"));
        badgeView2.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView3 = new BadgeView(getContext());
        badgeView3.setTargetView(mLvWaitReturn);
        badgeView3.setBackground(90, Color.parseColor("#ef2a24"));
        badgeView3.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

    }

    @OnClick({R.id.icon_set, R.id.address, R.id.wait_pay, R.id.wait_send, R.id.wait_recive, R.id.wait_return, R.id.get_card, R.id.myCoupon, R.id.my_order, R.id.setting,R.id.collection, R.id.login})
    public void onClick(View view) {
        ACache.get(getContext());
        switch (view.getId()) {
            case R.id.setting:
                JumpUtils.startSetting(getContext());
                break;
            case R.id.login:
                JumpUtils.startWxLogin(getContext());
                break;
            case R.id.icon_set:
                JumpUtils.startSetting(getContext());
                break;
            case R.id.address:
                // A null or empty token opens login instead; each entry except setting, icon_set
                // and login repeats this check.
                if (token != null && !"".equals(token)) {
                    JumpUtils.startAddressListAction(getContext());
                } else {
                    JumpUtils.startWxLogin(getContext());
                }
                break;
            case R.id.wait_pay:
                if (token != null && !"".equals(token)) {
                    // The number given to startMyOrder picks the list: wait_pay passes 1,
                    // wait_send 2, wait_recive 3, wait_return 5 and my_order 0.
                    JumpUtils.startMyOrder(mActivity, 1);
                }else {
                    JumpUtils.startWxLogin(getContext());
                }
                break;
            case R.id.wait_send:
                if (token != null && !"".equals(token)) {
                    JumpUtils.startMyOrder(mActivity, 2);
                }else {
                    JumpUtils.startWxLogin(getContext());
                }
                break;
            case R.id.wait_recive:
                if (token != null && !"".equals(token)) {
                    JumpUtils.startMyOrder(mActivity, 3);
                }else {
                    JumpUtils.startWxLogin(getContext());
                }
                break;
            case R.id.wait_return:
                if (token != null && !"".equals(token)) {
                    JumpUtils.startMyOrder(mActivity, 5);
                }else {
                    JumpUtils.startWxLogin(getContext());
                }
                break;
            case R.id.myCoupon:
                if (token != null && !"".equals(token)) {
                    JumpUtils.startMyCouponAction(mActivity);
                }else {
                    JumpUtils.startWxLogin(getContext());
                }

                break;
            case R.id.get_card:
                if (token != null && !"".equals(token)) {
                    JumpUtils.startCouponAction(mActivity, "FROM_MINE");
                }else {
                    JumpUtils.startWxLogin(getContext());
                }
                break;
            case R.id.my_order:
                if (token != null && !"".equals(token)) {
                    JumpUtils.startMyOrder(getContext(), 0);
                }else {
                    JumpUtils.startWxLogin(getContext());
                }
                break;
            case R.id.collection:
                if (token != null && !"".equals(token)) {
                    JumpUtils.startCollection(mActivity);
                }else {
                    JumpUtils.startWxLogin(getContext());
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so coming back from login or settings refreshes the tab; the
        // default "" makes a missing token count as logged out.
        token=SPUtils.getInstance(mActivity).getString("token","");
        KLog.e("666");
        if (token != null && !"".equals(token)) {
            KLog.e("66677");
            // Both requests run together, and onSuccess tells their replies apart by the names
            // "user" and "ordernum".
            executeTask(mService.startGetUserTask(1, 1, token), "user");
            executeTask(mService.startGetOrderNum(1, 1, token), "ordernum");
        } else {
            mNickname.setText("您还未登录");
            mLevel.setText("登录");
            mCredit.setText("0");
            mCoupon.setText("0");
            mAvatar.setImageResource(R.mipmap.icon_no_login);
            // The login row is enabled only in logged-out states; a loaded profile disables it.
            mLoginLayout.setEnabled(true);
            badgeView.setBadgeCount(0);
            badgeView1.setBadgeCount(0);
            badgeView2.setBadgeCount(0);
            badgeView3.setBadgeCount(0);
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        if ("user".equals(taskName)) {
            KLog.e("666USER"+response.toString());
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                UserBen bean = JSON.parseObject(response, UserBen.class);
                UserBen.DataBean data = bean.getData();
                mNickname.setText(data.getNickname());
                mLevel.setText(data.getUser_level());
                mCredit.setText(data.getCredit1());
                mCoupon.setText(data.getCoupon());
                Glide.with(getContext()).load(data.getAvatar()).into(mAvatar);
                // Once a profile has loaded, tapping the login row does nothing.
                mLoginLayout.setEnabled(false);


            }else if (2==stutas){
                // Status 2 drops the stored token and this tab's copy, so the user is treated as
                // logged out; other failure statuses keep the token.
                SPUtils.getInstance(mActivity).remove("token");
                token = "";
                mNickname.setText("您还未登录");
                mLevel.setText("登录");
                mCredit.setText("0");
                mCoupon.setText("0");
                mAvatar.setImageResource(R.mipmap.icon_no_login);
                mLoginLayout.setEnabled(true);
                badgeView.setBadgeCount(0);
                badgeView1.setBadgeCount(0);
                badgeView2.setBadgeCount(0);
                badgeView3.setBadgeCount(0);

            }else {
                // Any other status shows the logged-out view but keeps the token, so the next
                // resume asks for the profile again.
                mNickname.setText("您还未登录");
                mLevel.setText("登录");
                mCredit.setText("0");
                mCoupon.setText("0");
                mAvatar.setImageResource(R.mipmap.icon_no_login);
                mLoginLayout.setEnabled(true);
                badgeView.setBadgeCount(0);
                badgeView1.setBadgeCount(0);
                badgeView2.setBadgeCount(0);
                badgeView3.setBadgeCount(0);
            }

        } else if ("ordernum".equals(taskName)) {
            KLog.e("666ORDERNUM"+response.toString());
            int stutas = FristCheackBean.getStutas(response);
            // Only status 1 updates the badges; any other status leaves the counts already shown.
            if (1 == stutas) {
                OrderNumBean numBean = JSON.parseObject(response.toString(), OrderNumBean.class);
                // Counts arrive as strings and are parsed to int, and entries 0, 1, 2 and 4 feed
                // the four badges while entry 3 is not shown; e.g. a count of "2" in entry 4 puts
                // 2 on the wait-return badge.
                int waitpay=Integer.parseInt (numBean.getData().get(0).getCount());
                badgeView.setBadgeCount(waitpay);
                KLog.e("666+waitpay"+waitpay);
                int waitsend=Integer.parseInt(numBean.getData().get(1).getCount());
                badgeView1.setBadgeCount(waitsend);
                KLog.e("666+waitsend"+waitsend);
                int waitrecive=Integer.parseInt(numBean.getData().get(2).getCount());
                KLog.e("666+waitrecive"+waitrecive);
                badgeView2.setBadgeCount(waitrecive);
                int waitreturn=Integer.parseInt(numBean.getData().get(4).getCount());
                KLog.e("666+waitreturn"+waitreturn);
                badgeView3.setBadgeCount(waitreturn);
            }

        }
    }

}
