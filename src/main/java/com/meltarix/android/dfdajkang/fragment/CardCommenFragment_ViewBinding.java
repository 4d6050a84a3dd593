/*
 * Fills mRecycleview and emptyPage from the root view, keeps the back view so its listener can be
 * removed later, and reverses both in unbind, which may be called only once. The tap goes to the
 * fragment's no-argument onClick, so the fragment is not told which view was tapped.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Binds the list and empty page of CardCommenFragment and routes a tap on iconfont_back to onClick.
 */
public class CardCommenFragment_ViewBinding<T extends CardCommenFragment> implements Unbinder {
  protected T target;

  private View iconfontBackView;

  @UiThread
  public CardCommenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if recycleview, empty or iconfont_back is missing or is of another type.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", LRecyclerView.class);
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iconfont_back, "method 'onClick'");
    iconfontBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here instead of failing on the nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleview = null;
    target.emptyPage = null;

    iconfontBackView.setOnClickListener(null);
    iconfontBackView = null;

    this.target = null;
  }
}
