/*
 * Binds SearchActivity's view fields by id and sends clicks on four of those views to the
 * activity's single onClick method; unbind undoes both. Each clickable view is also kept in a
 * field of its own, so unbind can remove its listener later. Clicks pass through
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. A missing or wrongly typed
 * required view makes the constructor fail.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields each hold one clickable view so that unbind can detach the listener set on
   * it.
   */
  private View view2131690206;

  private View view2131690204;

  private View view2131689791;

  private View view2131689792;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mTagHistory = Utils.findRequiredViewAsType(source, R.id.tag_history, "field 'mTagHistory'", TagFlowLayout.class);
    // mHistoryLine is a plain View, so it is looked up without a cast.
    target.mHistoryLine = Utils.findRequiredView(source, R.id.history_line, "field 'mHistoryLine'");
    target.mSearchEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mSearchEtInput'", EditText.class);
    // The view is looked up once, cast with a type check into the field and given the click
    // listener; the description string names both uses so that a lookup error reports them.
    view = Utils.findRequiredView(source, R.id.search_cancle, "field 'mSearchCancle' and method 'onClick'");
    target.mSearchCancle = Utils.castView(view, R.id.search_cancle, "field 'mSearchCancle'", TextView.class);
    view2131690206 = view;
    // The anonymous listener keeps a reference to target, and unbind is what releases it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "field 'mSearchBack' and method 'onClick'");
    target.mSearchBack = Utils.castView(view, R.id.search_back, "field 'mSearchBack'", FrameLayout.class);
    view2131690204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del, "field 'mDel' and method 'onClick'");
    target.mDel = Utils.castView(view, R.id.del, "field 'mDel'", ImageView.class);
    view2131689791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alsodel, "field 'mAlsoDel' and method 'onClick'");
    target.mAlsoDel = Utils.castView(view, R.id.alsodel, "field 'mAlsoDel'", TextView.class);
    view2131689792 = view;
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
    // The target field was nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHistoryLayout = null;
    target.mTagHistory = null;
    target.mHistoryLine = null;
    target.mSearchEtInput = null;
    target.mSearchCancle = null;
    target.mSearchBack = null;
    target.mDel = null;
    target.mAlsoDel = null;

    // Clearing each listener drops the anonymous listener and the activity reference it captured,
    // and then the stored view is released.
    view2131690206.setOnClickListener(null);
    view2131690206 = null;
    view2131690204.setOnClickListener(null);
    view2131690204 = null;
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
    view2131689792.setOnClickListener(null);
    view2131689792 = null;

    this.target = null;
  }
}
