/*
 * Fills the mine page's header and order-section fields from a root view, gives twelve tappable
 * views one shared onClick target, and undoes all of it in unbind. Each tap listener forwards the
 * clicked view, so MineFragment.onClick receives the view itself and has to tell the entries apart
 * by it. Only the login view is both a stored field and a click target; the other eleven tap views
 * are held only here. unbind must run once, after which the fragment's view fields are null and
 * must not be touched.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

/**
 * Binds the account header, the order badges' targets and every entry of the mine page; all
 * entries go to MineFragment.onClick.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove each listener; the fragment has no field for these views except
   * mLoginLayout, which is the same view as loginView.
   */
  private View iconSetView;
  private View addressView;
  private View waitPayView;
  private View waitSendView;
  private View waitReciveView;
  private View waitReturnView;
  private View getCardView;
  private View myCouponView;
  private View myOrderView;
  private View settingView;
  private View collectionView;
  private View loginView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from the layout or the view is not of
    // the given class, so the layout and these field types have to change together.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mLevelLayout = Utils.findRequiredViewAsType(source, R.id.level_layout, "field 'mLevelLayout'", LinearLayout.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mCredit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'mCredit'", TextView.class);
    target.mCoupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'mCoupon'", TextView.class);
    // The four lv_ layouts stored as fields use different ids from the wait_pay, wait_send,
    // wait_recive and wait_return tap targets bound below; the fragment reaches those tap targets
    // only through the View passed to onClick.
    target.mLvWaitPay = Utils.findRequiredViewAsType(source, R.id.lv_wait_pay, "field 'mLvWaitPay'", LinearLayout.class);
    target.mLvWaitSend = Utils.findRequiredViewAsType(source, R.id.lv_wait_send, "field 'mLvWaitSend'", LinearLayout.class);
    target.mLvWaitRecive = Utils.findRequiredViewAsType(source, R.id.lv_wait_recive, "field 'mLvWaitRecive'", LinearLayout.class);
    target.mLvWaitReturn = Utils.findRequiredViewAsType(source, R.id.lv_wait_return, "field 'mLvWaitReturn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_set, "method 'onClick'");
    iconSetView = view;
    // DebouncingOnClickListener drops taps that arrive right after another debounced tap, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_pay, "method 'onClick'");
    waitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_send, "method 'onClick'");
    waitSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_recive, "method 'onClick'");
    waitReciveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_return, "method 'onClick'");
    waitReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_card, "method 'onClick'");
    getCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCoupon, "method 'onClick'");
    myCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order, "method 'onClick'");
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "method 'onClick'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // One lookup serves both roles, and the message names both the field and the method, so a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.login, "field 'mLoginLayout' and method 'onClick'");
    // castView checks that this same view is a RelativeLayout and throws otherwise; the listener
    // is set on it after the field is assigned.
    target.mLoginLayout = Utils.castView(view, R.id.login, "field 'mLoginLayout'", RelativeLayout.class);
    loginView = view;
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
    // A second call fails here rather than with a NullPointerException on the already-cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields lets the old view hierarchy be collected while the
    // fragment itself lives on, for example on the back stack.
    target.mAvatar = null;
    target.mLevelLayout = null;
    target.mNickname = null;
    target.mLevel = null;
    target.mCredit = null;
    target.mCoupon = null;
    target.mLvWaitPay = null;
    target.mLvWaitSend = null;
    target.mLvWaitRecive = null;
    target.mLvWaitReturn = null;
    // mLoginLayout is cleared with the other fields, while the same view's listener is removed
    // separately through loginView below.
    target.mLoginLayout = null;

    // Removing each listener ends the view's hold on the anonymous listener, which captures
    // target.
    iconSetView.setOnClickListener(null);
    iconSetView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    waitPayView.setOnClickListener(null);
    waitPayView = null;
    waitSendView.setOnClickListener(null);
    waitSendView = null;
    waitReciveView.setOnClickListener(null);
    waitReciveView = null;
    waitReturnView.setOnClickListener(null);
    waitReturnView = null;
    getCardView.setOnClickListener(null);
    getCardView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // Nulling target last is what makes the guard at the top of unbind trip on a repeat call.
    this.target = null;
  }
}
