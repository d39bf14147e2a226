/*
 * Exercises the password screens against the stub server. Recovery starts at ForgetPwdActivity and
 * reaches SetNewPwdActivity in one of two ways: through the security question of the account found
 * by ID number, or through a phone code requested after typing the captcha picture's text.
 * setsNewPasswordAfter finishes both by typing the new password and polling the store until the
 * account's password matches. The two signed-in tests change the password on UpdatePwdActivity and
 * the question's answer on MyQuesSetActivity, each checked in the user record.
 */
package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recovering a password by the security question or by a code sent to the phone, changing it signed in,
 * setting the question.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /**
     * Set per test; the recovery tests run signed out, and the other two sign in first.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
    }

    @Test
    public void securityQuestionAnsweredSetsANewPassword() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.idType)).setText("身份证");
        ((EditText) forget.findViewById(R.id.idnum)).setText("110101200001011232");
        // The ID type and number identify the account; the lookup is asynchronous, so the next
        // screen is awaited.
        forget.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null, 5000));
        Intent quest = shadowOf(forget).getNextStartedActivity();

        FindPwdQuestActivity question = Robolectric.buildActivity(FindPwdQuestActivity.class, quest).setup().get();
        // The question screen shows the question stored for the account.
        assertTrue(texts(question.getWindow().getDecorView()).contains("安全问题:  你的小学班主任姓什么？"));
        // Submitting with no answer is refused with a toast, asserted at once with no wait.
        question.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入问题答案", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.answer)).setText("李");
        question.findViewById(R.id.submitBtn).performClick();
        setsNewPasswordAfter(question, "student02", "Color2026");
    }

    /** The checked step opens SetNewPwdActivity, where the new password is typed and stored for the account. */
    private void setsNewPasswordAfter(Activity checked, String account, String pwd) throws InterruptedException {
        // Waits up to ten seconds for the checked screen to start the next one, then builds that
        // screen from its intent.
        assertTrue(waitFor(() -> shadowOf(checked).peekNextStartedActivity() != null, 10000));
        SetNewPwdActivity setPwd = Robolectric.buildActivity(SetNewPwdActivity.class,
                shadowOf(checked).getNextStartedActivity()).setup().get();
        ((EditText) setPwd.findViewById(R.id.pwd)).setText(pwd);
        setPwd.findViewById(R.id.submitBtn).performClick();
        // The wait reads this record again on each poll until its password equals the typed one.
        JsonObject user = server.store().findUser(account);
        assertTrue(waitFor(() -> pwd.equals(user.get("password").getAsString()), 10000));
    }

    @Test
    public void phoneCodeReadOffThePictureSetsANewPassword() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        forget.findViewById(R.id.phoneBtn).performClick();
        Intent byPhone = shadowOf(forget).getNextStartedActivity();
        FindPwdPhoneActivity find = Robolectric.buildActivity(FindPwdPhoneActivity.class, byPhone).setup().get();
        ((EditText) find.findViewById(R.id.tel)).setText("13800000004");
        ImageView picture = find.findViewById(R.id.imgCode);
        // The test waits for the captcha picture's drawable to report an intrinsic width of 100
        // before reading its text from the store.
        assertTrue(waitFor(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 100, 10000));
        // The expected text is taken from the newest entry in the store's captchas list.
        JsonArray codes = server.store().list("captchas");
        String shown = codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
        ((EditText) find.findViewById(R.id.imgCodeEdit)).setText("AB"); // too short: nothing is sent, the number stays to edit
        find.findViewById(R.id.sendCode).performClick();
        assertTrue(find.findViewById(R.id.tel).isEnabled());
        ((EditText) find.findViewById(R.id.imgCodeEdit)).setText(shown);
        find.findViewById(R.id.sendCode).performClick();
        // Takes the first entry of smsCodes without matching the phone, so it relies on this code
        // being the only one stored.
        assertTrue(waitFor(() -> server.store().list("smsCodes").size() > 0, 10000));
        String sent = server.store().list("smsCodes").get(0).getAsJsonObject().get("code").getAsString();
        ((EditText) find.findViewById(R.id.code)).setText(sent);
        find.findViewById(R.id.submitBtn).performClick();
        // The store finds this account by the phone number that the code was sent to.
        setsNewPasswordAfter(find, "13800000004", "Brush2026");
    }

    @Test
    public void passwordChangedSignedIn() throws Exception {
        TestSupport.signIn(server, "student01");
        // What the login keeps for a candidate: the page shows the candidate's name in place of the login name.
        AppPrefs.putPref(RuntimeEnvironment.getApplication(), "yks_kaoShengXM", "测试考生");
        // With both prefs set, the screen is expected to show the name view and hide the
        // login-name view.
        AppPrefs.putPref(RuntimeEnvironment.getApplication(), "yks_user_login_name", "student01");
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        assertTrue(update.findViewById(R.id.name).isShown() && !update.findViewById(R.id.loginName).isShown());
        ((EditText) update.findViewById(R.id.oldpwd)).setText("pass1234");
        ((EditText) update.findViewById(R.id.pwd)).setText("Sketch2026");
        ((EditText) update.findViewById(R.id.repwd)).setText("Sketch2026");
        update.findViewById(R.id.submitBtn).performClick();
        JsonObject user = server.store().findUser("student01");
        assertTrue(waitFor(() -> "Sketch2026".equals(user.get("password").getAsString()), 5000));
    }

    @Test
    public void securityQuestionOpensFilledAndIsChanged() throws Exception {
        // teacher01 already has a question and answer, which the screen loads into its fields.
        TestSupport.signIn(server, "teacher01");
        MyQuesSetActivity set = Robolectric.buildActivity(MyQuesSetActivity.class).setup().get();
        EditText answer = set.findViewById(R.id.answer);
        assertTrue(waitFor(() -> "杭州".equals(answer.getText().toString()), 5000));
        assertTrue(texts(set.getWindow().getDecorView()).contains("你的出生地是哪里？"));

        // A two-character login password is refused with a toast before the answer is saved.
        answer.setText("张");
        ((EditText) set.findViewById(R.id.pwd)).setText("12");
        set.findViewById(R.id.submitBtn).performClick();
        assertEquals("登录密码输入不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) set.findViewById(R.id.pwd)).setText("pass9012");
        set.findViewById(R.id.submitBtn).performClick();
        JsonObject user = server.store().findUser("teacher01");
        // The new answer lands in the record's daAn field.
        assertTrue(waitFor(() -> "张".equals(user.get("daAn").getAsString()), 5000));
    }
}
