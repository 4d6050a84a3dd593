/*
 * Binds SubOrderActivity's views for ButterKnife. The constructor looks up each view by id in
 * source, casts it and stores it in the target's field. It gives the four clickable views a
 * debouncing listener that forwards to target.onClick. Those four views are kept in fields so
 * unbind can detach their listeners; unbind clears every field and works only once.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.view.NestedExpandaleListView;

/**
 * Bounded by SubOrderActivity so the same binding also serves its subclasses.
 */
public class SubOrderActivity_ViewBinding<T extends SubOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other three
   * view fields.
   */
  private View rvAddAddressView;

  private View addressView;

  private View goPayView;

  private View gotoCardView;

  /**
   * findRequiredViewAsType throws when an id is missing from source or has another view type. The
   * description string names the field in that error, so the layout must contain every bound id.
   */
  @UiThread
  public SubOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvname = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvname'", TextView.class);
    target.mTvtel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTvtel'", TextView.class);
    target.mTvdetailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'mTvdetailAddress'", TextView.class);
    target.mCityAddress = Utils.findRequiredViewAsType(source, R.id.city_address, "field 'mCityAddress'", TextView.class);
    target.mExListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'mExListView'", NestedExpandaleListView.class);
    target.mTotalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'mTotalprice'", TextView.class);
    target.mFeePrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mFeePrice'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.rv_add_address, "field 'mRvAddAddress' and method 'onClick'");
    target.mRvAddAddress = Utils.castView(view, R.id.rv_add_address, "field 'mRvAddAddress'", RelativeLayout.class);
    rvAddAddressView = view;
    // ButterKnife's debouncing listener lets a fast double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'mAddress' and method 'onClick'");
    target.mAddress = Utils.castView(view, R.id.address, "field 'mAddress'", RelativeLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCheap = Utils.findRequiredViewAsType(source, R.id.tvCheap, "field 'mTvCheap'", TextView.class);
    target.mShowCutLayout = Utils.findRequiredViewAsType(source, R.id.show_cut, "field 'mShowCutLayout'", LinearLayout.class);
    target.mEtMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'mEtMark'", EditText.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.activity_sub_order, "field 'page'", RelativeLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'tvCardName'", TextView.class);
    target.imCardIn = Utils.findRequiredViewAsType(source, R.id.im_card_in, "field 'imCardIn'", ImageView.class);
    target.imCardOk = Utils.findRequiredViewAsType(source, R.id.im_card_ok, "field 'imCardOk'", ImageView.class);
    // go_pay and goto_card have no field in the activity, only a click handler, so they are kept
    // just here.
    view = Utils.findRequiredView(source, R.id.go_pay, "method 'onClick'");
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_card, "method 'onClick'");
    gotoCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override must call this. A second call throws, because target has already been
   * set to null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvname = null;
    target.mTvtel = null;
    target.mTvdetailAddress = null;
    target.mCityAddress = null;
    target.mExListView = null;
    target.mTotalprice = null;
    target.mFeePrice = null;
    target.mTvNum = null;
    target.mRvAddAddress = null;
    target.mAddress = null;
    target.mTvCheap = null;
    target.mShowCutLayout = null;
    target.mEtMark = null;
    target.tvText = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.page = null;
    target.tvCardName = null;
    target.imCardIn = null;
    target.imCardOk = null;

    // Detaching the listeners stops these views from holding the activity through the anonymous
    // classes.
    rvAddAddressView.setOnClickListener(null);
    rvAddAddressView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    goPayView.setOnClickListener(null);
    goPayView = null;
    gotoCardView.setOnClickListener(null);
    gotoCardView = null;

    // A null target is what marks the binding as cleared for the check above.
    this.target = null;
  }
}
