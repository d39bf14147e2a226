package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.other.ComplaintsActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.widget.audio.AudioPlayer;
import cn.seltenix.app.widget.audio.AudioRecorder;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A post opened from the groups tab: its detail and replies; replying. */
@RunWith(RobolectricTestRunner.class)
public class GroupsPostDetailActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        // the account's bound phone, as its login stores it (posting asks for one)
        LoginInfoCache.saveBindPhone("13800000001");
    }

    private boolean replied(String content) {
        synchronized (server.store()) { // the stand-in adds replies under the store's lock
            for (JsonElement e : server.store().list("postReplies")) {
                if (content.equals(e.getAsJsonObject().get("content").getAsString())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void postFromTheTabShowsPostAndRepliesAndAReplyIsStored() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 2)).setup().get();
        View page = index.getCurrentFragment().getView();
        // the first row is the group's pinned notice, post 9002
        assertTrue(waitFor(() -> texts(page).contains("欢迎新同学"), 8000));
        // the row's medal slots and location line, which the code hides, take no room
        assertFalse(page.findViewById(R.id.logo1).isShown() || page.findViewById(R.id.location).isShown());
        page.findViewById(R.id.content).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        GroupsPostDetailActivity detail = Robolectric.buildActivity(GroupsPostDetailActivity.class, started)
                .setup().get();
        View root = detail.getWindow().getDecorView();
        shows(root, "欢迎新同学", "评论(2)");
        // the reply bar opens with 写评论…, not the voice mode's keyboard icon and 按住 说话
        assertFalse(detail.findViewById(R.id.keyboardImg).isShown() || detail.findViewById(R.id.recordBtn).isShown());
        assertFalse("no ad came: its picture and 关闭 hide", detail.findViewById(R.id.adImg).isShown());
        ListView list = detail.findViewById(R.id.listView);
        assertEquals(Arrays.asList("欢迎大家，有问题随时问", "新同学报到，请多关照"), replies(list));

        // the like area takes the tap: the count goes up and the like is stored
        TextView likeNum = detail.findViewById(R.id.likeNum);
        int likes = Integer.parseInt(likeNum.getText().toString());
        detail.findViewById(R.id.likeLayout).performClick();
        assertEquals(String.valueOf(likes + 1), likeNum.getText().toString());
        assertTrue(waitFor(() -> server.store().list("postPraises").size() == 1, 8000));

        // the post's menu: 收藏, then 取消收藏 (its word once collected); 投诉 opens the complaint form
        TestSupport.menu(detail, "收藏");
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        TestSupport.menu(detail, "取消收藏");
        assertTrue(waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 8000));
        TestSupport.menu(detail, "投诉");
        assertEquals(ComplaintsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        EditText input = detail.findViewById(R.id.replyContent);
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertEquals("评论内容不能为空哦", ShadowToast.getTextOfLatestToast());

        input.setText("老师好，我是新来的");
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> replied("老师好，我是新来的"), 8000));
        assertTrue(waitFor(() -> replies(list).contains("老师好，我是新来的"), 8000));
        scrollTo(list, "老师好，我是新来的"); // the new reply is last, below the post
        shows(root, "老师好，我是新来的");
    }

    @Test
    public void theIdentifiedTeacherRepliesByVoiceHeldOnTheRecordButton() throws Exception {
        GroupsPostDetailActivity detail = teacherOpensPost9102();
        View voice = detail.findViewById(R.id.voiceImg);
        View record = detail.findViewById(R.id.recordBtn);
        assertFalse(record.isShown());
        TestSupport.touch(voice);
        assertTrue(record.isShown() && !detail.findViewById(R.id.replyContent).isShown());
        // pressed and held: the recorder starts (its dialog shows), then released after two seconds
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice) != null, 8000));
        // Robolectric's recorder writes no sound: the file gets the bytes a microphone would have made
        Files.write(new File(AudioRecorder.getInstance(null).getOutputPath()).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        waitFor(() -> false, 2000);
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        JsonObject[] stored = new JsonObject[1];
        assertTrue(waitFor(() -> {
            synchronized (server.store()) { // the stand-in adds replies under the store's lock
                for (JsonElement e : server.store().list("postReplies")) {
                    if (e.getAsJsonObject().get("reviewType").getAsInt() == 3) {
                        stored[0] = e.getAsJsonObject();
                    }
                }
            }
            return stored[0] != null;
        }, 8000));
        assertTrue(stored[0].get("content").getAsString().startsWith("http") && stored[0].get("radioDuration").getAsInt() >= 1);
        // under the post, the voice reply shows its length and its writer
        ListView list = detail.findViewById(R.id.listView);
        String length = stored[0].get("radioDuration").getAsInt() + "''";
        assertTrue(waitFor(() -> row(list, length) != null, 8000));
        assertTrue(texts(row(list, length)).contains("王老师"));
    }

    /** Signs teacher01 in through the login screen and opens post 9102, its voice switch shown. */
    private GroupsPostDetailActivity teacherOpensPost9102() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where it records
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)
                .putExtra("name", "teacher01").putExtra("pwd", "pass9012")).setup().get();
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(waitFor(login::isFinishing, 15000));
        // the sign-in saves the user extend, which says the teacher is identified
        assertTrue(waitFor(() -> UserInfoCache.getInstance().getIdentifyFlag() == 1, 15000));
        // a post of the teacher's group that the class's other tests leave alone
        GroupsPostDetailActivity detail = TestSupport.openLink(GroupsPostDetailActivity.class, "yks://post?postID=9102");
        assertTrue(waitFor(detail.findViewById(R.id.voiceImg)::isShown, 8000));
        return detail;
    }

    /** teacherOpensPost9102, with its reply bar in voice mode (按住 说话). */
    private GroupsPostDetailActivity teacherHoldsTheRecordButton() throws Exception {
        GroupsPostDetailActivity detail = teacherOpensPost9102();
        TestSupport.touch(detail.findViewById(R.id.voiceImg));
        return detail;
    }

    /** The list's row on the screen whose view holds the id and shows the text, or null. */
    private static View shownRow(ListView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(id) != null && texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aVoiceReplyPlaysOnATouchOfItsBarAndAnAnswerReadsUnderItsName() throws Exception {
        GroupsPostDetailActivity detail = teacherHoldsTheRecordButton();
        assertFalse("no 勋章墙 under the post", texts(detail.getWindow().getDecorView()).contains("勋章墙"));
        View record = detail.findViewById(R.id.recordBtn);
        int voices = server.store().list("postReplies").size(); // other tests' replies may stand in the list too
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice) != null, 8000));
        Files.write(new File(AudioRecorder.getInstance(null).getOutputPath()).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        waitFor(() -> false, 1500);
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> server.store().list("postReplies").size() > voices && !detail.isloading
                && shownRow(list, R.id.voiceTime, "王老师") != null, 8000));
        View row = shownRow(list, R.id.voiceTime, "王老师");
        // the voice's length shows in the bar that takes the touch, and no answer's avatar slot shows
        View bar = row.findViewById(R.id.contentLayout);
        TextView length = row.findViewById(R.id.voiceTime);
        assertTrue(length.getText().toString().endsWith("''") && bar.getHeight() > 0 && length.getParent() == bar);
        assertFalse(row.findViewById(R.id.logo1).isShown() || row.findViewById(R.id.logo2).isShown());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 300)); // 300 ms to load
        TestSupport.touch(bar);
        // the bar shows its playing picture from the touch on, while the clip loads and plays, until the clip ends
        for (int ms : new int[] {0, 400, 4000}) {
            waitFor(() -> false, ms);
            assertTrue(ms + " ms", shownRow(list, R.id.voiceTime, "王老师").findViewById(R.id.v_anime).getBackground()
                    instanceof android.graphics.drawable.AnimationDrawable);
        }
        assertTrue("a touch on the bar plays the voice", waitFor(AudioPlayer::isPlaying, 2000));
        AudioPlayer.stop();

        // an answer to the voice reply reads under its writer's name
        row.performClick();
        ((EditText) detail.findViewById(R.id.replyContent)).setText("语音收到");
        assertTrue(waitFor(() -> !detail.isloading, 8000)); // the page drops a send while a request is pending
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> row(list, "语音收到") != null, 8000));
        scrollTo(list, "语音收到");
        assertTrue(waitFor(() -> shownRow(list, R.id.voiceTime, "语音收到") != null, 8000));
        View answered = shownRow(list, R.id.voiceTime, "语音收到");
        int[] name = new int[2];
        int[] text = new int[2];
        answered.findViewById(R.id.name1).getLocationInWindow(name);
        answered.findViewById(R.id.content1).getLocationInWindow(text);
        assertTrue(text[1] >= name[1] + answered.findViewById(R.id.name1).getHeight());
    }

    @Test
    public void theVoiceSwitchStaysAfterTheExtendIsSavedAgain() throws Exception {
        GroupsPostDetailActivity detail = teacherOpensPost9102();
        // the group info's answer saves the extend again, from its own thread, while the page is open
        UserExtendDO extend = new UserExtendDO();
        extend.setIdentifyFlag(1);
        UserInfoCache.saveUserExtend(extend);
        detail.onClick(detail.findViewById(R.id.emoji));
        assertTrue(detail.findViewById(R.id.voiceImg).isShown());
    }

    @Test
    public void holdingTheRecordButtonShowsTheRecorderPanelAndTooShortReadsWhole() throws Exception {
        GroupsPostDetailActivity detail = teacherHoldsTheRecordButton();
        View record = detail.findViewById(R.id.recordBtn);
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice) != null, 8000));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // its own panel in the transparent window: the recorder picture and 手指上滑，取消发送
        View panel = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(panel.getBackground() != null);
        ImageView icon = dialog.findViewById(R.id.dialog_icon);
        assertTrue(icon.isShown() && icon.getDrawable() != null && icon.getHeight() > 0);
        assertEquals("手指上滑，取消发送", ((TextView) dialog.findViewById(R.id.recorder_dialogtext)).getText().toString());
        // while it records, the volume ticks show a volume picture
        waitFor(() -> false, 250);
        ImageView volume = dialog.findViewById(R.id.dialog_voice);
        assertTrue(volume.isShown() && volume.getDrawable() != null);
        // let go at once: 录音时间太短, on one line of the panel
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView words = dialog.findViewById(R.id.recorder_dialogtext);
        assertEquals("录音时间太短", words.getText().toString());
        assertTrue(dialog.isShowing() && words.getLineCount() == 1 && words.getLayout().getLineWidth(0) <= words.getWidth());
    }

    @Test
    public void thePostsAuthorStandsInARowWithTheTextUnderItAndTheCountsInARow() throws Exception {
        GroupsPostDetailActivity detail = TestSupport.openLink(GroupsPostDetailActivity.class, "yks://post?postID=9003");
        assertTrue(waitFor(() -> detail.findViewById(R.id.content).isShown()
                && "每天坚持半小时".equals(((TextView) detail.findViewById(R.id.content)).getText().toString()), 8000));
        int[] logo = at(detail, R.id.logo), name = at(detail, R.id.name), text = at(detail, R.id.content);
        int[] time = at(detail, R.id.timestamp), like = at(detail, R.id.likeLayout);
        int avatar = detail.findViewById(R.id.logo).getHeight();
        // the name right of the avatar, in its row; the post's text under them; time and likes in one row
        assertTrue(name[0] >= logo[0] + detail.findViewById(R.id.logo).getWidth() && name[1] < logo[1] + avatar);
        assertTrue(text[1] >= logo[1] + avatar);
        assertTrue(like[0] > time[0] && like[1] < time[1] + detail.findViewById(R.id.timestamp).getHeight());
        // a touch on the post's group opens the group
        TestSupport.touch(detail.findViewById(R.id.groupName));
        Intent group = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupsDetailActivity.class.getName(), group.getComponent().getClassName());
    }

    @Test
    public void aTwoPicturePostOpenedFromTheTabShowsItsPicturesInOneRow() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 2)).setup().get();
        View page = index.getCurrentFragment().getView();
        androidx.recyclerview.widget.RecyclerView posts = page.findViewById(R.id.recyclerView);
        int[] at = {0};
        // scrolled down to post 9101, a touch on its text opens it
        assertTrue(waitFor(() -> {
            if (posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0) {
                posts.scrollToPosition(at[0]++ % posts.getAdapter().getItemCount());
            }
            return TestSupport.withText(page, "我的第一张速写") != null;
        }, 8000));
        TestSupport.withText(page, "我的第一张速写").performClick();
        GroupsPostDetailActivity detail = Robolectric.buildActivity(GroupsPostDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        android.view.ViewGroup cells = detail.findViewById(R.id.imgLayout);
        // its two pictures stand side by side
        assertTrue(waitFor(() -> cells.getChildCount() == 2 && cells.getChildAt(0).getTop() == cells.getChildAt(1).getTop()
                && cells.getChildAt(1).getLeft() >= cells.getChildAt(0).getRight(), 8000));
    }

    /** Scrolls the list to the row that shows the text, as a user scrolls down to it. */
    private static void scrollTo(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.join("\n", texts(list.getAdapter().getView(i, null, list))).contains(text)) {
                list.smoothScrollToPosition(i);
                return;
            }
        }
    }

    private static int[] at(android.app.Activity screen, int id) {
        int[] xy = new int[2];
        screen.findViewById(id).getLocationInWindow(xy);
        return xy;
    }

    /** A new view of the list's row that shows the text (in one of its texts), or null. */
    private static View row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (String.join("\n", texts(row)).contains(text)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aReplysAnswersOpenFromItsMoreLinkWithTheReplyAndTakeOneMore() throws Exception {
        GroupsPostDetailActivity detail = TestSupport.openLink(GroupsPostDetailActivity.class, "yks://post?postID=9002");
        ListView list = detail.findViewById(R.id.listView);
        EditText input = detail.findViewById(R.id.replyContent);
        // a reply shows two of its answers; the third brings its "more" link
        for (String answer : new String[] {"谢谢老师", "收到", "老师辛苦了"}) {
            assertTrue(waitFor(() -> row(list, "欢迎大家，有问题随时问") != null, 8000));
            row(list, "欢迎大家，有问题随时问").performClick();
            input.setText(answer);
            detail.onClick(detail.findViewById(R.id.sendBtn));
            // the page takes the next tap once this answer is in (its input cleared, no request pending)
            assertTrue(waitFor(() -> replied(answer) && input.length() == 0 && !detail.isloading, 8000));
        }
        assertTrue(waitFor(() -> row(list, "收到") != null
                && row(list, "收到").findViewById(R.id.subContentMore).getVisibility() == View.VISIBLE, 8000));
        View more = row(list, "收到").findViewById(R.id.subContentMore);
        more.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        while (!GroupsPostSubReplysActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        GroupsPostSubReplysActivity answers = Robolectric.buildActivity(GroupsPostSubReplysActivity.class, started).setup().get();
        ListView answerList = answers.findViewById(R.id.listView);
        assertTrue(waitFor(() -> row(answerList, "回复(3)") != null && row(answerList, "老师辛苦了") != null, 8000));
        assertTrue(texts(row(answerList, "回复(3)")).contains("欢迎大家，有问题随时问"));

        ((EditText) answers.findViewById(R.id.replyContent)).setText("周末有答疑吗");
        answers.onClick(answers.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> row(answerList, "回复(4)") != null && row(answerList, "周末有答疑吗") != null, 8000));
    }

    private static List<String> replies(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ReplyInfo) {
                out.add(((ReplyInfo) list.getAdapter().getItem(i)).getContent());
            }
        }
        return out;
    }

    private static void shows(View view, String... want) throws InterruptedException {
        boolean ok = waitFor(() -> texts(view).containsAll(Arrays.asList(want)), 8000);
        assertTrue(texts(view).toString(), ok);
    }

    // tapping a reply while the keyboard is up keeps it up, to answer that reply
    @Test
    public void tappingAReplyKeepsTheKeyboardShown() throws Exception {
        GroupsPostDetailActivity detail = TestSupport.openLink(GroupsPostDetailActivity.class, "yks://post?postID=9002");
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> row(list, "欢迎大家，有问题随时问") != null, 8000));
        InputMethodManager keyboard = (InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(detail.findViewById(R.id.replyContent), 0);
        row(list, "欢迎大家，有问题随时问").performClick();
        waitFor(() -> false, 1000);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }

    // a reply to a post shows the day that it was written, the seed's and a new one alike
    @Test
    public void aPostsRepliesShowTheirTime() throws Exception {
        GroupsPostDetailActivity detail = TestSupport.openLink(GroupsPostDetailActivity.class, "yks://post?postID=9001");
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> row(list, "构图很稳，色调再统一些会更好") != null, 8000));
        assertTrue(texts(row(list, "构图很稳，色调再统一些会更好")).contains("2026-01-12"));
        // the count is that of the replies listed
        shows(detail.getWindow().getDecorView(), "评论(1)");
        ((EditText) detail.findViewById(R.id.replyContent)).setText("今天的打卡交了");
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> row(list, "今天的打卡交了") != null, 8000));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(texts(row(list, "今天的打卡交了")).toString(), texts(row(list, "今天的打卡交了")).contains(today));
    }

    // a like whose shown count is 0 (the stored count lags the like) is still taken back at the server, and the
    // like area takes taps again
    @Test
    public void aLikeShownWithACountOfNoneIsTakenBack() throws Exception {
        JsonObject mine = new JsonObject();
        mine.addProperty("postID", 9101);
        mine.addProperty("userId", server.store().findUser("student01").get("userId").getAsLong());
        synchronized (server.store()) {
            server.store().list("postPraises").add(mine);
        }
        GroupsPostDetailActivity detail = TestSupport.openLink(GroupsPostDetailActivity.class, "yks://post?postID=9101");
        TextView likeNum = detail.findViewById(R.id.likeNum);
        assertTrue(waitFor(() -> detail.findViewById(R.id.content).isShown() && "0".equals(likeNum.getText().toString()), 8000));
        detail.findViewById(R.id.likeLayout).performClick();
        assertTrue(waitFor(() -> server.store().list("postPraises").size() == 0, 8000));
        assertTrue(waitFor(() -> detail.findViewById(R.id.likeLayout).isEnabled(), 8000));
    }
}
