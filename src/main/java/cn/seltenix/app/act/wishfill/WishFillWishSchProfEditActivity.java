/*
 * Reorders the professions inside one chosen school of a wish list. initData reads the school,
 * group number, profession limit and batch info from the intent, fills the header and list, and
 * attaches a touch helper that allows long-press drags but no swipes. Each drag step swaps two
 * entries in the adapter's list and sets changed. When the touch callback calls clearView, the new
 * order is saved for the group through WishFillWishUtils.updateProfList and the list is redrawn. A
 * tip leads to the filter list for adding more.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.wishfill.ItemTouchCallback;
import cn.seltenix.app.wishfill.WishItemTouchHelper;
import cn.seltenix.app.wishfill.WishProfAdapter;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;
import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;

import java.util.Collections;
import java.util.List;

public class WishFillWishSchProfEditActivity extends BaseActivity implements ItemTouchCallback.TouchActionListener{
    /**
     * Stays false until the first move, so clearView does nothing before anything has been
     * reordered.
     */
    private boolean changed = false;

    private RecyclerView recyclerView;
    private WishProfAdapter adapter;
    private View schoolAddTip;
    private Long groupNum = null;
    /**
     * Upper limit of professions for one school; null or non-positive keeps the add tip visible.
     */
    private Integer wishProfNum = null;
    /**
     * Passed on unchanged to the filter list when the add tip is tapped.
     */
    private WishFillProvinceBatchLineListInfo batchInfo;

    @Override
    public void clearView() {
        // Saving is skipped when nothing has moved, no adapter exists yet, or the list is null or
        // empty.
        if (!changed) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (ListUtils.isEmpty(adapter.getData())) {
            return;
        }

        // Persists the whole current order for groupNum, then redraws every row.
        WishFillWishUtils.updateProfList(adapter.getData(), groupNum);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void initData() {
        Intent intent = getIntent();
        // The casts assume the caller put extras of exactly these types; schoolInfo is used right
        // away, so the WishFillWishSchoolInfo extra is required.
        WishFillWishSchoolInfo schoolInfo = (WishFillWishSchoolInfo) intent.getSerializableExtra("WishFillWishSchoolInfo");
        groupNum = (Long) intent.getSerializableExtra("groupNum");
        wishProfNum = (Integer) intent.getSerializableExtra("wishProfNum");
        batchInfo = (WishFillProvinceBatchLineListInfo) intent.getSerializableExtra("batchInfo");

        TextView schoolName = findViewById(R.id.schoolName);
        TextView cityName = findViewById(R.id.cityName);
        schoolName.setText(schoolInfo.getSchoolName());
        cityName.setText(schoolInfo.getCityName());

        List<WishFillWishProfInfo> infoList = schoolInfo.getProfList();
        // Example: a limit of 6 with 6 professions hides the tip, while 5 professions, or a null
        // or zero limit, shows it.
        if (wishProfNum != null && wishProfNum > 0 && infoList != null && infoList.size() >= wishProfNum) {
            schoolAddTip.setVisibility(View.GONE);
        } else {
            schoolAddTip.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources(), R.color.common_divider_color, R.dimen.divider_height, 1));
        adapter = new WishProfAdapter(this, infoList);
        adapter.setWishFillId(groupNum);
        recyclerView.setAdapter(adapter);
        // Long press starts a drag and swiping is turned off, so onItemSwiped is never needed.
        ItemTouchCallback callback = new ItemTouchCallback(this);
        WishItemTouchHelper touchHelper = new WishItemTouchHelper(callback);
        touchHelper.setLongPressDragEnabled(true);
        touchHelper.setSwipeEnabled(false);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        schoolAddTip = findViewById(R.id.schoolAddTip);
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)){
            return true;
        }
        int id = v.getId();
        if (id == R.id.schoolAddTip) {
            // Opens the filter list with this page's group number and batch info.
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillFilterListActivity.class);
            intent.putExtra("groupNum", groupNum);
            intent.putExtra("batchInfo", batchInfo);
            ActivityLauncher.launch(intent);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_fill_wish_sch_prof_edit);
    }


    @Override
    public String getPageName() {
        return "院校专业";
    }

    @Override
    public void onItemMove(int position, int targetPosition) {
        // changed is set before the empty check, but clearView rechecks the list before saving.
        changed = true;
        List<WishFillWishProfInfo> dataList = adapter.getData();
        if(ListUtils.isEmpty(dataList)) {
            return;
        }
        // Negative positions such as RecyclerView.NO_POSITION are ignored; otherwise the two
        // entries are swapped in the adapter's own list and the move is animated.
        if (position >= 0 && targetPosition >= 0) {
            Collections.swap(dataList, position, targetPosition);
            adapter.notifyItemMoved(position, targetPosition);
        }
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
