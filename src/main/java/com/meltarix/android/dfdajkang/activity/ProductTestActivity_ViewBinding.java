/*
 * Binds a ProductTestActivity to a product list layout with one LuRecyclerView, a grid/list
 * switch, three sort rows with labels, a search box, a refresh layout and an empty view. Seven
 * views get debounced listeners that all call the activity's onClick(View). The sort and layout
 * rows are also activity fields, while the back and cancel views live only here. unbind clears the
 * fields, detaches the listeners and nulls target, so it works once per binding.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

/**
 * Binds the single-list product page and routes the sort, layout, back and search views to
 * ProductTestActivity.onClick.
 */
public class ProductTestActivity_ViewBinding<T extends ProductTestActivity> implements Unbinder {
  protected T target;

  /**
   * These seven click targets are held only for unbind; the three sort rows and two layout rows
   * among them are also activity fields.
   */
  private View multipleView;
  private View salesView;
  private View priceView;
  private View girdlayoutView;
  private View linearlayoutView;
  private View searchBackView;
  private View searchCancleView;

  @UiThread
  public ProductTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Sort rows come first here. Each one is looked up once, type-checked by castView and then
    // given a listener, all on the same View object.
    view = Utils.findRequiredView(source, R.id.multiple, "field 'mMultiple' and method 'onClick'");
    target.mMultiple = Utils.castView(view, R.id.multiple, "field 'mMultiple'", LinearLayout.class);
    multipleView = view;
    // DebouncingOnClickListener passes a click on to doClick only when it is not blocked by a
    // click just handled, so taps in quick succession call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales, "field 'mSales' and method 'onClick'");
    target.mSales = Utils.castView(view, R.id.sales, "field 'mSales'", LinearLayout.class);
    salesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price, "field 'mPrice' and method 'onClick'");
    target.mPrice = Utils.castView(view, R.id.price, "field 'mPrice'", LinearLayout.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only one LuRecyclerView is bound here, from R.id.recycleview.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", LuRecyclerView.class);
    target.mGirdImg = Utils.findRequiredViewAsType(source, R.id.gird_img, "field 'mGirdImg'", ImageView.class);
    target.mLinearImg = Utils.findRequiredViewAsType(source, R.id.linear_img, "field 'mLinearImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.girdlayout, "field 'mGirdlayout' and method 'onClick'");
    target.mGirdlayout = Utils.castView(view, R.id.girdlayout, "field 'mGirdlayout'", LinearLayout.class);
    girdlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout, "field 'mLinearlayout' and method 'onClick'");
    target.mLinearlayout = Utils.castView(view, R.id.linearlayout, "field 'mLinearlayout'", LinearLayout.class);
    linearlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleIndex = Utils.findRequiredViewAsType(source, R.id.title_index, "field 'titleIndex'", LinearLayout.class);
    // line is returned as a bare View, so no type check is made on it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // If any required lookup fails, the constructor throws with the views above already assigned
    // and their listeners set, and no Unbinder exists to clear them.
    target.mSearchEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mSearchEtInput'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", LinearLayout.class);
    // The two search-bar views are click targets only and get no activity field.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'onClick'");
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancle, "method 'onClick'");
    searchCancleView = view;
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
    // this.target is the last thing cleared, so a repeated unbind reaches this check with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in binding order. After this point the activity's code must not use them
    // without a null check.
    target.mMultiple = null;
    target.mSales = null;
    target.mPrice = null;
    target.mRecycleview = null;
    target.mGirdImg = null;
    target.mLinearImg = null;
    target.mGirdlayout = null;
    target.mLinearlayout = null;
    target.titleIndex = null;
    target.line = null;
    target.tvMultiple = null;
    target.tvSales = null;
    target.tvPrice = null;
    target.mSearchEtInput = null;
    target.mRefreshLayout = null;
    target.emptyView = null;

    // Each listener is removed from its view so the captured target is no longer reachable through
    // it, and a late click does nothing.
    multipleView.setOnClickListener(null);
    multipleView = null;
    salesView.setOnClickListener(null);
    salesView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    girdlayoutView.setOnClickListener(null);
    girdlayoutView = null;
    linearlayoutView.setOnClickListener(null);
    linearlayoutView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchCancleView.setOnClickListener(null);
    searchCancleView = null;

    // Clearing target last marks the binding as spent.
    this.target = null;
  }
}
