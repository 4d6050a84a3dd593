/*
 * Wires a CouponsDetailActivity to its layout by assigning eleven view fields in the constructor
 * and clearing them in unbind. It looks up the same ids and types as the CouponsActivity binding,
 * but here prv_get is only read into a field and gets no listener.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Binds the coupon card of CouponsDetailActivity; it has no click handlers.
 */
public class CouponsDetailActivity_ViewBinding<T extends CouponsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mIsGet = Utils.findRequiredViewAsType(source, R.id.is_get, "field 'mIsGet'", TextView.class);
    target.mTvIsGet = Utils.findRequiredViewAsType(source, R.id.tv_is_get, "field 'mTvIsGet'", TextView.class);
    target.mPercentrelativelayout = Utils.findRequiredViewAsType(source, R.id.percentrelativelayout, "field 'mPercentrelativelayout'", PercentRelativeLayout.class);
    target.mTvBacktype = Utils.findRequiredViewAsType(source, R.id.tv_backtype, "field 'mTvBacktype'", TextView.class);
    target.mTvExpenseType = Utils.findRequiredViewAsType(source, R.id.tv_expense_type, "field 'mTvExpenseType'", TextView.class);
    target.mTvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'mTvTimeType'", TextView.class);
    // No type is checked for mView, since it is fetched as a plain View.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // With no listener attached, unbind has only fields to clear.
    target.mPrvGet = Utils.findRequiredViewAsType(source, R.id.prv_get, "field 'mPrvGet'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, when target has already been set to null.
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

    // Dropping target releases the activity even if this binding object is still referenced.
    this.target = null;
  }
}
