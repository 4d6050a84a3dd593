/*
 * Connects a CouponsActivity to its coupon card layout: the constructor assigns eleven view fields
 * and attaches one debounced click listener to prv_get that calls the activity's onClick. unbind
 * sets each field back to null, removes that listener and forgets the activity, so a second unbind
 * throws.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Binds the coupon card of CouponsActivity and routes a tap on prv_get to onClick.
 */
public class CouponsActivity_ViewBinding<T extends CouponsActivity> implements Unbinder {
  protected T target;

  private View prvGetView;

  @UiThread
  public CouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mIsGet = Utils.findRequiredViewAsType(source, R.id.is_get, "field 'mIsGet'", TextView.class);
    target.mTvIsGet = Utils.findRequiredViewAsType(source, R.id.tv_is_get, "field 'mTvIsGet'", TextView.class);
    target.mPercentrelativelayout = Utils.findRequiredViewAsType(source, R.id.percentrelativelayout, "field 'mPercentrelativelayout'", PercentRelativeLayout.class);
    target.mTvBacktype = Utils.findRequiredViewAsType(source, R.id.tv_backtype, "field 'mTvBacktype'", TextView.class);
    target.mTvExpenseType = Utils.findRequiredViewAsType(source, R.id.tv_expense_type, "field 'mTvExpenseType'", TextView.class);
    target.mTvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'mTvTimeType'", TextView.class);
    // This view is fetched as a plain View, so its field may be of any View type and no cast check
    // runs.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // prv_get is both a field and the click source, so it is found once and cast to
    // PercentRelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.prv_get, "field 'mPrvGet' and method 'onClick'");
    target.mPrvGet = Utils.castView(view, R.id.prv_get, "field 'mPrvGet'", PercentRelativeLayout.class);
    prvGetView = view;
    // Debounced: further taps are ignored until the re-enable posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPrice = null;
    target.mTvType = null;
    target.mIsGet = null;
    target.mTvIsGet = null;
    target.mPercentrelativelayout = null;
    target.mTvBacktype = null;
    target.mTvExpenseType = null;
    target.mTvTimeType = null;
    target.mView = null;
    target.mTvTime = null;
    target.mPrvGet = null;

    // Clearing the listener ends the view's hold on the activity; prvGetView is kept only for
    // this.
    prvGetView.setOnClickListener(null);
    prvGetView = null;

    this.target = null;
  }
}
