/*
 * Assigns the tab host and content frame of a MainActivity from its layout when constructed, and
 * nulls both in unbind, which can be called once; there are no listeners.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.view.FragmentTabHost;

/**
 * Binds the tab host and the frame that shows the selected tab's fragment.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Uses the framework id android.R.id.tabhost, so the layout must declare @android:id/tabhost.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    // realtabcontent must be a FrameLayout, or the lookup throws.
    target.mRealtabcontent = Utils.findRequiredViewAsType(source, R.id.realtabcontent, "field 'mRealtabcontent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabHost = null;
    target.mRealtabcontent = null;

    this.target = null;
  }
}
