/*
 * Lists the majors chosen for a school as swipeable rows, each showing an order label, the major's
 * name and its admission probability. The delete button behind the swipe gets a
 * ProfDeleteClickListener carrying the major and holder, which asks for confirmation before
 * anything is removed. Rows are rebuilt only on bind, so any change to the list needs a notify
 * call from its owner.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;
import cn.seltenix.app.utils.ActionSheetItems;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class WishProfAdapter extends BaseRecyclerAdapter<WishFillWishProfInfo> {
    @Override
    protected void onEmpty() {

    }

    Long wishFillId;

    public WishProfAdapter(Context context, List<WishFillWishProfInfo> data) {
        super(context, data, false);
    }

    /**
     * Static holder whose public view fields are looked up once from the inflated layout.
     */
    public static class ProfViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeMenu;
        public Button deleteButton;
        public TextView orderText;
        public TextView profNameText;
        public TextView probabilityText;
        public View rootView;
        public ProfViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenuLayout);
            deleteButton = (Button) itemView.findViewById(R.id.delete);
            orderText = (TextView) itemView.findViewById(R.id.order);
            profNameText = (TextView) itemView.findViewById(R.id.profName);
            probabilityText = (TextView) itemView.findViewById(R.id.probability);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to ProfViewHolder holds because onCreateViewHolder makes only that type.
        WishFillWishProfInfo profInfo = data.get(position);

        bindProfItem((ProfViewHolder) holder, profInfo, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_wish_fill_my_wish_sub_prof_edit_item, parent, false);

        return new ProfViewHolder(itemView);
    }

    public void setWishFillId(Long wishFillId) {
        this.wishFillId = wishFillId;
    }

    private void bindProfItem(ProfViewHolder holder, WishFillWishProfInfo profInfo, int position) {
        holder.swipeMenu.setSwipeEnable(true);
        try {
            // If the label lookup throws, as for a position past the array's end, the text falls
            // back to "专业" plus the number, such as "专业7" for position 7.
            holder.orderText.setText("专业" + ActionSheetItems.orderLabels[position]);
        } catch (Exception e) {
            holder.orderText.setText("专业" + position);
        }
        holder.profNameText.setText(profInfo.getProfName());

        // Level 4 hides the probability; a null or other level shows it with "%", e.g. 85 as
        // "85%". Visibility is set in both branches so a recycled row never keeps the previous
        // major's state.
        if (profInfo.getProbabilityLevel() != null && profInfo.getProbabilityLevel() == 4) {
            holder.probabilityText.setVisibility(View.GONE);
        } else {
            holder.probabilityText.setVisibility(View.VISIBLE);
            holder.probabilityText.setText(profInfo.getProbability() + "%");
        }

        // A new listener per bind ties the button to the major the row now shows.
        holder.deleteButton.setOnClickListener(new ProfDeleteClickListener(this, profInfo, holder));
    }
}
