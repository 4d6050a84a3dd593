/*
 * Connects a CartFragment to the views of its layout. The constructor looks up each required view
 * by id and stores it, with the right type, in the matching field of the target. For the delete,
 * pay, select-all and back views it also installs a click listener that forwards to the target's
 * single onClick. unbind undoes this: it nulls every view field, removes the four listeners and
 * drops the target, so it may run only once per binding.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.view.VerticalSwipeRefreshLayout;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the delete view so unbind can remove its listener; the next three fields do the same for
   * the pay, select-all and back views.
   */
  private View view2131689688;

  private View view2131689689;

  private View view2131689686;

  private View view2131689683;

  @UiThread
  public CartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent from source or the view has another type, so the layout must hold every one of these
    // ids.
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", CheckBox.class);
    // Views that also get a click handler are found as plain Views first and then cast, so the
    // same reference can be both stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view2131689688 = view;
    // DebouncingOnClickListener ignores clicks that come before the previous click's posted reset
    // has run, so a fast double tap reaches onClick once. The target's onClick must tell the four
    // views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_pay, "field 'mTvGoToPay' and method 'onClick'");
    target.mTvGoToPay = Utils.castView(view, R.id.tv_go_to_pay, "field 'mTvGoToPay'", TextView.class);
    view2131689689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mExListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'mExListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.all_chekbox, "field 'mAllChekbox' and method 'onClick'");
    target.mAllChekbox = Utils.castView(view, R.id.all_chekbox, "field 'mAllChekbox'", CheckBox.class);
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.swiplayout = Utils.findRequiredViewAsType(source, R.id.swiplayout, "field 'swiplayout'", VerticalSwipeRefreshLayout.class);
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyPage'", LinearLayout.class);
    target.contentPage = Utils.findRequiredViewAsType(source, R.id.content_page, "field 'contentPage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.back, "field 'btnBack'", ImageView.class);
    view2131689683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hintlogin = Utils.findRequiredViewAsType(source, R.id.hintlogin, "field 'hintlogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; failing loudly stops a second unbind from touching
    // fields of a fragment that was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSubtitle = null;
    target.mTvDelete = null;
    target.mTvGoToPay = null;
    target.mExListView = null;
    target.mAllChekbox = null;
    target.mTvTotalPrice = null;
    target.swiplayout = null;
    target.emptyPage = null;
    target.contentPage = null;
    target.btnBack = null;
    target.hintlogin = null;

    // The anonymous listeners hold the target, so clearing them lets the views stop pointing at
    // the fragment.
    view2131689688.setOnClickListener(null);
    view2131689688 = null;
    view2131689689.setOnClickListener(null);
    view2131689689 = null;
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689683.setOnClickListener(null);
    view2131689683 = null;

    this.target = null;
  }
}
