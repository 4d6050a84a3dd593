/*
 * Binds RefundDetailActivity's view fields from a source view and sends taps on its two buttons to
 * the activity's onClick. The constructor looks up each view by id and casts it to the declared
 * type. It keeps the two button views so unbind can remove their listeners. unbind clears every
 * field and listener and then the target, so a second unbind call throws IllegalStateException.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

public class RefundDetailActivity_ViewBinding<T extends RefundDetailActivity> implements Unbinder {
  protected T target;

  private View view2131689785;

  private View view2131689786;

  @UiThread
  public RefundDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWays = Utils.findRequiredViewAsType(source, R.id.ways, "field 'mWays'", TextView.class);
    target.mReson = Utils.findRequiredViewAsType(source, R.id.reson, "field 'mReson'", TextView.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'mExplain'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    // Each button is looked up once, stored in its field and kept here. The description names both
    // the field and the method for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'mBtnCancle' and method 'onClick'");
    target.mBtnCancle = Utils.castView(view, R.id.btn_cancle, "field 'mBtnCancle'", Button.class);
    view2131689785 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", Button.class);
    view2131689786 = view;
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

    target.mWays = null;
    target.mReson = null;
    target.mExplain = null;
    target.mPrice = null;
    target.mTime = null;
    target.mBtnCancle = null;
    target.mBtnEdit = null;

    // The listeners are removed before the stored views are dropped.
    view2131689785.setOnClickListener(null);
    view2131689785 = null;
    view2131689786.setOnClickListener(null);
    view2131689786 = null;

    this.target = null;
  }
}
