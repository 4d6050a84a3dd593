/*
 * When built, finds the rating list and the submit view in the layout, stores the list in the
 * activity and makes the submit view call onClick(); unbind reverses both and works once.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

/**
 * Binds the list of goods to rate and routes the submit button to EvaluationActivity.onClick().
 */
public class EvaluationActivity_ViewBinding<T extends EvaluationActivity> implements Unbinder {
  protected T target;

  private View submitConmentView;

  @UiThread
  public EvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.recycle_conment, "field 'mListView'", RecyclerView.class);
    // submit_conment is found as a plain View with no field, kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.submit_conment, "method 'onClick'");
    submitConmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since the bound method takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    submitConmentView.setOnClickListener(null);
    submitConmentView = null;

    this.target = null;
  }
}
