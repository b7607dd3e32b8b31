/*
 * Binds a phone number to the account described by the BeanBind passed in the arguments. The user
 * enters a phone number and requests an SMS code, which is sent RSA-encrypted while a 60-second
 * countdown locks the button. bind then checks the phone number and a 6-digit code. It packs them
 * with the bean's type, uid and AES-encrypted data into JSON, RSA-encrypts that and sends it. On
 * success it posts a BindEvent carrying the returned BeanLogin to the activity-scoped EventBus and
 * leaves the screen. A tips link opens a full-height dialog.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.melnelix.xxhn.bean.BeanBind;
import com.melnelix.xxhn.bean.BeanLogin;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.event.BindEvent;
import com.melnelix.xxhn.ui.view.CusCountDownTimer;
import com.melnelix.xxhn.ui.view.PopBottomDialog;
import com.melnelix.xxhn.utils.AESUtils;
import com.melnelix.xxhn.utils.RSAUtils;
import com.melnelix.xxhn.utils.Utils;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import retrofit2.Response;

public class BindFragment extends BaseBackFragment {

    /**
     * Bundle key under which newInstance stores the BeanBind and onCreate reads it back.
     */
    private static final String ARG_BIND_BEAN = "arg_bind_bean";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_account_bind_fragment)
    EditText mAccount;
    @BindView(R.id.et_sms_bind_fragment)
    EditText mSms;
    @BindView(R.id.tv_sms_tips_bind_fragment)
    View mTips;
    @BindView(R.id.ll_content_bind_fragment)
    LinearLayout mContent;

    /**
     * Set from the arguments in onCreate; bind reads its data, type and uid. It stays null if no
     * arguments were attached.
     */
    private BeanBind bean;

    public static BindFragment newInstance(BeanBind bean) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_BIND_BEAN, bean);
        BindFragment fragment = new BindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bean = args.getParcelable(ARG_BIND_BEAN);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("绑定手机");
        initToolbarNav(mToolbar);
    }

    /**
     * The clicked Button is passed in so the countdown can lock and relabel it.
     */
    @OnClick(R.id.btn_get_sms_bind_fragment)
    void sendSms(Button button) {
        Utils.closeKeyboard(_mActivity);
        // A timer is created on every tap, but it is started only after the phone number is valid
        // and encrypts to a non-empty string. Each tick shows whole seconds left; for example,
        // 45300 ms left gives 45300 / 1000 = 45, shown as "45s".
        CusCountDownTimer countDownTimer = new CusCountDownTimer(60000, 1000, button, new CusCountDownTimer.onCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished, TextView mView) { // 计时过程显示
                mView.setClickable(false); //防止重复点击
                mView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish(TextView mView) { // 计时完毕时触发
                mView.setText("获取验证码");
                mView.setClickable(true);
            }
        });
        String tel = mAccount.getText().toString().trim();
        // The number must be non-empty and pass Utils.isPhone; otherwise the user only gets a
        // toast and no timer starts.
        if (!tel.isEmpty() && Utils.isPhone(tel)) {
            String phoneRSA = RSAUtils.encryptByPublicKeyForSpilt(tel);
            // If encryption yields an empty string, nothing happens: no countdown, no request and
            // no message.
            if (!Utils.isEmpty(phoneRSA)) {
                // The countdown starts before the request is sent, so the button stays locked for
                // the full 60 seconds even if sending fails.
                countDownTimer.start();
                ApiRequest.getInstance().getSMS(phoneRSA, new CallBackListener<Response<Result<String>>>() {
                    @Override
                    public void onSuccess(final Response<Result<String>> result) {
                        Utils.debugLogE("register get sms success:" + result.toString());
                        final Result<String> body = result.body();
                        // Code "200" shows a success Snackbar. Any other body shows the server msg
                        // after the failure text. A null body or a transport failure shows the
                        // failure text alone.
                        if (body != null && body.getCode().equals("200")) {
                            Utils.debugLogE("register get sms success:" + body.toString());

                            Snackbar
                                    .make(mContent, "短信发送成功", Snackbar.LENGTH_SHORT)
                                    .show();
                        } else if (body != null) {
                            Snackbar
                                    .make(mContent, "短信发送失败" + body.getMsg(), Snackbar.LENGTH_SHORT)
                                    .show();
                        } else {
                            Snackbar
                                    .make(mContent, "短信发送失败", Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Snackbar
                                .make(mContent, "短信发送失败", Snackbar.LENGTH_SHORT)
                                .show();
                    }
                });

            }
        } else {
            Utils.toast(_mActivity, "请输入正确的手机号");
        }

    }

    @OnClick(R.id.tv_sms_tips_bind_fragment)
    void showTips() {
        Utils.closeKeyboard(_mActivity);
        final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
        myDialog.outDuration(300);
        myDialog.inDuration(300);
        // MATCH_PARENT height and 300 ms animations make a full-height sheet, which is closed here
        // by the ib_close_tips button.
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

    @OnClick(R.id.btn_bind_fragment)
    void bind() {
        Utils.closeKeyboard(_mActivity);
        final String phone = mAccount.getText().toString().trim();
        final String smsCode = mSms.getText().toString().trim();
        // The phone number is checked first, then the code, which must be exactly 6 characters.
        // For example, a 5-character code with a valid number shows only the code error.
        if (!phone.isEmpty() && Utils.isPhone(phone)) {
            if (!smsCode.isEmpty() && smsCode.length() == 6) {
                Utils.debugLogE("绑定手机" + phone);
                // The bean's data is AES-encrypted on its own and then embedded in the JSON, and
                // that whole JSON is RSA-encrypted below, so the data field is wrapped in two
                // layers.
                String dataEncrypt = AESUtils.encrypt(bean.getData());
                BeanAccount beanAccount = new BeanAccount();
                beanAccount.setAccount(phone);
                beanAccount.setSms(smsCode);
                beanAccount.setLogin_type(bean.getType());
                beanAccount.setUid(bean.getUid());
                beanAccount.setData(dataEncrypt);
                String data = new Gson().toJson(beanAccount);
                String dataRSA = RSAUtils.encryptByPublicKeyForSpilt(data);
                // An empty RSA result stops the bind silently, with no toast.
                if (!Utils.isEmpty(dataRSA)) {
                    ApiRequest.getInstance().bind(dataRSA, new CallBackListener<Response<Result<BeanLogin>>>() {
                        @Override
                        public void onSuccess(final Response<Result<BeanLogin>> result) {
                            final Result<BeanLogin> body = result.body();
                            Utils.debugLogE("bind request success:" + result.toString());
                            if (body != null && body.getCode().equals("200")) {
                                Utils.debugLogE("bind request success:" + body.toString());
                                Utils.toast(_mActivity, "绑定成功");
                                // The event is posted before onBackPressed, so subscribers in the
                                // same activity get the login data as this screen is left.
                                EventBusActivityScope.getDefault(_mActivity).post(new BindEvent(body.getData()));
                                _mActivity.onBackPressed();
                            } else if (body != null) {
                                Utils.toast(_mActivity, "绑定失败," + body.getMsg());
                                Utils.debugLogE("bind request success:other error " + body.getMsg());

                            } else {
                                // The trailing digits in "绑定失败1" and "绑定失败2" tell a null response
                                // body apart from a transport failure.
                                Utils.toast(_mActivity, "绑定失败1");
                                Utils.debugLogE("bind request success:other error");
                            }
                        }

                        @Override
                        public void onFailure() {
                            Utils.toast(_mActivity, "绑定失败2");
                            Utils.debugLogE("bind request failure");
                        }
                    });

                }
            } else {
                Utils.toast(_mActivity, "请输入正确的验证码");
            }
        } else {
            Utils.toast(_mActivity, "请输入正确的手机号");
        }

    }
}
