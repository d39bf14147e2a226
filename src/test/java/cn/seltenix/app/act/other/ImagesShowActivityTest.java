/*
 * Covers both ways ImagesShowActivity is reached. In the first, the test stores a PNG as the
 * signed-in user's logo, opens UserIndexActivity and taps the avatar. It checks that the viewer's
 * "imgUrl" carries that link, shows one page, and saves the picture through the action sheet's
 * download item. A device path is refused instead. In the second, ImageScanDetailActivity forwards
 * three local paths at position 1 and finishes, and the viewer opens on the second of three.
 * Started intents are drained from Robolectric's queue, so each lookup sees only launches newer
 * than the last.
 */
package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.widget.gallery.GalleryWidget.GalleryViewPager;
import cn.seltenix.stubserver.StubServer;
import cn.seltenix.stubserver.Store;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The image viewer, from a user's homepage avatar: shown, and downloaded from the stand-in to the gallery; and through the scan detail page. */
@RunWith(RobolectricTestRunner.class)
public class ImagesShowActivityTest {

    /**
     * The application whose shadow records every started activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drains the started-activity queue until it finds an intent for the given class. Every other
     * intent it passes over is consumed, so a later call cannot see it. It throws when the queue
     * runs dry without a match.
     */
    private Intent started(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(cls.getName() + " was not started");
    }

    /**
     * Assumes the newest dialog is the action sheet that right_layout opened, then clicks the view
     * carrying the given text inside it.
     */
    private static void tapSheetItem(String text) {
        View item = TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        item.performClick();
    }

    @Test
    public void avatarOpensTheViewerWhichSavesThePictureToTheGallery() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        // The avatar the user uploaded earlier (a profile edit keeps its link as the user's logo).
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The stored file's id builds the link, and addProperty writes it straight into the user's
        // JSON so the homepage request returns it as the logo.
        Store.StoredFile file = server.store().putFile(userId, "logo.png", "image/png", png.toByteArray());
        String logo = "http://file.app.example/file/" + file.id + "/logo.png";
        server.store().findUser("student01").addProperty("logo", logo);

        Intent intent = new Intent(app, UserIndexActivity.class).putExtra("userID", userId);
        // The wait below repeats the avatar click until onClick returns true and a launch is
        // queued. This lets the click succeed once the profile has loaded, and the 15 s limit
        // covers the first request's startup.
        UserIndexActivity homepage = Robolectric.buildActivity(UserIndexActivity.class, intent).setup().get();
        // the JVM's first request (its tunnel and client start up): 2.2 s of 5 here with four classes at once
        assertTrue(waitFor(() -> homepage.onClick(homepage.findViewById(R.id.logo))
                && shadowOf(app).peekNextStartedActivity() != null, 15000));
        // The link must reach the viewer unchanged under "imgUrl".
        Intent open = started(ImagesShowActivity.class);
        assertEquals(logo, open.getStringExtra("imgUrl"));

        ImagesShowActivity viewer = Robolectric.buildActivity(ImagesShowActivity.class, open).setup().get();
        GalleryViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // One link gives one page.
        assertEquals(1, pager.getAdapter().getCount());
        // right_layout opens the sheet that holds 下载图片.
        viewer.onClick(viewer.findViewById(R.id.right_layout));
        tapSheetItem("下载图片");
        // The save finishes asynchronously, so the test waits for its toast.
        assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // A picture on the device needs no download: the viewer says so.
        Intent local = new Intent(app, ImagesShowActivity.class).putExtra("imgUrl", "/storage/emulated/0/DCIM/a.jpg");
        // A device path instead of an http link: the download item reports that there is nothing
        // to fetch.
        ImagesShowActivity localViewer = Robolectric.buildActivity(ImagesShowActivity.class, local).setup().get();
        localViewer.onClick(localViewer.findViewById(R.id.right_layout));
        tapSheetItem("下载图片");
        assertEquals("本地图片无需下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanDetailPageHandsItsPicturesToTheViewer() throws Exception {
        // Only the local paths are used here, so no sign-in is needed.
        TestSupport.start();
        Intent intent = new Intent(app, ImageScanDetailActivity.class)
                .putExtra("position", 1)
                .putExtra("online", false)
                .putExtra("list", (Serializable) ModelListUtils.toPictureScanInfosFromUrls(Arrays.asList(
                        "/storage/emulated/0/DCIM/a.jpg", "/storage/emulated/0/DCIM/b.jpg", "/storage/emulated/0/DCIM/c.jpg")));
        ImageScanDetailActivity scan = Robolectric.buildActivity(ImageScanDetailActivity.class, intent).setup().get();
        // The scan page hands off during setup and finishes at once.
        assertTrue(scan.isFinishing());

        // The viewer is built from the intent the scan page queued.
        ImagesShowActivity viewer = Robolectric.buildActivity(ImagesShowActivity.class, started(ImagesShowActivity.class)).setup().get();
        GalleryViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Item 1 is the second picture, and the title shows position+1 over the count, giving
        // "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
    }
}
