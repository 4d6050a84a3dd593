/*
 * Connects EditAddressActivity's annotated fields and click handler to the views under a given
 * root. The constructor looks up five input views and routes clicks on the region selector and the
 * submit button to target.onClick. unbind clears every field and listener it set, and may run only
 * once.
 */
package com.meltarix.android.dfdajkang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarix.android.dfdajkang.R;

public class EditAddressActivity_ViewBinding<T extends EditAddressActivity> implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept so that unbind can detach the two click listeners it set.
     */
    private View view2131689706;
    private View view2131689709;

    @UiThread
    public EditAddressActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has the
        // wrong type, so a layout change fails at bind time.
        target.mRealname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'mRealname'", EditText.class);
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
        target.mEdCity = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'mEdCity'", TextView.class);
        target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", EditText.class);
        target.mEdIdcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'mEdIdcard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.select_dialog, "method 'onClick'");
        view2131689706 = view;
        // The debouncing listener ignores a second click that comes right after the first, so a
        // quick double tap on submit does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_address, "method 'onClick'");
        view2131689709 = view;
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
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRealname = null;
        target.mMobile = null;
        target.mEdCity = null;
        target.mRvAddress = null;
        target.mEdIdcard = null;

        view2131689706.setOnClickListener(null);
        view2131689706 = null;
        view2131689709.setOnClickListener(null);
        view2131689709 = null;

        this.target = null;
    }
}
