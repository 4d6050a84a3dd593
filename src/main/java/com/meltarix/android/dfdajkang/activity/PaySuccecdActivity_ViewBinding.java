/*
 * Binds a PaySuccecdActivity's amount label and sends clicks from three buttons to the same
 * onClick(View), so the activity must tell them apart by the clicked view's id. The three button
 * views stay only in this binding, each with its own debounced listener. unbind nulls the label,
 * detaches every listener and then drops target.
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

/**
 * Binds PaySuccecdActivity's amount view and routes its three buttons to onClick(View).
 */
public class PaySuccecdActivity_ViewBinding<T extends PaySuccecdActivity> implements Unbinder {
  protected T target;

  private View finishSuccecedView;

  private View gotoOrderView;

  private View gotoMainpageView;

  @UiThread
  public PaySuccecdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.money_succeced, "field 'tvMoney'", TextView.class);
    // One local is reused for each button; this works because each view is copied to its own field
    // before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.finish_succeced, "method 'onClick'");
    finishSuccecedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_order, "method 'onClick'");
    gotoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_mainpage, "method 'onClick'");
    gotoMainpageView = view;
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

    target.tvMoney = null;

    // Detaching each listener drops the target captured by the anonymous class, so a late click
    // cannot reach the unbound activity.
    finishSuccecedView.setOnClickListener(null);
    finishSuccecedView = null;
    gotoOrderView.setOnClickListener(null);
    gotoOrderView = null;
    gotoMainpageView.setOnClickListener(null);
    gotoMainpageView = null;

    this.target = null;
  }
}
