/*
 * Binds a ProductListActivity to a layout that holds two LuRecyclerViews, a grid/list switch,
 * three sort rows, a search box, a refresh layout and an empty view. Rows that take taps are
 * stored both on the activity and in this binding, and their clicks are forwarded through
 * debounced listeners to one onClick(View). The back and cancel views forward clicks but are not
 * activity fields. unbind nulls every activity field, detaches all seven listeners and clears
 * target, which makes any later unbind throw.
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
 * Binds the product list page (list and grid views, sort tabs, search box) and routes the sort,
 * layout, back and search views to ProductListActivity.onClick.
 */
public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder {
  protected T target;

  /**
   * These seven views are kept only so unbind can detach their click listeners. Five of them are
   * also stored on the activity as mGirdlayout, mLinearlayout, mMultiple, mSales and mPrice.
   */
  private View girdlayoutView;
  private View linearlayoutView;
  private View multipleView;
  private View salesView;
  private View priceView;
  private View searchBackView;
  private View searchCancleView;

  @UiThread
  public ProductListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Two LuRecyclerViews are bound, one from R.id.recycleview and one from R.id.recycleview_to.
    // Both must exist in the layout, or the constructor throws at that point.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", LuRecyclerView.class);
    target.mRecycleviewTow = Utils.findRequiredViewAsType(source, R.id.recycleview_to, "field 'mRecycleviewTow'", LuRecyclerView.class);
    target.mGirdImg = Utils.findRequiredViewAsType(source, R.id.gird_img, "field 'mGirdImg'", ImageView.class);
    target.mLinearImg = Utils.findRequiredViewAsType(source, R.id.linear_img, "field 'mLinearImg'", ImageView.class);
    // Each layout switch row is looked up once and then cast, so the stored field and the view
    // being listened to are the same object.
    view = Utils.findRequiredView(source, R.id.girdlayout, "field 'mGirdlayout' and method 'onClick'");
    target.mGirdlayout = Utils.castView(view, R.id.girdlayout, "field 'mGirdlayout'", LinearLayout.class);
    girdlayoutView = view;
    // DebouncingOnClickListener swallows rapid repeat taps before target.onClick runs.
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
    // Each sort row is bound as a LinearLayout click target, and its TextView label is bound just
    // before it as a separate plain field.
    target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    view = Utils.findRequiredView(source, R.id.multiple, "field 'mMultiple' and method 'onClick'");
    target.mMultiple = Utils.castView(view, R.id.multiple, "field 'mMultiple'", LinearLayout.class);
    multipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sales, "field 'mSales' and method 'onClick'");
    target.mSales = Utils.castView(view, R.id.sales, "field 'mSales'", LinearLayout.class);
    salesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.price, "field 'mPrice' and method 'onClick'");
    target.mPrice = Utils.castView(view, R.id.price, "field 'mPrice'", LinearLayout.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mSearchEtInput'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", LinearLayout.class);
    // line is taken as a plain View with no cast, so a view of any type at R.id.line is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.titleIndex = Utils.findRequiredViewAsType(source, R.id.title_index, "field 'titleIndex'", LinearLayout.class);
    // The back and cancel views only forward clicks; onClick must switch on the view id to tell
    // them apart from the sort and layout rows.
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
    // this.target is cleared last, so this check turns a second unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled in the order they were bound. The order has no effect, since nothing
    // here reads them.
    target.mRecycleview = null;
    target.mRecycleviewTow = null;
    target.mGirdImg = null;
    target.mLinearImg = null;
    target.mGirdlayout = null;
    target.mLinearlayout = null;
    target.tvMultiple = null;
    target.mMultiple = null;
    target.tvSales = null;
    target.mSales = null;
    target.tvPrice = null;
    target.mPrice = null;
    target.mSearchEtInput = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
    target.line = null;
    target.titleIndex = null;

    // Removing each listener drops its captured reference to target, so no click after unbind
    // reaches onClick.
    girdlayoutView.setOnClickListener(null);
    girdlayoutView = null;
    linearlayoutView.setOnClickListener(null);
    linearlayoutView = null;
    multipleView.setOnClickListener(null);
    multipleView = null;
    salesView.setOnClickListener(null);
    salesView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchCancleView.setOnClickListener(null);
    searchCancleView = null;

    this.target = null;
  }
}
