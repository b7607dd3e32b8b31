/*
 * Connects a ChangePasswordFragment to its layout. The constructor looks up each annotated view in
 * source, assigns it to the fragment's fields, and attaches click listeners that call sendSms,
 * changePwd and tips. Each clickable view is kept in a field so that unbind can detach its
 * listener and drop the reference, after which the fragment's view fields are null.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View view2131689693;

  private View view2131689695;

  private View view2131689696;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, quoting the
    // field name in the message, so a layout mismatch fails at bind time rather than on first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account_change_password_fragment, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password_change_password_fragment, "field 'mPassword'", EditText.class);
    target.mSms = Utils.findRequiredViewAsType(source, R.id.et_sms_change_password_fragment, "field 'mSms'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content_change_password_fragment, "field 'mContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_sms_change_password_fragment, "method 'sendSms'");
    view2131689693 = view;
    // DebouncingOnClickListener ignores clicks that arrive until the main thread handles the
    // re-enable posted after the last accepted click, so a double tap fires sendSms once.
    // castParam hands the clicked view over as the Button the method expects.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms(Utils.castParam(p0, "doClick", 0, "sendSms", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_change_password_fragment, "method 'changePwd'");
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_tips_change_password_fragment, "method 'tips'");
    view2131689696 = view;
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
    ChangePasswordFragment target = this.target;
    // A second unbind throws because the first call clears target. Subclasses that override unbind
    // must call this one, as @CallSuper requires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAccount = null;
    target.mPassword = null;
    target.mSms = null;
    target.mContent = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
    view2131689696.setOnClickListener(null);
    view2131689696 = null;
  }
}
