/*
 * Lists batches as a multi-select list: each row shows the batch name, and the model's selected
 * flag drives both the text's selected state and the flag icon. Clicks go to BatchClickListener,
 * which toggles the model and then asks this adapter to rebind every row. Unlike the single-choice
 * adapters here, no selected item is tracked.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.wishfill.BatchInfo;

import java.util.List;

public class BatchAdapter extends BaseRecyclerAdapter<BatchInfo> {

    public BatchAdapter(Context ctx, List<BatchInfo> data) {
        super(ctx, data, false);
    }

    /**
     * An empty list shows nothing; no placeholder row is added.
     */
    @Override
    protected void onEmpty() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BatchInfo model = data.get(position);
        bindItem((BatchViewHolder) holder, model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.list_wish_fill_condition_item, parent, false);
        return new BatchViewHolder(itemView);
    }

    private void bindItem(BatchViewHolder holder, BatchInfo model) {
        holder.nameText.setText(model.getBatchName());
        // Both branches set every view state, so a recycled holder never keeps the previous row's
        // look.
        if (model.getSelected()) {
            holder.nameText.setSelected(true);
            holder.selectFlag.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setSelected(false);
            holder.selectFlag.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new BatchClickListener(this, model, holder));
    }


    /**
     * Holds the name text and flag icon from the shared condition-item layout; BatchClickListener
     * reads selectFlag directly.
     */
    public class BatchViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private TextView nameText;
        ImageView selectFlag;

        public BatchViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.conditionName);
            selectFlag = itemView.findViewById(R.id.selectFlag);
        }
    }
}
