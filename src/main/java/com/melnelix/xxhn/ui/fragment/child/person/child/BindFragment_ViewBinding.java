/*
 * Connects BindFragment's fields and click methods to views in its layout. The constructor looks
 * up each required view, assigns it to the fragment and attaches DebouncingOnClickListener
 * handlers that call showTips, sendSms and bind. unbind reverses this exactly once. The three view
 * fields keep the clickable views so their listeners can be removed later.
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

public class BindFragment_ViewBinding implements Unbinder {
  private BindFragment target;

  private View view2131689686;

  private View view2131689684;

  private View view2131689685;

  /**
   * Each findRequired lookup fails with an error that includes its description string if the id is
   * absent or has the wrong type; fields are filled in the order shown.
   */
  @UiThread
  public BindFragment_ViewBinding(final BindFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account_bind_fragment, "field 'mAccount'", EditText.class);
    target.mSms = Utils.findRequiredViewAsType(source, R.id.et_sms_bind_fragment, "field 'mSms'", EditText.class);
    // The tips view both fills mTips and triggers showTips, so its description names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_sms_tips_bind_fragment, "field 'mTips' and method 'showTips'");
    target.mTips = view;
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTips();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content_bind_fragment, "field 'mContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_sms_bind_fragment, "method 'sendSms'");
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button for sendSms's first parameter; a view of
        // another type raises an error naming doClick and sendSms.
        target.sendSms(Utils.castParam(p0, "doClick", 0, "sendSms", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_fragment, "method 'bind'");
    view2131689685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind throws IllegalStateException
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAccount = null;
    target.mSms = null;
    target.mTips = null;
    target.mContent = null;

    // The listeners are removed and the view references dropped, so these views no longer hold
    // references to the fragment.
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;
    view2131689685.setOnClickListener(null);
    view2131689685 = null;
  }
}
