package cn.seltenix.app.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list over BaseRecyclerAdapter: removing a row in the middle tells its list that one row went. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void removingAMiddleRowTellsTheListOneRowWent() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("素描", "色彩", "速写", "设计"))) {
            @Override
            protected void onEmpty() {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        // the row count a RecyclerView keeps from what the adapter tells it
        final int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                rows[0] -= itemCount;
            }
        });

        adapter.removeItem(1);

        assertEquals(Arrays.asList("素描", "速写", "设计"), adapter.getData());
        assertEquals(3, rows[0]);
    }
}
