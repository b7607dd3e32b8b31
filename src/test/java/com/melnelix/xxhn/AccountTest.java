/*
 * Drives the account screens of MainActivity through the helpers of AppTestSupport against the
 * shared backend server. It checks toasts, snackbars, the page on top and the login fields of
 * GlobalApplication. openLogin reaches the login page, sms requests a code and returns it, and
 * assertLoggedIn waits for the login and checks the person page. QQ and WeChat sign-ins use
 * accounts placed on UMShareAPI.
 */
package com.melnelix.xxhn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.BindFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.ChangePasswordFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.LoginFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.RegisterFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register, login, QQ / WeChat login with binding, forgotten password. */
public class AccountTest extends AppTestSupport {

    /**
     * Removes both platform accounts so an account set in one test does not carry into the next.
     */
    @After
    public void clearAccounts() {
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    private static MainActivity openLogin() {
        MainActivity a = startMain();
        // The person tab, then the user row, which on a logged-out app opens LoginFragment, as
        // loginWithPassword asserts.
        clickId(a, R.id.tv_person_main_fragment);
        clickId(a, R.id.ll_user_person_fragment);
        return a;
    }

    /** The page on top: the last fragment of the Fragmentation stand-in (not Glide's). */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Looks for an exact text on a shown TextView anywhere under v; snackbar messages sit in the
     * window's view tree, so they are checked this way rather than as toasts.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitForSnackbar(Activity a, String text) throws Exception {
        waitUntil("snackbar " + text, () -> shows(a.getWindow().getDecorView(), text));
    }

    /** Clicks the get-code button and returns the code the stand-in sent. */
    private static String sms(Activity a, int button, String phone) throws Exception {
        clickId(a, button);
        settle();
        // The code is read from the server only after the success snackbar, so the request is
        // known to have arrived.
        waitForSnackbar(a, "短信发送成功");
        return BackendServer.lastSmsCode(phone);
    }

    private static void pick(int option) {
        click(ShadowDialog.getLatestDialog().findViewById(option));
        idle(200);
    }

    private static void assertLoggedIn(MainActivity a, String name, String phone) throws Exception {
        // Polls the static flag so the request has finished first; the 500 ms idle then lets the
        // page return and refresh before its texts are read.
        waitUntil("login", () -> GlobalApplication.isLogin);
        idle(500);
        assertTrue(top(a) instanceof MainFragment);
        assertEquals(name, text(a, R.id.tv_name_person_fragment));
        assertEquals(phone, text(a, R.id.tv_phone_person_fragment));
    }

    private static void register(MainActivity a, String phone, String password) throws Exception {
        clickId(a, R.id.tv_register_login_fragment);
        type(a, R.id.et_account_register_fragment, phone);
        type(a, R.id.et_password_register_fragment, password);
        type(a, R.id.et_sms_register_fragment, sms(a, R.id.btn_get_sms_register_fragment, phone));
        clickId(a, R.id.btn_register_register_fragment);
        waitForToast("注册成功");
        idle(500);
    }

    /**
     * Walks the checks in the order the page reports them: phone, then password, then SMS code,
     * then the party-member choice and unit code, and only then registers.
     */
    @Test
    public void registerChecksInputAndUnitCode() throws Exception {
        MainActivity a = openLogin();
        clickId(a, R.id.tv_register_login_fragment);
        System.out.println("DBG top=" + top(a) + " login=" + GlobalApplication.isLogin);
        assertTrue(top(a) instanceof RegisterFragment);
        String phone = "13690090901";
        type(a, R.id.et_account_register_fragment, "1369009");
        clickId(a, R.id.btn_register_register_fragment);
        waitForToast("请输入正确的手机号");
        type(a, R.id.et_account_register_fragment, phone);
        // Three characters is rejected, while the six-character pass901 typed next is accepted.
        type(a, R.id.et_password_register_fragment, "abc");
        clickId(a, R.id.btn_register_register_fragment);
        waitForToast("请输入正确的密码");
        type(a, R.id.et_password_register_fragment, "pass901");
        clickId(a, R.id.btn_register_register_fragment);
        waitForToast("请输入正确的验证码");

        String code = sms(a, R.id.btn_get_sms_register_fragment, phone);
        Button get = a.findViewById(R.id.btn_get_sms_register_fragment);
        // While the countdown runs, the button shows digits followed by s and cannot be clicked.
        assertTrue(get.getText().toString().matches("\\d+s"));
        assertFalse(get.isClickable());
        type(a, R.id.et_sms_register_fragment, code);

        clickId(a, R.id.tv_is_dy_register_fragment);
        // Answering yes sets the field to 是 and reveals the unit code row, which registration then
        // requires.
        pick(R.id.tv_yes_select_dy);
        assertEquals("是", text(a, R.id.tv_is_dy_register_fragment));
        assertTrue(a.findViewById(R.id.ll_dwdm_register_fragment).isShown());
        clickId(a, R.id.btn_register_register_fragment);
        waitForToast("请输入正确党委编号并检测");
        // An unknown code fails the check; the known code fills in the unit name, which is polled
        // because the lookup answers later.
        type(a, R.id.et_dwdm_register_fragment, "999");
        clickId(a, R.id.btn_jiance_register_fragment);
        waitForToast("检测失败党委代码不存在");
        type(a, R.id.et_dwdm_register_fragment, "340400003");
        clickId(a, R.id.btn_jiance_register_fragment);
        waitUntil("unit name", () -> "淮南师范学院党委".equals(text(a, R.id.tv_dwmc_register_fragment)));

        clickId(a, R.id.btn_register_register_fragment);
        waitForToast("注册成功");
        idle(500);
        assertTrue(top(a) instanceof LoginFragment);
        // 61 s of looper time outlasts the countdown, which then resets the button text; get still
        // refers to the register page's button after that page is left.
        idle(61000);
        assertEquals("获取验证码", get.getText().toString());
        type(a, R.id.et_account_login, phone);
        type(a, R.id.et_password_login, "pass901");
        clickId(a, R.id.btn_login);
        // The phone ending in 0901 expects the name 用户0901, the same pattern the other tests use
        // with 0902 and 0903.
        assertLoggedIn(a, "用户0901", phone);
        assertEquals("是", GlobalApplication.DY);
    }

    @Test
    public void loginWithPassword() throws Exception {
        MainActivity a = openLogin();
        assertTrue(top(a) instanceof LoginFragment);
        type(a, R.id.et_account_login, PHONE);
        type(a, R.id.et_password_login, "wrong1");
        // performClick and onBackPressed run with nothing in between, so back is pressed before
        // the looper runs anything the click posted; the page must still pop to MainFragment.
        a.findViewById(R.id.btn_login).performClick();
        a.onBackPressed();
        settle();
        assertTrue(top(a) instanceof MainFragment);
        clickId(a, R.id.ll_user_person_fragment);
        type(a, R.id.et_account_login, PHONE);
        type(a, R.id.et_password_login, PASSWORD);
        a.findViewById(R.id.btn_login).performClick();
        // The same with the right password: pressing back while the login is under way must not
        // finish the activity.
        a.onBackPressed();
        settle();
        assertFalse(a.isFinishing());
        clickId(a, R.id.ll_user_person_fragment);
        type(a, R.id.et_account_login, PHONE);
        type(a, R.id.et_password_login, "wrong1");
        clickId(a, R.id.btn_login);
        // This time the reply is awaited: a wrong password shows a snackbar and leaves isLogin
        // false.
        waitForSnackbar(a, "登录失败密码错误");
        assertFalse(GlobalApplication.isLogin);
        type(a, R.id.et_password_login, PASSWORD);
        clickId(a, R.id.btn_login);
        assertLoggedIn(a, "张三", PHONE);
        // The PHONE and PASSWORD account logs in as 张三 with uid 1 and receives a non-empty token.
        assertEquals("1", GlobalApplication.UID);
        assertTrue(GlobalApplication.TOKEN.length() > 0);
    }

    /** Signs in through the platform with an unbound account, which opens the bind page, and binds it to the phone. */
    private void bindThroughSignIn(SHARE_MEDIA platform, String key, String id, int button, String phone) throws Exception {
        // Reset first, since a previous call leaves the app logged in.
        resetApp();
        // The account the platform will report for this sign-in, keyed by the name that platform
        // gives its id: uid for QQ and openid for WeChat in the test below.
        UMShareAPI.setAccount(platform, Collections.singletonMap(key, id));
        MainActivity a = openLogin();
        clickId(a, button);
        waitUntil("bind page", () -> top(a) instanceof BindFragment);
        idle(500);
        type(a, R.id.et_account_bind_fragment, phone);
        type(a, R.id.et_sms_bind_fragment, sms(a, R.id.btn_get_sms_bind_fragment, phone));
        clickId(a, R.id.btn_bind_fragment);
        assertLoggedIn(a, "用户0902", phone);
    }

    @Test
    public void qqAndWechatLoginBindThenLogIn() throws Exception {
        String phone = "13690090902";
        // Both platforms are bound to one phone, and both binds must end logged in as 用户0902.
        bindThroughSignIn(SHARE_MEDIA.QQ, "uid", "qq-902", R.id.tv_login_QQ_login_fragment, phone);
        bindThroughSignIn(SHARE_MEDIA.WEIXIN, "openid", "wx-902", R.id.tv_login_wechat_login_fragment, phone);

        // The QQ account is still set after its bind, so after a reset the QQ button logs in
        // directly, with no bind page.
        resetApp();
        MainActivity c = openLogin();
        clickId(c, R.id.tv_login_QQ_login_fragment);
        assertLoggedIn(c, "用户0902", phone);
    }

    @Test
    public void forgottenPasswordResetsIt() throws Exception {
        String phone = "13690090903";
        MainActivity a = openLogin();
        // register ends on the login page, as the first test asserts after the same steps; the
        // forgotten-password link is on that page.
        register(a, phone, "old903");
        clickId(a, R.id.tv_password_login_fragment);
        assertTrue(top(a) instanceof ChangePasswordFragment);
        type(a, R.id.et_account_change_password_fragment, phone);
        type(a, R.id.et_password_change_password_fragment, "new903");
        type(a, R.id.et_sms_change_password_fragment, sms(a, R.id.btn_get_sms_change_password_fragment, phone));
        clickId(a, R.id.btn_change_change_password_fragment);
        waitForToast("重置成功");
        idle(500);
        assertTrue(top(a) instanceof LoginFragment);
        type(a, R.id.et_account_login, phone);
        type(a, R.id.et_password_login, "new903");
        clickId(a, R.id.btn_login);
        assertLoggedIn(a, "用户0903", phone);
    }
}
