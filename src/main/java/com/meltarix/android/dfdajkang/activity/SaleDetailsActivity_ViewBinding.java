/*
 * Binds five TextView fields of a SaleDetailsActivity to views found by id in a source view, and
 * clears them again in unbind. The constructor uses ButterKnife's required-view lookup, which
 * checks each view's type and fails if a view is missing. unbind nulls the fields and the stored
 * target, so a second unbind call throws.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

public class SaleDetailsActivity_ViewBinding<T extends SaleDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SaleDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWays = Utils.findRequiredViewAsType(source, R.id.ways, "field 'mWays'", TextView.class);
    target.mReson = Utils.findRequiredViewAsType(source, R.id.reson, "field 'mReson'", TextView.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'mExplain'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated unbind fails with an exception instead
    // of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWays = null;
    target.mReson = null;
    target.mExplain = null;
    target.mPrice = null;
    target.mTime = null;

    this.target = null;
  }
}
