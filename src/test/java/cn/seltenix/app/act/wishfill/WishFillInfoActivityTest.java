package cn.seltenix.app.act.wishfill;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Candidate info and scores, entered from the wish-fill home's 完善信息 and saved to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WishFillInfoActivityTest {

    private Application app;
    private StubServer server;
    private WishFillInfoActivity info;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        WishFillMainActivity main = Robolectric.buildActivity(WishFillMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView province = main.findViewById(R.id.province);
        assertTrue(waitFor(() -> "北京".equals(province.getText().toString()), 15000));
        // the user touches 完善信息 once the home's loading dialog has closed, as its loading ends (its guide then shows on it)
        assertTrue(waitFor(() -> TestSupport.showing(d -> true) == null, 15000));
        main.onClick(main.findViewById(R.id.perfectInfo));
        info = Robolectric.buildActivity(WishFillInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup()
                .get();
        TextView category = info.findViewById(R.id.category);
        assertTrue(waitFor(() -> "美术类".equals(category.getText().toString()), 15000));
        CheckBox agree = info.findViewById(R.id.checkBox);
        assertEquals("同意平台协议", agree.getText().toString()); // what the box agrees to, as 平台协议 below links it
        agree.setChecked(true);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle(); // (what the screens asked for is answered before the next test sets up)
    }

    @Test
    public void changedCultureScoreIsSavedAndUsesOneChange() throws Exception {
        ((EditText) info.findViewById(R.id.culturalScore)).setText("480");
        info.onClick(info.findViewById(R.id.submitBtn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // each value stands beside its label (and its count of changes left), 确认 below them all
        View ok = confirm.findViewById(R.id.confirm), panel = (View) ok.getParent();
        panel.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        panel.layout(0, 0, 540, panel.getMeasuredHeight()); // (as the dialog lays it out on a 540px screen)
        // the dialog's window is transparent (R.style.Dialog): its rows stand on a panel of their own, not on the page's
        boolean opaque = false;
        for (View p = panel; p != null && !opaque; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            opaque = p.getBackground() != null && p.getBackground().getOpacity() == PixelFormat.OPAQUE;
        }
        assertTrue(opaque);
        for (int id : new int[] {R.id.examArea, R.id.category, R.id.wenLiKe, R.id.jointExamScore, R.id.culturalScore,
                R.id.chineseScore, R.id.englishScore, R.id.englishScoreNum}) {
            View value = confirm.findViewById(id);
            TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
            assertTrue(label.getText().toString(), label != value && label.getText().length() > 0 && label.getWidth() > 0
                    && label.getRight() <= value.getLeft() && label.getTop() == value.getTop());
            int bottom = value.getBottom();
            for (View p = (View) value.getParent(); p != panel; p = (View) p.getParent()) {
                bottom += p.getTop();
            }
            assertTrue(bottom <= ok.getTop());
        }
        ok.performClick();
        JsonObject saved = server.store().object("wishUsers").getAsJsonObject("10001");
        assertTrue(waitFor(() -> {
            synchronized (server.store()) { // the lock the stand-in answers under: the counts are stored with the score
                return saved.get("collEntrExamScore").getAsDouble() == 480.0;
            }
        }, 15000));
        assertEquals(2, saved.get("canModifyCollEntrNum").getAsInt());
        assertEquals(3, saved.get("canModifyJointScoreNum").getAsInt());
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && WishFillMainActivity.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
    }

    @Test
    public void touchOnAreaValueOpensAreaPicker() throws Exception {
        TestSupport.touch(info.findViewById(R.id.examArea)); // 北京, beside 高考地区
        Intent[] picker = new Intent[1]; // (the start the touch makes, once the main thread has run it)
        assertTrue(waitFor(() -> (picker[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        assertEquals(ListSelectActivity.class.getName(), picker[0].getComponent().getClassName());
        assertEquals(2012, picker[0].getIntExtra("type", 0));
    }

    /** 保存 of a first 完善信息 → 添加校考成绩: the home already open takes the request and opens 校考成绩. */
    @Test
    public void addSchoolExamAfterFirstSaveOpensSchoolExams() throws Exception {
        firstSave().findViewById(R.id.leftBtn).performClick();
        toHome(shadowOf(app).getNextStartedActivity());
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && WishFillSchoolExamEditActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000));
    }

    /** After a first save (计算概率), the reopened 完善信息 keeps the changes the confirm dialog told of. */
    @Test
    public void firstSaveLeavesItsChanges() throws Exception {
        firstSave().findViewById(R.id.rightBtn).performClick();
        WishFillMainActivity home = toHome(shadowOf(app).getNextStartedActivity());
        TextView province = home.findViewById(R.id.province);
        assertTrue(waitFor(() -> "北京".equals(province.getText().toString()), 15000));
        assertTrue(waitFor(() -> TestSupport.showing(d -> true) == null, 15000)); // (its calculating dialog closed)
        home.onClick(home.findViewById(R.id.perfectInfo));
        info = Robolectric.buildActivity(WishFillInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("您还有2次修改机会", ((TextView) info.findViewById(R.id.provinceCanModifyNum)).getText().toString());
        while (shadowOf(app).getNextStartedActivity() != null) { // (the check reads the touch's own start)
        }
        touchOnAreaValueOpensAreaPicker();
    }

    private ActivityController<WishFillMainActivity> home;

    /** A candidate without info (student02) fills 完善信息 from the home: 北京, 文科, 美术类, scores; saved, it asks for 校考成绩. */
    private Dialog firstSave() throws Exception {
        server.store().object("wishUsers").remove("10002"); // (the stand-in runs once per class: a check before saved one)
        TestSupport.signIn(server, "student02");
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        home = Robolectric.buildActivity(WishFillMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View perfect = home.get().findViewById(R.id.perfectInfo);
        View scores = home.get().findViewById(R.id.improvedLayout); // (shown with 完善信息 until the user's answer hides it)
        assertTrue(waitFor(() -> perfect.isShown() && !scores.isShown(), 15000));
        home.get().onClick(perfect);
        info = Robolectric.buildActivity(WishFillInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent[] picked = new Intent[1];
        assertTrue(waitFor(() -> { // (a touch before the areas came opens an empty list: the user touches again)
            TestSupport.touch(info.findViewById(R.id.examArea));
            picked[0] = shadowOf(info).getNextStartedActivityForResult().intent;
            java.util.List<?> areas = (java.util.List<?>) picked[0].getSerializableExtra("list");
            return areas != null && !areas.isEmpty();
        }, 15000));
        Intent picker = picked[0];
        ListSelectActivity areas = Robolectric.buildActivity(ListSelectActivity.class, picker).setup().get();
        TestSupport.touch(TestSupport.withText(areas.findViewById(R.id.listView), "北京"));
        areas.findViewById(R.id.submitBtn).performClick();
        shadowOf(info).receiveResult(picker, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        TextView aos = info.findViewById(R.id.wenLiKe), category = info.findViewById(R.id.category);
        for (TextView pick : new TextView[] {aos, category}) {
            View[] done = new View[1];
            assertTrue(waitFor(() -> { // (touched again until the picker shows, once the answers that fill it came)
                TestSupport.touch(pick);
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && (done[0] = TestSupport.withText(d.getWindow().getDecorView(), "完成")) != null;
            }, 15000));
            TestSupport.touch(done[0]);
        }
        assertEquals("文科 美术类", aos.getText() + " " + category.getText());
        for (int id : new int[] {R.id.jointExamScore, R.id.culturalScore, R.id.chineseScore, R.id.englishScore}) {
            ((EditText) info.findViewById(id)).setText("100");
        }
        ((CheckBox) info.findViewById(R.id.checkBox)).setChecked(true);
        info.onClick(info.findViewById(R.id.submitBtn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("还有2次修改机会", ((TextView) confirm.findViewById(R.id.provinceNum)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        Dialog[] saved = new Dialog[1]; // (found among the shown dialogs: another, such as a loading one, may come after it)
        assertTrue(waitFor(() -> (saved[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.leftBtn) != null).findFirst().orElse(null)) != null, 15000));
        return saved[0];
    }

    /** The home that a start opens, as the manifest launches it: a singleTask home already open takes the intent. */
    private WishFillMainActivity toHome(Intent start) throws Exception {
        if (app.getPackageManager().getActivityInfo(start.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            return home.pause().stop().newIntent(start).restart().resume().get(); // (stopped under the screens opened over it)
        }
        return Robolectric.buildActivity(WishFillMainActivity.class, start).setup().get();
    }

    @Test
    public void chineseScoreOfALoneDotIsRefused() {
        ((EditText) info.findViewById(R.id.chineseScore)).setText(".");
        info.onClick(info.findViewById(R.id.submitBtn));
        assertEquals("语文成绩输入不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCultureScoreIsRefused() {
        ((EditText) info.findViewById(R.id.culturalScore)).setText("");
        info.onClick(info.findViewById(R.id.submitBtn));
        assertEquals("文化成绩输入不正确", ShadowToast.getTextOfLatestToast());
    }
}
