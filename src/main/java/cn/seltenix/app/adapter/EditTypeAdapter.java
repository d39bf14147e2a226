/*
 * Each action string becomes a plain centred TextView row 51dp tall, built in code without a
 * layout file.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

/**
 * The actions of an edit sheet (delete, report...), one centred 51dp row each, as the sheets size
 * their list by.
 */
public class EditTypeAdapter extends BaseListAdapter<String> {

    public EditTypeAdapter(Context context, List<String> actions) {
        super(context, actions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; height, gravity and text size are
        // set once on creation, the text on every bind.
        TextView view = convertView instanceof TextView ? (TextView) convertView : null;
        if (view == null) {
            view = new TextView(context);
            // Converts 51dp to pixels, rounding to nearest: density 3 gives 153.5, cast to 153.
            int height = (int) (51 * context.getResources().getDisplayMetrics().density + 0.5f);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
        }
        view.setText(getItem(position));
        return view;
    }
}
