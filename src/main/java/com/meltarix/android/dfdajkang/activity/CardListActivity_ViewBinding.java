/*
 * Runs on the UI thread once the layout exists: the constructor looks up two views and stores them
 * in the activity's fields, and unbind nulls them, after which the binding is spent.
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

/**
 * Binds the coupon list and its empty page of CardListActivity.
 */
public class CardListActivity_ViewBinding<T extends CardListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Like each lookup here, this throws if recycleview is missing or not an LRecyclerView.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", LRecyclerView.class);
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyPage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleview = null;
    target.emptyPage = null;

    this.target = null;
  }
}
