/*
 * Loads the current user's profile from the server once the enter animation ends, fills the form,
 * and lets the user edit name, sex, unit and the dy choice with its dwdm and dwmc fields, then
 * posts the form as JSON. The content stays hidden behind a loading panel until getInfo succeeds;
 * on failure the panel shows an error message instead. Choosing dy shows or hides the dwdm and
 * dwmc rows. Any edit to dwdm clears dwmc, which test() then refills from the server. save()
 * refuses to send while dy is "是" and dwmc is empty. The profile request is kept in call so
 * onDestroyView can cancel it.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanUser;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.view.PopBottomDialog;
import com.melnelix.xxhn.utils.AESUtils;
import com.melnelix.xxhn.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * InfoFragment
 *
 * @Description 个人资料修改Fragment
 */
public class InfoFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_dwmc_info_fragment)
    TextView mDwmc;
    @BindView(R.id.tv_sex_info_fragment)
    TextView mSex;
    @BindView(R.id.tv_select_dy_info_fragment)
    TextView mDy;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoading;
    @BindView(R.id.pb_loading)
    ProgressBar mLoadingProgress;
    @BindView(R.id.tv_loading)
    TextView mLoadingText;
    @BindView(R.id.sv_content_info_fragment)
    ScrollView mContent;
    @BindView(R.id.et_name_info_fragment)
    EditText mName;
    @BindView(R.id.tv_phone_info_fragment)
    TextView mPhone;
    @BindView(R.id.tv_wechat_info_fragment)
    TextView mWechat;
    @BindView(R.id.tv_QQ_info_fragment)
    TextView mQQ;
    @BindView(R.id.et_unit_info_fragment)
    EditText mUnit;
    @BindView(R.id.et_dwdm_info_fragment)
    EditText mDwdm;
    @BindView(R.id.ll_test_info_fragment)
    LinearLayout mDwdmView;
    @BindView(R.id.ll_dwmc_info_fragment)
    LinearLayout mDwmcView;

    /**
     * Only the profile load request is stored here; the requests made by test() and save() are not
     * kept.
     */
    private Call<Result<BeanUser>> call;
    /**
     * Profile returned by the last successful getInfo.
     */
    private BeanUser data;

    public static InfoFragment newInstance() {
        Bundle args = new Bundle();
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("个人资料");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The watcher is attached before getInfo runs, so filling dwdm from the server also fires
        // it; getInfo relies on that order when it fills the fields.
        mDwdm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the code clears the looked-up name, so save() rejects dy "是" until
                // test() fills dwmc again.
                mDwmc.setText(null);
            }
        });
        getInfo();
    }

    private void getInfo() {
        call = ApiRequest.getInstance().getInfo(GlobalApplication.UID, GlobalApplication.TOKEN, new CallBackListener<Response<Result<BeanUser>>>() {
            @Override
            public void onSuccess(Response<Result<BeanUser>> result) {
                Result<BeanUser> body = result.body();
                Utils.debugLogE("get info:" + result.toString());
                // Success needs both a parsed body and the code "200". A present body with another
                // code shows the server message, and a missing body shows a generic failure.
                if (body != null && body.getCode().equals("200")) {
                    Utils.debugLogE("get info:" + body.toString());
                    data = body.getData();
                    setData(mName, data.getName());
                    setData(mSex, data.getSex());
                    // A value of "1" shows as bound; any other value shows as unbound.
                    setData(mWechat, data.getWechat().equals("1") ? "已绑定" : "未绑定");
                    setData(mQQ, data.getQq().equals("1") ? "已绑定" : "未绑定");
                    setData(mUnit, data.getUnit());
                    setData(mDy, data.getDy());
                    // If dy is empty, or is neither "是" nor "否", the rows keep the visibility they
                    // have in the layout.
                    if (!Utils.isEmpty(data.getDy())) {
                        switch (data.getDy()) {
                            case "是":
                                mDwmcView.setVisibility(View.VISIBLE);
                                mDwdmView.setVisibility(View.VISIBLE);
                                // dwdm is set before dwmc on purpose: setting dwdm fires the
                                // watcher, which clears dwmc. In the reverse order, the name just
                                // filled in would be wiped.
                                setData(mDwdm, data.getDwdm());
                                setData(mDwmc, data.getDwmc());
                                break;
                            case "否":
                                mDwmcView.setVisibility(View.GONE);
                                mDwdmView.setVisibility(View.GONE);
                                // setData ignores empty strings, so these two calls leave both
                                // fields unchanged; only hiding the rows takes effect.
                                setData(mDwdm, "");
                                setData(mDwmc, "");
                                break;
                        }
                    }
                    // The account arrives encrypted and is decrypted with AESUtils before being
                    // shown as the phone number.
                    String account = AESUtils.decrypt(data.getAccount());
                    setData(mPhone, account);
                    // The loading panel is hidden and the form shown only on full success. On
                    // error paths only the progress bar is hidden and the panel stays up with a
                    // message.
                    dismiss(mLoading);
                    mContent.setVisibility(View.VISIBLE);
                } else if (body != null) {
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败," + body.getMsg());
                    Utils.debugLogE("get info:other error " + body.getMsg());
                } else {
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败");
                    Utils.debugLogE("get info:other error");
                }
            }

            @Override
            public void onFailure() {
                // Cancelling in onDestroyView also reports a failure; returning here keeps this
                // callback from touching the views of a destroyed screen.
                if (call.isCanceled()) return;
                dismiss(mLoadingProgress);
                mLoadingText.setText("请求失败");
                Utils.debugLogE("get info failure");
            }
        });
    }

    /**
     * Null or empty values are skipped, so the view keeps whatever text it already had; for
     * example, a null sex leaves the layout's initial text in place.
     */
    private void setData(TextView view, String string) {
        if (string != null && !string.isEmpty()) {
            view.setText(string);
        }
    }

    @OnClick(R.id.tv_select_dy_info_fragment)
    void selectDy() {
        Utils.closeKeyboard(_mActivity);
        final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
        myDialog.outDuration(100);
        myDialog.inDuration(100);
        myDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.select_dy_layout, null);
        myDialog.setContentView(contentView);
        TextView mYes = contentView.findViewById(R.id.tv_yes_select_dy);
        TextView mNo = contentView.findViewById(R.id.tv_no_select_dy);
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "否" hides and clears both fields. Clearing dwdm fires the watcher,
                // which clears dwmc again.
                mDy.setText("否");
                mDwmcView.setVisibility(View.GONE);
                mDwdmView.setVisibility(View.GONE);
                mDwdm.setText(null);
                mDwmc.setText(null);
                myDialog.dismiss();
            }
        });
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "是" only reveals the rows; the user still has to enter dwdm and run
                // test() before save() accepts the form.
                mDy.setText("是");
                mDwmcView.setVisibility(View.VISIBLE);
                mDwdmView.setVisibility(View.VISIBLE);
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @OnClick(R.id.tv_test_info_fragment)
    void test() {
        Utils.closeKeyboard(_mActivity);
        String dy = mDy.getText().toString().trim();
        String dwdm = mDwdm.getText().toString().trim();
        // Only dy "是" with an empty code is blocked here; for any other dy value the request is
        // sent even with an empty code.
        if (dy.equals("是") && Utils.isEmpty(dwdm)) {
            Utils.toast(_mActivity, "请输入正确党委名称");
        } else {
            ApiRequest.getInstance().dwTest(dwdm, new CallBackListener<Response<Result<String>>>() {
                @Override
                public void onSuccess(Response<Result<String>> result) {
                    Result<String> body = result.body();
                    Utils.debugLogE("register test success:" + result.toString());
                    if (body != null && body.getCode().equals("200")) {
                        Utils.debugLogE("register test success:" + body.toString());
                        // The name returned by the server fills dwmc. Apart from getInfo, this is
                        // the only place that fills dwmc.
                        mDwmc.setText(body.getData());
                    } else if (body != null) {
                        Utils.debugLogE("register test success:other error");
                        Utils.toast(_mActivity, "检测失败" + body.getMsg());
                    } else {
                        Utils.debugLogE("register test success:other error");
                        Utils.toast(_mActivity, "检测失败");
                    }
                }

                @Override
                public void onFailure() {
                    Utils.debugLogE("register test failure");
                    Utils.toast(_mActivity, "检测失败,网络问题");
                }
            });
        }
    }

    @OnClick(R.id.tv_sex_info_fragment)
    void selectSex() {
        Utils.closeKeyboard(_mActivity);
        final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
        myDialog.outDuration(100);
        myDialog.inDuration(100);
        myDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.select_sex_layout, null);
        myDialog.setContentView(contentView);
        // The sex layout reuses the dy view ids: the "yes" view sets 男 and the "no" view sets 女.
        TextView mYes = contentView.findViewById(R.id.tv_yes_select_dy);
        TextView mNo = contentView.findViewById(R.id.tv_no_select_dy);
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex.setText("女");
                myDialog.dismiss();
            }
        });
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex.setText("男");
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @OnClick(R.id.tv_save_info_fragment)
    void save() {
        Utils.closeKeyboard(_mActivity);
        BeanUser user = new BeanUser();
        // Checks run in order, name first and then dwmc when dy is "是", and only the first failing
        // check's toast is shown.
        if (Utils.isEmpty(mName.getText().toString())) {
            Utils.toast(_mActivity, "请输入姓名");
        } else if (mDy.getText().toString().equals("是") && Utils.isEmpty(mDwmc.getText().toString())) {
            Utils.toast(_mActivity, "请输入正确党委名称");
        } else {
            // Only these six fields are set on a fresh BeanUser, so the JSON carries the current
            // form values rather than the loaded data object; sex is the one field not trimmed.
            user.setSex(mSex.getText().toString());
            user.setName(mName.getText().toString().trim());
            user.setUnit(mUnit.getText().toString().trim());
            user.setDy(mDy.getText().toString().trim());
            user.setDwdm(mDwdm.getText().toString().trim());
            user.setDwmc(mDwmc.getText().toString().trim());
            Gson gson = new Gson();
            String json = gson.toJson(user);
            Utils.debugLogE(json);
            ApiRequest.getInstance().setInfo(GlobalApplication.UID, GlobalApplication.TOKEN, json, new CallBackListener<Response<Result<String>>>() {
                @Override
                public void onSuccess(Response<Result<String>> result) {
                    Utils.debugLogE("save info success: " + result.toString());
                    Result<String> body = result.body();
                    if (body != null && body.getCode().equals("200")) {
                        Utils.toast(_mActivity, "保存成功");
                        Utils.debugLogE("save info success:" + body.toString());
                        // On success the screen closes through the activity's back handling.
                        _mActivity.onBackPressed();
                    } else if (body != null) {
                        Utils.toast(_mActivity, "保存失败");
                        Utils.debugLogE("save info error:" + body.getMsg());
                    } else {
                        Utils.toast(_mActivity, "保存失败");
                        Utils.debugLogE("save info error: other error");
                    }
                }

                @Override
                public void onFailure() {
                    Utils.toast(_mActivity, "保存出错");
                    Utils.debugLogE("save info failure");
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // the request is only created once the enter animation has finished
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
