/*
 * Runs a password reset screen: the user enters a phone number, requests an SMS code, then submits
 * phone, new password and code. Both requests go through ApiRequest with payloads encrypted by
 * RSAUtils. sendSms encrypts only the phone. changePwd MD5-hashes the password, wraps all three
 * values in a BeanAccount, serializes it with Gson and encrypts the JSON. A reply counts as
 * success only with code "200". SMS results appear as a Snackbar on mContent and reset results as
 * a toast.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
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

public class ChangePasswordFragment extends BaseBackFragment {
  /**
   * These views are assigned by ChangePasswordFragment_ViewBinding, and mContent serves only as
   * the Snackbar anchor for SMS results.
   */
  @BindView(R.id.et_account_change_password_fragment)     EditText        mAccount;
  @BindView(R.id.et_password_change_password_fragment)    EditText        mPassword;
  @BindView(R.id.et_sms_change_password_fragment)         EditText        mSms;
  @BindView(R.id.toolbar)                                 Toolbar         mToolbar;
  @BindView(R.id.ll_content_change_password_fragment)     LinearLayout    mContent;

  /**
   * Attaches an empty argument Bundle, and no method in this class reads from it.
   */
  public static ChangePasswordFragment newInstance(){
    Bundle args = new Bundle();
    ChangePasswordFragment fragment = new ChangePasswordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_change_password;
  }

  @Override
  protected void initView(View rootView) {
    mToolbar.setTitle("修改密码");
    initToolbarNav(mToolbar);
  }

  @OnClick(R.id.btn_get_sms_change_password_fragment)
  void sendSms(Button button){
    Utils.closeKeyboard(_mActivity);
    // The timer runs 60000 ms in 1000 ms ticks on the tapped button. At 42000 ms left it shows
    // "42s" and ignores clicks, and on finish it restores the label and clickability. It is built
    // before validation but started only once the phone passes and encrypts, so rejected input
    // never locks the button.
    CusCountDownTimer countDownTimer = new CusCountDownTimer(60000,1000,button,new CusCountDownTimer.onCountDownListener() {
      @Override
      public void onTick(long millisUntilFinished, TextView view) {
        view.setClickable(false);
        view.setText(millisUntilFinished/1000 +"s");
      }

      @Override
      public void onFinish(TextView view) {
        view.setText("获取验证码");
        view.setClickable(true);
      }
    });
    String tel = mAccount.getText().toString().trim();
    if(tel.isEmpty() || !Utils.isPhone(tel)){
      Utils.toast(_mActivity,"请输入正确的手机号");
    } else {
      String phoneRSA = RSAUtils.encryptByPublicKeyForSpilt(tel);
      // An empty ciphertext ends the attempt silently, with no timer, request or message.
      if(Utils.isEmpty(phoneRSA)) {
        return;
      }
      countDownTimer.start();
      // A reply has three outcomes. Code "200" shows success. Any other parsed body shows failure
      // with the server's msg appended. A null body, which Retrofit gives for non-2xx responses,
      // shows a bare failure.
      ApiRequest.getInstance().getSMS(phoneRSA, new CallBackListener<Response<Result<String>>>() {
        @Override
        public void onSuccess(Response<Result<String>> response) {
          Utils.debugLogE("register get sms success:" + response.toString());
          Result<String> result = response.body();
          if (result != null && result.getCode().equals("200")) {
            Utils.debugLogE("register get sms success:" + result.toString());
            Snackbar.make(mContent,"短信发送成功",Snackbar.LENGTH_SHORT).show();
          } else if(result != null){
            Snackbar.make(mContent,"短信发送失败" + result.getMsg(),Snackbar.LENGTH_SHORT).show();
          } else {
            Snackbar.make(mContent,"短信发送失败",Snackbar.LENGTH_SHORT).show();
          }
        }

        @Override
        public void onFailure() {
          Snackbar.make(mContent,"短信发送失败",Snackbar.LENGTH_SHORT).show();
        }
      });
    }
  }

  @OnClick(R.id.btn_change_change_password_fragment)
  void changePwd(){
    Utils.closeKeyboard(_mActivity);
    String phone = mAccount.getText().toString().trim();
    String password = mPassword.getText().toString().trim();
    String smsCode = mSms.getText().toString().trim();
    // Checks run in the order phone, password, SMS code, and only the first failing field is
    // reported. The password must pass Utils.isPassword and be 6 to 18 characters inclusive, so
    // "abc12" (5 characters) is rejected whatever isPassword says. The code must be exactly 6
    // characters.
    if(phone.isEmpty() || !Utils.isPhone(phone)){
      Utils.toast(_mActivity,"请输入正确的手机号");
    } else if(password.isEmpty() || !Utils.isPassword(password) || password.length() < 6 || password.length() > 18){
      Utils.toast(_mActivity,"请输入正确的密码");
    } else if(smsCode.isEmpty() || smsCode.length() != 6){
      Utils.toast(_mActivity,"请输入正确的验证码");
    } else {
      // Only the MD5 digest of the password enters the payload, and the whole BeanAccount JSON is
      // then RSA-encrypted as one string rather than field by field.
      String pwdMD5 = Utils.md5(password);
      BeanAccount beanAccount = new BeanAccount();
      beanAccount.setAccount(phone);
      beanAccount.setPassword(pwdMD5);
      beanAccount.setSms(smsCode);
      String data = new Gson().toJson(beanAccount);
      String dataRSA = RSAUtils.encryptByPublicKeyForSpilt(data);
      if(Utils.isEmpty(dataRSA))
        return;
      ApiRequest.getInstance().changePwd(dataRSA, new CallBackListener<Response<Result<String>>>() {
        @Override
        public void onSuccess(Response<Result<String>> response) {
          Result<String> result = response.body();
          if (result != null && result.getCode().equals("200")) {
            Utils.debugLogE("change pwd request success:" + result.toString());
            Utils.toast(_mActivity,"重置成功");
            // On success the screen closes itself through the activity's back handling.
            _mActivity.onBackPressed();
          } else if(result != null){
            Utils.toast(_mActivity,"重置失败" + result.getMsg());
          } else {
            Utils.debugLogE("change pwd request success:other error");
            Utils.toast(_mActivity,"重置失败");
          }
        }

        @Override
        public void onFailure() {
          Utils.debugLogE("change pwd request failure");
          Utils.toast(_mActivity,"重置失败");
        }
      });
    }
  }

  @OnClick(R.id.tv_sms_tips_change_password_fragment)
  void tips(){
    Utils.closeKeyboard(_mActivity);
    // Shows a full-height bottom dialog with 300 ms enter and exit animations, filled with the
    // dialog_tips layout, whose close button is wired to dismiss it.
    PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
    myDialog.outDuration(300);
    myDialog.inDuration(300);
    myDialog.heightParam(ViewGroup.LayoutParams.MATCH_PARENT);
    View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_tips,null);
    myDialog.setContentView(contentView);
    ImageButton close = contentView.findViewById(R.id.ib_close_tips);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        myDialog.dismiss();
      }
    });
    myDialog.show();
  }

}
