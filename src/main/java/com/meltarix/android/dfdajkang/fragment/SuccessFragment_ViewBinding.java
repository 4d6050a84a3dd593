/*
 * Assigns the two view fields from the root view when constructed and sets them back to null in
 * unbind, with no listeners involved, so target is the only reference kept.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.meltarix.android.dfdajkang.R;

/**
 * Binds SuccessFragment's order list and its empty page.
 */
public class SuccessFragment_ViewBinding<T extends SuccessFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SuccessFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Binding order does not matter here; each lookup is independent and throws if its id is
    // missing or mistyped.
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyPage'", LinearLayout.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when unbind is called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyPage = null;
    target.mRecycleview = null;

    this.target = null;
  }
}
