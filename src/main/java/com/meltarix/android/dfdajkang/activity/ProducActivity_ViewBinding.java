/*
 * Wires a ProducActivity to its goods detail layout. The constructor finds each view by id in
 * source, checks its type, and stores it in the activity's field. Views that also react to taps
 * get a DebouncingOnClickListener that forwards to the single onClick(View), and this binding
 * keeps its own reference to each of them. unbind reverses all of it: it nulls the activity
 * fields, strips the listeners from the kept views and clears target, which allows only one
 * unbind. The constructor runs on the UI thread and fails fast with IllegalStateException on the
 * first missing or mistyped view.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.meltarix.android.dfdajkang.view.DragScrollDetailsLayout;
import com.meltarix.android.dfdajkang.view.ScrollViewExtend;

/**
 * Binds the goods detail page and routes its eleven clickable views to ProducActivity.onClick.
 */
public class ProducActivity_ViewBinding<T extends ProducActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps a clicked view only so unbind can reach it. Several of the same
   * views are also stored on the activity, and those references are cleared separately.
   */
  private View backView;
  private View btnDetailView;
  private View btnParameterView;
  private View btnCommentView;
  private View cbLikeView;
  private View gotoNumView;
  private View gotoMeiqiaView;
  private View badgeCarView;
  private View addToCarView;
  private View gotoBuyView;
  private View shareView;

  @UiThread
  public ProducActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then type-checked by castView, so the field and the listener share one View object. The
    // description names both roles and appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // Every listener calls the same target.onClick, so ProducActivity chooses the action from the
    // view's id. DebouncingOnClickListener drops a rapid second click before it gets there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvBar = Utils.findRequiredViewAsType(source, R.id.rv_bar, "field 'mRvBar'", RelativeLayout.class);
    target.mRvBannar = Utils.findRequiredViewAsType(source, R.id.rv_bannar, "field 'mRvBannar'", RelativeLayout.class);
    // The cast type is LinearLayout, so a view of another type under R.id.carimg makes the lookup
    // throw IllegalStateException naming mTvCarNum.
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.carimg, "field 'mTvCarNum'", LinearLayout.class);
    // A RadioButton that is already checked stays checked when tapped, but its listener still
    // fires, so onClick can run for a tab that is already selected.
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'mBtnDetail' and method 'onClick'");
    target.mBtnDetail = Utils.castView(view, R.id.btn_detail, "field 'mBtnDetail'", RadioButton.class);
    btnDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_parameter, "field 'mBtnParameter' and method 'onClick'");
    target.mBtnParameter = Utils.castView(view, R.id.btn_parameter, "field 'mBtnParameter'", RadioButton.class);
    btnParameterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment' and method 'onClick'");
    target.mBtnComment = Utils.castView(view, R.id.btn_comment, "field 'mBtnComment'", RadioButton.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields with no listener start here. If any lookup throws, the constructor stops with
    // the earlier fields already set and their listeners attached, and no Unbinder is returned to
    // clear them.
    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSliderLayout'", SliderLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.custom_indicator, "field 'indicator'", PagerIndicator.class);
    target.mRealPrice = Utils.findRequiredViewAsType(source, R.id.real_price, "field 'mRealPrice'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mSalenum = Utils.findRequiredViewAsType(source, R.id.salenum, "field 'mSalenum'", TextView.class);
    target.mAddr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'mAddr'", TextView.class);
    target.mFee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'mFee'", TextView.class);
    // These two ids are cast to the app's own view classes, so the layout must use those classes,
    // or subclasses of them, at these ids.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ScrollViewContainer, "field 'mContainer'", DragScrollDetailsLayout.class);
    target.mScrollViewExtend = Utils.findRequiredViewAsType(source, R.id.ScrollViewExtend, "field 'mScrollViewExtend'", ScrollViewExtend.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", LinearLayout.class);
    target.mTvPrameter = Utils.findRequiredViewAsType(source, R.id.tv_prameter, "field 'mTvPrameter'", LinearLayout.class);
    // A CheckBox toggles its checked state before its click listener runs, so onClick sees the
    // state after the tap.
    view = Utils.findRequiredView(source, R.id.cb_like, "field 'cbLike' and method 'onClick'");
    target.cbLike = Utils.castView(view, R.id.cb_like, "field 'cbLike'", CheckBox.class);
    cbLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.productPage = Utils.findRequiredViewAsType(source, R.id.product_pages, "field 'productPage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.goto_num, "field 'gotoNum' and method 'onClick'");
    target.gotoNum = Utils.castView(view, R.id.goto_num, "field 'gotoNum'", LinearLayout.class);
    gotoNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycleParam = Utils.findRequiredViewAsType(source, R.id.recyc_param, "field 'mRecycleParam'", RecyclerView.class);
    target.mParamEmpty = Utils.findRequiredViewAsType(source, R.id.param_empty, "field 'mParamEmpty'", LinearLayout.class);
    target.mRecycleComment = Utils.findRequiredViewAsType(source, R.id.recycle_comment, "field 'mRecycleComment'", RecyclerView.class);
    target.mCommentEmpty = Utils.findRequiredViewAsType(source, R.id.comment_empty, "field 'mCommentEmpty'", LinearLayout.class);
    // From here on the views are click targets only. The activity gets no field for them, so later
    // they can be reached only through the view tree.
    view = Utils.findRequiredView(source, R.id.goto_meiqia, "method 'onClick'");
    gotoMeiqiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.badge_car, "method 'onClick'");
    badgeCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_car, "method 'onClick'");
    addToCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_buy, "method 'onClick'");
    gotoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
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
    // Guard against a double unbind: this.target is nulled last, so a second call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so any of its code that runs after unbind
    // must check them before use.
    target.mBack = null;
    target.mTvTitle = null;
    target.mRvBar = null;
    target.mRvBannar = null;
    target.mTvCarNum = null;
    target.mBtnDetail = null;
    target.mBtnParameter = null;
    target.mBtnComment = null;
    target.mSliderLayout = null;
    target.indicator = null;
    target.mRealPrice = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mSalenum = null;
    target.mAddr = null;
    target.mFee = null;
    target.mContainer = null;
    target.mScrollViewExtend = null;
    target.webView = null;
    target.mTvComment = null;
    target.mTvPrameter = null;
    target.cbLike = null;
    target.productPage = null;
    target.gotoNum = null;
    target.mRecycleParam = null;
    target.mParamEmpty = null;
    target.mRecycleComment = null;
    target.mCommentEmpty = null;

    // Each listener captured target, so removing it from its view is what stops a click after
    // unbind from calling onClick on the activity.
    backView.setOnClickListener(null);
    backView = null;
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
    btnParameterView.setOnClickListener(null);
    btnParameterView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    cbLikeView.setOnClickListener(null);
    cbLikeView = null;
    gotoNumView.setOnClickListener(null);
    gotoNumView = null;
    gotoMeiqiaView.setOnClickListener(null);
    gotoMeiqiaView = null;
    badgeCarView.setOnClickListener(null);
    badgeCarView = null;
    addToCarView.setOnClickListener(null);
    addToCarView = null;
    gotoBuyView.setOnClickListener(null);
    gotoBuyView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
