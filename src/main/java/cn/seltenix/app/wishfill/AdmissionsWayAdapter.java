/*
 * Shows admission ways as a selectable list, reusing the condition-item layout and WbcAdapter's
 * view holder, so the name text and selection flag come from there. Each bind reflects the model's
 * selected flag and attaches a click listener that receives this adapter, the model and the
 * holder.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.wishfill.AdmissionsWayInfo;

import java.util.List;

public class AdmissionsWayAdapter extends BaseRecyclerAdapter<AdmissionsWayInfo> {
    /**
     * Set during binding to the last bound model whose selected flag is true; it is not cleared
     * when no model is selected.
     */
    AdmissionsWayInfo selectedItem;

    public AdmissionsWayAdapter(Context ctx, List<AdmissionsWayInfo> data) {
        super(ctx,data,false);
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdmissionsWayInfo model = data.get(position);
        // The cast needs onCreateViewHolder to return a WbcViewHolder for every row.
        bindItem((WbcAdapter.WbcViewHolder) holder, model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.list_wish_fill_condition_item, parent, false);
        return new WbcAdapter.WbcViewHolder(itemView);
    }

    private void bindItem(WbcAdapter.WbcViewHolder holder, AdmissionsWayInfo model) {
        holder.nameText.setText(model.getAdmissionsWayName());
        if(model.getSelected()) {
            selectedItem = model;
            holder.nameText.setSelected(true);
            holder.selectFlag.setVisibility(View.VISIBLE);
        }else {
            holder.nameText.setSelected(false);
            holder.selectFlag.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new AdmissionsWayClickListener(this,model,holder));
    }


}
