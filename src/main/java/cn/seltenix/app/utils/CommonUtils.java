/*
 * Null-safe emptiness checks and two TextView helpers: text cut to a line limit with an ellipsis,
 * and a required-field title marked with a red asterisk.
 */
package cn.seltenix.app.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Collection;

/**
 * 常用判断与文本显示
 */
public class CommonUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 最多显示 maxLines 行，超出部分以省略号结尾
     */
    public static void setEllipsizeText(TextView view, int maxLines, String text) {
        if (view == null) return;
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(text);
    }

    /**
     * 必填项标题：在标题前加红色“*”。text 为空时使用控件上原有的标题文字
     */
    public static void setTitleText(TextView view, String text) {
        if (view == null) return;
        // An empty argument reuses the view's current text, so a title set in the layout can be
        // marked without passing it again.
        CharSequence title = isEmpty(text) ? view.getText() : text;
        // A title that already starts with "*" is left as it is, so a second call adds no second
        // asterisk.
        if (title != null && title.toString().startsWith("*")) return;
        SpannableStringBuilder sb = new SpannableStringBuilder("*");
        // Only index 0, the asterisk, is red; EXCLUSIVE_EXCLUSIVE keeps the appended title from
        // taking the colour.
        sb.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (title != null) sb.append(title);
        view.setText(sb);
    }
}
