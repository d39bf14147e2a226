/*
 * Drives the app's start and home screens under Robolectric, with the stub server that setUp
 * starts before each test. Tests edit the server's store or routes before building LaunchActivity,
 * IndexActivity, YksActivity, GuideActivity or SimpleModeV2Activity. Answers arrive on background
 * threads, so tests run the main looper and poll with waitFor. Started screens are read from the
 * application's queue of started intents rather than launched. Several tests hold a route, so the
 * system notice, the ad, the new-user popup and an alert arrive in a set order. They then check
 * that each dialog waits for the one before it to close.
 */
package cn.seltenix.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.showing;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.bm.BMEnterActivity;
import cn.seltenix.app.act.my.MyProfScoreActivity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.school.AbroadChoicenessActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.CollegesIndexFragment;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.stubserver.StubServer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start path as the launcher runs it: LaunchActivity (first launch, launch ad, unusable ad), the home shell's
 * tabs, deep links through YksActivity and the guide pages, with the backend stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    /**
     * The application whose shadow queues the intents that screens start.
     */
    private Application app;
    /**
     * The stub server, new for each test; tests change its store before opening a screen.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server, stores this run's keys and grants INTERNET before any screen is
        // built, so every screen finds them in place.
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent nextStarted() {
        // Each call takes one intent off the queue, so a second call returns the next intent, or
        // null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The cached launch ad that LaunchActivity reads from the "ad_info" pref. For example,
     * adJson(2, 3) gives advertiseType 2 with showTime 3, and one test removes the width field
     * from it.
     */
    private static String adJson(int advertiseType, int showTime) {
        return "{\"success\":true,\"datas\":{\"obj2\":{\"advertiseId\":7,\"advertiseName\":\"launch\",\"advertiseType\":"
                + advertiseType + ",\"showTime\":" + showTime + ",\"width\":750,\"height\":1334,"
                + "\"advertiseUrl\":\"http://www.example.com/adimg/7.png\",\"openUrl\":\"yks://bmIndex\"}}}";
    }

    private static IndexActivity home(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume; the idle then runs the work those steps posted,
        // before the activity is returned.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void firstLaunchStoresFlagAndOpensHomeTabWithItsData() throws Exception {
        // The system notice the backend holds shows over home (the stand-in's seed holds none).
        server.store().object("sysNotice").addProperty("notice", " 系统维护通知 ");
        // On a first launch, the flag is stored at once but nothing is started yet.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(AppPrefs.getBoolPref("normal_enter_app"));
        assertNull(nextStarted());
        // 600 ms of looper time lets the delayed start to home fire, and LaunchActivity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = nextStarted();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Holding the ad check keeps the ad from arriving before the notice; it is released
        // further down.
        AtomicBoolean ad = TestSupport.hold(server, "/api/m/adv/advert/v4/check_advertise.ws");
        IndexActivity index = home(next);
        assertTrue(index.getCurrentFragment() instanceof IndexFragment);
        // The placeholder pager has one tab; the stand-in's categories (request 4001) replace it.
        TabLayout tabs = index.getCurrentFragment().getView().findViewById(R.id.tabLayout);
        // The test waits for more than one tab, which shows the answer has replaced the pager's
        // single placeholder tab.
        assertTrue(waitFor(() -> tabs.getTabCount() > 1, 5000));
        // The notice shows with its text, and the ad, which comes after it, waits for its 确定 (AdUtils marks
        // ad_show before it shows an ad), then shows until its close icon.
        assertTrue(waitFor(() -> showing(NOTICE) != null, 10000));
        // The notice is kept, so its state can be checked after the ad is released.
        Dialog notice = showing(NOTICE);
        ad.set(true);
        // ad_show reaching 2 shows the ad answer has arrived and been handled, while the notice
        // still shows.
        assertTrue(waitFor(() -> AppPrefs.getIntPref("ad_show", 0) == 2, 10000));
        assertTrue(notice.isShowing());
        // Closing the notice is what should let the waiting ad show.
        TestSupport.touch(TestSupport.withText(notice.getWindow().getDecorView(), "确定"));
        assertFalse(notice.isShowing());
        assertTrue(waitFor(() -> showing(AD) != null, 10000));
        Dialog shownAd = showing(AD);
        // The ad closes only through its close_ad view.
        TestSupport.touch(shownAd.findViewById(R.id.close_ad));
        assertFalse(shownAd.isShowing());
        // The install report reaches the backend, and no request of the home went unanswered (the home's error
        // handlers show each as the network toast).
        assertTrue(waitFor(() -> server.store().list("installs").size() > 0, 5000));
        assertFalse(ShadowToast.showedToast("当前网络不太稳定哦~"));
    }

    @Test
    public void aNoticeThatComesWhileTheAdShowsWaitsForTheAdsClose() throws Exception {
        server.store().object("sysNotice").addProperty("notice", "系统维护通知");
        // This time the notice answer is held, so the ad comes first and the notice must wait for
        // it.
        AtomicBoolean notice = TestSupport.hold(server, "/api/m/notice/getNotice.ws");
        home(new Intent(app, IndexActivity.class));
        assertTrue(waitFor(() -> showing(AD) != null, 10000));
        Dialog ad = showing(AD);
        // letGo waits until SysNoticeLoadTask is running on some thread, then releases the answer.
        // It waits until that task has ended and runs what it handed to the main looper.
        TestSupport.letGo(notice, "cn.seltenix.app.utils.callbacks.SysNoticeLoadTask");
        // The notice arriving late must not close or cover the ad.
        assertTrue(ad.isShowing());
        TestSupport.touch(ad.findViewById(R.id.close_ad));
        assertFalse(ad.isShowing());
        // The notice shows only after the ad is closed.
        assertTrue(waitFor(() -> showing(NOTICE) != null, 10000));
        Dialog shown = showing(NOTICE);
        TestSupport.touch(TestSupport.withText(shown.getWindow().getDecorView(), "确定"));
        assertFalse(shown.isShowing());
    }

    @Test
    public void aNewUsersPopupWaitsForTheNoticeAndTheAdForThePopup() throws Exception {
        server.store().object("sysNotice").addProperty("notice", "系统维护通知");
        // The test expects a user without userStatus to get the new-user popup.
        server.store().findUser("student02").remove("userStatus"); // not yet asked who they are
        // Signs in with a session the server opened, so the checkPop request is made as this user.
        TestSupport.signIn(server, "student02");
        // The popup answer is held until the notice is on screen, so it arrives while the notice
        // shows.
        AtomicBoolean pop = TestSupport.hold(server, "/api/m/auth/my/info/v20200616/checkPop.ws");
        home(new Intent(app, IndexActivity.class));
        assertTrue(waitFor(() -> showing(NOTICE) != null, 10000));
        Dialog notice = showing(NOTICE);
        TestSupport.letGo(pop, "cn.seltenix.app.utils.callbacks.UserPopRequest");
        // The popup's answer arrived, but the notice must still be showing.
        assertTrue(notice.isShowing());
        TestSupport.touch(TestSupport.withText(notice.getWindow().getDecorView(), "确定"));
        assertFalse(notice.isShowing());
        // The popup is recognised by its jump view, since it has no fixed text.
        Predicate<Dialog> popup = d -> d.findViewById(R.id.jump) != null;
        assertTrue(waitFor(() -> showing(popup) != null, 10000));
        Dialog shown = showing(popup);
        TestSupport.touch(shown.findViewById(R.id.jump));
        assertFalse(shown.isShowing());
        // 跳过 lets the ad come.
        assertTrue(waitFor(() -> showing(AD) != null, 10000));
        TestSupport.touch(showing(AD).findViewById(R.id.close_ad));
        // After the ad's close, no ad dialog is showing.
        assertNull(showing(AD));
    }

    @Test
    public void anAlertThatComesWhileTheNoticeShowsStaysUntilItsOwnButtonAndTheAdWaitsForIt() throws Exception {
        server.store().object("sysNotice").addProperty("notice", "系统维护通知");
        String recommend = "/api/m/v1/index/v190617/recommend.ws";
        // Replaces the recommend answer with one that carries an alert field. This must come
        // before hold, because hold wraps whatever route is registered for the path at that
        // moment.
        server.route(recommend, (req, store) -> cn.seltenix.stubserver.Reply.bytes("application/json;charset=UTF-8",
                "{\"success\":true,\"code\":\"\",\"message\":\"\",\"alert\":\"报名即将截止\"}".getBytes("UTF-8")));
        AtomicBoolean alert = TestSupport.hold(server, recommend);
        // Both answers are held, so the test decides the order: the ad while the notice shows, and
        // then the alert.
        AtomicBoolean ad = TestSupport.hold(server, "/api/m/adv/advert/v4/check_advertise.ws");
        home(new Intent(app, IndexActivity.class));
        assertTrue(waitFor(() -> showing(NOTICE) != null, 10000));
        ad.set(true);
        // The ad has been handled but waits behind the notice.
        assertTrue(waitFor(() -> AppPrefs.getIntPref("ad_show", 0) == 2, 10000));
        // The alert is released while the notice is still up.
        alert.set(true);
        Predicate<Dialog> said = d -> texts(d.getWindow().getDecorView()).contains("报名即将截止");
        // The alert dialog is found by its text, since it uses no view of its own.
        assertTrue(waitFor(() -> showing(said) != null, 10000));
        Dialog shown = showing(said);
        // waitFor returns false only if, for a full second, no ad appeared and the alert stayed
        // open. So the alert waits for its own button, and the ad waits for the alert.
        assertFalse(waitFor(() -> showing(AD) != null || !shown.isShowing(), 1000));
        TestSupport.touch(TestSupport.withText(shown.getWindow().getDecorView(), "确定"));
        assertFalse(shown.isShowing());
        // Closing the alert is what lets the waiting ad show.
        assertTrue(waitFor(() -> showing(AD) != null, 10000));
        TestSupport.touch(showing(AD).findViewById(R.id.close_ad));
        assertNull(showing(AD));
    }

    /**
     * texts() trims each text, so a notice stored with surrounding spaces, as in the first test,
     * still matches.
     */
    private static final Predicate<Dialog> NOTICE = d -> texts(d.getWindow().getDecorView()).contains("系统维护通知");
    /**
     * Any dialog that has the close_ad view counts as the ad.
     */
    private static final Predicate<Dialog> AD = d -> d.findViewById(R.id.close_ad) != null;

    @Test
    public void cachedLaunchAdShowsAndItsTimeViewEntersAtOnceAndTheAdOpensItsLink() throws Exception {
        // A previous normal start is recorded, so LaunchActivity takes the cached-ad path instead
        // of the first-launch path.
        AppPrefs.putPref(app, "normal_enter_app", true);
        AppPrefs.putPref(app, "ad_info", adJson(1, 3));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The looper runs once, so the cached ad's views are in place before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View adImg = launch.findViewById(R.id.adImg);
        View time = launch.findViewById(R.id.time);
        assertNotNull(adImg);
        assertNotNull(time);
        // The skip/time view has to show while the ad is up.
        assertTrue(waitFor(() -> time.getVisibility() == View.VISIBLE, 5000));
        // While the ad shows, LaunchActivity starts nothing by itself.
        assertNull(nextStarted());

        // A tap on the ad opens its openUrl. This is the same deep link that the deep-link test
        // maps to BMIndexActivity.
        launch.onClick(adImg);
        assertEquals(BMIndexActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server records the click, with advertiseId 7 compared as a string.
        assertTrue(waitFor(() -> server.store().adClicks().stream()
                .anyMatch(c -> c.get("advertiseId").getAsString().equals("7")), 5000));

        // A tap on the time view enters home without waiting for the ad's showTime.
        launch.onClick(time);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unusableCachedAdEntersAfterTheDelay() throws Exception {
        AppPrefs.putPref(app, "normal_enter_app", true);
        // advertiseType 2 is expected to be an ad that is not shown, so the normal delayed entry
        // applies.
        AppPrefs.putPref(app, "ad_info", adJson(2, 3));
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // By 400 ms nothing has started, and by 600 ms home has, so the delay lies between those
        // two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cachedAdWithoutAWidthEntersAfterTheDelay() throws Exception {
        AppPrefs.putPref(app, "normal_enter_app", true);
        // Without a width the ad is not shown, and home starts within 600 ms.
        AppPrefs.putPref(app, "ad_info", adJson(1, 3).replace("\"width\":750,", ""));
        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tabExtraSelectsATabAndEachTabShowsTheStandInsData() throws Exception {
        // Signed in (a session the stand-in opened), so the "me" tab asks for the user's service list.
        TestSupport.signIn(server, "student01");
        // The tab extra 2 picks the third entry of the tab arrays, the groups page.
        IndexActivity index = home(new Intent(app, IndexActivity.class).putExtra("tab", 2));
        assertTrue(index.getCurrentFragment() instanceof GroupsPageFragment);

        // These arrays run in parallel: for tab position i they give the button, its label, the
        // expected fragment class and a text from the server.
        int[] tabs = {R.id.homelayout, R.id.schoollayout, R.id.groupsLayout, R.id.proflayout, R.id.melayout};
        int[] words = {R.id.hometext, R.id.schooltext, R.id.groupstext, R.id.proftext, R.id.metext};
        Class<?>[] frgs = {IndexFragment.class, CollegesIndexFragment.class, GroupsPageFragment.class,
                BKIndexFragment.class, MyIndexFragment.class};
        // A news title, a college, a post, a registration bulletin and the user's service, all from the stand-in.
        String[] shown = {"校考报名时间汇总", "示范美术学院", "欢迎新同学", "2026年艺术类专业报名公告", "志愿填报服务中心"};
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are switched by clicking each button in turn, from home through "me".
            index.onClick(index.findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(frgs[i], index.getCurrentFragment().getClass());
            assertTrue(index.getCurrentFragment().isVisible());
            // The current tab's word shows in another colour than the others'.
            TextView on = index.findViewById(words[i]);
            // (i + 1) % length compares each label with the next one; for the last tab, i = 4, it
            // compares with the first.
            TextView off = index.findViewById(words[(i + 1) % words.length]);
            assertNotEquals(off.getCurrentTextColor(), on.getCurrentTextColor());
            View page = index.getCurrentFragment().getView();
            String text = shown[i];
            // The expected text is used as the failure message, so a failing tab is named.
            assertTrue(text, waitFor(() -> texts(page).contains(text), 8000));
        }
        // The user's two services stack, each a row of its own.
        View second = (View) TestSupport.withText(index.getCurrentFragment().getView(), "艺考规划工作室").getParent();
        // Runs the looper so the service rows are laid out before their positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A top above 0 and a left of 0 mean the second service sits below the first, not beside
        // it.
        assertTrue(second.getTop() > 0 && second.getLeft() == 0);
        // No request of the tabs went unanswered (their error handlers show the network toast for each).
        assertFalse(ShadowToast.showedToast("当前网络不太稳定哦~"));
        // 100 keeps the tab shown; back on another tab returns to home.
        index.onNewIntent(new Intent(app, IndexActivity.class).putExtra("tab", 100));
        // Tab 100 changes nothing, so the "me" tab stays current.
        assertTrue(index.getCurrentFragment() instanceof MyIndexFragment);
        // Back from a tab other than home switches to the home tab and does not finish the
        // activity.
        index.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(index.getCurrentFragment() instanceof IndexFragment);
        assertTrue(!index.isFinishing());
    }

    @Test
    public void aRecreatedHomeShowsItsHomeTabOnce() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        assertTrue(waitFor(() -> texts(controller.get().getWindow().getDecorView()).contains("校考报名时间汇总"), 8000));
        // recreate() rebuilds the activity, which restores its saved state.
        controller.recreate();
        ViewGroup body = controller.get().findViewById(R.id.bodyLayout);
        // After recreation the body must hold exactly one child, so the home tab is not added a
        // second time over the restored one.
        assertTrue(waitFor(() -> body.getChildCount() == 1 && texts(body).contains("校考报名时间汇总"), 8000));
    }

    @Test
    public void deepLinkOpensItsScreenAndAnUnknownOneFallsBackToHome() throws Exception {
        // A known deep link starts its own screen through YksActivity.
        Robolectric.buildActivity(YksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yks://bmIndex"))).setup();
        assertEquals(BMIndexActivity.class.getName(), nextStarted().getComponent().getClassName());

        Robolectric.buildActivity(YksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("yks://no-such-page"))).setup();
        assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guidePagesForwardAndEndOnHomeOrOnSimpleMode() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        cn.seltenix.app.widget.MyScrollLayout pages = guide.findViewById(R.id.scrollLayout);
        // Snaps through pages 1 to 3 of the four guide pages, ending on the last.
        for (int page = 1; page < 4; page++) {
            pages.snapToPage(page);
        }
        // The next button shows only on the last page.
        assertEquals(View.VISIBLE, guide.nextButton.getVisibility());
        guide.onClick(guide.nextButton);
        Intent next = nextStarted();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromGuide", false));

        // Start mode 2 makes the guide end on the simple-mode home.
        AppPrefs.putPref(app, "app_start_mode", 2);
        GuideActivity simple = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The ignore button skips the guide and finishes it.
        simple.onClick(simple.findViewById(R.id.ignore));
        Intent simpleHome = nextStarted();
        assertEquals(SimpleModeV2Activity.class.getName(), simpleHome.getComponent().getClassName());
        assertTrue(simple.isFinishing());
        // Its menu is the app's own bundled one: 我要报名 opens the registration.
        TestSupport.signIn(server, "student01");
        // The simple-mode screen is built from the intent the guide started.
        SimpleModeV2Activity home = Robolectric.buildActivity(SimpleModeV2Activity.class, simpleHome).setup().get();
        View enter = TestSupport.withText(home.getWindow().getDecorView(), "我要报名");
        assertNotNull(enter);
        // 我要报名 opens the registration entry.
        enter.performClick();
        assertEquals(BMEnterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSlowDragThatRestsBeforeLiftingEndsOnTheNearestGuidePage() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        cn.seltenix.app.widget.MyScrollLayout pages = guide.findViewById(R.id.scrollLayout);
        // w is one page width; the drag starts at x = 3w.
        int w = pages.getWidth();
        long t = SystemClock.uptimeMillis();
        pages.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3 * w, 10, 0));
        for (int i = 1; i <= 14; i++) {
            // Fourteen moves of w / 5 each, 20 ms apart (integer division; with w = 1000 each step
            // is 200). That drags 2.8 pages to the left.
            pages.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 3 * w - i * w / 5, 10, 0));
        }
        // dragged 2.8 pages; the finger rests before it lifts
        pages.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 3 * w - 14 * w / 5, 10, 0));
        // The finger rests 1 s at the same point before lifting, so the drag ends with no speed.
        // From page 0, 2.8 pages rounds to page 3, the last one, where the next button shows.
        pages.onTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 3 * w - 14 * w / 5, 10, 0));
        assertEquals(View.VISIBLE, guide.nextButton.getVisibility());
    }

    @Test
    public void homeEntriesShowTheirPicturesAndEachOpensItsOwnScreen() throws Exception {
        IndexActivity index = home(new Intent(app, IndexActivity.class));
        ViewGroup entries = index.getCurrentFragment().getView().findViewById(R.id.recommendAccessRecyclerView);
        // Five entries are expected from the server.
        assertTrue(waitFor(() -> entries.getChildCount() == 5, 8000));
        for (int i = 0; i < 5; i++) {
            ImageView icon = entries.getChildAt(i).findViewById(R.id.accessImg);
            // The stand-in's 6x8 picture, not the square loading placeholder.
            assertTrue(waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                    && 4 * icon.getDrawable().getIntrinsicWidth() == 3 * icon.getDrawable().getIntrinsicHeight(), 8000));
        }
        // 院校 opens home's colleges tab, 成绩 the score list, 志愿 the wish filling.
        String[] names = {"院校", "成绩", "志愿"};
        Class<?>[] screens = {IndexActivity.class, MyProfScoreActivity.class, WishFillMainActivity.class};
        for (int i = 0; i < names.length; i++) {
            ((View) TestSupport.withText(entries, names[i]).getParent()).performClick();
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // 院校 should carry tab 1, the colleges tab; the other entries carry no tab, so the
            // default 0 is read.
            assertEquals(i == 0 ? 1 : 0, started.getIntExtra("tab", 0));
        }
    }

    @Test
    public void homeBannerAndQuickAccessShowThePicturesTheStandInServesAndAQuestionOpensItsPage() throws Exception {
        IndexActivity index = home(new Intent(app, IndexActivity.class));
        View banner = index.getCurrentFragment().getView().findViewById(R.id.banner);
        // A picture cropped to the page, not the 24dp loading or load-failed placeholder.
        int placeholder = app.getDrawable(R.mipmap.img_loading_fail).getIntrinsicWidth();
        // The banner counts as loaded once any of its pictures is wider than that placeholder.
        assertTrue(waitFor(() -> widestPicture(banner) > placeholder, 8000));
        ImageView quick = index.findViewById(R.id.quickAccessImg);
        // The quick-access image must be visible and hold a loaded bitmap.
        assertTrue(waitFor(() -> quick.getVisibility() == View.VISIBLE && quick.getDrawable() instanceof BitmapDrawable, 8000));
        // 热门问答's question opens that question's page.
        assertTrue(waitFor(() -> TestSupport.withText(index.getCurrentFragment().getView(), "美术统考多少分能过线？") != null, 8000));
        View question = TestSupport.withText(index.getCurrentFragment().getView(), "美术统考多少分能过线？");
        ((View) question.getParent()).performClick();
        // The question page gets the detail URL formatted with question id 804.
        assertEquals(String.format(ReqApi.QuestionApi.QUESTIONDETAIL, 804), nextStarted().getStringExtra("url"));
    }

    @Test
    public void homeShowsTheSevenRecommendedModulesWholeAndTheirRowsOpenTheirPages() throws Exception {
        // A third school: the abroad module's three-column layout.
        for (JsonElement m : server.store().list("recommends")) {
            JsonArray schools = m.getAsJsonObject().getAsJsonArray("abroads");
            // Copies the first school of each module that has abroad schools, so that module gets
            // three schools.
            if (schools != null) schools.add(schools.get(0).deepCopy());
        }
        IndexActivity index = home(new Intent(app, IndexActivity.class));
        ViewGroup modules = index.getCurrentFragment().getView().findViewById(R.id.recommendLayout);
        // All seven recommended modules must be added.
        assertTrue(waitFor(() -> modules.getChildCount() == 7, 8000));
        // Every text in the modules must have a size and must end within the modules' width, so no
        // text is cut off at the right edge.
        for (String word : texts(modules)) {
            View v = TestSupport.withText(modules, word);
            int[] at = new int[2], in = new int[2];
            v.getLocationInWindow(at);
            modules.getLocationInWindow(in);
            assertTrue(word, v.getHeight() > 0 && v.getWidth() > 0 && at[0] - in[0] + v.getWidth() <= modules.getWidth());
        }
        String[] rows = {"冲刺院校", "海外示范音乐学院", "院校风采", "示范留学工作室"};
        String[] pages = {WishFillMainActivity.class.getName(), "cn.seltenix.app.act.other.WebActivity",
                "cn.seltenix.app.act.other.WebActivity", AbroadChoicenessActivity.class.getName()};
        // A null URL means only the started screen's class is checked for that row.
        String[] urls = {null, "schoolabroad?schoolID=20102", "schooldetails?schoolID=20003", null};
        for (int i = 0; i < rows.length; i++) {
            ((View) TestSupport.withText(modules, rows[i]).getParent()).performClick();
            Intent started = nextStarted();
            assertEquals(pages[i], started.getComponent().getClassName());
            // For web pages, the url extra must contain the expected path and school ID.
            assertTrue(urls[i] == null || started.getStringExtra("url").contains(urls[i]));
        }
    }

    /**
     * Returns the largest intrinsic drawable width of any ImageView in the tree, or 0 if none has
     * a drawable.
     */
    private static int widestPicture(View view) {
        int widest = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                ? ((ImageView) view).getDrawable().getIntrinsicWidth() : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            widest = Math.max(widest, widestPicture(((ViewGroup) view).getChildAt(i)));
        }
        return widest;
    }
}
