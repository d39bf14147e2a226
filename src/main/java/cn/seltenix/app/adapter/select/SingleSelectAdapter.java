/*
 * Lists strings in a RecyclerView for picking one of them. Each bound label gets a
 * SelectItemClickListener that passes its position to the OnItemSelectListener given to the
 * constructor. Empty or null strings render as blank rows that cannot be tapped.
 */
package cn.seltenix.app.adapter.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SingleSelectAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Read by SelectItemClickListener at tap time; may be null, in which case taps are ignored.
     */
    OnItemSelectListener listener;

    @Override
    protected void onEmpty() {

    }

    public SingleSelectAdapter(Context context, List<String> data, OnItemSelectListener listener) {
        super(context, data);
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        public void onItemSelected(int position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = data.get(position);
        if (holder instanceof SelectViewHolder) {
            SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
            // Recycled holders keep their earlier text and listener, so an empty item must clear
            // both, or the row would show and select a different entry.
            if (TextUtils.isEmpty(item)) {
                selectViewHolder.label.setText(null);
                selectViewHolder.label.setOnClickListener(null);
                return;
            }
            selectViewHolder.label.setText(item);

            // A new listener per bind, so a recycled holder reports the position it now shows.
            selectViewHolder.label.setOnClickListener(new SelectItemClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_common_single_select_item, parent, false);
        return new SelectViewHolder(itemView);
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public SelectViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.option);
        }
    }
}
