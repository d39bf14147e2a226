/*
 * Robolectric tests walk the candidate-data screens against a StubServer signed in as student01.
 * The flow goes from the basic info through the optional extra info and the family members, then
 * the province paper, to the confirmation. Each page hands the StdInfo on as the serializable
 * extra stdInfo, and the confirmation's submit writes it into the user's stored stdInfo. Some
 * tests edit that stored JSON before opening a page, because the pages read it through the server.
 * basicInfo() reaches the basic info the way the menu does. assertLabelled checks the form's
 * layout. confirm comes from SchoolProfAddActivityTest.
 */
package cn.seltenix.app.act.bm;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static cn.seltenix.app.act.bm.BMEnterActivityTest.open;
import static cn.seltenix.app.act.bm.SchoolProfAddActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.model.bm.StdFamilyInfo;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration: the candidate's data, from the menu's 考生信息 through the
 * basic info and the family members to the province paper, the confirmation and its submission, read back after the
 * next sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StdInfoActivityTest {

    private Application app;
    private StubServer server;
    /**
     * The live JSON of the signed-in user; tests read the stored stdInfo from it and change it
     * before a page loads.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        user = server.store().findUser("student01");
    }

    private Intent next() {
        // Each call removes the intent it returns, so the intents are taken in the order the
        // screens started them.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The menu's link opens the candidate-number page, which hands on to the basic info with the stored data. */
    private StdInfoActivity basicInfo() throws Exception {
        // The number page finishes as soon as it opens and starts the next screens on its own.
        StdIDInputActivity input = open(new Intent(app, StdIDInputActivity.class), StdIDInputActivity.class);
        assertTrue(input.isFinishing());
        // (closing the only screen also opens home)
        Intent forward = next();
        // The loop skips intents until it reaches the basic info; if none is left, next() returns
        // null and the loop throws.
        while (!forward.getComponent().getClassName().equals(StdInfoActivity.class.getName())) {
            forward = next();
        }
        StdInfoActivity info = open(forward, StdInfoActivity.class);
        EditText name = info.findViewById(R.id.cnname);
        // The stored data arrives through a request, so the name filling in marks that the page
        // has loaded.
        assertTrue(waitFor(() -> "测试考生".equals(name.getText().toString()), 5000));
        return info;
    }

    /** Each shown field stands in a row after its label, left of it at the same height. */
    private static void assertLabelled(View view) {
        // Hidden fields are skipped, and views that are neither fields nor groups are ignored.
        if (view instanceof EditText && view.isShown()) {
            // The label is taken as the first child of the field's parent.
            TextView label = (TextView) ((ViewGroup) view.getParent()).getChildAt(0);
            // The label must be laid out, end left of the field and overlap it vertically. A label
            // spanning 10 to 40 beside a field spanning 0 to 50 passes.
            assertTrue(label.getText() + " / " + ((EditText) view).getHint(), label != view && label.getText().length() > 0
                    && label.getWidth() > 0 && label.getRight() <= view.getLeft() && label.getTop() < view.getBottom() && label.getBottom() > view.getTop());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertLabelled(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void candidateDataShowsTheStoredInfoAndGoesOnToTheFamily() throws Exception {
        StdInfoActivity info = basicInfo();
        // each field beside its label (*语种 hides with its field), 提交 below the form
        assertLabelled(info.findViewById(R.id.scrollView));
        // The label sits inside the layout that hides, so it hides along with its field.
        assertEquals(info.findViewById(R.id.languageLayout), info.findViewById(R.id.languageTitle).getParent());
        int[] submitAt = new int[2], formAt = new int[2];
        info.findViewById(R.id.submitBtn).getLocationInWindow(submitAt);
        info.findViewById(R.id.scrollView).getLocationInWindow(formAt);
        // The button's top must lie at or below the scroll view's bottom edge in window
        // coordinates.
        assertTrue(submitAt[1] >= formAt[1] + info.findViewById(R.id.scrollView).getHeight());
        // no stored area: 高考地区 hides; the stored exam number shows
        assertFalse(info.findViewById(R.id.area).isShown());
        assertEquals("26110101000123", ((EditText) info.findViewById(R.id.studentID)).getText().toString());
        assertTrue(info.findViewById(R.id.studentID).isShown());
        // the ID number comes from the login's bound number, which this account has not yet
        EditText idNum = info.findViewById(R.id.idnum);
        info.onClick(info.findViewById(R.id.submitBtn));
        assertEquals("请填写证件号码", ShadowToast.getTextOfLatestToast());
        idNum.setText("110101200801010027");
        info.onClick(info.findViewById(R.id.submitBtn));
        // A complete form with no media data goes straight to the family page.
        StdParentsActivity parents = open(next(), StdParentsActivity.class);
        assertEquals("测试家长", ((TextView) parents.findViewById(R.id.parentName1)).getText().toString());
        assertLabelled(parents.findViewById(R.id.parentName1).getRootView());
        ((EditText) parents.findViewById(R.id.parentName1)).setText("");
        parents.onClick(parents.findViewById(R.id.submitBtn));
        assertEquals("家属1的姓名不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** A stored record without an ID type keeps the type the form shows, which submit checks and hands on. */
    @Test
    public void aRecordWithoutAnIdTypeSubmitsTheShownType() throws Exception {
        JsonObject stored = user.getAsJsonObject("stdInfo");
        // remove returns the old value, which the finally block puts back.
        com.google.gson.JsonElement type = stored.remove("zhengJianLX");
        try {
            StdInfoActivity info = basicInfo();
            String shown = ((TextView) info.findViewById(R.id.idType)).getText().toString();
            ((EditText) info.findViewById(R.id.idnum)).setText("110101200801010027");
            info.onClick(info.findViewById(R.id.submitBtn));
            Intent family = next();
            assertEquals(StdParentsActivity.class.getName(), family.getComponent().getClassName());
            // The type code handed on, turned back into a name, must equal the type the form
            // showed.
            assertEquals(shown, cn.seltenix.app.utils.ActionSheetItems.getIdTypeName(
                    ((StdInfo) family.getSerializableExtra("stdInfo")).getZhengJianLX()));
        } finally {
            stored.add("zhengJianLX", type); // (the stand-in's store outlasts the test)
        }
    }

    /** The texts of a picker's rows, as its list's adapter binds them (the list's own header comes first). */
    private static java.util.List<String> pickerRows(ListSelectActivity picker) throws Exception {
        android.widget.ListView list = picker.findViewById(R.id.listView);
        // Waiting for more than one row skips the state where only the list's header is bound.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 5000));
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row's texts are collected, the header's included.
            rows.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    @Test
    public void provinceAndAreaPickersListTheStandInsProvincesAndAProvincesAreas() throws Exception {
        StdInfoActivity info = basicInfo();
        info.onClick(info.findViewById(R.id.province));
        java.util.List<String> provinces = pickerRows(open(next(), ListSelectActivity.class));
        assertTrue(provinces.toString(), provinces.contains("北京") && provinces.contains("上海"));
        info.onClick(info.findViewById(R.id.area));
        java.util.List<String> areas = pickerRows(open(next(), ListSelectActivity.class));
        // The area picker lists only the form's province's areas, so 东城区 appears and 黄浦区, from
        // another province, does not.
        assertTrue(areas.toString(), areas.contains("东城区") && !areas.contains("黄浦区"));
    }

    @Test
    public void aMediaCandidateFillsTheExtraInfoBeforeTheFamily() throws Exception {
        JsonObject stored = user.getAsJsonObject("stdInfo");
        // Stored height and languages make submit go to the extra-info page before the family.
        stored.addProperty("height", "172");
        stored.addProperty("firstForeignLang", "英语");
        stored.addProperty("secondForeignLang", "日语");
        StdInfoActivity info = basicInfo();
        ((EditText) info.findViewById(R.id.idnum)).setText("110101200801010027");
        info.onClick(info.findViewById(R.id.submitBtn));
        StdExtInfoActivity ext = open(next(), StdExtInfoActivity.class);
        assertEquals("172", ((EditText) ext.findViewById(R.id.height)).getText().toString());
        assertEquals("美术类省统考成绩", ((EditText) ext.findViewById(R.id.score)).getHint().toString());
        assertFalse("no drawing score: its rows hide", ext.findViewById(R.id.score).isShown() || ext.findViewById(R.id.passFlag).isShown());
        // the specialities page answers the ticked items and the other one
        ext.onClick(ext.findViewById(R.id.forte));
        // The intent is kept so that the speciality page's result can be delivered back to the
        // extra-info page by hand.
        Intent pick = shadowOf(ext).getNextStartedActivityForResult().intent;
        StdSpecialityActivity forte = open(pick, StdSpecialityActivity.class);
        // This ticks the item 音乐, which the other-item field then duplicates.
        forte.findViewById(R.id.layout2).performClick();
        ((EditText) forte.findViewById(R.id.other)).setText("音乐");
        forte.onClick(forte.findViewById(R.id.submitBtn));
        assertEquals("您所填写的其它项与多选框内容重复", ShadowToast.getTextOfLatestToast());
        ((EditText) forte.findViewById(R.id.other)).setText("书法");
        forte.onClick(forte.findViewById(R.id.submitBtn));
        shadowOf(ext).receiveResult(pick, shadowOf(forte).getResultCode(), shadowOf(forte).getResultIntent());
        // The ticked item and the other item are joined by a comma.
        assertEquals("音乐,书法", ((EditText) ext.findViewById(R.id.forte)).getText().toString());
        ext.onClick(ext.findViewById(R.id.submitBtn));
        // The honour field is required; the introduction is filled before the second submit.
        assertEquals("请填写个人奖惩情况", ShadowToast.getTextOfLatestToast());
        ((EditText) ext.findViewById(R.id.honour)).setText("市级美术比赛二等奖");
        ((EditText) ext.findViewById(R.id.introduction)).setText("水彩作品刊于校刊");
        ext.onClick(ext.findViewById(R.id.submitBtn));
        Intent family = next();
        assertEquals(StdParentsActivity.class.getName(), family.getComponent().getClassName());
        StdInfo handedOn = (StdInfo) family.getSerializableExtra("stdInfo");
        assertEquals("市级美术比赛二等奖", handedOn.getHonour());
        assertEquals("日语", handedOn.getSecondForeignLang());
    }

    @Test
    public void familyGoesThroughTheProvincePaperToTheConfirmationWhichStoresTheData() throws Exception {
        // the candidate's data as the basic-info page hands it on
        StdInfo std = JsonUtils.fromJson(user.get("stdInfo").toString(), StdInfo.class);
        std.setHeight("168");
        user.remove("stdInfo");
        StdParentsActivity parents = open(new Intent(app, StdParentsActivity.class).putExtra("stdInfo", std)
                .putExtra("idTypeName", "身份证").putExtra("provinceID", "11"), StdParentsActivity.class);
        ((EditText) parents.findViewById(R.id.companyName2)).setText("新单位");
        // leaving with the change unsaved asks first
        parents.finish();
        // While the change is unsaved, finish() is held back and a question is asked instead.
        assertFalse(parents.isFinishing());
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您修改了家庭成员信息，是否确定退出？"), 5000));
        // Answering 否 keeps the page and its edits.
        confirm("否");
        parents.findViewById(R.id.submitBtn).performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent paperIntent = next();
        assertTrue(paperIntent.getStringExtra("html").contains("统考文件说明"));
        BMProvincePaperActivity paper = open(paperIntent, BMProvincePaperActivity.class);
        paper.onClick(paper.findViewById(R.id.submitBtn));

        StdConfirmActivity confirmPage = open(next(), StdConfirmActivity.class);
        assertTrue(texts(confirmPage.findViewById(android.R.id.content)).contains("单位：新单位"));
        // the page scrolls, the members and the media rows stack, 提交 stays on the screen
        View submit = confirmPage.findViewById(R.id.submitBtn);
        assertTrue(submit.getGlobalVisibleRect(new Rect()) && submit.getHeight() > 0);
        assertTrue(confirmPage.findViewById(R.id.introduction).getWidth() > 0);
        ViewGroup family = confirmPage.findViewById(R.id.familyLayout);
        // The second member's view starts at or below the first one's bottom, so they stack
        // instead of overlapping.
        assertTrue(family.getChildAt(1).getTop() >= family.getChildAt(0).getBottom());
        submit.performClick();
        confirm("确认");
        // The store is written only after the confirmation's dialog is answered.
        assertTrue(waitFor(() -> user.has("stdInfo"), 5000));
        JsonObject stored = user.getAsJsonObject("stdInfo");
        assertEquals("测试考生", stored.get("kaoShengXM").getAsString());
        // Index 1 is the second member, whose company field was edited above.
        assertEquals("新单位", stored.getAsJsonArray("familyList").get(1).getAsJsonObject().get("companyName").getAsString());
        // the server's message, then home
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("考生信息已提交"), 5000));
        confirm("确定");
        assertEquals(IndexActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theConfirmedDataReadsBackInTheBasicInfo() throws Exception {
        StdInfoActivity info = basicInfo();
        ((EditText) info.findViewById(R.id.idnum)).setText("110101200802020024");
        info.onClick(info.findViewById(R.id.submitBtn));
        StdParentsActivity parents = open(next(), StdParentsActivity.class);
        parents.onClick(parents.findViewById(R.id.submitBtn));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        BMProvincePaperActivity paper = open(next(), BMProvincePaperActivity.class);
        paper.onClick(paper.findViewById(R.id.submitBtn));
        StdConfirmActivity confirmPage = open(next(), StdConfirmActivity.class);
        confirmPage.onClick(confirmPage.findViewById(R.id.submitBtn));
        confirm("确认");
        // The submit is checked through the stored ID number, which must be the one typed on the
        // basic info.
        assertTrue(waitFor(() -> "110101200802020024".equals(user.getAsJsonObject("stdInfo").get("shenFenZH").getAsString()), 5000));
        assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("考生信息已提交"), 5000));
        confirm("确定");
        // This takes the home intent that the message's 确定 starts, so basicInfo() later finds its
        // own intents.
        next();

        // the account's next sign-in carries the confirmed number, which the basic info shows
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)
                .putExtra("name", "student01").putExtra("pwd", "pass1234")).setup().get();
        // Signing in again reloads the account, so the basic info shows the number that was
        // confirmed.
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(waitFor(login::isFinishing, 5000));
        StdInfoActivity again = basicInfo();
        assertEquals("110101200802020024", ((EditText) again.findViewById(R.id.idnum)).getText().toString());
    }

    /** A family member's editor, opened with the member as the family list opens it: a one-letter name is refused. */
    @Test
    public void familyMemberEditorReturnsTheEditedMember() {
        StdFamilyInfo member = new StdFamilyInfo();
        member.setName("张");
        member.setRelation("父亲");
        member.setCompanyName("示范公司");
        member.setJob("职员");
        member.setPhoneNumber("13800000000");
        StdParentAddActivity editor = Robolectric.buildActivity(StdParentAddActivity.class,
                new Intent(app, StdParentAddActivity.class).putExtra("familyInfo", member)).setup().get();
        // The one-letter name refuses the submit with this toast and returns no result.
        editor.onClick(editor.findViewById(R.id.submitBtn));
        assertEquals("请输入家庭成员姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.name)).setText("张三");
        editor.onClick(editor.findViewById(R.id.submitBtn));
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("张三", ((StdFamilyInfo) result.getSerializableExtra("familyInfo")).getName());
        // The result marks a change, which the family list can use to ask before leaving.
        assertTrue(result.getBooleanExtra("dataChanged", false));
        assertTrue(editor.isFinishing());
    }

    /** Reused with the exam number just typed on the number page, the page asks when the form's number differs from it. */
    @Test
    public void aReusedPageComparesWithTheNewlyPassedExamNumber() throws Exception {
        ActivityController<StdInfoActivity> page =
                Robolectric.buildActivity(StdInfoActivity.class, new Intent(app, StdInfoActivity.class)).setup();
        StdInfoActivity info = page.get();
        EditText name = info.findViewById(R.id.cnname);
        assertTrue(waitFor(() -> "测试考生".equals(name.getText().toString()), 5000));
        // The name is cleared so the refill below shows that the new intent reloads the data.
        name.setText("");
        // Pausing, delivering a new intent and resuming imitates the same page coming back with
        // the exam number typed on the number page.
        page.pause().newIntent(new Intent(app, StdInfoActivity.class).putExtra("stdID", "26110101000999")).resume();
        assertTrue(waitFor(() -> "测试考生".equals(name.getText().toString()), 5000));
        ((EditText) info.findViewById(R.id.idnum)).setText("110101200801010027");
        info.onClick(info.findViewById(R.id.submitBtn));
        // The form's stored exam number differs from the newly passed one, so submit asks with a
        // dialog instead of moving on.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("两次填写的考生号不一致"), 5000));
    }
}
