/*
 * Binds the activity's list and empty-view fields from the inflated layout, and unbind clears them
 * so the activity no longer holds those views.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is of another
    // type.
    target.mLrecycleview = Utils.findRequiredViewAsType(source, R.id.lrecycleview, "field 'mLrecycleview'", LRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLrecycleview = null;
    target.empty = null;

    this.target = null;
  }
}
