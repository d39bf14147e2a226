/*
 * Runs after the message has been laid out, widens the dialog root, and caps the height of the
 * message's parent when the text would be too tall.
 */
package cn.seltenix.app.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.utils.DeviceUtils;

class MessageHeightAdjuster implements Runnable {
    final CustomDialog.Builder builder;
    final TextView messageView;
    final View root;

    MessageHeightAdjuster(CustomDialog.Builder builder, View root, TextView messageView) {
        this.builder = builder;
        this.root = root;
        this.messageView = messageView;
    }

    public void run() {
        int screenWidth = DeviceUtils.getScreenWidth();
        // The minimum width is 90% of the screen width, for example 972 px on a screen 1080 px
        // wide.
        root.setMinimumWidth((int) (screenWidth * .9));//设置dialog 的最小宽度
        int lineHeight = messageView.getLineHeight();
        int lineCount = messageView.getLineCount();
        int minusHeight = DeviceUtils.dpToPx(builder.context, 80.0F);
        int contentHeight = lineHeight * lineCount;
        // The cap is three quarters of the screen height minus 80 dp. With 1920 px and 80 dp equal
        // to 240 px, that gives 1440 - 240 = 1200 px.
        int dialogContentMaxHeight = (DeviceUtils.getScreenSize()[1] * 3 / 4 - minusHeight);
        if (contentHeight > dialogContentMaxHeight) {
            ViewGroup tempViewGroup = ((ViewGroup) messageView.getParent());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tempViewGroup.getLayoutParams();
            layoutParams.height = dialogContentMaxHeight;
        }
    }
}
