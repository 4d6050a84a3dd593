/*
 * Connects an ApplyRefundActivity to its inflated layout: the constructor assigns the five form
 * views and the submit button, then hooks the button's click; unbind nulls every field and removes
 * the listener, and a second call throws.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

/**
 * Binds ApplyRefundActivity's form views and routes the submit button to its onClick(View).
 */
public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
  protected T target;

  private View btnSubmitView;

  @UiThread
  public ApplyRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWayLayout = Utils.findRequiredViewAsType(source, R.id.way_layout, "field 'mWayLayout'", LinearLayout.class);
    target.mRgWay = Utils.findRequiredViewAsType(source, R.id.rg_way, "field 'mRgWay'", RadioGroup.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'mTvPrice'", TextView.class);
    // btn_submit is looked up once and serves both as the mBtnSubmit field, after castView checks
    // it is a Button, and as the view that gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, which here is always btn_submit.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWayLayout = null;
    target.mRgWay = null;
    target.mEtReason = null;
    target.mEtContent = null;
    target.mTvPrice = null;
    target.mBtnSubmit = null;

    // Removing the listener drops the view's reference to the activity along with the field
    // references above.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
