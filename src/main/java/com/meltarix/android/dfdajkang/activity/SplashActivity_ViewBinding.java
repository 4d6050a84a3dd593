/*
 * Assigns the single ImageView at R.id.id_imageView to the activity's mImageView and nulls it in
 * unbind. Binding throws if the id is absent, and a second unbind throws because target is already
 * null.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

/**
 * Binds the splash image, whose view also schedules the delayed jump.
 */
public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.id_imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // No listener is attached here, so this field is the only thing unbind has to clear.
    target.mImageView = null;

    this.target = null;
  }
}
