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

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.stubserver.StubServer;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 6: editing the profile (nickname through the one-field editor, sex through its picker, the avatar from the album). */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private StubServer server;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        user = server.store().findUser("student01");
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
        profile.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>()));
        assertEquals("您没有选择任何照片", ShadowToast.getTextOfLatestToast());

        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        profile.onActivityResult(188, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue(waitFor(() -> user.has("logo") && user.get("logo").getAsString().startsWith("http"), 8000));
    }
}
