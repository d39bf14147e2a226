/*
 * Drives the registration screens under Robolectric against a local stub server, reading the image
 * and SMS codes the server stores so each test can type what a user would read. setUp starts the
 * server and a RegActivity, whose first picture request lands in the store. The phone path runs
 * RegActivity → SetPwdActivity → the 注册成功 dialog → IndexActivity, and the ID-number path runs
 * RegIDNumActivity to the same dialog and home. Helpers poll the store with waitFor because
 * answers come off the main thread. They hold the store's lock where the server's routes change a
 * list under it.
 */
package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.showing;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.widget.YXUserEditText;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Registering by phone (code, check, password) or by ID number, then signed in. */
@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

    /**
     * Used only by the phone registration test; other tests use other numbers, so codeSentTo for
     * one number does not pick up a code sent to another.
     */
    private static final String PHONE = "13900000009";
    private StubServer server;
    private RegActivity reg;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        // setup() takes the activity through create, start and resume, so the screen has already
        // asked for its first picture when a test begins.
        reg = Robolectric.buildActivity(RegActivity.class).setup().get();
    }

    /** The code that the screen's image shows, read from the store as a user reads it off the picture. */
    private String imageCode() throws InterruptedException {
        // Without this wait, an empty list would make the get below fail instead of the test
        // timing out with a clear assertion.
        assertTrue(waitFor(() -> server.store().list("captchas").size() > 0, 10000));
        JsonArray codes = server.store().list("captchas");
        // The last stored entry is taken, so after a wrong code or a second screen the newest
        // picture's code is the one typed.
        return codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    /** The image code shows as a picture a user can read: its 100x40 picture, laid out at least 80dp x 30dp. */
    private static void assertCodePictureShows(ImageView img) throws InterruptedException {
        // Checks the intrinsic size as well as the drawable, so a placeholder or unfinished image
        // does not pass.
        assertTrue(waitFor(() -> img.getDrawable() != null && img.getDrawable().getIntrinsicWidth() == 100
                && img.getDrawable().getIntrinsicHeight() == 40, 10000));
        // At a density of 1.5, the view must measure at least 120 x 45 pixels; the message gives
        // the real size when it fails.
        float dp = img.getResources().getDisplayMetrics().density;
        assertTrue(img.getWidth() + "x" + img.getHeight(), img.getWidth() >= 80 * dp && img.getHeight() >= 30 * dp);
    }

    private String codeSentTo(String phone) {
        synchronized (server.store()) { // the SMS route drops and adds codes under this lock
            // Returns the first stored code for the phone, or null when none was sent; several
            // tests assert on that null.
            for (JsonElement e : server.store().list("smsCodes")) {
                if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                    return e.getAsJsonObject().get("code").getAsString();
                }
            }
        }
        return null;
    }

    /** The home that 注册成功's 确定 opens, and the popup it shows the new user (asked again 0.5 s after sign-in). */
    private Dialog homePopup() throws InterruptedException {
        // getNextStartedActivity removes the intent from the queue, so this helper must run once
        // per sign-in.
        Intent home = shadowOf(reg).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(IndexActivity.class, home).setup();
        // The wait counts two showings of the popup, the first and the one asked 0.5 s later; its
        // result is not asserted, and the latest dialog is returned either way.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.jump) != null).count() == 2, 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** Touches a control that shows on the screen (a touch off the screen lands outside the popup and cancels it). */
    private static void tap(View control) {
        // getGlobalVisibleRect is false when no part of the control is on screen, so the test
        // fails here instead of touching outside the popup.
        assertTrue(control.getGlobalVisibleRect(new Rect()));
        TestSupport.touch(control);
    }

    @Test
    public void phoneCodeThenPasswordRegistersAndSignsIn() throws Exception {
        // The notice text is stored before the home opens, and hold below keeps its route from
        // answering until letGo releases it.
        server.store().object("sysNotice").addProperty("notice", "系统维护通知");
        AtomicBoolean notice = TestSupport.hold(server, "/api/m/notice/getNotice.ws");
        // The label is checked before any send, while the button is still in its first state.
        assertEquals("获取验证码", ((TextView) reg.findViewById(R.id.sendCode)).getText().toString());
        ((YXUserEditText) reg.findViewById(R.id.tel)).setText(PHONE);
        assertCodePictureShows(reg.findViewById(R.id.imgCode));
        ((EditText) reg.findViewById(R.id.imgCodeEdit)).setText(imageCode());
        // Sends the SMS request with the number and the image code from the store; the SMS code is
        // then read back by phone number.
        reg.findViewById(R.id.sendCode).performClick();
        assertTrue(waitFor(() -> codeSentTo(PHONE) != null, 10000));
        ((EditText) reg.findViewById(R.id.code)).setText(codeSentTo(PHONE));
        ((CheckBox) reg.findViewById(R.id.checkBox)).setChecked(true);
        // Submitting the phone, SMS code and accepted terms moves to the password screen rather
        // than creating the user.
        reg.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());

        // Built with the intent RegActivity started, so the password screen gets whatever that
        // intent carries.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        ((EditText) setPwd.findViewById(R.id.pwd)).setText("Paint2026");
        setPwd.findViewById(R.id.submitBtn).performClick();
        // The user appears in the store only once a password is submitted.
        assertTrue(waitFor(() -> server.store().findUser(PHONE) != null, 10000));
        JsonObject user = server.store().findUser(PHONE);
        assertEquals("Paint2026", user.get("password").getAsString());

        // The success message's button signs the new account in.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("注册成功"), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The first view labelled 确定 in the success dialog is taken as its button.
        ok.get(0).performClick();
        // Long.valueOf boxes the stored id, so equals compares by value against the model's id.
        assertTrue(waitFor(() -> Long.valueOf(user.get("userId").getAsLong()).equals(YksUserBaseModel.getInstance().getUserId()), 10000));

        // The home's popup takes a grade and a category, and 提交 closes it with the status stored; the home's notice,
        // which came while the popup showed, waits for it and for the sign-in's 绑定邮箱 prompt, which stays until its
        // own button.
        Dialog pop = homePopup();
        // Released only after the popup shows, so the notice arrives while the popup is on screen.
        TestSupport.letGo(notice, "cn.seltenix.app.utils.callbacks.SysNoticeLoadTask");
        // The chosen grade and category are checked later as yearNum "2" and artType 5.
        tap(TestSupport.withText(pop.getWindow().getDecorView(), "高二"));
        tap(TestSupport.withText(pop.getWindow().getDecorView(), "舞蹈类"));
        View submit = pop.findViewById(R.id.submitBtn);
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true); // scrolls to it
        tap(submit);
        assertFalse(pop.isShowing());
        Predicate<Dialog> bindEmail = d -> texts(d.getWindow().getDecorView()).contains("绑定邮箱");
        Predicate<Dialog> sysNotice = d -> texts(d.getWindow().getDecorView()).contains("系统维护通知");
        // The email prompt follows once the popup closes.
        assertTrue(waitFor(() -> showing(bindEmail) != null, 10000));
        Dialog bind = showing(bindEmail);
        // The status save is a separate request, so the test waits for artType before reading the
        // stored fields.
        assertTrue(waitFor(() -> user.has("artType"), 10000));
        assertEquals("2", user.get("yearNum").getAsString());
        assertEquals(5, user.get("artType").getAsInt());
        // The notice stays held back while the email prompt shows; it appears only after the
        // prompt's own button is tapped.
        assertTrue(bind.isShowing());
        assertNull(showing(sysNotice));
        tap(TestSupport.withText(bind.getWindow().getDecorView(), "没有邮箱，暂不绑定"));
        assertFalse(bind.isShowing());
        assertTrue(waitFor(() -> showing(sysNotice) != null, 10000));
        Dialog shown = showing(sysNotice);
        tap(TestSupport.withText(shown.getWindow().getDecorView(), "确定"));
        assertFalse(shown.isShowing());
        // The home, opened again (the backend's notice taken back), shows its ad, and the ad's close icon closes it.
        server.store().object("sysNotice").remove("notice");
        Robolectric.buildActivity(IndexActivity.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.close_ad) != null, 10000));
        Dialog ad = ShadowDialog.getLatestDialog();
        tap(ad.findViewById(R.id.close_ad));
        assertFalse(ad.isShowing());
    }

    @Test
    public void aWrongImageCodeBringsANewPictureWhoseCodeSendsTheSmsCode() throws Exception {
        ((YXUserEditText) reg.findViewById(R.id.tel)).setText("13900000010");
        ImageView img = reg.findViewById(R.id.imgCode);
        assertCodePictureShows(img);
        Drawable first = img.getDrawable();
        ((EditText) reg.findViewById(R.id.imgCodeEdit)).setText("000"); // too short: nothing is sent, the number stays to edit
        reg.findViewById(R.id.sendCode).performClick();
        assertTrue(reg.findViewById(R.id.tel).isEnabled());
        ((EditText) reg.findViewById(R.id.imgCodeEdit)).setText("00000"); // no code holds a 0
        reg.findViewById(R.id.sendCode).performClick();
        // Compared by identity: a refused code makes the screen load a new drawable, which
        // replaces the first.
        assertTrue("picture changed", waitFor(() -> img.getDrawable() != first, 10000));
        assertCodePictureShows(img);
        // The wrong code sent no SMS.
        assertNull(codeSentTo("13900000010"));
        ((EditText) reg.findViewById(R.id.imgCodeEdit)).setText(imageCode());
        reg.findViewById(R.id.sendCode).performClick();
        assertTrue(waitFor(() -> codeSentTo("13900000010") != null, 10000));
    }

    @Test
    public void idNumberWithQuestionRegistersAndSignsIn() throws Exception {
        assertCodePictureShows(reg.findViewById(R.id.imgCode)); // setUp's code first, so the newest is byId's
        // The second screen asks for its own picture, which becomes the newest stored code.
        RegIDNumActivity byId = Robolectric.buildActivity(RegIDNumActivity.class).setup().get();
        assertEquals("请选择证件类型", ((TextView) byId.findViewById(R.id.idType)).getHint().toString());
        ((TextView) byId.findViewById(R.id.idType)).setText("身份证");
        ((EditText) byId.findViewById(R.id.idnum)).setText("110101199901011232");
        ((EditText) byId.findViewById(R.id.pwd)).setText("Draw2026a");
        ((TextView) byId.findViewById(R.id.question)).setText("你最喜欢的画家是谁？");
        ((EditText) byId.findViewById(R.id.answer)).setText("齐白石");
        // Waiting here keeps imageCode from reading setUp's code before byId's picture is stored.
        assertCodePictureShows(byId.findViewById(R.id.imgCode));
        ((EditText) byId.findViewById(R.id.imgCodeEdit)).setText(imageCode());
        ((CheckBox) byId.findViewById(R.id.checkBox)).setChecked(true);
        byId.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> server.store().findUserByIdNo("110101199901011232") != null, 10000));
        JsonObject user = server.store().findUserByIdNo("110101199901011232");
        // The stored record keeps the answer under daAn.
        assertEquals("齐白石", user.get("daAn").getAsString());

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("注册成功"), 10000));
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue(waitFor(() -> Long.valueOf(user.get("userId").getAsLong()).equals(YksUserBaseModel.getInstance().getUserId()), 10000));

        // 跳过 closes the home's popup.
        Dialog pop = homePopup();
        // 跳过 is the popup's view with id jump, the same id homePopup counts dialogs by.
        tap(pop.findViewById(R.id.jump));
        assertFalse(pop.isShowing());
    }

    /** A number of another type that starts with the reserved yss is refused and not registered; the corrected one is. */
    @Test
    public void aReservedPrefixNumberIsRefusedAndNotRegistered() throws Exception {
        assertCodePictureShows(reg.findViewById(R.id.imgCode)); // setUp's code first, so the newest is byId's
        RegIDNumActivity byId = Robolectric.buildActivity(RegIDNumActivity.class).setup().get();
        // Opens the type sheet; its choices carry ids from 0 up, and id 1 is chosen here.
        TestSupport.touch(byId.findViewById(R.id.idType));
        TestSupport.touch(ShadowDialog.getLatestDialog().findViewById(1)); // 军官证
        ((EditText) byId.findViewById(R.id.idnum)).setText("yss2026001");
        ((EditText) byId.findViewById(R.id.pwd)).setText("Draw2026a");
        ((TextView) byId.findViewById(R.id.question)).setText("你最喜欢的画家是谁？");
        ((EditText) byId.findViewById(R.id.answer)).setText("齐白石");
        assertCodePictureShows(byId.findViewById(R.id.imgCode));
        ((EditText) byId.findViewById(R.id.imgCodeEdit)).setText(imageCode());
        ((CheckBox) byId.findViewById(R.id.checkBox)).setChecked(true);
        byId.findViewById(R.id.submitBtn).performClick();
        // The refusal shows in the number's own error tip on the screen, not in a dialog.
        TextView tip = byId.findViewById(R.id.idnumErrorTipLayout).findViewById(R.id.errorInfo);
        assertEquals("证件号码格式不正确", tip.getText().toString());
        assertTrue(waitFor(() -> !byId.isloading, 10000)); // (a registration sent would be answered first)
        ((EditText) byId.findViewById(R.id.idnum)).setText("JG2026001");
        byId.findViewById(R.id.submitBtn).performClick();
        // Either number landing ends the wait, so a stored yss number would be caught by the next
        // line.
        assertTrue(waitFor(() -> server.store().findUserByIdNo("JG2026001") != null
                || server.store().findUserByIdNo("yss2026001") != null, 10000));
        assertNull(server.store().findUserByIdNo("yss2026001"));
    }

    /** Each 证件类型 the sheet offers gets the code's message for a number that isn't one (no choice does nothing). */
    @Test
    public void eachIdTypeChoiceGetsTheCodesMessage() throws Exception {
        RegIDNumActivity byId = Robolectric.buildActivity(RegIDNumActivity.class).setup().get();
        TestSupport.touch(byId.findViewById(R.id.idType));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Walks the sheet's choices by id from 0 until no view has the next id, so every choice
        // offered is tried.
        for (int i = 0; sheet.findViewById(i) != null; i++) {
            TestSupport.touch(sheet.findViewById(i));
            ((EditText) byId.findViewById(R.id.idnum)).setText("AB1");
            // AB1 fits none of the types, so each choice should give the same message.
            byId.findViewById(R.id.submitBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // (the message fills in on the dialog's first layout)
            Dialog said = ShadowDialog.getLatestDialog();
            // The message names the choice index and the dialog's texts, and the check refuses the
            // sheet itself as the dialog found.
            assertTrue(i + " " + texts(said.getWindow().getDecorView()), said != sheet
                    && texts(said.getWindow().getDecorView()).contains("证件号码格式不正确"));
            said.dismiss();
            // A choice closes the sheet, so it is opened again for the next index.
            TestSupport.touch(byId.findViewById(R.id.idType));
            sheet = ShadowDialog.getLatestDialog();
        }
    }

    @Test
    public void aMalformedPhoneGetsNoCode() {
        ((YXUserEditText) reg.findViewById(R.id.tel)).setText("1380000");
        // Seven digits are refused on the device before any request.
        reg.findViewById(R.id.sendCode).performClick();
        TextView tip = reg.findViewById(R.id.userErrorTipLayout).findViewById(R.id.errorInfo);
        assertEquals("手机号码格式不正确", tip.getText().toString());
        assertNull(codeSentTo("1380000"));
        // The send button is still in the layout after the refusal.
        assertNotNull(reg.findViewById(R.id.sendCode));
    }
}
