/*
 * Shows a numbered list of majors, each row with its name and a probability percentage.
 * onCreateViewHolder inflates the row, and bindProf fills it from the item at the same position.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;

import java.util.List;

public class WishProfAdapter2 extends BaseRecyclerAdapter<WishFillWishProfInfo> {

    public WishProfAdapter2(Context context, List<WishFillWishProfInfo> list) {
        super(context, list, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_wish_fill_my_wish_prof_item, parent, false);
        return new ProfViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishFillWishProfInfo info = data.get(position);
        bindProf((ProfViewHolder) holder, info, position);
    }

    @Override
    protected void onEmpty() {

    }

    private void bindProf(ProfViewHolder holder, WishFillWishProfInfo info, int position) {
        // Labels are 1-based from the position, so position 0 shows "1.".
        holder.orderView.setText((position+1)+".");
        holder.profNameView.setText(info.getProfName());
        // A null level does not equal 4, so the percentage is shown; only level 4 hides it.
        // Visibility is set in both branches because recycled holders keep the previous row's
        // state.
        if (info.getProbabilityLevel() != null && info.getProbabilityLevel() == 4) {
            holder.probabilityView.setVisibility(View.GONE);
        } else {
            holder.probabilityView.setVisibility(View.VISIBLE);
            // The value returned by getProbability is followed by a percent sign, so 85 shows as
            // "85%".
            holder.probabilityView.setText(info.getProbability()+"%");
        }
    }

    public static class ProfViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView orderView;
        public TextView profNameView;
        public TextView probabilityView;

        public ProfViewHolder(View view) {
            super(view);
            itemView = view;
            orderView = view.findViewById(R.id.order);
            profNameView = view.findViewById(R.id.profName);
            probabilityView = view.findViewById(R.id.probability);
        }
    }
}
