/*
 * Lists ListItem rows with a checkbox icon, allowing one checked row when selectLimit is 1 and up
 * to selectLimit rows otherwise. A row shows checked on an id match with selectedId, a name match
 * with selectedName, or type 1; setSelection drives the first two, and ItemToggleClickListener
 * sets type and these fields after asking canSelect. Image mode adds a picture whose taps go to
 * ItemImageClickListener.
 */
package cn.seltenix.app.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends BaseListAdapter<ListItem> {
    public interface SelectionListener {
        void onItemCheckedChanged(ListItem listItem, boolean checked);
        void onItemChecked(ListItem listItem);
    }

    /**
     * These three describe the latest accepted tap or setSelection call, not every checked row in
     * multi-select mode.
     */
    String selectedId;
    String selectedName;
    ListItem selectedItem;
    SelectionListener listener;
    private boolean imageMode = false;
    /**
     * 1 means single choice; other values cap how many counted rows canSelect lets be checked, so
     * a value below 1 rejects any counted check.
     */
    int selectLimit = 1;
    private int selectedCount = 0; // 已经选择项的数量(包含当前被点击的item)
    // excludes表示某些项是排除在限制个数之外的
    private List<String> excludedIds; // 用不到的时候为null

    public SelectAdapter(Context context, List<ListItem> data) {
        super(context, data);
    }
    public void setSelectLimit(int limit) {
        this.selectLimit = limit;
    }

    public void setExcludedIds(List<String> excludes) {
        this.excludedIds = excludes;
    }

    public int getSelectLimit() {
        return this.selectLimit;
    }

    public ListItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Returns null for null or empty data, otherwise every item whose type is 1, which can be an
     * empty list.
     */
    public List<ListItem> getSelectedItems() {
        if(this.data == null || this.data.size() == 0) return null;

        List<ListItem> selectedItems = new ArrayList<>();
        for(ListItem item : this.data) {
            if(item.getType() == null) continue;
            if(item.getType().intValue() != 1) continue;
            selectedItems.add(item);
        }
        return selectedItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = null;

        ImageView iconImg = null;
        TextView remarkTV = null;
        // Only the image layout has a picture and remark; otherwise iconImg and remarkTV stay null
        // and those steps are skipped.
        if(imageMode) {
            holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_select_icon_item, position);
            iconImg = (ImageView) holder.findView(R.id.img);
            remarkTV = (TextView) holder.findView(R.id.remark);
        }
        else {
            holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_select_item, position);
        }

        ListItem item = data.get(position);
        if(iconImg != null) {
            ImageLoader.loadImageW120(iconImg, item.getImg());
            iconImg.setOnClickListener(new ItemImageClickListener(this, item));
        }
        if(remarkTV != null) {
            remarkTV.setText(item.getRemark());
        }

        ImageView icon = (ImageView) holder.findView(R.id.icon);
        // Checked on an id match, then a name match, then type 1; in each branch style 4 icons
        // mark multi-choice and style 1 single choice.
        if (selectedId != null && selectedId.equals(item.getId())) {
            if(selectLimit > 1) {
                icon.setImageResource(R.mipmap.ic_checkbox_on_style_4);
            }
            else {
                icon.setImageResource(R.mipmap.ic_checkbox_on_style_1);
            }
        }
        else if (selectedName != null && selectedName.equals(item.getName())) {
            if(selectLimit > 1) {
                icon.setImageResource(R.mipmap.ic_checkbox_on_style_4);
            }
            else {
                icon.setImageResource(R.mipmap.ic_checkbox_on_style_1);
            }
        }
        else if(item != null && item.getType() != null && item.getType().intValue() == 1) {
            if(selectLimit > 1) {
                icon.setImageResource(R.mipmap.ic_checkbox_on_style_4);
            }
            else {
                icon.setImageResource(R.mipmap.ic_checkbox_on_style_1);
            }
        }
        else {
            if(selectLimit > 1) {
                icon.setImageResource(R.mipmap.ic_checkbox_off_style_4);
            }
            else {
                icon.setImageResource(R.mipmap.ic_checkbox_off_style_1);
            }
        }

        TextView name = (TextView) holder.findView(R.id.name);
        name.setText(item.getName());

        View root = holder.getRoot();
        root.setOnClickListener(new ItemToggleClickListener(this, item));
        return root;
    }

    /**
     * Like getSelectedItems, but null entries in data are skipped.
     */
    public List<ListItem> getCheckedItems() {
        if(this.data == null || this.data.size() == 0) return null;

        List<ListItem> selectedItems = new ArrayList<>();
        for(ListItem item : this.data) {
            if(item == null || item.getType() == null) continue;

            if(item.getType().intValue() == 1) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * Prefers a non-empty selectedName, otherwise returns the name of the first item whose id
     * equals selectedId, so a selection made by name still reads back after setSelection cleared
     * selectedName.
     */
    public String getSelectedName() {
        if(selectedName != null && selectedName.length() != 0) return selectedName;

        if(selectedId != null && selectedId.length() > 0) {
            if(this.data == null) return selectedName;

            for (ListItem item : this.data) {
                if (this.selectedId.equals(item.getId())) {
                    return item.getName();
                }
            }
        }
        return selectedName;
    }

    public void setImageMode(boolean mode) {
        this.imageMode = mode;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Preselects a row by id or by name without touching item types or selectedItem, and does not
     * refresh the list itself.
     */
    public void setSelection(String id, String name) {
        this.selectedId = id;
        this.selectedName = name;

        // id和name同时为null则是取消所有选择
        if(id == null && name == null) {
            // 清除选择状态
            if(this.data == null) return;
            for(ListItem item : this.data) {
                item.setType(null);
            }
            return;
        }

        // name为空时不按名称初始化选择
        if(selectedName == null || selectedName.length() <= 0) return;
        if(this.data == null) return;
        // 根据name得到某一项id
        for (ListItem item : this.data) {
            // Example: setSelection(null, "A") with an item named A and id "7" ends with
            // selectedId "7", selectedName null, and that item reported to the listener.
            if (selectedName.equals(item.getName())) {
                selectedId = item.getId();
                selectedName = null;
                if (listener != null) {
                    listener.onItemCheckedChanged(item, selectLimit > 1);
                }
                break;
            }
        }
    }

    /**
     * Called by ItemToggleClickListener after it has set selectedItem to the tapped item; returns
     * false only for null data or when the counted checks would exceed selectLimit.
     */
    boolean canSelect(ListItem item) {
        if(data == null) return false;

        selectedCount = 0;

        // 单选
        if(selectLimit == 1) {
            // Single choice always succeeds: every other row with type 1 is set to 0 so the tapped
            // row becomes the only checked one.
            if(selectedItem != null) selectedCount++;
            for(ListItem other : data) {
                if(other == item) continue;
                if(other == null || other.getType() == null) continue;

                if(other.getType().intValue() == 1) {
                    other.setType(0);
                }
            }
            return true;
        }

        // 多选处理
        // 计算已经选择的项目数量
        if(selectedItem != null) {
            // The tapped item counts once, unless its id is in excludedIds.
            selectedCount++;
            if(excludedIds != null && excludedIds.size() > 0) {
                for(String excludedId : excludedIds) {
                    if(excludedId.equals(item.getId())) {
                        selectedCount --;
                        break;
                    }
                }
            }
        }
        // Adds every other checked row not in excludedIds. Example: selectLimit 3 with two other
        // checked rows gives 1 + 2 = 3, accepted; with three it gives 4, rejected and undone by
        // the caller.
        for(ListItem other : data) {
            if(other == item) continue;
            if(other == null || other.getType() == null) continue;
            if(other.getType().intValue() != 1) continue;

            // 已选项在excludedIds中时跳过该项，不计入数量
            boolean isExcluded = false;
            if(excludedIds != null && excludedIds.size() > 0) {
                for(String excludedId : excludedIds) {
                    if(excludedId.equals(other.getId())) {
                        isExcluded = true; break;
                    }
                }
            }
            if(isExcluded) continue;

            selectedCount++;
        }
        return selectedCount <= selectLimit;
    }
}
