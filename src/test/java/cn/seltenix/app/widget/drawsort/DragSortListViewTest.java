/*
 * Puts a three-row DragSortListView in an activity and wires its drop and remove callbacks
 * straight to an ArrayAdapter. It drives the list with a synthetic hold, move and release.
 * ArrayAdapter changes the very list it was given, so the assertions read data directly.
 */
package cn.seltenix.app.widget.drawsort;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DragSortListViewTest {

    private DragSortListView list;
    private final List<String> data = new ArrayList<>(Arrays.asList("A", "B", "C"));
    private ArrayAdapter<String> adapter;

    private void setUpList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new DragSortListView(activity, null);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data);
        list.setAdapter(adapter);
        // Traced for from 0, to 2: removing A from [A, B, C] gives [B, C], and inserting at 2
        // gives [B, C, A], the first test's expectation.
        list.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                String item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);
            }
        });
        list.setRemoveListener(new DragSortListView.RemoveListener() {
            @Override
            public void remove(int which) {
                adapter.remove(adapter.getItem(which));
            }
        });
        activity.setContentView(list);
        // The exact measure and layout create the row views, so getChildAt returns rows with real
        // tops and heights.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void drag(View row, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = 20;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout lets the hold count as a long press before any move
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // A single move jumps straight to the target point, and the up at the same point ends the
        // drag there.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, toX, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void holdingARowAndDroppingItOnAnotherMovesIt() {
        setUpList();
        View third = list.getChildAt(2);
        drag(list.getChildAt(0), 20, third.getTop() + third.getHeight() / 2f);

        assertEquals(Arrays.asList("B", "C", "A"), data);
    }

    @Test
    public void draggingARowSidewaysRemovesIt() {
        setUpList();
        View second = list.getChildAt(1);
        // The row moves 380 px sideways on its own line, which the list must treat as a removal:
        // remove(1) leaves [A, C].
        drag(second, 400, second.getTop() + second.getHeight() / 2f);

        assertEquals(Arrays.asList("A", "C"), data);
    }
}
