/*
 * Lists WbcInfo options as a single-choice list, showing getWbc text with a selected state and
 * flag icon. The adapter records the selected model while binding; WbcClickListener deselects it,
 * selects the tapped model, calls the WbcSelectListener and refreshes, and the rebind then records
 * the new selection. WbcViewHolder is also used by AdmissionsWayAdapter.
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
import cn.seltenix.app.model.wishfill.WbcInfo;

import java.util.List;

public class WbcAdapter extends BaseRecyclerAdapter<WbcInfo> {

    /**
     * Updated during binding to the last bound selected model; a click reads it to know which
     * model to deselect.
     */
    WbcInfo selectedItem;
    /**
     * Called on every click without a null check, so the constructor needs a non-null listener.
     */
    WbcSelectListener listener;

    public WbcAdapter(Context ctx, List<WbcInfo> data, WbcSelectListener listener) {
        super(ctx, data, false);
        this.listener = listener;
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WbcInfo model = data.get(position);
        bindItem((WbcViewHolder) holder, model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.list_wish_fill_condition_item, parent, false);
        return new WbcViewHolder(itemView);
    }

    /**
     * Public and static, so other adapters inflating the same condition layout use it as well.
     */
    public static class WbcViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameText;
        public ImageView selectFlag;

        public WbcViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.conditionName);
            selectFlag = itemView.findViewById(R.id.selectFlag);
        }
    }

    private void bindItem(WbcViewHolder holder, WbcInfo model) {
        holder.nameText.setText(model.getWbc());
        if(model.getSelected()) {
            selectedItem = model;
            holder.nameText.setSelected(true);
            holder.selectFlag.setVisibility(View.VISIBLE);
        }else {
            holder.nameText.setSelected(false);
            holder.selectFlag.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new WbcClickListener(this,model,holder));
    }


    public interface WbcSelectListener{
        void clickWbc();
    }
}
