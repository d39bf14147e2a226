/*
 * Lays a SlideBar out at 30 by 270 px and sends it a touch down, two moves and an up. Each
 * listener call is recorded as the show flag followed by the letter.
 */
package cn.seltenix.app.widget.slidebar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlideBarTest {

    @Test
    public void reportsTheLetterUnderTheFingerThenTheRelease() {
        SlideBar bar = new SlideBar(RuntimeEnvironment.getApplication(), null);
        // 27 letters, 10 px each.
        bar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 30, 270);
        final List<String> events = new ArrayList<>();
        bar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetterChange(boolean show, String letter) {
                events.add(show + letter);
            }
        });
        long t = SystemClock.uptimeMillis();
        // y 15 falls in the second 10 px band (15 / 10 = 1), so the first report is B.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 15, 15, 0));
        // y 17 is still band 1, and the expected list holds no second B, so a move within the same
        // letter reports nothing.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 15, 17, 0));
        // y 265 is band 26, the last of the 27, which is #.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 15, 265, 0));
        // Lifting the finger reports false together with the last letter, #.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 15, 265, 0));

        List<String> expected = new ArrayList<>();
        expected.add("trueB");
        expected.add("true#");
        expected.add("false#");
        assertEquals(expected, events);
    }
}
