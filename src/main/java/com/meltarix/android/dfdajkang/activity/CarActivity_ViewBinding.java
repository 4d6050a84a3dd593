/*
 * Connects CarActivity's annotated fields and its onClick method to the views of an inflated
 * layout, and undoes that link. ButterKnife.bind(this) in the activity's onCreate reaches the
 * constructor. The constructor looks up each view by id under source and casts it, and it throws
 * with a message naming the field when a view is absent or of another type. The four views tied to
 * onClick get a DebouncingOnClickListener that forwards the click to the activity. unbind nulls
 * those fields, removes the listeners and clears target, so a second call throws.
 */
package com.meltarix.android.dfdajkang.activity;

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

public class CarActivity_ViewBinding<T extends CarActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View tvDeleteView;
  private View tvGoToPayView;
  private View allChekboxView;
  private View backView;

  @UiThread
  public CarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", CheckBox.class);
    View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // first, then calls the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_pay, "field 'mTvGoToPay' and method 'onClick'");
    target.mTvGoToPay = Utils.castView(view, R.id.tv_go_to_pay, "field 'mTvGoToPay'", TextView.class);
    tvGoToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mExListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'mExListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.all_chekbox, "field 'mAllChekbox' and method 'onClick'");
    target.mAllChekbox = Utils.castView(view, R.id.all_chekbox, "field 'mAllChekbox'", CheckBox.class);
    allChekboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.swiplayout = Utils.findRequiredViewAsType(source, R.id.swiplayout, "field 'swiplayout'", VerticalSwipeRefreshLayout.class);
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyPage'", LinearLayout.class);
    target.contentPage = Utils.findRequiredViewAsType(source, R.id.content_page, "field 'contentPage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.back, "field 'btnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.hintlogin = Utils.findRequiredViewAsType(source, R.id.hintlogin, "field 'hintlogin'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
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

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvGoToPayView.setOnClickListener(null);
    tvGoToPayView = null;
    allChekboxView.setOnClickListener(null);
    allChekboxView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
