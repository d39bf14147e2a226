/*
 * Stores a 30x20 PNG in the StubServer under the signed-in user and opens ImageShowActivity with
 * that file's URL in the "img" extra. It waits for the loading view to disappear, then checks that
 * the ScaleView holds a bitmap with the source's 3:2 proportions and that a tap on the picture
 * finishes the page. A second launch with a blank " " link checks that the page finishes during
 * setup.
 */
package cn.seltenix.app.act.other;

import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.widget.ScaleView;
import cn.seltenix.stubserver.StubServer;
import cn.seltenix.stubserver.Store;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The single picture page, opened with the "img" link its caller (the papers image page) sets. */
@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {

    /**
     * The application context that both intents are built on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheStandInsPictureAndClosesOnATap() throws Exception {
        StubServer server = TestSupport.start();
        long userId = TestSupport.signIn(server, "student01");
        // 30 by 20 gives a width-to-height ratio of 3:2. Any scaling keeps 3*height == 2*width;
        // for example, 600x400 gives 1200 == 1200, which is why the later check holds after Glide
        // resizes the image.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // putFile returns the stored entry, and its id forms the path the URL below requests.
        Store.StoredFile file = server.store().putFile(userId, "idcard.png", "image/png", png.toByteArray());
        String url = "http://file.app.example/file/" + file.id + "/idcard.png";

        ImageShowActivity page = Robolectric.buildActivity(ImageShowActivity.class,
                new Intent(app, ImageShowActivity.class).putExtra("img", url)).setup().get();
        ScaleView image = page.findViewById(R.id.img);
        // The image loads off the main thread, so the test waits up to 8 s for the loading view to
        // become GONE.
        assertTrue(waitFor(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE, 8000));
        assertEquals(View.VISIBLE, image.getVisibility());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The stand-in's 30x20 picture (Glide fits it to the page's size).
        assertEquals(3 * shown.getHeight(), 2 * shown.getWidth());
        // A tap on the picture itself closes the page.
        page.onClick(image);
        assertTrue(page.isFinishing());

        // No picture to show: the page closes at once.
        ImageShowActivity blank = Robolectric.buildActivity(ImageShowActivity.class,
                new Intent(app, ImageShowActivity.class).putExtra("img", " ")).setup().get();
        // This is checked straight after setup, without waiting, because a blank link closes the
        // page before anything is loaded.
        assertTrue(blank.isFinishing());
    }
}
