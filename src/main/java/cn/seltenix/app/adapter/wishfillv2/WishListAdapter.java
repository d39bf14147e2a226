package cn.seltenix.app.adapter.wishfillv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;

import java.util.List;

/**
 * The rows of a wish list (school, major, batch, probability) in their order, each with 删除; in
 * sort mode the delete buttons hide while rows are dragged. loadState 1 is loading, 2 loaded. The
 * buy and major-type states are the list's own; a row shows the same either way.
 */
public class WishListAdapter<T extends WishFillV2LocalDataInfo> extends BaseRecyclerAdapter<T> {

    public int loadState;
    private boolean sortMode;
    private SelectionListener listener;

    public WishListAdapter(Context context, List<T> data, boolean buyStatus, int profTypeStatus) {
        super(context, data);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
        notifyDataSetChanged();
    }

    /** Tells the listener that the row's delete was tapped. */
    protected void onDelete(T item, int position) {
        if (listener != null) {
            listener.onItemDelete(item, position);
        }
    }

    @Override
    protected void onEmpty() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_wishfill_joint_exam_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final T item = data.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.schoolName)).setText(item.getSchoolName());
        ((TextView) row.findViewById(R.id.profName)).setText(item.getProfName());
        ((TextView) row.findViewById(R.id.batchName)).setText(item.getBatchName());
        double probability = item.getProbability() == null ? 0 : item.getProbability();
        ((TextView) row.findViewById(R.id.probability)).setText(probability + "%");
        View delete = row.findViewById(R.id.delete);
        delete.setVisibility(sortMode ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(item, holder.getAdapterPosition());
            }
        });
    }

    public interface SelectionListener {
        void onItemDelete(WishFillV2LocalDataInfo info, int position);
    }
}
