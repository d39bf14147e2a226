/*
 * Shows school search results in a list sorted by each item's sort key. It also keeps an index
 * from each key to the first row that has it, which indexOfKey reads. The constructor and every
 * notifyDataSetChanged run reloadSchools, which builds the keys, sorts, then rebuilds the index,
 * in that order. Sorting needs the keys, and the index needs the sorted positions. Row clicks pass
 * the item at their position to the selection listener.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.wishfill.SchoolInfoResp.SchoolInfoItem;
import cn.seltenix.app.widget.slidebar.SlideBarItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询学校的列表适配器
 */
public class SchoolSearchAdapter extends BaseListAdapter<SchoolInfoItem> {
    /**
     * Controls whether each row's image is visible in getView.
     */
    private boolean showCheckbox = false;
    /**
     * Maps a key to the index of its first row in sorted data. It is rebuilt by buildKeyIndex.
     */
    private Map<String, Integer> keyIndexMap;
    OnSchoolSelectedListener selectionListener = null;

    public SchoolSearchAdapter(Context context, List<SchoolInfoItem> data) {
        super(context, data);
        this.reloadSchools();
    }

    /**
     * 创建排序用的key
     */
    private void prepareSortKeys() {
        for (SchoolInfoItem schoolInfoItem : this.data) {
            // Each item computes its own name and key before the sort reads them.
            schoolInfoItem.setNameAndKeyForSort();
        }
    }

    /**
     * 学校排序
     */
    private void sortSchools() {
        Collections.sort(this.data, new SchoolKeyComparator(this));

        for (SchoolInfoItem item : this.data) {
            System.out.println(item.getName() + ":" + item.getKey());
        }

    }

    private void reloadSchools() {
        this.prepareSortKeys();
        this.sortSchools();
        this.buildKeyIndex(this.data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = null;

        viewHolder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_wish_search_item, position);
        View retV = viewHolder.getRoot();

        TextView nameLabel = (TextView) retV.findViewById(R.id.txt);
        ImageView img = (ImageView) retV.findViewById(R.id.img);

        if (this.showCheckbox == true) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }

        SchoolInfoItem item = this.data.get(position);

        nameLabel.setText(item.getSchoolName());

        // A new listener per bind holds this row's position in the sorted data.
        retV.setOnClickListener(new SchoolItemClickListener(this, position));

        return retV;
    }

    @Override
    public void notifyDataSetChanged() {
        // Data is re-sorted and re-indexed before the base refresh, so positions refer to the
        // sorted order.
        reloadSchools();
        super.notifyDataSetChanged();
    }

    /**
     * 设置学校选择回调
     */
    public void setSelectionListener(OnSchoolSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 设置是否选择学校
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    /**
     * 根据key返回在数组里的索引
     */
    public int indexOfKey(String key) {
        // -2 means no row has this key.
        int ret = -2;
        if (this.keyIndexMap.containsKey(key) == true) {
            ret = this.keyIndexMap.get(key);
        }
        return ret;
    }

    /**
     * 建立索引
     */
    public void buildKeyIndex(List data) {
        this.keyIndexMap = new HashMap<>();
        if (null == data) {
            return;
        }

        // Only the first occurrence is kept: keys [A, A, B] give A→0 and B→2.
        for (int i = 0; i < data.size(); ++i) {
            // The cast requires every element to be a SlideBarItem, otherwise a ClassCastException
            // is thrown.
            SlideBarItem item = (SlideBarItem) data.get(i);
            if (!this.keyIndexMap.containsKey(item.getKey())) {
                keyIndexMap.put(item.getKey(), i);
            }
        }
    }

    /**
     * 学校选中
     */
    public interface OnSchoolSelectedListener {
        /**
         * 学校选中
         */
        void onSchoolSelected(SchoolInfoItem selectedItem, int position);
    }
}
