/*
 * Shows a full-screen popup with a goods image, title, address, price and quantity. The
 * constructor inflates the layout and binds the views, so the setters work right after
 * construction. showWindow then centres the window and records a type string. Tapping minus or
 * plus only calls the PopuCallback, so the displayed count changes only when the caller writes it
 * back through setmGoodsNum. On submit, the window closes and the displayed count is parsed and
 * handed to the callback together with the stored type, while the two touch areas from the layout
 * only dismiss the window.
 */
package com.meltarix.android.dfdajkang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.callback.PopuCallback;

/**
 * 商品购买数量弹出框
 *
 */

public class SetPopWindow extends PopupWindow implements View.OnClickListener{
    private View conentView;
    private Context mContext;
    private ImageView mGoodsImg;
    private TextView mGoodsTitle;
    private TextView mGoodsAddr;
    private TextView mGoodsPrice;
    private ImageView mDecreace;
    private ImageView mIncreace;
    private TextView mGoodsNum;
    private Button mBtnSubmit;
    private View dissOne;
    private View disTow;
    private PopuCallback popuCallback;
    /**
     * Set only by showWindow and passed back unchanged with the bought quantity, so one callback
     * can serve several ways of opening the popup.
     */
    private String type;

    public String getType() {
        return type;
    }

    /**
     * 设置弹出框图片
     * @param url
     */
    public void setmGoodsImg(String url) {
        // Glide loads the image asynchronously, bound to the activity context stored in init.
        Glide.with(mContext).load(url).into(mGoodsImg);
    }
    /**
     * 设置弹出框标题
     * @param title
     */
    public void setmGoodsTitle(String title) {
        this.mGoodsTitle.setText(title);
    }
    /**
     * 设置弹出框地址
     * @param addr
     */
    public void setmGoodsAddr(String addr) {
        this.mGoodsAddr.setText(addr);
    }
    /**
     * 设置弹出框价格
     * @param price
     */
    public void setmGoodsPrice(String price) {
        this.mGoodsPrice.setText(price);
    }
    /**
     * 设置弹出框数量
     * @param num
     */
    public void setmGoodsNum(String num) {
        this.mGoodsNum.setText(num);
    }

    /**
     * Must be set before the user taps submit, minus or plus, because onClick calls this callback
     * directly.
     */
    public void setPopSetCallback(PopuCallback mCall){
        this.popuCallback=mCall;
    }
    public SetPopWindow(Activity context) {
        init(context);
    }
    private void init (Activity context) {
        this.mContext=context;
        LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载popupWindow的布局文件
        conentView = inflater.inflate(R.layout.my_popup_dialog, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Lets touches outside the window's bounds dismiss it. Taps on the full-screen dim area
        // are instead caught by the for_touch views bound in findView.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x60000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
        // Must run after the content view is inflated, since every lookup searches conentView.
        findView();
    }
    public void showWindow (String type) {
        // Centred on the whole screen. Because clicks are only handled later, type is already
        // stored before any submit can read it.
        this.showAtLocation(conentView, Gravity.CENTER,0,0);
        this.type=type;
    }
    private void findView () {
       mGoodsImg= (ImageView) conentView.findViewById(R.id.goods_img);
        mGoodsTitle= (TextView) conentView.findViewById(R.id.goods_title);
        mGoodsAddr= (TextView) conentView.findViewById(R.id.goods_addr);
        mGoodsPrice= (TextView) conentView.findViewById(R.id.goods_price);
        mDecreace= (ImageView) conentView.findViewById(R.id.decrece);
        mIncreace= (ImageView) conentView.findViewById(R.id.increace);
        mGoodsNum= (TextView) conentView.findViewById(R.id.goods_num);
        mBtnSubmit= (Button) conentView.findViewById(R.id.btnSubmit);
        dissOne=conentView.findViewById(R.id.for_touch_one);
        disTow=conentView.findViewById(R.id.for_touch_two);
        mDecreace.setOnClickListener(this);
        mIncreace.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        dissOne.setOnClickListener(this);
        disTow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                //购买
                this.dismiss();
                // Parses the text shown in the quantity view, e.g. "2" gives 2. Text that is not a
                // whole number makes parseInt throw after the window has already been dismissed.
                int num=Integer.parseInt(mGoodsNum.getText().toString());
                popuCallback.onGetBuyNum(num,type);
                break;
            case R.id.for_touch_one:
                this.dismiss();
                break;
            // Neither minus nor plus edits mGoodsNum here. The shown count changes only if the
            // callback's handler calls setmGoodsNum.
            case R.id.decrece:
                //减
                popuCallback.onDecreaceNum();
                break;
            case R.id.increace:
                //加
                popuCallback.onIncreaceNum();
                break;
            case R.id.for_touch_two:
                this.dismiss();
                break;

        }
    }
}
