/*
 * Shows filter conditions in a list adapter whose rows are styled as selected or unselected chips.
 * Selection lives on the models: MoreConditionClickListener changes the flags with the helpers
 * here, calls the DataChangedListener and refreshes the list. In single-select mode one option
 * stays picked; otherwise an "all" option and specific options exclude each other.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.wishfill.MoreConditionInfo;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

public class MoreConditionAdapter extends BaseListAdapter<MoreConditionInfo> {
    /**
     * Called after a click changes the selection and before the list refreshes; may be null.
     */
    DataChangedListener listener;
    /**
     * Off by default, which gives the multi-select rules.
     */
    boolean singleSelect = false;

    public MoreConditionAdapter(Context ctx, List<MoreConditionInfo> data) {
        super(ctx,data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // step 1 : 布局创建
        CommonViewHolder holder = CommonViewHolder.obtain(context,convertView, parent, R.layout.list_more_condition_item, position);

        // step 2 : 获取当前item对应的对象,构建控件
        View itemView = holder.getRoot();

        // step 3: 获取当前项数据
        final MoreConditionInfo model = this.data.get(position);

        // A null entry gets the bare row with no text, colors or click handling.
        if (model == null) {
            return itemView;
        }

        TextView conditionTv = itemView.findViewById(R.id.conditionName);
        if (!TextUtils.isEmpty(model.getConditionName())) {
            conditionTv.setText(model.getConditionName());
        }
        // Selected rows use white text on the selected background, others gray text on the
        // unselected background.
        if(model.getSelected()) {
            conditionTv.setTextColor(DeviceUtils.getColor(R.color.white));
            conditionTv.setBackgroundResource(R.drawable.tv_more_condition_selected_bg);
        }else {
            conditionTv.setTextColor(DeviceUtils.getColor(R.color.gray3));
            conditionTv.setBackgroundResource(R.drawable.tv_more_condition_unselected_bg);
        }
        conditionTv.setOnClickListener(new MoreConditionClickListener(this,model));
        return itemView;
    }

    final void clearAllOption() {
        if(data == null) return;
        for(MoreConditionInfo option : data) {
            // Null entries and entries with neither id nor name are skipped.
            if(option == null || (option.getConditionId() == null && option.getConditionName() == null)) continue;
            if(this.isAllOption(option)) {
                option.setSelected(false);
            }
        }
    }

    final void clearNonAllOptions() {
        if(data == null) return;
        for(MoreConditionInfo option : data) {
            if(option == null || (option.getConditionId() == null && option.getConditionName() == null)) continue;
            if(!this.isAllOption(option)) {
                option.setSelected(false);
            }
        }
    }

    void selectOnly(MoreConditionInfo option) {
        if(option == null || data == null) return;
        for(MoreConditionInfo item : data) {
            if(item == null) continue;
            // Every non-null item needs a non-null condition id here; items sharing the option's
            // id keep their flag, so the clicked option stays selected.
            if(!item.getConditionId().equals(option.getConditionId())) {
                item.setSelected(false);
            }
        }
    }

    public void setDataChangedListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    boolean isAllOption(MoreConditionInfo option) {
        if(option == null) return false;
        // An option counts as "all" when its id is "-1" or its name is "全部"; either match is
        // enough.
        return "-1".equals(option.getConditionId()) || "全部".equals(option.getConditionName());
    }

    public interface DataChangedListener {
        void dataChanged();
    }
}
