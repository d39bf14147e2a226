/*
 * Null-or-empty checks for collections, maps and text, plus helpers that put colored text on a
 * TextView using foreground color spans.
 */
package cn.seltenix.app.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Collection;
import java.util.Map;

public class ViewTextUtils {

	public static boolean isCollectionEmpty(Collection object) {
		return object == null || object.isEmpty();
	}

	public static boolean isMapEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	public static boolean isCharSequenceEmpty(CharSequence text) {
		// length() is never negative, so <= 0 matches only empty text.
		return text == null || text.length() <= 0;
	}

	public static void setExamLabel(TextView view, String text) {
		// Only text of exactly two characters is handled. Any other input leaves the view
		// unchanged.
		if (text == null || view == null || text.length() != 2) {
			return;
		}

		// Example: "AB" becomes "A艺考B:", and the span [1,3) colors the inserted "艺考" white
		// (#ffffffff).
		text = text.substring(0, 1) + "艺考" + text.substring(1) + ":";
		Spannable builder = new SpannableString(text);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), 1,
			3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		view.setText(builder);
	}

	public static void highlightText(TextView view, int start, int end, int color) {
		if (view == null) {
			return;
		}
		// Checks only that start and end do not exceed the text length. Example: with text of
		// length 5, start 2 and end 4 color characters 2 and 3.
		int viewTextLen = view.getText().toString().length();
		if (viewTextLen < start || viewTextLen < end) {
			return;
		}

		// The builder starts from the plain string, so any spans already on the view are replaced.
		SpannableStringBuilder builder = new SpannableStringBuilder(view.getText().toString());
		builder.setSpan(new ForegroundColorSpan(DeviceUtils.getColor(color)), start,
			end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		view.setText(builder);
	}
}
