/*
 * Runs a phone registration screen: it collects a phone number, a password, an SMS code and a
 * yes/no choice held in mDy, then sends them through ApiRequest. Picking "是" in the isDy dialog
 * reveals the dwdm input, and jiance sends that dwdm to dwTest. On a "200" reply it shows the
 * returned text in mDwmc, which register then requires while mDy reads "是". Editing dwdm hides and
 * clears mDwmc again. sendSms encrypts the phone number with RSA and locks the tapped button
 * behind a 60 second countdown. register validates, hashes, serializes and encrypts the whole form
 * before one request.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanAccount;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.view.CusCountDownTimer;
import com.melnelix.xxhn.ui.view.PopBottomDialog;
import com.melnelix.xxhn.utils.RSAUtils;
import com.melnelix.xxhn.utils.Utils;

import retrofit2.Response;

/**
 * 注册
 */

public class RegisterFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Anchor view for the Snackbars shown by sendSms's callbacks.
     */
    @BindView(R.id.ll_content_register_fragment)
    LinearLayout mContent;

    @BindView(R.id.et_account_register_fragment)
    EditText mAccount;

    @BindView(R.id.et_password_register_fragment)
    EditText mPassword;

    @BindView(R.id.et_sms_register_fragment)
    EditText mSms;

    /**
     * Holds the literal text "是" or "否" written by the isDy dialog; jiance and register branch on
     * an exact match with "是".
     */
    @BindView(R.id.tv_is_dy_register_fragment)
    TextView mDy;

    /**
     * Hidden until "是" is chosen; the "否" choice hides it and empties mDwdm again.
     */
    @BindView(R.id.ll_dwdm_register_fragment)
    LinearLayout mDwdmLayout;
    @BindView(R.id.et_dwdm_register_fragment)
    EditText mDwdm;

    /**
     * Shown only after a successful jiance; its text view mDwmc is what register reads and sends
     * as dwmc.
     */
    @BindView(R.id.ll_dwmc_register_fragment)
    LinearLayout mDwmcLayout;
    @BindView(R.id.tv_dwmc_register_fragment)
    TextView mDwmc;

    /**
     * Arguments bundle is empty; the fragment needs no input to start.
     */
    public static RegisterFragment newInstance() {

        Bundle args = new Bundle();

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("注册");
        initToolbarNav(mToolbar);
    }

    /**
     * Any edit to mDwdm, including the setText(null) done by the "否" choice, hides and empties
     * mDwmc. A changed dwdm therefore has to pass jiance again before register accepts a "是"
     * registration.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        mDwdm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mDwmcLayout.setVisibility(View.GONE);
                mDwmc.setText(null);
            }
        });
    }

    /**
     * The text and its arrow icon both open the same yes/no picker.
     */
    @OnClick({R.id.tv_is_dy_register_fragment, R.id.iv_arrow_register_fragment})
    void isDy() {
        Utils.closeKeyboard(_mActivity);
        final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
        myDialog.outDuration(100);
        myDialog.inDuration(100);
        myDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent because the view is handed to PopBottomDialog, which hosts it.
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.select_dy_layout, null);
        myDialog.setContentView(contentView);
        TextView mYes = contentView.findViewById(R.id.tv_yes_select_dy);
        TextView mNo = contentView.findViewById(R.id.tv_no_select_dy);
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "否" resets every dwdm-related view so no stale dwdm or dwmc is sent by register.
                mDy.setText("否");
                mDwdmLayout.setVisibility(View.GONE);
                mDwdm.setText(null);
                mDwmcLayout.setVisibility(View.GONE);
                mDwmc.setText(null);
                myDialog.dismiss();
            }
        });
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "是" only reveals the dwdm input; mDwmc stays empty until jiance succeeds.
                mDy.setText("是");
                mDwdmLayout.setVisibility(View.VISIBLE);
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @OnClick(R.id.btn_jiance_register_fragment)
    void jiance() {
        Utils.closeKeyboard(_mActivity);
        String dy = mDy.getText().toString().trim();
        String dwdm = mDwdm.getText().toString().trim();
        // An empty dwdm is rejected only when mDy is "是"; otherwise the check request is sent with
        // whatever dwdm holds.
        if (dy.equals("是") && Utils.isEmpty(dwdm)) {
            Utils.toast(_mActivity, "请输入正确党委名称");
        } else {
            ApiRequest.getInstance().dwTest(dwdm, new CallBackListener<Response<Result<String>>>() {
                @Override
                public void onSuccess(Response<Result<String>> result) {
                    Result<String> body = result.body();
                    Utils.debugLogE("register test success:" + result.toString());
                    if (body != null) {
                        Utils.debugLogE("register test success:" + body.toString());
                        // The server code is a string compared to "200"; any other code shows the
                        // server message after "检测失败".
                        switch (body.getCode()) {
                            case "200":
                                mDwmcLayout.setVisibility(View.VISIBLE);
                                mDwmc.setText(body.getData());
                                break;
                            default:
                                Utils.debugLogE("register test success:other error");
                                Utils.toast(_mActivity, "检测失败" + body.getMsg());
                                break;
                        }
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

    @OnClick(R.id.btn_get_sms_register_fragment)
    void sendSms(final Button button) {
        Utils.closeKeyboard(_mActivity);
        // The timer counts 60000 ms in 1000 ms steps on the tapped button, for example showing
        // "42s" when 42000 ms remain. It is built before validation but started only after the
        // phone number passes the checks and its encryption succeeds.
        CusCountDownTimer countDownTimer = new CusCountDownTimer(1000 * 60, 1000, button, new CusCountDownTimer.onCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished, TextView textView) {
                // Clickability is reset on every tick so the button cannot request a second code
                // during the countdown; onFinish restores the label and click.
                textView.setClickable(false);
                textView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish(TextView textView) {
                textView.setText("获取验证码");
                textView.setClickable(true);
            }
        });
        String tel = mAccount.getText().toString().trim();
        // An empty or malformed number returns before anything is encrypted or the countdown
        // starts.
        if (tel.isEmpty() || !Utils.isPhone(tel)) {
            Utils.toast(_mActivity, "请输入正确的手机号");
            return;
        }
        // Only the RSA-encrypted phone string is sent; an empty result ends the method silently
        // with the button still usable.
        String phoneRSA = RSAUtils.encryptByPublicKeyForSpilt(tel);
        if (Utils.isEmpty(phoneRSA)) {
            //短信发送失败
            return;
        }
        // Started before the request, so the button stays locked for the full minute even if
        // sending fails.
        countDownTimer.start();
        ApiRequest.getInstance().getSMS(phoneRSA, new CallBackListener<Response<Result<String>>>() {
            @Override
            public void onSuccess(Response<Result<String>> result) {
                Utils.debugLogE("register get sms success:" + result.toString());
                Result<String> body = result.body();
                if (body != null) {
                    Utils.debugLogE("register get sms success:" + body.toString());
                    if (body.getCode().equals("200")) {
                        Snackbar.make(mContent, "短信发送成功", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(mContent, "短信发送失败" + body.getMsg(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mContent, "短信发送失败", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                Snackbar.make(mContent, "短信发送失败", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_register_register_fragment)
    void register() {
        Utils.closeKeyboard(_mActivity);
        String phone = mAccount.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String smsCode = mSms.getText().toString().trim();
        String isdy = mDy.getText().toString().trim();
        String dwmc = mDwmc.getText().toString().trim();
        // Checks run in order and the first failure shows one toast and returns, so later fields
        // are not checked until earlier ones are valid.
        if (phone.isEmpty() || !Utils.isPhone(phone)) {
            Utils.toast(_mActivity, "请输入正确的手机号");
            return;
        }
        // Length is checked after trimming and must be 6 to 18 characters inclusive, in addition
        // to Utils.isPassword.
        if (password.isEmpty() || !Utils.isPassword(password) || password.length() < 6 || password.length() > 18) {
            Utils.toast(_mActivity, "请输入正确的密码");
            return;
        }
        // The SMS code must be exactly 6 characters; its content is not checked here.
        if (smsCode.isEmpty() || smsCode.length() != 6) {
            Utils.toast(_mActivity, "请输入正确的验证码");
            return;
        }
        // With "是", an empty mDwmc means jiance has not succeeded for the current dwdm, so
        // registration is blocked.
        if (isdy.equals("是") && Utils.isEmpty(dwmc)) {
            Utils.toast(_mActivity, "请输入正确党委编号并检测");
            return;
        }
        // Only the MD5 hash of the trimmed password goes into the bean; the plain password is
        // never sent.
        String pwdMD5 = Utils.md5(password);
        String dwdm = mDwdm.getText().toString().trim();
        BeanAccount beanAccount = new BeanAccount();
        beanAccount.setAccount(phone);
        beanAccount.setPassword(pwdMD5);
        beanAccount.setSms(smsCode);
        beanAccount.setDy(isdy);
        beanAccount.setDwdm(dwdm);
        beanAccount.setDwmc(dwmc);
        // The whole bean is turned into one JSON string and encrypted as a single value. If
        // encryption yields an empty string, the method returns with no message.
        String data = new Gson().toJson(beanAccount);
        String dataRSA = RSAUtils.encryptByPublicKeyForSpilt(data);
        if (Utils.isEmpty(dataRSA)) {
            return;
        }
        Utils.debugLogE("register data = " + dataRSA);
        ApiRequest.getInstance().register(dataRSA, new CallBackListener<Response<Result<String>>>() {
            @Override
            public void onSuccess(Response<Result<String>> result) {
                Result<String> body = result.body();
                Utils.debugLogE("register request success:" + result.toString());
                // A null body or any code other than "200" counts as failure; the server message
                // is appended only when a body exists.
                if (body == null || !body.getCode().equals("200")) {
                    if (body != null) {
                        Utils.debugLogE("register request success: " + body.getMsg());
                        Utils.toast(_mActivity, "注册失败" + body.getMsg());
                        return;
                    }
                    Utils.debugLogE("register request success:other error");
                    Utils.toast(_mActivity, "注册失败");
                    return;
                }
                Utils.debugLogE("register request success:" + body.toString());
                Utils.toast(_mActivity, "注册成功");
                // On success the fragment pops itself and returns to the previous screen.
                _mActivity.onBackPressed();
            }

            @Override
            public void onFailure() {
                Utils.debugLogE("register request failure");
                Utils.toast(_mActivity, "注册失败，网络问题");
            }
        });
    }

    /**
     * Shows a full-height explanatory dialog with slower 300 ms animations that closes only
     * through its close button.
     */
    @OnClick(R.id.tv_sms_tips_register_fragment)
    void tips() {
        Utils.closeKeyboard(_mActivity);
        final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
        myDialog.outDuration(300);
        myDialog.inDuration(300);
        myDialog.heightParam(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_tips, null);
        myDialog.setContentView(contentView);
        ImageButton close = contentView.findViewById(R.id.ib_close_tips);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
}
