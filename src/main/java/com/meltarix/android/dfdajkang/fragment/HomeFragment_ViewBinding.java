/*
 * Looks up six fields of HomeFragment in the given root view and attaches debounced tap listeners
 * to three more views, each forwarding the tapped view to the same onClick(View). unbind reverses
 * all of this in one pass and is valid only once.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.view.VerticalSwipeRefreshLayout;

/**
 * Binds the home page's two title bars, web view and empty state, and routes back, search and
 * reload to HomeFragment.onClick.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; none of these three views is stored on the fragment.
   */
  private View backView;
  private View searchIconView;
  private View gotoRefreshView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.id_toolbar_text or any id below is missing or is not the named type, so the
    // layout must keep all of them.
    target.mText = Utils.findRequiredViewAsType(source, R.id.id_toolbar_text, "field 'mText'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", VerticalSwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // mTool and mHomeTool are two separate bars bound from different ids; deciding which one shows
    // is left to the fragment.
    target.mTool = Utils.findRequiredViewAsType(source, R.id.back_toolbar, "field 'mTool'", RelativeLayout.class);
    target.mHomeTool = Utils.findRequiredViewAsType(source, R.id.home_tool, "field 'mHomeTool'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // Passing p0 lets the one onClick tell back, search_icon and goto_refresh apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'onClick'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_refresh, "method 'onClick'");
    gotoRefreshView = view;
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
    // A second call throws because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mText = null;
    target.mEmpty = null;
    target.refreshLayout = null;
    target.webView = null;
    target.mTool = null;
    target.mHomeTool = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listener that captures target.
    backView.setOnClickListener(null);
    backView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    gotoRefreshView.setOnClickListener(null);
    gotoRefreshView = null;

    this.target = null;
  }
}
