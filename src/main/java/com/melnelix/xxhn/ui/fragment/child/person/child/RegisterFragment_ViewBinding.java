/*
 * Wires RegisterFragment to its inflated layout: each @BindView field is looked up by id and cast
 * to its declared type. Each clickable view gets a DebouncingOnClickListener that calls the
 * matching fragment method. The view fields keep those click views so unbind can detach their
 * listeners. unbind nulls every bound field and the target, so it may run only once; a second call
 * throws IllegalStateException.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private RegisterFragment target;

    /**
     * This field and the five like it hold a click source from the constructor, kept only so
     * unbind can remove its listener.
     */
    private View view2131689796;

    private View view2131689795;

    private View view2131689799;

    private View view2131689792;

    private View view2131689804;

    private View view2131689805;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content_register_fragment, "field 'mContent'", LinearLayout.class);
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account_register_fragment, "field 'mAccount'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password_register_fragment, "field 'mPassword'", EditText.class);
        target.mSms = Utils.findRequiredViewAsType(source, R.id.et_sms_register_fragment, "field 'mSms'", EditText.class);
        // This view is both the mDy field and a click source, so it is found once, cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_is_dy_register_fragment, "field 'mDy' and method 'isDy'");
        target.mDy = Utils.castView(view, R.id.tv_is_dy_register_fragment, "field 'mDy'", TextView.class);
        view2131689796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.isDy();
            }
        });
        target.mDwdmLayout = Utils.findRequiredViewAsType(source, R.id.ll_dwdm_register_fragment, "field 'mDwdmLayout'", LinearLayout.class);
        target.mDwdm = Utils.findRequiredViewAsType(source, R.id.et_dwdm_register_fragment, "field 'mDwdm'", EditText.class);
        target.mDwmcLayout = Utils.findRequiredViewAsType(source, R.id.ll_dwmc_register_fragment, "field 'mDwmcLayout'", LinearLayout.class);
        target.mDwmc = Utils.findRequiredViewAsType(source, R.id.tv_dwmc_register_fragment, "field 'mDwmc'", TextView.class);
        // The arrow is not a field; it is looked up only to get a click listener that also calls
        // isDy.
        view = Utils.findRequiredView(source, R.id.iv_arrow_register_fragment, "method 'isDy'");
        view2131689795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.isDy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jiance_register_fragment, "method 'jiance'");
        view2131689799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jiance();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_sms_register_fragment, "method 'sendSms'");
        view2131689792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to Button and passed in, so sendSms's countdown
                // controls the very button that was tapped.
                target.sendSms(Utils.castParam(p0, "doClick", 0, "sendSms", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register_register_fragment, "method 'register'");
        view2131689804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sms_tips_register_fragment, "method 'tips'");
        view2131689805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tips();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        // Guards against a double unbind; target is cleared right after the check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mContent = null;
        target.mAccount = null;
        target.mPassword = null;
        target.mSms = null;
        target.mDy = null;
        target.mDwdmLayout = null;
        target.mDwdm = null;
        target.mDwmcLayout = null;
        target.mDwmc = null;

        // Removing the listeners stops these views from keeping the fragment reachable through
        // their click handlers.
        view2131689796.setOnClickListener(null);
        view2131689796 = null;
        view2131689795.setOnClickListener(null);
        view2131689795 = null;
        view2131689799.setOnClickListener(null);
        view2131689799 = null;
        view2131689792.setOnClickListener(null);
        view2131689792 = null;
        view2131689804.setOnClickListener(null);
        view2131689804 = null;
        view2131689805.setOnClickListener(null);
        view2131689805 = null;
    }
}
