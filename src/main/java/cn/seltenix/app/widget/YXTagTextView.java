/*
 * A text view that turns each tag string into a bitmap of an inflated label layout and shows it as
 * a CenteredImageSpan over that tag's characters, followed by a space and the prefix as plain
 * text. Spans are placed by summing the lengths of earlier tags.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.seltenix.app.library.R;

import java.util.List;

public class YXTagTextView extends AppCompatTextView {

    private Context context;
    private StringBuffer textBuilder;

    public YXTagTextView(Context context) {
        super(context);
        this.context = context;
    }

    public YXTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public YXTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 设置标签
     */
    public void setTags(String prefix, List<String> tagList) {
        // Rebuilt on each call, so earlier tags are replaced, not added to.
        textBuilder = new StringBuffer();
        for (String tag : tagList) {
            textBuilder.append(tag);
        }

        // E.g. tags ["A", "BC"] and prefix "x" give "ABC x", with spans over 0–1 and 1–3.
        textBuilder.append(" " + prefix);
        SpannableString spannable = new SpannableString(textBuilder);
        for (int i = 0; i < tagList.size(); i++) {
            String text = tagList.get(i);
            // A fresh layout per tag, since each is rendered to its own bitmap.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_textview_tag, null);
            ((TextView)view.findViewById(R.id.label)).setText(text);
            TextView label = view.findViewById(R.id.label);

            Bitmap bmp = renderToBitmap(view);
            Drawable drawable = new BitmapDrawable(bmp);
            // Read after renderToBitmap has measured and laid out the view, so the label's size is
            // set.
            drawable.setBounds(0, 0, label.getWidth(), label.getHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            int start = lengthBefore(tagList, i);
            spannable.setSpan(imageSpan, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spannable);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Start offset of a tag: the sum of the lengths of all tags before index.
     */
    private int lengthBefore(List<String> tagList, int index) {
        int length = 0;
        for (int i = 0; i < index; i++) {
            length += tagList.get(i).length();
        }
        return length;
    }

    private static Bitmap renderToBitmap(View view) {

        // UNSPECIFIED lets the view take its natural size, with no parent limit.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

}
