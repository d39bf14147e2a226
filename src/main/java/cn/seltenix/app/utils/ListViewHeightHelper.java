/*
 * Sizes a ListView to the summed height of its rows. Each row view is built from the adapter, and
 * any ListViews nested inside it are sized first by recursion. The row is then measured, capped,
 * and added to the total. Divider heights go between rows, and a list whose rows all measure zero
 * is collapsed to height 0.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView高度计算工具类
 */

public class ListViewHeightHelper {
    /**
     * 单个子项的最大高度
     */
    private static final int maxItemHeightPx = DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), 70.0F);

    /**
     * 设置ListView高度
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View listItem = null;
        int len = listAdapter.getCount();
        // Rows are created without a recycled view, so each call inflates every row. Nested lists
        // are sized before measuring so their new layout heights count.
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            listItem = listAdapter.getView(i, null, listView);

            // 判断子View中是否含有嵌套的ListView，若有，则设置其高度
            fitNestedListViews(listItem);

            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            int itemHeight = listItem.getMeasuredHeight();
            // Caps each row at 70dp. For example, at 3x density the cap is 210px: a 120px row
            // counts as 120, and a 300px row counts as 210.
            if (itemHeight > maxItemHeightPx) {
                itemHeight = maxItemHeightPx;
            }
            totalHeight += itemHeight;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider space is (len - 1) times the divider height; for example, 3 rows of 100px with a
        // 2px divider give 304.
        if (totalHeight == 0) {
            //如果列表只有0个高度，则隐藏掉列表
            params.height = 0;
        } else {
            // 获取ListView的实际高度
            params.height = totalHeight + (listView.getDividerHeight() * (len - 1));
        }
        // 给 listView 布局
        listView.setLayoutParams(params);
    }

    /**
     * 判断子View中是否包含ListView对象<br/>
     * 若包含就设置ListView的高度
     */
    private static void fitNestedListViews(View view) {
        if (view == null || !(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ListView) {
                // 设置里面的ListView的高度
                setListViewHeight((ListView) child);
            } else if (child instanceof ViewGroup) {
                // Containers that are not lists are searched recursively, so lists at any depth
                // are found.
                fitNestedListViews((ViewGroup) child);
            }
        }
    }
}
