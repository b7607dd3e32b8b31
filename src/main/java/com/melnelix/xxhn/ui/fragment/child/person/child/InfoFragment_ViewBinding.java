/*
 * Binds InfoFragment's view fields and four click handlers from a source view tree, and undoes
 * both in unbind. The constructor looks up each view by id and type and stores it straight into
 * the fragment's fields. It then attaches click listeners that call back into the fragment,
 * keeping each clicked view in a field of its own. unbind clears the fields and detaches those
 * listeners. The binding is made once and cleared once; a second unbind throws.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class InfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared, which is how unbind detects a second call.
   */
  private InfoFragment target;

  /**
   * These four fields hold the views that received click listeners, so unbind can detach each
   * listener again.
   */
  private View view2131689718;

  private View view2131689722;

  private View view2131689710;

  private View view2131689725;

  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another class fails here during binding,
    // instead of leaving a null field to fail later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name_info_fragment, "field 'mName'", EditText.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_sex_info_fragment, "field 'mSex'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_info_fragment, "field 'mPhone'", TextView.class);
    target.mWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat_info_fragment, "field 'mWechat'", TextView.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.tv_QQ_info_fragment, "field 'mQQ'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.et_unit_info_fragment, "field 'mUnit'", EditText.class);
    target.mDwmcView = Utils.findRequiredViewAsType(source, R.id.ll_dwmc_info_fragment, "field 'mDwmcView'", LinearLayout.class);
    target.mDwmc = Utils.findRequiredViewAsType(source, R.id.tv_dwmc_info_fragment, "field 'mDwmc'", TextView.class);
    target.mDwdm = Utils.findRequiredViewAsType(source, R.id.et_dwdm_info_fragment, "field 'mDwdm'", EditText.class);
    target.mDy = Utils.findRequiredViewAsType(source, R.id.tv_select_dy_info_fragment, "field 'mDy'", TextView.class);
    target.mDwdmView = Utils.findRequiredViewAsType(source, R.id.ll_test_info_fragment, "field 'mDwdmView'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.sv_content_info_fragment, "field 'mContent'", ScrollView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoading'", RelativeLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoadingProgress'", ProgressBar.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingText'", TextView.class);
    // This view is also bound to mDy above; it is fetched again untyped because only a click
    // listener is attached to it.
    view = Utils.findRequiredView(source, R.id.tv_select_dy_info_fragment, "method 'selectDy'");
    view2131689718 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap runs selectDy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDy();
      }
    });
    // This view has a click handler but no field on the fragment, so the listener reference held
    // here is its only link to the binding.
    view = Utils.findRequiredView(source, R.id.tv_test_info_fragment, "method 'test'");
    view2131689722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.test();
      }
    });
    // The same view that is bound to mSex also opens selectSex when it is tapped.
    view = Utils.findRequiredView(source, R.id.tv_sex_info_fragment, "method 'selectSex'");
    view2131689710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    // A double tap on save is collapsed into one call by the debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_save_info_fragment, "method 'save'");
    view2131689725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before clearing, so a repeated unbind fails at the
    // check instead of clearing twice.
    InfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields keeps the fragment from holding on to a view tree after it has been
    // torn down.
    target.mToolbar = null;
    target.mName = null;
    target.mSex = null;
    target.mPhone = null;
    target.mWechat = null;
    target.mQQ = null;
    target.mUnit = null;
    target.mDwmcView = null;
    target.mDwmc = null;
    target.mDwdm = null;
    target.mDy = null;
    target.mDwdmView = null;
    target.mContent = null;
    target.mLoading = null;
    target.mLoadingProgress = null;
    target.mLoadingText = null;

    // Each listener captures the target, so leaving one attached would keep the fragment reachable
    // from its old views.
    view2131689718.setOnClickListener(null);
    view2131689718 = null;
    view2131689722.setOnClickListener(null);
    view2131689722 = null;
    view2131689710.setOnClickListener(null);
    view2131689710 = null;
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
  }
}
