/*
 * Builds a CourseChapterAdapter over two chapters, one marked trial and one not, binds the
 * non-trial chapter at position 1 into a holder and taps its lockImg. The listener records both
 * callback kinds as strings, so the single expected entry 2@1 shows that the position callback
 * fired with that chapter and its position while the other callback did not. getPlayingChapter
 * must then return that same chapter object.
 */
package cn.seltenix.app.adapter4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.CourseChapterInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Course player's chapter strip: tapping a chapter reports it with its position to the player and
 * marks it as the playing one.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseChapterAdapterTest {

    @Test
    public void tapOnLockedChapterReportsChapterAndPositionAndMarksItPlaying() {
        Context context = RuntimeEnvironment.getApplication();
        CourseChapterInfo trial = chapter("1", true);
        CourseChapterInfo locked = chapter("2", false);
        CourseChapterAdapter adapter = new CourseChapterAdapter(context,
                new ArrayList<>(Arrays.asList(trial, locked)), false, 1);
        // The show mode is set before the holder is bound.
        adapter.setShowMode(1);
        final List<String> calls = new ArrayList<>();
        adapter.setChapterClickListener(new CourseChapterAdapter.OnChapterClickListener() {
            @Override
            public void onChapterClick(CourseChapterInfo item) {
                calls.add("share " + item.getC_index());
            }

            @Override
            public void onChapterPositionClick(CourseChapterInfo item, int position) {
                calls.add(item.getC_index() + "@" + position);
            }
        });

        // The holder is created and bound directly, with no RecyclerView around it, so the tap
        // reaches only the listeners set while binding.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 1);
        // The tap goes to lockImg rather than to the whole item view.
        holder.itemView.findViewById(R.id.lockImg).performClick();

        assertEquals(Arrays.asList("2@1"), calls);
        // assertSame demands the very instance passed into the list, not an equal copy.
        assertSame(locked, adapter.getPlayingChapter());
    }

    /**
     * Only the index and trial flag vary; name, size, time and type are fixed, and the name is 第,
     * the index, then 期.
     */
    private static CourseChapterInfo chapter(String index, boolean trial) {
        CourseChapterInfo info = new CourseChapterInfo();
        info.setC_index(index);
        info.setC_name("第" + index + "期");
        info.setC_size("2048");
        info.setC_time("600");
        info.setC_try(trial);
        info.setType(1);
        return info;
    }
}
