package cn.seltenix.app.act.wishfill;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.wishfill.CurrentWishFillUser;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.wishfill.ExamScoreAdapter;
import cn.seltenix.app.wishfill.SchoolExamAdapter;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.YXUserEditText;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.stubserver.StubServer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The wish-fill home as yks://wishFillIndex opens it: scores, batch probability pages, and the purchase check. */
@RunWith(RobolectricTestRunner.class)
public class WishFillMainActivityTest {

    /**
     * The Robolectric application, which records each started intent; tests read those intents
     * with getNextStartedActivity.
     */
    private Application app;
    /**
     * The running stub server; store() gives its JSON data, and tests edit that data before
     * opening screens so the screens load the state the test needs.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Starts or reuses the server before sign-in, because signIn needs it.
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // Removing the flag means every test starts as an unpaid user; paid tests set it again
        // before calling open().
        server.store().findUser("student01").remove("wishPaid"); // the stand-in is shared by this class's tests
        // Status 1 is the default category state; categoryWithoutJointExamHidesItsScore sets 3,
        // and without this reset that value would carry into later tests.
        server.store().object("wishUsers").getAsJsonObject("10001").addProperty("profTypeStatus", 1);
    }

    /**
     * Routes the link, builds the home from the intent the router started, and returns only once
     * the batch tabs have loaded.
     */
    private WishFillMainActivity open() throws InterruptedException {
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        Intent started = shadowOf(app).getNextStartedActivity();
        WishFillMainActivity home = Robolectric.buildActivity(WishFillMainActivity.class, started).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Two tabs means the batch answer has arrived and filled the pager; before that, the
        // scores and tabs may still be empty.
        assertTrue(waitFor(() -> tabs.getTabCount() == 2, 15000));
        return home;
    }

    /** 录取概率 by its link alone, nothing else open (the screens of earlier checks stay). */
    private ActivityController<WishFillMainActivity> openAlone() {
        // Empties the app's activity stack so the home is the only screen, as when the link is
        // opened from outside the app.
        cn.seltenix.app.ActivityStackManager.clearStack();
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        // Returns the controller rather than the activity so the test can pause, stop, restart or
        // recreate the home.
        return Robolectric.buildActivity(WishFillMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private void assertBackOpensTheAppsHome(WishFillMainActivity home) {
        // A full press, down then up, as a device sends it, so the check holds whether the home
        // reacts to the down or the up event.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(app).getNextStartedActivity();
        // IndexActivity is compared by class name, so the check works without the test referring
        // to that class.
        assertTrue(next != null && "cn.seltenix.app.act.IndexActivity".equals(next.getComponent().getClassName()));
    }

    /**
     * Calls the home's click handler directly and returns whatever that click started; the result
     * is null if nothing was started.
     */
    private Intent tapSearch(WishFillMainActivity home) {
        View search = home.findViewById(R.id.search);
        home.onClick(search);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsScoresAndBatchesAndStopsUnpaidSearchAtPurchase() throws Exception {
        WishFillMainActivity home = open();
        assertEquals("北京", ((TextView) home.findViewById(R.id.province)).getText().toString());
        // the scores show with 修改信息, and 完善信息 (the unimproved state's entry) does not
        assertTrue(home.findViewById(R.id.province).isShown() && home.findViewById(R.id.modifyInfo).isShown() && !home.findViewById(R.id.perfectInfo).isShown());
        // 450 is the culture score stored for user 10001; the score management tests expect the
        // same value.
        assertTrue(texts(home.getWindow().getDecorView()).contains("450"));
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals("本科批", tabs.getTabAt(0).getText().toString());
        // Visible for an unpaid user, because setUp removed wishPaid.
        assertEquals(View.VISIBLE, home.findViewById(R.id.purchaseTipsTextView).getVisibility());
        // the videos' row shows each cover the stand-in serves
        androidx.recyclerview.widget.RecyclerView videos = home.findViewById(R.id.videoRecyclerView);
        // Waits until the first cover has loaded as a bitmap, not just until a row exists; the
        // 8000 ms limit covers the image download.
        assertTrue(waitFor(() -> videos.getChildCount() > 0 && ((android.widget.ImageView) videos.getChildAt(0).findViewById(R.id.img)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 8000));
        Intent next = tapSearch(home);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // With wishPaid removed, search leads to the purchase web page at
        // ReqApi.WebApi.wishPackAgain instead of the search screen.
        assertEquals(ReqApi.WebApi.wishPackAgain, next.getStringExtra("url"));
    }

    @Test
    public void paidUserSearches() throws Exception {
        // Set before open() so the home loads the user as paid.
        server.store().findUser("student01").addProperty("wishPaid", true);
        WishFillMainActivity home = open();
        assertEquals(View.GONE, home.findViewById(R.id.purchaseTipsTextView).getVisibility());
        // The saved-wish row holds its name, and a tap on it opens the wish list.
        View wishRow = home.findViewById(R.id.myWishListLayoutItem1);
        assertTrue(waitFor(() -> texts(wishRow).contains("我的志愿表"), 15000));
        wishRow.performClick();
        assertEquals(WishFillWishListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent started = tapSearch(home);
        assertEquals(WishFillSearchActivity.class.getName(), started.getComponent().getClassName());
        // Search results come from the school-exam rows stored on the device, so the test waits
        // until all three rows are downloaded before searching.
        assertTrue(waitFor(() -> SchoolExamDao.countAll() == 3, 15000));

        WishFillSearchActivity search = Robolectric.buildActivity(WishFillSearchActivity.class, started).setup().get();
        YXUserEditText input = search.findViewById(R.id.search);
        // An IME search with an empty field is refused with a toast; the null KeyEvent stands for
        // an action sent by the keyboard.
        search.onEditorAction(input.getEditText(), EditorInfo.IME_ACTION_SEARCH, null);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("雕塑");
        search.onEditorAction(input.getEditText(), EditorInfo.IME_ACTION_SEARCH, null);
        // Runs the work the search posted, so results replace the history before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // the results take the history's place, 清空历史记录 with it
        assertFalse(search.findViewById(R.id.clear).isShown());
        // The major tab lists the downloaded rows whose major matches, with their school.
        ViewPager pager = search.findViewById(R.id.viewPager);
        // Page 1 is the major tab; its fragment view exists only after the pager has created it,
        // hence the idle.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((FragmentPageAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        // The first row is created and bound by hand, so its text can be read without a measured,
        // laid-out list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertTrue(texts(row.itemView).toString(), texts(row.itemView).contains("中央美术学院"));
        // The searched word is saved under this preference key, and the history shown below reads
        // from it.
        assertTrue(AppPrefs.getStringPref(search, "wishfill_search_history_v2").contains("雕塑"));
        // an emptied field shows the history again: the word whole, its × only after a long press
        input.setText("");
        // 100 ms lets work that is posted or delayed after the text change run, so the history row
        // is visible again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView word = search.findViewById(R.id.flexboxLayout).findViewById(R.id.flag);
        // One line means the word did not wrap, and a hidden delete view means the × appears only
        // after a long press.
        assertTrue(word.isShown() && word.getLineCount() == 1 && !((View) word.getParent()).findViewById(R.id.delete).isShown());
    }

    /** A candidate who has entered no scores sees no empty batch tabs, pages or score rows. */
    @Test
    public void candidateWithoutScoresSeesNoEmptyProbabilityPages() throws Exception {
        // Switches to a second candidate, whose scores are not entered, in place of student01
        // signed in by setUp.
        TestSupport.signIn(server, "student02");
        assertTrue(YksLinkRouter.handleYksLink("yks://wishFillIndex"));
        WishFillMainActivity home = Robolectric.buildActivity(WishFillMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // (the pages are hidden from the start: the stand-in's answer is what shows the candidate's unimproved state)
        assertTrue(waitFor(() -> home.findViewById(R.id.improvedLayout).getVisibility() == View.GONE
                && !home.findViewById(R.id.viewPager).isShown() && !home.findViewById(R.id.tabLayout).isShown(), 15000));
        // no empty score rows and no 修改信息: 完善信息 shows instead
        assertTrue(home.findViewById(R.id.perfectInfo).isShown() && !home.findViewById(R.id.province).isShown() && !home.findViewById(R.id.modifyInfo).isShown());
    }

    /** A category without a joint exam (status 3): the home and 修改信息's score page hide its joint score. */
    @Test
    public void categoryWithoutJointExamHidesItsScore() throws Exception {
        // Status 3 stands for a category with no joint exam; setUp sets it back to 1 for the next
        // test.
        server.store().object("wishUsers").getAsJsonObject("10001").addProperty("profTypeStatus", 3);
        WishFillMainActivity home = open();
        assertFalse(home.findViewById(R.id.jointExamScore).isShown());
        home.findViewById(R.id.modifyInfo).performClick();
        WishFillScoreManagementV2Activity scores = Robolectric.buildActivity(WishFillScoreManagementV2Activity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView cultural = scores.findViewById(R.id.culturalScore);
        assertTrue(waitFor(() -> "450".equals(cultural.getText().toString()), 15000));
        assertFalse(scores.findViewById(R.id.jointExamScore).isShown() || scores.findViewById(R.id.jointExamScoreCanModifyNum).isShown());
    }

    /** 成绩管理 → 校考成绩: a major admitted by the entrance exam score (basis type 2) shows that score, 450, not the school exam's. */
    @Test
    public void aSchoolExamAdmittedByTheEntranceExamShowsTheEntranceExamScore() throws Exception {
        // Both the shared school row and user 10001's own school-exam list are edited, and finally
        // restores both.
        JsonObject row = server.store().object("wish").getAsJsonArray("schoolRows").get(0).getAsJsonObject();
        JsonArray mine = server.store().object("wishUsers").getAsJsonObject("10001").getAsJsonArray("schoolExams");
        JsonObject entry;
        // Done under the store's lock, which the server holds while answering, so no request reads
        // a half-edited row.
        synchronized (server.store()) {
            row.addProperty("enrollBasisType", 2);
            // A deep copy, so changing the id and score leaves the shared row as it was; finally
            // removes exactly this object again.
            entry = row.deepCopy();
            entry.addProperty("id", 1);
            entry.addProperty("schoolExamListId", "1");
            // 260 is a school-exam score; the checks below expect 450, so a pass shows the row
            // uses the entrance-exam score because of basis type 2.
            entry.addProperty("schoolExamScore", 260.0);
            mine.add(entry);
        }
        try {
            WishFillMainActivity home = open();
            // One local row means the user's school exams have been downloaded and stored on the
            // device, which is what the lists read.
            assertTrue(waitFor(() -> SchoolExamDao.getSchoolExamList().size() == 1, 15000));
            home.findViewById(R.id.modifyInfo).performClick();
            WishFillScoreManagementV2Activity scores = Robolectric.buildActivity(WishFillScoreManagementV2Activity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            ViewPager pager = scores.findViewById(R.id.viewPager);
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            // Page 1 of the score management screen is 校考成绩; as on the search screen, its row is
            // bound by hand.
            RecyclerView list = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
            list.getAdapter().bindViewHolder(holder, 0);
            assertEquals("450", ((TextView) holder.itemView.findViewById(R.id.schExamScore)).getText().toString());
            // the older 成绩管理 screen's list shows it the same way
            RecyclerView old = Robolectric.buildActivity(WishFillScoreManagementActivity.class,
                    new Intent(app, WishFillScoreManagementActivity.class)).setup().get().findViewById(R.id.recyclerView);
            // The older screen's adapter uses view type 0 for its school-exam rows, while the V2
            // adapter is given type 1.
            holder = old.getAdapter().createViewHolder(old, 0);
            old.getAdapter().bindViewHolder(holder, 0);
            assertEquals("450", ((TextView) holder.itemView.findViewById(R.id.schExamScore)).getText().toString());
        } finally {
            // Puts the shared row back to basis type 1 and removes the added entry, so other tests
            // in this class see the original store.
            synchronized (server.store()) {
                row.addProperty("enrollBasisType", 1);
                mine.remove(entry);
            }
        }
    }

    /**
     * The older 成绩管理 screen with the candidate's info not kept on the device: a row reused for a major admitted by
     * the entrance exam score (basis type 2) shows -- and its 修改 opens that major, not the one the row showed before.
     */
    @Test
    public void aReusedRowOfAnEntranceExamMajorWithoutKeptInfoEditsItsOwnMajor() throws Exception {
        // Two entries are copied from the first two school rows, and only row 1 gets basis type 2,
        // so exactly one of the two majors is admitted by the entrance-exam score.
        JsonArray rows = server.store().object("wish").getAsJsonArray("schoolRows");
        JsonArray mine = server.store().object("wishUsers").getAsJsonObject("10001").getAsJsonArray("schoolExams");
        JsonObject[] entries = new JsonObject[2];
        synchronized (server.store()) {
            rows.get(1).getAsJsonObject().addProperty("enrollBasisType", 2);
            for (int i = 0; i < 2; i++) {
                entries[i] = rows.get(i).getAsJsonObject().deepCopy();
                // Ids 1 and 2 tell the entries apart, and the edit intent's item is checked
                // against them.
                entries[i].addProperty("id", i + 1);
                entries[i].addProperty("schoolExamListId", String.valueOf(i + 1));
                entries[i].addProperty("schoolExamScore", 260.0);
                mine.add(entries[i]);
            }
        }
        try {
            open();
            // Waits until both rows and the user info are stored, so the clear below comes after
            // loading has finished.
            assertTrue(waitFor(() -> SchoolExamDao.getSchoolExamList().size() == 2 && WishFillUtils.loadUserInfo() != null, 15000));
            // Removes the current wish-fill user, giving the state without kept info that this
            // test is about.
            CurrentWishFillUser.clear();
            RecyclerView list = Robolectric.buildActivity(WishFillScoreManagementActivity.class,
                    new Intent(app, WishFillScoreManagementActivity.class)).setup().get().findViewById(R.id.recyclerView);
            ExamScoreAdapter adapter = (ExamScoreAdapter) list.getAdapter();
            // Finds which adapter position holds the type-2 major; for example, if item 0 has
            // basis type 2, type2 is 0 and item 1 is bound first.
            int type2 = adapter.getItem(0).getEnrollBasisType() == 2 ? 0 : 1;
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            // The same holder is bound to the other major first and then to the type-2 major,
            // copying a row the RecyclerView reuses.
            adapter.bindViewHolder(holder, 1 - type2);
            adapter.bindViewHolder(holder, type2);
            // Without the user info, the reused type-2 row shows -- instead of a score, not the
            // previous row's value.
            assertEquals("--", ((TextView) holder.itemView.findViewById(R.id.schExamScore)).getText().toString());
            // Drops the earlier starts so the next intent read is the one from 修改.
            shadowOf(app).clearNextStartedActivities();
            holder.itemView.findViewById(R.id.schExamEdit).performClick();
            Intent edit = shadowOf(app).getNextStartedActivity();
            // The edit must carry the type-2 major's id; the id of the major bound first would
            // mean the click used stale row data.
            assertEquals(adapter.getItem(type2).getId(), ((WishFillSchoolExamLocalInfo) edit.getSerializableExtra("item")).getId());
        } finally {
            synchronized (server.store()) {
                rows.get(1).getAsJsonObject().addProperty("enrollBasisType", 1);
                mine.remove(entries[0]);
                mine.remove(entries[1]);
            }
        }
    }

    /**
     * 成绩管理 → 校考成绩 with the candidate's info not kept on the device: a row reused for a major admitted by the
     * entrance exam score (basis type 2) shows -- and its 修改 opens that major, not the one the row showed before.
     */
    @Test
    public void aReusedSchoolExamRowOfAnEntranceExamMajorWithoutKeptInfoEditsItsOwnMajor() throws Exception {
        JsonArray rows = server.store().object("wish").getAsJsonArray("schoolRows");
        JsonArray mine = server.store().object("wishUsers").getAsJsonObject("10001").getAsJsonArray("schoolExams");
        JsonObject[] entries = new JsonObject[2];
        synchronized (server.store()) {
            rows.get(1).getAsJsonObject().addProperty("enrollBasisType", 2);
            for (int i = 0; i < 2; i++) {
                entries[i] = rows.get(i).getAsJsonObject().deepCopy();
                entries[i].addProperty("id", i + 1);
                entries[i].addProperty("schoolExamListId", String.valueOf(i + 1));
                entries[i].addProperty("schoolExamScore", 260.0);
                mine.add(entries[i]);
            }
        }
        try {
            WishFillMainActivity home = open();
            assertTrue(waitFor(() -> SchoolExamDao.getSchoolExamList().size() == 2 && WishFillUtils.loadUserInfo() != null, 15000));
            home.findViewById(R.id.modifyInfo).performClick();
            WishFillScoreManagementV2Activity scores = Robolectric.buildActivity(WishFillScoreManagementV2Activity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            TextView cultural = scores.findViewById(R.id.culturalScore);
            assertTrue(waitFor(() -> "450".equals(cultural.getText().toString()), 15000));
            ViewPager pager = scores.findViewById(R.id.viewPager);
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            // Cleared only after the screen has shown 450, so its own load used the user info;
            // only the row binding below runs without it.
            CurrentWishFillUser.clear();
            RecyclerView list = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
            SchoolExamAdapter adapter = (SchoolExamAdapter) list.getAdapter();
            int type2 = adapter.getItem(0).getEnrollBasisType() == 2 ? 0 : 1;
            // View type 1 is the school-exam row type passed to this adapter, unlike type 0 on the
            // older screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 1);
            adapter.bindViewHolder(holder, 1 - type2);
            adapter.bindViewHolder(holder, type2);
            assertEquals("--", ((TextView) holder.itemView.findViewById(R.id.schExamScore)).getText().toString());
            shadowOf(app).clearNextStartedActivities();
            holder.itemView.findViewById(R.id.schExamEdit).performClick();
            Intent edit = shadowOf(app).getNextStartedActivity();
            assertEquals(adapter.getItem(type2).getId(), ((WishFillSchoolExamLocalInfo) edit.getSerializableExtra("item")).getId());
        } finally {
            synchronized (server.store()) {
                rows.get(1).getAsJsonObject().addProperty("enrollBasisType", 1);
                mine.remove(entries[0]);
                mine.remove(entries[1]);
            }
        }
    }

    /** 录取概率 opened by its link alone, a score changed through 成绩管理 → 完善信息: the home's back key opens the app's home. */
    @Test
    public void backFromTheHomeAfterAScoreChangeOpensTheAppsHome() throws Exception {
        ActivityController<WishFillMainActivity> home = openAlone();
        View modify = home.get().findViewById(R.id.modifyInfo);
        assertTrue(waitFor(modify::isShown, 15000));
        modify.performClick();
        ActivityController<WishFillScoreManagementV2Activity> scores = Robolectric.buildActivity(
                WishFillScoreManagementV2Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Stopped as Android stops a screen covered by another; restart later depends on this
        // state.
        home.pause().stop();
        // English 105 is the stored score; submitting before it loads would send the empty form.
        assertTrue(waitFor(() -> "105".equals(((TextView) scores.get().findViewById(R.id.englishScore)).getText().toString()), 15000));
        scores.get().findViewById(R.id.submitBtn).performClick();
        ActivityController<WishFillInfoActivity> info = Robolectric.buildActivity(WishFillInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        scores.pause().stop();
        assertTrue(waitFor(() -> "美术类".equals(((TextView) info.get().findViewById(R.id.category)).getText().toString()), 15000));
        ((TextView) info.get().findViewById(R.id.englishScore)).setText("110");
        ((android.widget.CheckBox) info.get().findViewById(R.id.checkBox)).setChecked(true);
        // Submitting opens the confirm dialog, and its 确认 saves the change and starts the home
        // again.
        info.get().findViewById(R.id.submitBtn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent[] back = new Intent[1];
        // The save's start is read off the main thread's queue as soon as it appears.
        assertTrue(waitFor(() -> (back[0] = shadowOf(app).getNextStartedActivity()) != null, 15000));
        // As Android brings back the singleTask home: it takes the intent, and the screens above it are destroyed,
        // finishing (成绩管理 without finish())
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back[0].getComponent(), 0).launchMode);
        // The info screen finishes itself; the score screen does not, which is why its finish is
        // set by hand below.
        assertTrue(info.get().isFinishing());
        // Delivers the start as Android does for a singleTask activity already in the task:
        // restart, then onNewIntent, then resume.
        home.restart().newIntent(back[0]).resume();
        info.pause().stop().destroy();
        // Sets the internal flag through reflection so destroy() acts as Android's teardown of a
        // screen above a singleTask activity, which happens without finish().
        org.robolectric.util.ReflectionHelpers.setField(scores.get(), "mFinished", true);
        scores.destroy();
        // Back is checked only after the screens above the home are gone, as on a device.
        assertBackOpensTheAppsHome(home.get());
    }

    /** 录取概率 opened by its link alone, then the phone turned (Android makes the screen again): the back key opens the app's home. */
    @Test
    public void backAfterTheScreenTurnedOpensTheAppsHome() throws Exception {
        ActivityController<WishFillMainActivity> home = openAlone();
        android.content.res.Configuration turned = new android.content.res.Configuration(app.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change remakes the activity; visible() attaches its new window so key
        // events reach it.
        home.configurationChange(turned).visible(); // (Robolectric leaves the remade screen's window unattached)
        assertBackOpensTheAppsHome(home.get());
    }

    /** A long-pressed history word shows its × beside it and stays whole. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongPressedHistoryWordStaysWholeBesideItsDelete() throws Exception {
        // Under native graphics, text is measured with real fonts, so the width checks below
        // reflect real sizes; paid, so search opens the search screen.
        server.store().findUser("student01").addProperty("wishPaid", true);
        WishFillSearchActivity search = Robolectric.buildActivity(WishFillSearchActivity.class, tapSearch(open())).setup().get();
        YXUserEditText input = search.findViewById(R.id.search);
        // Searching saves the word to the history, and emptying the field shows the history again
        // with the word in it.
        input.setText("服装与服饰设计");
        search.onEditorAction(input.getEditText(), EditorInfo.IME_ACTION_SEARCH, null);
        input.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView word = (TextView) TestSupport.withText(search.findViewById(R.id.flexboxLayout), "服装与服饰设计");
        // a long press: the finger stays down past the long-press time
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        word.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the clock past the long-press timeout, plus 200 ms, runs the pending
        // long-press callback while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
        long up = android.os.SystemClock.uptimeMillis();
        // The up event reuses the down time, so both events belong to one gesture.
        word.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View delete = ((View) word.getParent()).findViewById(R.id.delete);
        assertTrue(delete.isShown());
        // The width must fit the full measured text plus its padding; a narrower view would cut
        // off or wrap the word, which the one-line check also catches.
        assertTrue(word.getWidth() + " " + word.getLineCount(), word.getLineCount() == 1
                && word.getWidth() >= word.getPaint().measureText("服装与服饰设计") + word.getTotalPaddingLeft() + word.getTotalPaddingRight());
        // beside it: the × starts where the word ends, on the word's row
        assertTrue(delete.getLeft() >= word.getRight() && delete.getTop() < word.getBottom() && delete.getBottom() > word.getTop());
    }
}
