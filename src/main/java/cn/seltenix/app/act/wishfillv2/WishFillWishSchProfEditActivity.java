/*
 * Lets the user reorder the majors of one intended school by vertical drag, then saves the new
 * order. initData reads the school from the intent extra "WishFillWishSchoolInfo", shows its name
 * and city, and binds its major list to a WishSchProfAdapter. It attaches a drag helper with
 * horizontal dragging turned off. onItemMove swaps entries in the adapter's list as the drag
 * passes them, and onDragFinished hands that list to ExamVersionSync.saveProfList only if a move
 * was recorded.
 */
package cn.seltenix.app.act.wishfillv2;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter.wishfillv2.DragTouchHelper;
import cn.seltenix.app.adapter.wishfillv2.ItemDragCallback;
import cn.seltenix.app.adapter.wishfillv2.WishSchProfAdapter;
import cn.seltenix.app.model.wishfillv2.WishFillWishProfInfo;
import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;
import cn.seltenix.app.utils.CollectionUtils;
import cn.seltenix.app.utils.wishfill.ExamVersionSync;

import java.util.Collections;
import java.util.List;

/**
 * Describe:编辑意向艺校下的专业Activity
 */

public class WishFillWishSchProfEditActivity extends BaseActivity implements ItemDragCallback.DragListener {

    private RecyclerView recyclerView;
    private WishSchProfAdapter adapter;
    /**
     * Set by any move callback and read in onDragFinished to skip saving when nothing moved;
     * nothing here sets it back to false.
     */
    private boolean orderChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_fill_wish_sch_prof_edit);
    }


    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        // The school object is required: its name, city and major list all come from this extra.
        WishFillWishSchoolInfo intentData = (WishFillWishSchoolInfo) getIntent().getSerializableExtra("WishFillWishSchoolInfo");

        TextView schoolName = findViewById(R.id.schoolName);
        TextView cityName = findViewById(R.id.cityName);

        schoolName.setText(intentData.getSchoolName());
        cityName.setText(intentData.getCityName());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources(), R.color.common_divider_color, R.dimen.divider_height, 1));//列表分割线

        // The adapter holds the school's major list, and onItemMove reorders that same list in
        // place.
        adapter = new WishSchProfAdapter(this, intentData.getProfList());
        recyclerView.setAdapter(adapter);

        //添加动画并绑定拖动事件
        ItemDragCallback callback = new ItemDragCallback(this);
        DragTouchHelper dragTouchHelper = new DragTouchHelper(callback);
        // Only vertical drag is enabled, so onItemSwiped has nothing to do.
        dragTouchHelper.setVerticalDragEnabled(true);//上下方向拖动可用
        dragTouchHelper.setHorizontalDragEnabled(false);//左右方向拖动不可用
        dragTouchHelper.attachToRecyclerView(recyclerView);
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The flag is set before the guards, so even a move that is ignored below still allows a
        // save when the drag ends.
        orderChanged = true;
        List<WishFillWishProfInfo> list = adapter.getList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }

        // A drag past several rows arrives as successive moves, each swapping neighbours, which
        // shifts the dragged item step by step.
        Collections.swap(list, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
    }

    @Override
    public void onDragFinished() {
        if (!orderChanged) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (CollectionUtils.isEmpty(adapter.getList())) {
            return;
        }

        // The whole reordered list is saved, not just the moved entries, and then the list is
        // redrawn.
        ExamVersionSync.saveProfList(adapter.getList());

        //刷新列表
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTitleName() {
        return "院校专业";
    }

}
