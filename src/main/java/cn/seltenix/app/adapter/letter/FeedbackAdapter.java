/*
 * Shows each feedback entry's content in a single text row, reusing the row view the list passes
 * back. setList replaces the data and appendList adds entries at the end, both through the base
 * adapter.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.FeedbackInfo;

import java.util.List;

/**
 * The user's questions and consultations, one text per row.
 */
public class FeedbackAdapter extends BaseListAdapter<FeedbackInfo> {

    public FeedbackAdapter(Context context, List<FeedbackInfo> list) {
        super(context, list);
    }

    public void setList(List<FeedbackInfo> list) {
        setData(list);
    }

    public void appendList(List<FeedbackInfo> list) {
        addData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_feedback_item, parent, false);
        }
        // A null entry gives an empty text, so a reused row never keeps an earlier entry's
        // content.
        FeedbackInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.content)).setText(info == null ? "" : info.getContent());
        return convertView;
    }
}
