/*
 * Fills CategoryFragment's five @BindView fields from the inflated view by id and type, and clears
 * them again in unbind. No listeners are set here, so unbind only nulls those fields and the
 * target.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so fragment_category
    // must contain all five ids.
    target.mCategoryFirst = Utils.findRequiredViewAsType(source, R.id.category_first, "field 'mCategoryFirst'", RecyclerView.class);
    target.mCategorySecond = Utils.findRequiredViewAsType(source, R.id.category_second, "field 'mCategorySecond'", RecyclerView.class);
    target.etToSearch = Utils.findRequiredViewAsType(source, R.id.to_search, "field 'etToSearch'", EditText.class);
    target.catePage = Utils.findRequiredViewAsType(source, R.id.cate_page, "field 'catePage'", LinearLayout.class);
    target.mCetaTitle = Utils.findRequiredViewAsType(source, R.id.ceta_title, "field 'mCetaTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryFirst = null;
    target.mCategorySecond = null;
    target.etToSearch = null;
    target.catePage = null;
    target.mCetaTitle = null;

    this.target = null;
  }
}
