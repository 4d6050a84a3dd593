/*
 * Fills five view fields of a PayOrderActivity from a view tree and hooks the pay button to the
 * activity's onClick(View) through a debounced listener; unbind undoes both. The pay button is not
 * stored on the activity: the binding keeps it in its own field so that the listener can be
 * detached later, and target is cleared last to mark the binding as spent.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

/**
 * Binds PayOrderActivity's page and amount views and routes the pay button to its onClick(View).
 */
public class PayOrderActivity_ViewBinding<T extends PayOrderActivity> implements Unbinder {
  protected T target;

  private View gotoPayView;

  @UiThread
  public PayOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.page = Utils.findRequiredViewAsType(source, R.id.activity_pay_order, "field 'page'", LinearLayout.class);
    target.productMoney = Utils.findRequiredViewAsType(source, R.id.product_money, "field 'productMoney'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.ordernum = Utils.findRequiredViewAsType(source, R.id.ordernum, "field 'ordernum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goto_pay, "method 'onClick'");
    gotoPayView = view;
    // The anonymous listener captures target, so until unbind removes it the button keeps the
    // activity reachable; rapid repeat taps are dropped before they reach onClick.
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
    // A second unbind finds target already null and throws, because this.target is the last thing
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.page = null;
    target.productMoney = null;
    target.fee = null;
    target.payMoney = null;
    target.ordernum = null;

    gotoPayView.setOnClickListener(null);
    gotoPayView = null;

    this.target = null;
  }
}
