/*
 * Long-press handler that shows a dialog listing ActionSheetItems.copyOptions;
 * EditTypeItemClickListener copies the stored type text when a row is tapped.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter3.TextAdapter;

import java.util.List;

final class PostTypeLongClickListener implements View.OnLongClickListener {
    final String type;

    PostTypeLongClickListener(String type) {
        this.type = type;
    }

    @Override
    public boolean onLongClick(View v) {
        List<String> lineList = ActionSheetItems.copyOptions;
        Context context = DeviceUtils.getCurrentContext();
        // The list height is 51 dp per row so that every option fits; for example, if 51 dp
        // converts to 102 px, three options give 306 px.
        int height = DensityUtils.dpToPx(context, 51.0f) * lineList.size();
        View longClickView = View.inflate(context, R.layout.layout_groups_post_edit_type, null);
        ListView listView = longClickView.findViewById(R.id.listView);
        LinearLayout.LayoutParams listLp = (LinearLayout.LayoutParams) listView.getLayoutParams();
        listLp.height = height;
        listView.setLayoutParams(listLp);
        listView.setAdapter(new TextAdapter(context, lineList));
        DialogUtils.showWrapLayoutDialog(longClickView);
        listView.setOnItemClickListener(new EditTypeItemClickListener(this));
        // Returning false leaves the long-click event unconsumed.
        return false;
    }
}
