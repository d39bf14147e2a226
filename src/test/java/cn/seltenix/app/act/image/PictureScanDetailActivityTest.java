/*
 * Opens the works viewer directly with an Intent listing three local picture paths at position 2,
 * then drives its touch handler with synthetic down and up events. Positions count from 1 here, so
 * 2 maps to flipper child 1 and the title 2/3. A 200-pixel drag to the left moves on and one to
 * the right moves back. A 2-pixel move counts as a tap and finishes the screen.
 */
package cn.seltenix.app.act.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ModelListUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The works viewer, opened with the extras the picture viewers' callers set (position, online, list;
 * this page counts from 1): it shows the picture at the position, a swipe moves on, a tap goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureScanDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an event at the given x with y fixed at 400 and no meta state. Down and up share the
     * same clock, so only their x difference separates a swipe from a tap.
     */
    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 400, 0);
    }

    @Test
    public void showsThePicturesAndMovesOnASwipe() throws Exception {
        TestSupport.start();
        Intent intent = new Intent(app, PictureScanDetailActivity.class)
                .putExtra("position", 2)
                .putExtra("online", false)
                .putExtra("list", (Serializable) ModelListUtils.toPictureScanInfosFromUrls(Arrays.asList(
                        "/storage/emulated/0/DCIM/a.jpg", "/storage/emulated/0/DCIM/b.jpg", "/storage/emulated/0/DCIM/c.jpg")));
        PictureScanDetailActivity page = Robolectric.buildActivity(PictureScanDetailActivity.class, intent).setup().get();
        ViewFlipper flipper = page.findViewById(R.id.img);
        TextView title = page.findViewById(R.id.title);
        assertEquals(View.VISIBLE, flipper.getVisibility());
        assertEquals(3, flipper.getChildCount());
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("2/3", title.getText().toString());
        // Opening the viewer must also leave the scan_picture preference at 1, read here with 0 as
        // its default.
        assertEquals(1, AppPrefs.getIntPref("scan_picture", 0));

        page.onTouch(flipper, touch(MotionEvent.ACTION_DOWN, 300));
        page.onTouch(flipper, touch(MotionEvent.ACTION_UP, 100));
        // Going from 300 down to 100 is a 200-pixel drag to the left, which advances the title
        // from 2/3 to 3/3.
        assertEquals("3/3", title.getText().toString());
        page.onTouch(flipper, touch(MotionEvent.ACTION_DOWN, 100));
        page.onTouch(flipper, touch(MotionEvent.ACTION_UP, 300));
        assertEquals("2/3", title.getText().toString());

        page.onTouch(flipper, touch(MotionEvent.ACTION_DOWN, 200));
        page.onTouch(flipper, touch(MotionEvent.ACTION_UP, 202));
        assertTrue(page.isFinishing());
    }
}
