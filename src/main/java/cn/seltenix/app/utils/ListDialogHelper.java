/*
 * Builds a selection dialog in code. The two shorter show overloads turn their input into
 * ListItems and defer to the full one. The full one marks default items, configures a
 * SelectAdapter, lays out title, list and button in a vertical LinearLayout, and shows it through
 * DialogUtils.showWrapLayoutDialog. Selection changes go from the adapter to
 * ListSelectionCallbackImpl, which holds the button, and the button's clicks go to
 * ListSelectionConfirmListener, which holds the callback.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.seltenix.app.adapter3.SelectAdapter;
import cn.seltenix.app.model.ListItem;

/**
 * 列表选择对话框：标题、可单选或多选的列表和“确定”按钮。
 * 确定时把选中项交给 SubmitCallback，回调返回 true 才关闭对话框。
 */
public class ListDialogHelper {

    public interface SubmitCallback {
        /**
         * @param selectedItems 选中的项；单选时最多一项
         * @return true 关闭对话框，false 保持打开
         */
        boolean onSubmit(List<ListItem> selectedItems);
    }

    /**
     * 文字列表单选，第 i 项的 id 为 "i"；selectedName 为当前选中的文字
     */
    public void show(Activity activity, String title, String[] names, String selectedName, SubmitCallback callback) {
        List<ListItem> items = new ArrayList<>();
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                // Ids are positions written as text ("0", "1" and so on), and the preselection is
                // matched by name, not by id.
                items.add(new ListItem(String.valueOf(i), names[i]));
            }
        }
        show(activity, title, items, selectedName, callback);
    }

    /**
     * 单选；selectedName 为当前选中项的名称
     */
    public void show(Activity activity, String title, List<ListItem> items, String selectedName, SubmitCallback callback) {
        show(activity, title, items, null, selectedName, 1, null, callback);
    }

    /**
     * 选择列表
     *
     * @param defItems     多选时预先选中的项（按 id 匹配）
     * @param selectedName 单选时预先选中项的名称
     * @param maxCount     最多可选个数，1 为单选
     * @param excludeIds   不计入个数限制的项（如“不限”）
     */
    public void show(Activity activity, String title, List<ListItem> items, List<ListItem> defItems, String selectedName,
                     int maxCount, List<String> excludeIds, SubmitCallback callback) {
        // Without an activity or items no dialog appears and the callback is never called.
        if (activity == null || items == null) return;
        DeviceUtils.setContext(activity);

        if (defItems != null) {
            for (ListItem item : items) {
                for (ListItem def : defItems) {
                    // Items whose id is null never match. Marking sets type 1 on the caller's own
                    // ListItem objects, and nothing here clears it.
                    if (def != null && item.getId() != null && item.getId().equals(def.getId())) {
                        item.setType(1);
                    }
                }
            }
        }

        SelectAdapter adapter = new SelectAdapter(activity, items);
        // A limit of 0 or below is treated as 1, which means single choice.
        adapter.setSelectLimit(maxCount < 1 ? 1 : maxCount);
        adapter.setExcludedIds(excludeIds);
        // selectedName counts only for single choice; multiple choice preselects through defItems
        // alone.
        if (maxCount <= 1 && selectedName != null && selectedName.length() > 0) {
            adapter.setSelection(null, selectedName);
        }

        int pad = DeviceUtils.dpToPx(activity, 15);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        // The list gets 51 dp per row for at most 7 rows. So 10 items give 357 dp and the list
        // scrolls, while an empty list gets height 0.
        int maxHeight = DeviceUtils.dpToPx(activity, 51) * Math.min(items.size(), 7);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));

        Button button = new Button(activity);
        button.setText("确定");
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int mode = maxCount < 1 ? 1 : maxCount;
        // 单选时有预选项、多选时有默认项才可直接确定
        List<ListItem> checked = adapter.getSelectedItems();
        // The button starts enabled only when something is already chosen: any preselected item in
        // multiple mode, or a non-empty selectedName in single mode.
        button.setEnabled(mode > 1 ? checked != null && checked.size() > 0 : selectedName != null && selectedName.length() > 0);
        adapter.setSelectionListener(new ListSelectionCallbackImpl(this, mode, adapter, button));
        button.setOnClickListener(new ListSelectionConfirmListener(this, mode, callback, adapter));

        DialogUtils.showWrapLayoutDialog(root);
    }
}
