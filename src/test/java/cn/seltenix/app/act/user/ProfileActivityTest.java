package cn.seltenix.app.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.Envelope;
import cn.seltenix.stubserver.Reply;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the profile (nickname through the one-field editor, sex through its picker, the avatar from the album),
 * and completing it in 完善信息, where a user without a nickname types it in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private StubServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        user = server.store().findUser("student01");
        // The stand-in lives as long as the JVM: an avatar an earlier test uploaded goes (the seed's user has none).
        synchronized (server.store()) {
            user.remove("logo");
        }
    }

    /** As the homepage's edit button starts it; shows the stand-in's profile. */
    private ProfileActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains("小画家"), 5000));
        return profile;
    }

    @Test
    public void nicknameEditedInTheOneFieldEditorIsStored() throws Exception {
        ProfileActivity profile = open();
        profile.findViewById(R.id.nameLayout).performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CommonEditActivity.class.getName(), started.getComponent().getClassName());

        CommonEditActivity edit = Robolectric.buildActivity(CommonEditActivity.class, started).setup().get();
        edit.findViewById(R.id.submitBtn).performClick();
        assertEquals("修改后的昵称与原来一致,请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.text)).setText("水彩小能手");
        edit.findViewById(R.id.submitBtn).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(profile).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(waitFor(() -> "水彩小能手".equals(user.get("nickName").getAsString()), 5000));
    }

    /** An editor opened with emoji allowed and no text yet takes a signature with an emoji. */
    @Test
    public void emojiAllowedWithoutInitialTextIsAccepted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonEditActivity.class);
        intent.putExtra("type", "type_edit_user_remark");
        intent.putExtra("", true);
        CommonEditActivity edit = Robolectric.buildActivity(CommonEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.text)).setText("加油\uD83D\uDE00");
        edit.findViewById(R.id.submitBtn).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("加油\uD83D\uDE00", shadowOf(edit).getResultIntent().getStringExtra("text"));
    }

    @Test
    public void sexPickedIsStored() throws Exception {
        ProfileActivity profile = open();
        profile.findViewById(R.id.sexLayout).performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        SexSelectActivity pick = Robolectric.buildActivity(SexSelectActivity.class, started).setup().get();
        assertEquals("女", started.getStringExtra("sex").trim());
        pick.findViewById(R.id.manLayout).performClick();
        shadowOf(profile).receiveResult(started, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertTrue(waitFor(() -> "男".equals(user.get("sex").getAsString()), 5000));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndStored() throws Exception {
        ProfileActivity profile = open();
        avatarPicked(profile);
        assertTrue(waitFor(() -> user.has("logo") && user.get("logo").getAsString().startsWith("http"), 8000));
    }

    /** The profile did not load (the stand-in failed it): an avatar picked then is still uploaded and stored. */
    @Test
    public void avatarPickedAfterAFailedLoadIsUploadedAndStored() throws Exception {
        String path = "/api/m/auth/my/info/v3/get.ws";
        StubServer.Route info = failing(path);
        try {
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            assertTrue(waitFor(ProfileActivityTest::failureShown, 5000));
            avatarPicked(profile);
            assertTrue(waitFor(() -> user.has("logo") && user.get("logo").getAsString().startsWith("http"), 8000));
        } finally { // (the stand-in is shared by the checks)
            server.route(path, info);
        }
    }

    /** A nickname saved, then a sex whose save fails: the screen keeps the saved nickname. */
    @Test
    public void aFailedSaveKeepsTheNicknameSavedBeforeIt() throws Exception {
        String path = "/api/m/auth/my/info/v3/add.ws";
        synchronized (server.store()) { // an earlier check may have left another nickname
            user.addProperty("nickName", "小画家");
        }
        ProfileActivity profile = open();
        profile.findViewById(R.id.nameLayout).performClick();
        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        CommonEditActivity edit = Robolectric.buildActivity(CommonEditActivity.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.text)).setText("水彩小能手");
        edit.findViewById(R.id.submitBtn).performClick();
        shadowOf(profile).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        StubServer.Route save = failing(path);
        try {
            profile.findViewById(R.id.sexLayout).performClick();
            started = shadowOf(profile).getNextStartedActivityForResult().intent;
            SexSelectActivity pick = Robolectric.buildActivity(SexSelectActivity.class, started).setup().get();
            pick.findViewById(R.id.manLayout).performClick();
            shadowOf(profile).receiveResult(started, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
            assertTrue(waitFor(ProfileActivityTest::failureShown, 5000));
            assertEquals("水彩小能手", ((TextView) profile.findViewById(R.id.name)).getText().toString().trim());
        } finally {
            server.route(path, save);
            synchronized (server.store()) {
                user.addProperty("nickName", "小画家");
            }
        }
    }

    /** Makes the stand-in answer the path with an error until the returned route is put back. */
    @SuppressWarnings("unchecked")
    private StubServer.Route failing(String path) throws ReflectiveOperationException {
        java.lang.reflect.Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Route route = ((java.util.Map<String, StubServer.Route>) routes.get(server)).get(path);
        server.route(path, (req, store) -> Reply.json(Envelope.fail("sys-001", "系统繁忙，请稍后再试")));
        return route;
    }

    private static boolean failureShown() {
        return TestSupport.showing(d -> texts(d.getWindow().getDecorView()).contains("系统繁忙，请稍后再试")) != null;
    }

    /** Taps 头像 then 拍照 (the camera picker starts), and 头像 then 从相册选择: the album picker hands back a picture. */
    private static void avatarPicked(Activity screen) throws Exception {
        screen.findViewById(R.id.avatarLayout).performClick();
        TestSupport.pickerFrom(screen, "拍照", PictureSelectorCameraEmptyActivity.class);
        screen.findViewById(R.id.avatarLayout).performClick();
        Intent album = TestSupport.pickerFrom(screen, "从相册选择", PictureSelectorActivity.class);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, TestSupport.pickedPicture());
    }

    /**
     * As "me" opens it for a user without a nickname: avatar from the album, nickname and signature typed, sex picked.
     * (The store is shared by the tests of this run: the user ends with the seed's nickname, signature and sex.)
     */
    @Test
    public void infoCompletedByTypingTheNicknameAndSignature() throws Exception {
        for (String field : new String[] {"nickName", "remark", "sex", "logo"}) {
            user.remove(field);
        }
        CompleteInfoActivity info = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        avatarPicked(info);
        ((EditText) info.findViewById(R.id.name)).setText("小画家");
        ((EditText) info.findViewById(R.id.sign)).setText("每天进步一点点");

        info.findViewById(R.id.sexLayout).performClick();
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        SexSelectActivity pick = Robolectric.buildActivity(SexSelectActivity.class, started).setup().get();
        pick.findViewById(R.id.womanLayout).performClick();
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());

        // Submitting waits for the avatar's upload (until then it stops at the avatar check).
        assertTrue(waitFor(() -> {
            info.findViewById(R.id.submitBtn).performClick();
            synchronized (server.store()) { // the stand-in stores the fields sent together, under its lock
                return user.has("nickName");
            }
        }, 8000));
        assertEquals(List.of("小画家", "每天进步一点点", "女"), List.of(user.get("nickName").getAsString(),
                user.get("remark").getAsString(), user.get("sex").getAsString()));
        assertTrue(user.get("logo").getAsString().startsWith("http"));
        assertTrue(waitFor(info::isFinishing, 5000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
