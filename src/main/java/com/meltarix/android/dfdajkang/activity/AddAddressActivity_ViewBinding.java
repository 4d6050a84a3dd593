/*
 * Binds AddAddressActivity's fields to views found by id in source, and routes clicks on the save
 * row and the region row to target.onClick through debouncing listeners. unbind reverses this by
 * clearing the fields and both listeners, and it throws if called a second time. The binding keeps
 * the target and both clickable views until unbind so it can detach them.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove its click listener; this view has no field on the
     * target.
     */
    private View rvAddressView;
    private View saveAddressView;

    @UiThread
    public AddAddressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the id is missing or
        // has the wrong view type.
        target.mEdCity = Utils.findRequiredViewAsType(source, R.id.ed_city, "field 'mEdCity'", TextView.class);
        target.mRealname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'mRealname'", EditText.class);
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
        target.mEdAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'mEdAddress'", EditText.class);
        // The save row is looked up once and used for both its field and its click handler.
        view = Utils.findRequiredView(source, R.id.save_address, "field 'mSaveAddress' and method 'onClick'");
        target.mSaveAddress = Utils.castView(view, R.id.save_address, "field 'mSaveAddress'", LinearLayout.class);
        saveAddressView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not submit
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mActivityAddAddress = Utils.findRequiredViewAsType(source, R.id.activity_add_address, "field 'mActivityAddAddress'", LinearLayout.class);
        target.mEdIdcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'mEdIdcard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rv_address, "method 'onClick'");
        rvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEdCity = null;
        target.mRealname = null;
        target.mMobile = null;
        target.mEdAddress = null;
        target.mSaveAddress = null;
        target.mActivityAddAddress = null;
        target.mEdIdcard = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // target.
        saveAddressView.setOnClickListener(null);
        saveAddressView = null;
        rvAddressView.setOnClickListener(null);
        rvAddressView = null;

        this.target = null;
    }
}
