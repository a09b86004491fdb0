/*
 * Robolectric tests for the launch, login, registration, password and settings screens, checked
 * against the server that ServerTest's post helper reaches. Each test starts screens, types into
 * fields and clicks views, then waits for a toast, a started activity or a loaded page. Many tests
 * then confirm the result outside the UI, by logging in again through canLogin or by posting to an
 * endpoint. Login state lives in the "User" and "loginShared" preference files, so tests that need
 * an account call login() or registered() before opening a screen.
 */
package com.example.zheng.great;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zheng.great.activity.AboutUsActivity;
import com.example.zheng.great.activity.BindingPhoneActivity;
import com.example.zheng.great.activity.CalculationRuleActivity;
import com.example.zheng.great.activity.ForgetActivity;
import com.example.zheng.great.activity.GuidanceActivity;
import com.example.zheng.great.activity.IdeaReturnActivity;
import com.example.zheng.great.activity.LawActivity;
import com.example.zheng.great.activity.LoginActivity;
import com.example.zheng.great.activity.MembershipRulesActivity;
import com.example.zheng.great.activity.OtherActivity;
import com.example.zheng.great.activity.PassActivityActivity;
import com.example.zheng.great.activity.RegisterActivity;
import com.example.zheng.great.activity.SetActivity;
import com.example.zheng.great.activity.SettingPassActivity;
import com.example.zheng.great.activity.YinsizhengceActivity;
import com.example.zheng.great.activity.YonghuxieyiActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section A: start and account. */
public class AccountTest extends ServerTest {

    @Test
    public void guideSkipOpensLogin() {
        // The guide's skip text must hand over straight to the login screen; next() takes that
        // started activity and fails if it is another class.
        GuidanceActivity guide = start(GuidanceActivity.class);
        guide.findViewById(R.id.break_text).performClick();
        next(guide, LoginActivity.class);
    }

    @Test
    public void loginSavesStateAndOpensMain() throws Exception {
        // The test expects the phone that login() returns to match the mobile saved under "User",
        // which ties the stored account to the one just used.
        String phone = login();
        SharedPreferences user = app().getSharedPreferences("User", Context.MODE_PRIVATE);
        assertEquals(phone, user.getString("mobile", ""));
        // The two files keep the uid in different types: "User" as a string and "loginShared" as
        // an int. So the int is turned into text before the compare, for example 42 becomes "42".
        SharedPreferences shared = app().getSharedPreferences("loginShared", Context.MODE_PRIVATE);
        // The defaults differ on each side ("" against -1, "" against "x"), so a key missing from
        // one file cannot make both sides equal by default.
        assertEquals(user.getString("uid", ""), "" + shared.getInt("uid", -1));
        assertEquals(user.getString("token", ""), shared.getString("token", "x"));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        String phone = registered();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.ed_name, phone);
        type(a, R.id.ed_pass, "wrong");
        a.findViewById(R.id.btn_login).performClick();
        // Waiting for the toast shows that the server answered. Only then do the checks below
        // prove the screen stayed open and started nothing.
        waitForToast("账号或密码错误");
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** With the server out of reach, login, the SMS code, registration and a password change each say so. */
    @Test
    public void unreachableServerIsReported() throws Exception {
        // login() runs first so the password screen below has a stored token, and the request
        // fails only because the address is unreachable.
        login();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.ed_name, "13912345670");
        type(login, R.id.ed_pass, "123456");
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.ed_name, "13912345670");
        type(register, R.id.ed_code, "123456");
        type(register, R.id.ed_pass, "123456");
        type(register, R.id.ed_repass, "123456");
        PassActivityActivity pass = start(PassActivityActivity.class);
        type(pass, R.id.ed_old_pass, "123456");
        type(pass, R.id.ed_new_pass, "654321");
        type(pass, R.id.ed_re_pass, "654321");
        // The old value is kept so the finally block can put it back. Without that, every later
        // test in the run would also point at the dead address.
        String at = System.getProperty("great.server");
        // Port 1 on the loopback address is used on the assumption that nothing listens there, so
        // each request fails at connect time.
        System.setProperty("great.server", "http://127.0.0.1:1");
        try {
            for (View tap : new View[]{login.findViewById(R.id.btn_login), register.findViewById(R.id.yzm),
                    register.findViewById(R.id.btn_login), pass.findViewById(R.id.btn_submit)}) {
                // The count is taken before each tap so the wait reacts only to a new toast, not
                // to one left by the previous view.
                final int before = ShadowToast.shownToastCount();
                tap.performClick();
                waitFor(() -> ShadowToast.shownToastCount() > before);
                assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            System.setProperty("great.server", at);
        }
    }

    @Test
    public void registerFromLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.text_register).performClick();
        RegisterActivity a = next(login, RegisterActivity.class);
        String phone = "13912345678";
        type(a, R.id.ed_name, phone);
        smsCode(a, phone);
        type(a, R.id.ed_pass, "secret1");
        type(a, R.id.ed_repass, "654321");
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("注册成功");
        next(a, LoginActivity.class);
        assertTrue(canLogin(phone, "secret1"));
    }

    /**
     * No waiting here: the asserts read the latest toast right after the click, so both checks
     * must run in the click handler before any request. The order tested is phone first, then SMS
     * code.
     */
    @Test
    public void registerChecksFieldsInOrder() {
        RegisterActivity a = start(RegisterActivity.class);
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_name, "13912345679");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = registered();
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.text_forget).performClick();
        final ForgetActivity a = next(login, ForgetActivity.class);
        type(a, R.id.ed_name, phone);
        smsCode(a, phone);
        type(a, R.id.ed_pass, "newpass");
        type(a, R.id.ed_repass, "other");
        a.findViewById(R.id.btn_login).performClick();
        // The mismatch toast is read at once, so this check happens locally, without a server
        // round trip.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_repass, "newpass");
        a.findViewById(R.id.btn_login).performClick();
        // The reset screen has no success toast to wait for; it finishes itself, and canLogin then
        // proves the new password took effect.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertTrue(canLogin(phone, "newpass"));
    }

    @Test
    public void setPasswordAndBindMobile() throws Exception {
        String phone = registered();
        SettingPassActivity a = start(SettingPassActivity.class);
        type(a, R.id.ed_name, phone);
        smsCode(a, phone);
        type(a, R.id.ed_pass, "bound1");
        type(a, R.id.ed_repass, "bound1");
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("绑定成功");
        next(a, LoginActivity.class);
        assertTrue(canLogin(phone, "bound1"));
    }

    @Test
    public void bindNewPhone() throws Exception {
        login();
        BindingPhoneActivity a = start(BindingPhoneActivity.class);
        String phone = "13700001111";
        type(a, R.id.ed_name, phone);
        smsCode(a, phone);
        a.findViewById(R.id.btn_login).performClick();
        waitForToast("绑定成功");
        next(a, LoginActivity.class);
        // The bound number logs in with 123456, the password the other tests type as the account's
        // current one. That shows the binding kept the existing password.
        assertTrue(canLogin(phone, "123456"));
    }

    @Test
    public void bottomTabsSwitchPages() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.linear_1, R.id.linear_2, R.id.linear_3, R.id.linear_4, R.id.linear_5};
        // Tabs are clicked from last to first. Every click then moves the pager away from its
        // previous page, so an assert cannot pass just because the pager stayed where it was.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return true;
                }
            });
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        String phone = login();
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.rela_xiu).performClick();
        final PassActivityActivity a = next(set, PassActivityActivity.class);
        type(a, R.id.ed_old_pass, "123456");
        type(a, R.id.ed_new_pass, "changed");
        type(a, R.id.ed_re_pass, "changed");
        a.findViewById(R.id.btn_submit).performClick();
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        assertTrue(canLogin(phone, "changed"));
    }

    @Test
    public void logoutClearsStateAndOpensLogin() throws Exception {
        login();
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.back_btn).performClick();
        next(set, LoginActivity.class);
        // The logout row both finishes settings and opens login. The token in "User" must then
        // read as empty.
        assertTrue(set.isFinishing());
        assertEquals("", app().getSharedPreferences("User", Context.MODE_PRIVATE).getString("token", ""));
    }

    @Test
    public void settingsOpenHelpPagesWithTheirAddresses() throws Exception {
        login();
        final MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.linear_5).performClick();
        // A one-element array lets the anonymous Callable hand the started intent back to the test
        // body.
        final Intent[] opened = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The click is repeated on each poll because the settings row only passes the
                // "guanyu" extra once the profile page has its server data. Early clicks start an
                // intent without it.
                main.findViewById(R.id.my_setting_rela).performClick();
                opened[0] = shadowOf(main).getNextStartedActivity();
                return opened[0].getStringExtra("guanyu") != null;
            }
        });
        // The expected addresses come from the same /server/index data the app uses, so the test
        // follows whatever the server returns.
        JsonObject urls = json(post("/server/index")).getAsJsonObject("data");
        // Settings is rebuilt with the captured intent so it receives the extras the profile page
        // put in.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, opened[0]).setup().get();
        assertEquals("关于我们", ((TextView) ((ViewGroup) set.findViewById(R.id.set_about_us_rela)).getChildAt(0)).getText().toString());
        set.findViewById(R.id.set_about_us_rela).performClick();
        assertEquals(urls.get("guanyu").getAsString(), loaded(next(set, AboutUsActivity.class), R.id.web));
        set.findViewById(R.id.qita_rela).performClick();
        assertEquals(urls.get("qita").getAsString(), loaded(next(set, OtherActivity.class), R.id.web));
    }

    @Test
    public void agreementAndPrivacyShowServerText() throws Exception {
        YonghuxieyiActivity agreement = start(YonghuxieyiActivity.class);
        YinsizhengceActivity privacy = start(YinsizhengceActivity.class);
        final WebView a = agreement.findViewById(R.id.webview);
        final WebView p = privacy.findViewById(R.id.webview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(a).getLastLoadDataWithBaseURL() != null && shadowOf(p).getLastLoadDataWithBaseURL() != null;
            }
        });
        // Both pages load HTML with a base URL. Differing content shows each fetched its own text,
        // not one shared page.
        assertFalse(shadowOf(a).getLastLoadDataWithBaseURL().data.equals(shadowOf(p).getLastLoadDataWithBaseURL().data));
    }

    @Test
    public void feedbackIsSentAndCleared() throws Exception {
        login();
        IdeaReturnActivity a = start(IdeaReturnActivity.class);
        a.findViewById(R.id.idea_return_commit_but).performClick();
        // The empty-content toast is checked with no wait, so this rule is enforced before
        // sending.
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.idea_return_edit, "请增加夜间发货");
        a.findViewById(R.id.idea_return_commit_but).performClick();
        waitForToast("反馈成功");
        // Clearing the box after success shows the screen reset itself once the server accepted
        // the feedback.
        assertEquals("", ((EditText) a.findViewById(R.id.idea_return_edit)).getText().toString());
    }

    @Test
    public void rulesPagesLoadTheirAddresses() {
        // Only the law page is pinned to a full path suffix. The other two rule pages are only
        // required to use the footerPhone route.
        assertTrue(loaded(start(LawActivity.class), R.id.web).endsWith("/travel/index/footerPhone/name/%E6%B3%95%E5%BE%8B%E6%B3%95%E8%A7%84.html"));
        assertTrue(loaded(start(MembershipRulesActivity.class), R.id.web).contains("footerPhone"));
        assertTrue(loaded(start(CalculationRuleActivity.class), R.id.web).contains("footerPhone"));
    }
}
