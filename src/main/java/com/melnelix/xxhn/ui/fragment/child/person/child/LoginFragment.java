/*
 * Login screen offering phone and password sign-in, plus QQ and WeChat sign-in through the UMeng
 * share API. A password login validates the input, hashes the password with MD5 and serializes the
 * account to JSON with Gson. It then RSA-encrypts the JSON and sends it with ApiRequest. On code
 * "200" the reply data is AES-decrypted into a BeanLogin, a LoginEvent is posted on the
 * activity-scoped event bus, and the screen is closed. Third-party logins send the platform's
 * whole auth map the same way. Code "202" opens BindFragment instead, and its BindEvent comes back
 * to onBindEvent. Registration on the bus in initView is paired with unregistration in
 * onDestroyView.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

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
import com.melnelix.xxhn.event.LoginEvent;
import com.melnelix.xxhn.utils.AESUtils;
import com.melnelix.xxhn.utils.RSAUtils;
import com.melnelix.xxhn.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class LoginFragment extends BaseBackFragment {
    /**
     * 登陆
     */
    private boolean flag = false;
    /**
     * 手机号
     */
    @BindView(R.id.et_account_login)
    EditText mAccount;
    /**
     * 密码
     */
    @BindView(R.id.et_password_login)
    EditText mPassword;
    /**
     * 内容区域
     */
    @BindView(R.id.ll_content_login_fragment)
    LinearLayout mContent;
    /**
     * 注册
     */
    @BindView(R.id.tv_register_login_fragment)
    TextView mRegister;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    /**
     * Arguments are set as an empty Bundle; the fragment reads nothing from them.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }


    @Override
    protected void initView(View rootView) {
        // Registering here lets onBindEvent receive the BindEvent posted after a third-party
        // account is bound.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        mToolbar.setTitle("登录");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The hint points at the register link and is built only after the enter animation ends.
        // With setIdempotent and the usage id "tip_three", the library shows it once for that id
        // instead of on every visit.
        new MaterialIntroView.Builder(_mActivity)
                .enableDotAnimation(false)
                .enableIcon(true)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(false)
                .dismissOnTouch(true)
                .setInfoText("新用户点击此处进行注册")
                .setShape(ShapeType.RECTANGLE)
                .setIdempotent(true)
                .setTarget(mRegister)
                .setUsageId("tip_three")
                .show();
    }

    /**
     * 点击登录
     */
    @OnClick(R.id.btn_login)
    void login() {
        
        // The keyboard is closed before any branch, so it hides even when validation then fails.
        Utils.closeKeyboard(_mActivity);

        // While a request is pending, a second tap only shows a toast and sends nothing.
        if (flag) {
            Utils.toast(_mActivity, "登陆中...");
        } else {
            String accounts = mAccount.getText().toString().trim();
            String password = mPassword.getText().toString().trim();
            // Both fields are trimmed before checking. The password must pass Utils.isPassword and
            // be 6 to 18 characters long; for example "abc12" (5 characters) is rejected, and "
            // abc123 " trims to 6 characters and passes the length check.
            if (!accounts.isEmpty() && Utils.isPhone(accounts)) {
                if (!password.isEmpty() && Utils.isPassword(password) && password.length() >= 6 && password.length() <= 18) {

                    // The server receives the MD5 of the password, not the text itself, wrapped in
                    // account JSON that is then RSA-encrypted in pieces.
                    String pwdMD5 = Utils.md5(password);
                    BeanAccount beanAccount = new BeanAccount();
                    beanAccount.setAccount(accounts);
                    beanAccount.setPassword(pwdMD5);
                    String data = new Gson().toJson(beanAccount);
                    String dataRSA = RSAUtils.encryptByPublicKeyForSpilt(data);
                    Utils.debugLogE("加密后：" + dataRSA);
                    // If encryption yields an empty string, nothing is sent and no message is
                    // shown; flag stays false, so the user can tap again.
                    if (!Utils.isEmpty(dataRSA)) {
                        // flag is raised only once a request is actually issued.
                        flag = true;
                        ApiRequest.getInstance().login(dataRSA, new CallBackListener<Response<Result<String>>>() {
                            @Override
                            public void onSuccess(Response<Result<String>> response) {
                                flag = false;
                                // Once the user has left this screen the answer is dropped: its
                                // views are gone, or back would close another page.
                                if (!isVisible()) return;
                                Result<String> body = response.body();
                                Utils.debugLogE("login request success:" + response.toString());
                                // Success is decided by comparing the body's code with the string
                                // "200".
                                if (body != null && body.getCode().equals("200")) {
                                    Utils.debugLogE(body.toString());
                                    // The reply data is AES-encrypted JSON; it is decrypted and
                                    // then mapped onto BeanLogin by Gson.
                                    String jsonData = AESUtils.decrypt(body.getData());
                                    BeanLogin beanLogin = new Gson().fromJson(jsonData, BeanLogin.class);
                                    Utils.debugLogE(beanLogin.toString());
                                    // The event is posted before going back, so subscribers get
                                    // the login result while this screen is still on the stack.
                                    EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(true, body.getMsg(), beanLogin));
                                    _mActivity.onBackPressed();
                                } else if (body != null) {
                                    Snackbar.make(mContent, "登录失败" + body.getMsg(), Snackbar.LENGTH_SHORT).show();
                                    Utils.debugLogE("login request success:" + "other error " + body.getMsg());
                                    EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, body.getMsg(), null));
                                } else {
                                    Snackbar.make(mContent, "登录失败", Snackbar.LENGTH_SHORT).show();
                                    Utils.debugLogE("login request success:" + "other error");
                                    EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, "登录失败", null));
                                }

                            }

                            @Override
                            public void onFailure() {
                                // A transport failure also clears flag before the visibility
                                // check, for the same reason as in onSuccess.
                                flag = false;
                                if (!isVisible()) return;
                                Utils.debugLogE("login request failure");
                                Snackbar.make(mContent, "登录失败,网络问题", Snackbar.LENGTH_SHORT).show();
                                EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, "登录失败,网络问题", null));
                            }
                        });
                    }
                } else {
                    Utils.toast(_mActivity, "请输入正确的密码");
                }
            } else {
                Utils.toast(_mActivity, "请输入正确的手机号");
            }
        }
    }

    /**
     * 点击注册
     */
    @OnClick(R.id.tv_register_login_fragment)
    void register() {
        
        Utils.closeKeyboard(_mActivity);
        start(RegisterFragment.newInstance());
    }

    /**
     * 点击忘记密码
     */
    @OnClick(R.id.tv_password_login_fragment)
    void changePassword() {
        
        Utils.closeKeyboard(_mActivity);
        start(ChangePasswordFragment.newInstance());
    }

    /**
     * 点击登录QQ
     */
    @OnClick(R.id.tv_login_QQ_login_fragment)
    void LoginQQ() {
        Utils.closeKeyboard(_mActivity);
        
        // getPlatformInfo runs the QQ authorization and reports the outcome to QQauthListener
        // below.
        UMShareAPI.get(_mActivity).getPlatformInfo(_mActivity, SHARE_MEDIA.QQ, QQauthListener);
    }

    /**
     * 点击登录微信
     */
    @OnClick(R.id.tv_login_wechat_login_fragment)
    void loginWechat() {
        
        Utils.closeKeyboard(_mActivity);
        UMShareAPI.get(_mActivity).getPlatformInfo(_mActivity, SHARE_MEDIA.WEIXIN, WechatauthListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here balances the registration in initView; without it, the bus would keep
        // delivering BindEvent to this fragment after its views are gone.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Handles the QQ result and takes the user id from the "uid" key of the returned map. onError
     * and onCancel only show a toast and post no LoginEvent.
     */
    UMAuthListener QQauthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Utils.toast(_mActivity, "授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Utils.toast(_mActivity, "授权完成");
            final String userId = map.get("uid");

            // With no uid, nothing is sent to the server.
            if (Utils.isEmpty(userId)) {
                Snackbar.make(mContent, "登录失败", Snackbar.LENGTH_SHORT).show();
            } else {
                // The whole auth map is serialized, not only the uid; the same plain JSON is kept
                // in qqData for the bind screen.
                String qqData = new Gson().toJson(map);
                String dataRSA = RSAUtils.encryptByPublicKeyForSpilt(qqData);
                if (Utils.isEmpty(dataRSA)) {
                    Snackbar.make(mContent, "登录失败", Snackbar.LENGTH_SHORT).show();
                } else {
                    ApiRequest.getInstance().loginWithQQ(dataRSA, new CallBackListener<Response<Result<String>>>() {
                        @Override
                        public void onSuccess(Response<Result<String>> response) {
                            if (!isVisible()) return;
                            Result<String> body = response.body();
                            Utils.debugLogE("login QQ success:" + response.toString());
                            if (body != null && body.getCode().equals("200")) {

                                Utils.debugLogE("login QQ success:" + body.toString());

                                String decrypt = AESUtils.decrypt(body.getData());
                                Utils.debugLogE(decrypt);

                                BeanLogin beanLogin = new Gson().fromJson(decrypt, BeanLogin.class);

                                EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(true, body.getMsg(), beanLogin));
                                _mActivity.onBackPressed();

                            } else if (body != null && body.getCode().equals("202")) {
                                Utils.debugLogE("login Wechat success:" + "other error " + body.getMsg());
                                start(BindFragment.newInstance(new BeanBind(userId, "qq", qqData)));
                            } else if (body != null) {
                                Utils.debugLogE("login QQ success:" + "other error " + body.getMsg());
                                Snackbar.make(mContent, "登录失败" + body.getMsg(), Snackbar.LENGTH_SHORT).show();
                                EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, "登录失败", null));
                            } else {
                                Utils.debugLogE("login QQ success:" + "other error");
                                Snackbar.make(mContent, "登录失败", Snackbar.LENGTH_SHORT).show();
                                EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, "登录失败", null));
                            }

                        }

                        @Override
                        public void onFailure() {
                            // A dropped request on a hidden screen posts no event at all.
                            if (!isVisible()) return;
                            Utils.debugLogE("login QQ onFailure");
                            Snackbar.make(mContent, "登录错误", Snackbar.LENGTH_SHORT).show();
                            EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, "登录失败", null));
                        }
                    });
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Utils.toast(_mActivity, "授权错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Utils.toast(_mActivity, "授权取消");
        }
    };
    /**
     * Mirrors the QQ listener, but takes the user id from "openid" and tags bind requests with
     * "wechat".
     */
    UMAuthListener WechatauthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Utils.toast(_mActivity, "授权开始");

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Utils.toast(_mActivity, "授权完成");
            final String userId = map.get("openid");

            // With no openid, nothing is sent to the server.
            if (Utils.isEmpty(userId)) {
                Snackbar.make(mContent, "登录失败", Snackbar.LENGTH_SHORT).show();
            } else {
                String wechatData = new Gson().toJson(map);
                String dataRSA = RSAUtils.encryptByPublicKeyForSpilt(wechatData);
                if (Utils.isEmpty(dataRSA)) {
                    Snackbar.make(mContent, "登录失败", Snackbar.LENGTH_SHORT).show();
                } else {
                    ApiRequest.getInstance().loginWithWechat(dataRSA, new CallBackListener<Response<Result<String>>>() {
                        @Override
                        public void onSuccess(Response<Result<String>> response) {
                            if (!isVisible()) return;
                            Result<String> body = response.body();
                            Utils.debugLogE("login Wechat success:" + response.toString());
                            if (body != null && body.getCode().equals("200")) {
                                Utils.debugLogE("login Wechat success:" + body.toString());

                                String decrypt = AESUtils.decrypt(body.getData());
                                Utils.debugLogE(decrypt);
                                BeanLogin beanLogin = new Gson().fromJson(decrypt, BeanLogin.class);

                                EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(true, body.getMsg(), beanLogin));
                                _mActivity.onBackPressed();
                            } else if (body != null && body.getCode().equals("202")) {
                                Utils.debugLogE("login Wechat success:" + "other error " + body.getMsg());
                                start(BindFragment.newInstance(new BeanBind(userId, "wechat", wechatData)));
                            } else if (body != null) {
                                Utils.debugLogE("login Wechat success:" + "other error " + body.getMsg());
                                Snackbar.make(mContent, "登录失败" + body.getMsg(), Snackbar.LENGTH_SHORT).show();
                                EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, "登录失败", null));
                            } else {
                                Utils.debugLogE("login Wechat success:" + "other error");
                                Snackbar.make(mContent, "登录失败", Snackbar.LENGTH_SHORT).show();
                                EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, "登录失败", null));
                            }

                        }


                        @Override
                        public void onFailure() {
                            if (!isVisible()) return;
                            Utils.debugLogE("login Wechat onFailure");
                            Snackbar.make(mContent, "登录错误", Snackbar.LENGTH_SHORT).show();
                            EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(false, "登录失败", null));
                        }
                    });
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Utils.toast(_mActivity, "授权错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Utils.toast(_mActivity, "授权取消");
        }
    };

    /**
     * Turns a completed bind into a successful LoginEvent carrying event.bean and closes this
     * screen. Subscribers to LoginEvent therefore see a bind the same way as a direct login.
     */
    @Subscribe
    public void onBindEvent(BindEvent event) {
        EventBusActivityScope.getDefault(_mActivity).post(new LoginEvent(true, "绑定成功", event.bean));
        _mActivity.onBackPressed();
    }

}
