package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view2131689730;

  private View view2131689728;

  private View view2131689731;

  private View view2131689733;

  private View view2131689734;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account_login, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'mPassword'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content_login_fragment, "field 'mContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_register_login_fragment, "field 'mRegister' and method 'register'");
    target.mRegister = Utils.castView(view, R.id.tv_register_login_fragment, "field 'mRegister'", TextView.class);
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view2131689728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login_fragment, "method 'changePassword'");
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_QQ_login_fragment, "method 'LoginQQ'");
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LoginQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wechat_login_fragment, "method 'loginWechat'");
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWechat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mPassword = null;
    target.mContent = null;
    target.mRegister = null;
    target.mToolbar = null;

    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
  }
}
