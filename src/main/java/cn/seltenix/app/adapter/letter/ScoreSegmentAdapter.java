/*
 * Fills one fixed three-column row per score segment. The recycled view, parent, layout and
 * position are handed to CommonViewHolder.obtain, and the row shown is the one its getRoot
 * returns.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.my.ScoreSegmentVo;

import java.util.List;

/**
 * Rows of the score segment table: score, count and cumulative count (the first row is the
 * column title the screen inserts).
 */
public class ScoreSegmentAdapter extends BaseListAdapter<ScoreSegmentVo> {

    public ScoreSegmentAdapter(Context context, List<ScoreSegmentVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent,
                R.layout.list_score_segment_item, position);
        // This reads the base adapter's data list directly and has no null check, so every element
        // must be non-null or item.getScore() throws.
        ScoreSegmentVo item = data.get(position);
        ((TextView) holder.findView(R.id.score)).setText(item.getScore());
        ((TextView) holder.findView(R.id.number)).setText(item.getNumber());
        ((TextView) holder.findView(R.id.totalNumber)).setText(item.getTotalNumber());
        return holder.getRoot();
    }
}
