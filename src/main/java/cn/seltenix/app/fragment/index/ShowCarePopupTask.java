/*
 * Runnable that builds and shows a dimmed popup below the fragment's top image. The hint says the
 * dream university's name can be changed here, and tapping the hint dismisses it.
 */
package cn.seltenix.app.fragment.index;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.widget.DimPopupWindow;

class ShowCarePopupTask implements Runnable {
    final MyIndexFragment fragment;
    final Context context;

    ShowCarePopupTask(MyIndexFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        DimPopupWindow dimPopupWindow = new DimPopupWindow(this.context);
        // A null parent inflates the layout detached, so the popup window becomes its only
        // container.
        View contentView = View.inflate(this.context, R.layout.layout_index_care_popup_window, null);
        TextView textView = contentView.findViewById(R.id.text);
        // The hint is 12sp and follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        textView.setText("这里可以修改成\n理想大学的名称哦");
        dimPopupWindow.setContentView(contentView);
        // The popup is anchored below topImage and shifted 5 pixels left, so topImage must already
        // be set when this runs.
        dimPopupWindow.showAsDropDown(fragment.topImage, -5, 0);
        // The dismiss listener is attached after the popup is shown, and tapping anywhere on the
        // content closes it.
        contentView.setOnClickListener(new PopupDismissListener(this, dimPopupWindow));
    }
}
