/*
 * Covers posting into a group under Robolectric against a StubServer, each test signed in with a
 * bound phone. The cases are a text post with a camera and an album photo, the emoji panel's last
 * page, a resend after a photo upload fails, a post from the groups tab whose group is picked in a
 * selector, and voice posts held on, slid off or opened in the recorder. Results are checked in
 * the server's posts list, read under the store's lock, and on the group's detail screen.
 * tapAddCell finds the photo grid's add cell, scrollTo walks the detail screen's post lists
 * through recycler until a text shows, and the upload route is wrapped where a failure is needed.
 */
package cn.seltenix.app.act.groups;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.emojilib.EmojiTable;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A member posts text and a photo from a group's 发帖; the photo is uploaded first, the post shows in the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupsPostAddActivityTest {

    /**
     * Depth-first search for the first RecyclerView at or below v, returning null when there is
     * none; scrollTo needs it because a pager child need not be a list itself.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf view, so a
        // plain view is never cast to ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Idles the main looper first, so the grid has laid out any photo delivered just before, then
     * taps the grid's last child, which holds the add cell.
     */
    private static void tapAddCell(GroupsPostAddActivity add) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup grid = add.findViewById(R.id.recyclerView);
        View cell = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img);
        // a user sees the add cell and can tap it: at least 48dp a side once laid out
        float dp = add.getResources().getDisplayMetrics().density;
        // The size is in pixels, so 48dp is scaled by density: at hdpi, density 1.5, each side
        // must be at least 72 px.
        assertTrue(cell.getWidth() + "x" + cell.getHeight(), cell.getWidth() >= 48 * dp && cell.getHeight() >= 48 * dp);
        cell.performClick();
    }

    @Test
    public void memberPostsTextAndPhotoWhichShowsInTheGroup() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        LoginInfoCache.saveBindPhone("13800000001"); // as a sign-in with a bound phone stores it

        // Counts the posts already stored for group 501, so the expected header text follows
        // whatever the store holds: with 4 posts it waits for 帖子：4 and later for 帖子：5.
        int posts = 0;
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("posts")) {
                posts += e.getAsJsonObject().get("groupID").getAsLong() == 501 ? 1 : 0;
            }
        }
        String before = "帖子：" + posts;
        String after = "帖子：" + (posts + 1);
        Intent open = new Intent(app, GroupsDetailActivity.class).putExtra("groupID", 501L);
        GroupsDetailActivity detail = Robolectric.buildActivity(GroupsDetailActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(root).contains(before), 8000));
        // The started intent is taken from the application's queue and used to build the editor,
        // so whatever extras the detail screen put on it reach the editor.
        detail.onClick(detail.findViewById(R.id.rightBtn));
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupsPostAddActivity.class.getName(), editor.getComponent().getClassName());

        GroupsPostAddActivity add = Robolectric.buildActivity(GroupsPostAddActivity.class, editor).setup().get();
        EditText content = add.findViewById(R.id.content);
        content.setText("画");
        // A one-character text is below the minimum the toast names, so this send stops at the
        // toast.
        add.onClick(add.findViewById(R.id.rightView));
        assertEquals("帖子内容不得少于4个字", ShadowToast.getTextOfLatestToast());

        // the photo grid's last cell adds a photo: one taken with the camera, then one from the album
        tapAddCell(add);
        Intent camera = TestSupport.pickerFrom(add, "拍照", PictureSelectorCameraEmptyActivity.class);
        // The camera result is fed back as well, so the post holds two photos, one from each
        // picker entry.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, TestSupport.pickedPicture());
        tapAddCell(add);
        Intent album = TestSupport.pickerFrom(add, "从相册选择", PictureSelectorActivity.class);
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, TestSupport.pickedPicture());
        content.setText("今天的静物素描练习");
        add.onClick(add.findViewById(R.id.rightView));
        // The editor finishing is the sign the post was accepted; waitFor gives it up to 8000 ms.
        assertTrue(waitFor(add::isFinishing, 8000));

        // The loop keeps the last post with this text; if none matches, post stays null and the
        // checks below fail.
        JsonObject post = null;
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("posts")) {
                if ("今天的静物素描练习".equals(e.getAsJsonObject().get("content").getAsString())) {
                    post = e.getAsJsonObject();
                }
            }
        }
        assertEquals(501, post.get("groupID").getAsLong());
        assertEquals(10001, post.get("createdUser").getAsLong());
        String photos = post.get("attachmentJSON").getAsString();
        assertTrue(photos, photos.matches("http[^;]+;http[^;]+"));

        // A fresh detail screen built from the same intent loads the group again, so the header
        // must now show one more post and the new post must be reachable by scrolling.
        GroupsDetailActivity again = Robolectric.buildActivity(GroupsDetailActivity.class, open).setup().get();
        assertTrue(waitFor(() -> texts(again.getWindow().getDecorView()).contains(after), 8000));
        scrollTo(again, "今天的静物素描练习");
    }

    /** The emoji panel's last, partial page: its last emoji goes into the post and its delete cell takes it out. */
    @Test
    public void theLastEmojiPageInsertsItsLastEmojiAndItsDeleteCellDeletes() throws Exception {
        // A server is started and signed in to, but this test checks only the emoji panel and the
        // text field.
        TestSupport.signIn(TestSupport.start(), "student01");
        LoginInfoCache.saveBindPhone("13800000001");
        GroupsPostAddActivity add = Robolectric.buildActivity(GroupsPostAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupsPostAddActivity.class)).setup().get();
        // the keyboard opens (the screen's bottom rises by half), then a tap on the emoji button opens the panel
        int h = add.getWindowManager().getDefaultDisplay().getHeight();
        // The view argument is null, so only the bounds tell the screen the keyboard is up: a
        // bottom of h/2 against an old bottom of h, such as 400 against 800.
        add.onLayoutChange(null, 0, 0, 0, h / 2, 0, 0, 0, h);
        add.onClick(add.findViewById(R.id.emoji));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = add.findViewById(R.id.face_pager);
        // Jumps to the pager's last page, the one the test expects to be partial.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        GridView page = null;
        // The pager may hold more than one page as children, so the partial one is picked out by
        // its count: a full page has PAGE_SIZE emoji plus one delete cell, a partial page fewer.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof GridView && ((GridView) child).getCount() < EmojiTable.PAGE_SIZE + 1) {
                page = (GridView) child;
            }
        }
        assertTrue("no partial last page", page != null);
        // The map's key order has to match the panel's order for the last key to be the last emoji
        // shown.
        String[] keys = EmojiTable.getEmojiMap().keySet().toArray(new String[0]);
        EditText content = add.findViewById(R.id.content);
        // The delete cell comes last on a page, so count - 2 is the last emoji and count - 1 the
        // delete cell; the delete then removes the whole key, leaving the field empty.
        page.performItemClick(null, page.getCount() - 2, 0);
        assertEquals(keys[keys.length - 1], content.getText().toString());
        page.performItemClick(null, page.getCount() - 1, 0);
        assertEquals("", content.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sendingAgainAfterAFailedPhotoUploadSendsThePost() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        LoginInfoCache.saveBindPhone("13800000001");
        Intent open = new Intent(app, GroupsDetailActivity.class).putExtra("groupID", 501L);
        GroupsDetailActivity detail = Robolectric.buildActivity(GroupsDetailActivity.class, open).setup().get();
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("美术生交流圈"), 8000));
        detail.onClick(detail.findViewById(R.id.rightBtn));
        GroupsPostAddActivity add = Robolectric.buildActivity(GroupsPostAddActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Two album picks give the post two photos, so the failure set up below hits the second
        // upload while the first has already passed.
        for (int i = 0; i < 2; i++) {
            tapAddCell(add);
            Intent album = TestSupport.pickerFrom(add, "从相册选择", PictureSelectorActivity.class);
            shadowOf(add).receiveResult(album, Activity.RESULT_OK, TestSupport.pickedPicture());
        }
        ((EditText) add.findViewById(R.id.content)).setText("两张色彩写生作业");

        // the first photo uploads, the second's upload fails (a broken connection): send is offered again
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        // The registered upload route is read from the private routes map so the wrapper below can
        // hand calls on to it.
        StubServer.Route upload = ((Map<String, StubServer.Route>) routes.get(server)).get("/api/m/auth/file/upload.ws");
        AtomicInteger uploads = new AtomicInteger();
        AtomicBoolean broken = new AtomicBoolean(true);
        server.route("/api/m/auth/file/upload.ws", (req, store) -> {
            // The first upload passes; while broken is set, every later one throws, as a dropped
            // connection would.
            if (uploads.incrementAndGet() > 1 && broken.get()) {
                throw new IOException("connection reset");
            }
            return upload.answer(req, store);
        });
        View send = add.findViewById(R.id.rightView);
        add.onClick(send);
        // Waits until the second upload was tried and the screen is idle again, with send enabled
        // and isloading false; only then does a second send start from a settled state.
        assertTrue(waitFor(() -> uploads.get() > 1 && send.isEnabled() && !add.isloading, 8000));
        broken.set(false);
        // With broken cleared, each upload is handed to the registered route, so this send can
        // complete the post.
        add.onClick(send);
        assertTrue(waitFor(add::isFinishing, 8000));
        JsonObject post = null;
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("posts")) {
                if ("两张色彩写生作业".equals(e.getAsJsonObject().get("content").getAsString())) {
                    post = e.getAsJsonObject();
                }
            }
        }
        String photos = post.get("attachmentJSON").getAsString();
        // Both URLs must be stored, so the resent post carries both photos and not only the one
        // uploaded before the failure.
        assertTrue(photos, photos.matches("http[^;]+;http[^;]+"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void memberPostsFromTheGroupsTabAfterPickingTheGroupInItsSelector() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        LoginInfoCache.saveBindPhone("13800000001");
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class,
                new Intent(app, IndexActivity.class).putExtra("tab", 2)).setup();
        View tab = home.get().getCurrentFragment().getView();
        assertTrue(waitFor(() -> texts(tab).contains("欢迎新同学"), 8000));
        // Posting from the tab goes through the group selector below.
        TestSupport.touch(tab.findViewById(R.id.addPostBtn));
        Intent[] editor = {null};
        // editor is a one-slot array so the lambda can keep the intent it pops;
        // getNextStartedActivity removes it from the queue, so it has to be kept on the first
        // read.
        assertTrue(waitFor(() -> (editor[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
        GroupsPostAddActivity add = Robolectric.buildActivity(GroupsPostAddActivity.class, editor[0]).setup().get();
        TestSupport.touch(add.findViewById(R.id.groupsSelLayout));
        // The selector is started for a result; its intent is built into a ListSelectActivity
        // here, since Robolectric does not start it on its own.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        ListSelectActivity select = Robolectric.buildActivity(ListSelectActivity.class, pick).setup().get();
        View list = select.findViewById(R.id.listView);
        assertTrue(waitFor(() -> TestSupport.withText(list, "美术生交流圈") != null, 8000));
        // the row shows its checkbox, the group's picture and its name side by side
        View row = (View) TestSupport.withText(list, "美术生交流圈").getParent().getParent();
        View icon = row.findViewById(R.id.icon), img = row.findViewById(R.id.img), name = row.findViewById(R.id.name);
        // Compares the views' left and right bounds: checkbox before picture, picture before the
        // name's container.
        assertTrue(icon.isShown() && img.isShown() && icon.getRight() <= img.getLeft() && img.getRight() <= ((View) name.getParent()).getLeft());
        TestSupport.touch(row);
        TestSupport.touch(select.findViewById(R.id.submitBtn));
        // The two activities are built separately, so the selector's result code and data are
        // passed to the editor by hand, with the pick intent as the request.
        shadowOf(add).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ((EditText) add.findViewById(R.id.content)).setText("圈子页发的静物速写");
        tapAddCell(add);
        Intent album = TestSupport.pickerFrom(add, "从相册选择", PictureSelectorActivity.class);
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, TestSupport.pickedPicture());
        TestSupport.touch(add.findViewById(R.id.rightView));
        assertTrue(waitFor(add::isFinishing, 8000));
        home.pause().resume(); // back on the tab, which reloads its posts
        assertTrue(waitFor(() -> { // the post shows there with its picture
            View post = TestSupport.withText(tab, "圈子页发的静物速写");
            // The picture is looked up among the text's siblings and must be shown with a height,
            // so a row with an empty picture slot does not pass.
            View picture = post == null ? null : ((View) post.getParent()).findViewById(R.id.img1);
            return picture != null && picture.isShown() && picture.getHeight() > 0;
        }, 8000));
    }

    /** Scrolls the group's post lists (taller than the screen) row by row until a row shows the text. */
    private static View scrollTo(GroupsDetailActivity detail, String text) throws InterruptedException {
        // Each poll moves every non-empty list in the pager to row[0] modulo its item count, then
        // checks the screen for the text; with 5 rows the positions run 0, 1, 2, 3, 4, 0 and so on
        // until the text shows or 8000 ms pass.
        View page = detail.getWindow().getDecorView();
        ViewGroup pager = detail.findViewById(R.id.pager);
        // A one-slot array holds the row counter, since the lambda cannot assign a local.
        int[] row = {0};
        assertTrue(waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = recycler(pager.getChildAt(i));
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    list.scrollToPosition(row[0] % list.getAdapter().getItemCount());
                }
            }
            row[0]++;
            return texts(page).contains(text);
        }, 8000));
        // Returns the view holding the text, which the voice test uses to reach the row's play
        // area.
        return TestSupport.withText(page, text);
    }

    @Test
    public void voiceHeldOnTheRecorderIsRecordedAndPostedAsAVoicePost() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        LoginInfoCache.saveBindPhone("13800000001");
        // Storage is mounted and the three permissions are granted up front so the recorder can
        // record.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where it records
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        cn.seltenix.app.model.groups.GroupsInfo info = new cn.seltenix.app.model.groups.GroupsInfo();
        info.setGroupID(501L);
        info.setGroupName("美术生交流圈");
        // as GroupsDetailActivity's addVoiceBtn opens it
        Intent open = new Intent(app, GroupsVoicePostAddActivity.class).putExtra("groups", info);
        GroupsVoicePostAddActivity voice = Robolectric.buildActivity(GroupsVoicePostAddActivity.class, open).setup().get();
        View record = voice.findViewById(R.id.recordImageView);
        TextView level = voice.findViewById(R.id.recordingTime);
        float dp = app.getResources().getDisplayMetrics().density;
        // At least 48dp a side, as in tapAddCell, so the recorder is large enough to press.
        assertTrue(record.getWidth() >= 48 * dp && record.getHeight() >= 48 * dp);
        // pressed and held until the recording passes 3 seconds, then released
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The running time label reaching 4'' means the hold has passed 3 seconds; the release
        // below reuses the down time so it ends the same gesture.
        assertTrue(waitFor(() -> "4''".equals(level.getText().toString()), 8000));
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        TextView time = voice.findViewById(R.id.time);
        String shown = time.getText().toString(); // the length recorded: 4'' (5'' if this run was slow)
        // The stopped length is read once and reused for the checks that follow: the editor's time
        // extra, the stored radioDuration and the row's text.
        assertTrue(time.isShown() && shown.matches("[45]''"));
        View next = voice.findViewById(R.id.submit);
        assertTrue(next.isEnabled());
        next.performClick();
        Intent recorded = shadowOf(app).getNextStartedActivity();
        // Other started activities are skipped until the editor's intent comes up.
        while (!GroupsPostAddActivity.class.getName().equals(recorded.getComponent().getClassName())) {
            recorded = shadowOf(app).getNextStartedActivity(); // the recorder, closing as the last screen, opens home too
        }
        assertEquals(shown, recorded.getIntExtra("time", 0) + "''");
        // Robolectric's recorder writes no sound: the file gets the bytes a microphone would have made
        Files.write(new File(recorded.getStringExtra("voiceFilePath")).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        GroupsPostAddActivity add = Robolectric.buildActivity(GroupsPostAddActivity.class, recorded).setup().get();
        add.findViewById(R.id.rightView).performClick();
        assertTrue(waitFor(add::isFinishing, 8000));
        JsonObject post = null;
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("posts")) {
                // The post is found by its radioDuration field rather than by text, keeping the
                // last one that has it.
                if (e.getAsJsonObject().has("radioDuration")) {
                    post = e.getAsJsonObject();
                }
            }
        }
        assertEquals("3", post.get("postType").getAsString());
        // radioDuration plus the '' mark must equal the length shown on the recorder, such as 4
        // and 4''.
        assertEquals(shown, post.get("radioDuration").getAsString() + "''");
        assertTrue(post.get("attachmentJSON").getAsString().startsWith("http"));
        // in the group's list the voice post's play area shows its length and takes the tap
        View length = scrollTo(Robolectric.buildActivity(GroupsDetailActivity.class,
                new Intent(app, GroupsDetailActivity.class).putExtra("groupID", 501L)).setup().get(), shown);
        // The length text's parent must be the play area itself, so a tap on the length reaches
        // it.
        View play = (View) length.getParent();
        assertTrue(play.getId() == R.id.voiceContentLayout && play.isShown() && play.getHeight() > 0);
        // and the row ends without a blank slot for the post logo, which the voice row's binder never loads
        assertFalse(((View) play.getParent().getParent()).findViewById(R.id.userPostLogo).isShown());
    }

    @Test
    public void voiceSlidOffTheRecorderBeforeReleaseIsDroppedAndThePageCanBeLeft() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        LoginInfoCache.saveBindPhone("13800000001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        cn.seltenix.app.model.groups.GroupsInfo info = new cn.seltenix.app.model.groups.GroupsInfo();
        info.setGroupID(501L);
        Intent open = new Intent(app, GroupsVoicePostAddActivity.class).putExtra("groups", info);
        GroupsVoicePostAddActivity voice = Robolectric.buildActivity(GroupsVoicePostAddActivity.class, open).setup().get();
        View record = voice.findViewById(R.id.recordImageView);
        TextView level = voice.findViewById(R.id.recordingTime);
        // held past 3 seconds, slid off the recorder's left edge, then released there
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(waitFor(() -> "4''".equals(level.getText().toString()), 8000));
        // x -20 lies left of the recorder's 0 edge, so the move and the release both land outside
        // it after a hold past 3 seconds.
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, -20, 10, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, -20, 10, 0));
        // The dropped recording leaves cancel on and submit off, so there is nothing to send and
        // the page can still be left.
        assertTrue(voice.findViewById(R.id.cancel).isEnabled());
        assertFalse(voice.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void voiceRecorderOpensReadyToRecordWhenMicrophoneAndStorageAreAllowed() throws Exception {
        StubServer server = TestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "student01");
        LoginInfoCache.saveBindPhone("13800000001");
        assertTrue(cn.seltenix.app.utils.UiHelper.canPostDefault()); // as addVoiceBtn checks before it opens the recorder
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        cn.seltenix.app.model.groups.GroupsInfo info = new cn.seltenix.app.model.groups.GroupsInfo();
        // The group id is read from the store's first group, so this test does not depend on a
        // fixed id.
        info.setGroupID(server.store().list("groups").get(0).getAsJsonObject().get("groupID").getAsLong());
        // as GroupsDetailActivity's addVoiceBtn opens it
        Intent open = new Intent(app, GroupsVoicePostAddActivity.class).putExtra("groups", info);
        GroupsVoicePostAddActivity voice = Robolectric.buildActivity(GroupsVoicePostAddActivity.class, open).setup().get();
        assertTrue(!voice.isFinishing() && voice.findViewById(R.id.recordingLayout).isShown());
        // Nothing has been recorded yet, so submit starts off.
        assertTrue(!voice.findViewById(R.id.submit).isEnabled());
        float density = app.getResources().getDisplayMetrics().density;
        // The bar's height is 3dp in pixels, rounded: at density 1 it is 3, at density 1.5 it is
        // Math.round(4.5f), which is 5.
        assertEquals(Math.round(3 * density), voice.findViewById(R.id.left1).getLayoutParams().height);
    }
}
