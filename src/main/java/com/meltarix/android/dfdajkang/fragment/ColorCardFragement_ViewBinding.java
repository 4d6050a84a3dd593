/*
 * Binds mRecycleview and emptyPage by id on construction and hooks the is_no_coupon view to the
 * fragment's parameterless onClick through a debounced listener, so rapid repeat taps run it once.
 * unbind clears the fields, detaches that listener and may run only once.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Binds the list and empty page of ColorCardFragement and routes a tap on is_no_coupon to onClick.
 */
public class ColorCardFragement_ViewBinding<T extends ColorCardFragement> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can detach the listener, which captures target.
   */
  private View isNoCouponView;

  @UiThread
  public ColorCardFragement_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view has another type.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", LRecyclerView.class);
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.is_no_coupon, "method 'onClick'");
    isNoCouponView = view;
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

    target.mRecycleview = null;
    target.emptyPage = null;

    isNoCouponView.setOnClickListener(null);
    isNoCouponView = null;

    // Clearing target last arms the guard that rejects a second unbind.
    this.target = null;
  }
}
