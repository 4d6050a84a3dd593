/*
 * Binds an OrderDetailActivity to its layout: the constructor assigns eleven display fields and
 * gives lv_tel and lv_messsge each their own debounced listener, both calling onClick(View).
 * unbind nulls the fields, removes both listeners and drops the activity, after which a second
 * call throws. Views are looked up in source in a fixed order, and the first missing or mistyped
 * one aborts construction with an exception.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

/**
 * Binds OrderDetailActivity's status, address, goods and price views and routes the phone and
 * message buttons to onClick(View).
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View lvTelView;

  private View lvMesssgeView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mDetailStatus = Utils.findRequiredViewAsType(source, R.id.detail_status, "field 'mDetailStatus'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // Here recycleview is bound as a plain RecyclerView, while the card list bindings bind the
    // same id as an LRecyclerView.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mTvDispatchprice = Utils.findRequiredViewAsType(source, R.id.tv_dispatchprice, "field 'mTvDispatchprice'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // mOrderNum and mTvOrderNum are separate TextViews, bound from order_num and tv_order_num.
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", TextView.class);
    // The two buttons share one handler, so onClick must tell them apart by the id of the view it
    // is given.
    view = Utils.findRequiredView(source, R.id.lv_tel, "method 'onClick'");
    lvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_messsge, "method 'onClick'");
    lvMesssgeView = view;
    // Debounced like the phone button's listener: a repeat tap is ignored until the re-enable
    // posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImg = null;
    target.mDetailStatus = null;
    target.mTvName = null;
    target.mTvTel = null;
    target.mTvAddress = null;
    target.mRecycleview = null;
    target.mTvDispatchprice = null;
    target.mTvPrice = null;
    target.mTvOrderNum = null;
    target.mTvTime = null;
    target.mOrderNum = null;

    // Both listeners are removed so neither view keeps a reference to the activity.
    lvTelView.setOnClickListener(null);
    lvTelView = null;
    lvMesssgeView.setOnClickListener(null);
    lvMesssgeView = null;

    this.target = null;
  }
}
