/*
 * Global layout listener that writes the builder's plain message into the message view, measures
 * it, and limits the content area to half the screen height when the text is taller than that.
 */
package cn.seltenix.app.widget.dialog;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.seltenix.app.utils.DeviceUtils;

class MessageLayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    final CustomDialog.Builder builder;
    final TextView messageView;
    final ViewGroup contentGroup;

    MessageLayoutObserver(CustomDialog.Builder builder, TextView messageView, ViewGroup contentGroup) {
        this.builder = builder;
        this.messageView = messageView;
        this.contentGroup = contentGroup;
    }

    @Override
    public void onGlobalLayout() {
        // builder.message is read at layout time, so the text shown is whatever the builder holds
        // at that moment.
        messageView.setText(builder.message);
        int lineHeight = messageView.getLineHeight();
        int lineCount = messageView.getLineCount();
        int[] screenSize = DeviceUtils.getScreenSize();
        int contentHeight = lineHeight * lineCount;
        // 内容超过屏幕高度一半时限制内容区高度
        if (contentHeight > screenSize[1] / 2) {
            // For example, on a 1920 px screen, 30 lines of 40 px give 1200 > 960, so the content
            // area becomes 960 px tall.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentGroup.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenSize[1] / 2);
            } else {
                params.height = screenSize[1] / 2;
            }
            contentGroup.setLayoutParams(params);
            // The listener removes itself in both branches, so it runs on one layout pass only.
            CustomDialog.removeLayoutListener(messageView.getViewTreeObserver(), this);
        } else {
            CustomDialog.removeLayoutListener(messageView.getViewTreeObserver(), this);
        }
    }
}
