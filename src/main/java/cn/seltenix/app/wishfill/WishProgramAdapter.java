/*
 * Lists the user's wish programs in a RecyclerView. Each program row shows its name and the newest
 * creation time of its wish lists. Tapping a row opens the wish list screen, and the delete button
 * asks before clearing the program. When the list is null or empty, onEmpty adds a type 99 item
 * that shows an empty hint.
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
import cn.seltenix.app.model.wishfill.WishFillProgramInfo;
import cn.seltenix.app.model.wishfill.WishListInfo;
import cn.seltenix.app.ui.TipViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 志愿填报列表适配器
 */
public class WishProgramAdapter extends BaseRecyclerAdapter<WishFillProgramInfo> {

    public WishProgramAdapter(Context context, List<WishFillProgramInfo> data) {
        super(context, data, true);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is treated as a program row (type 1).
        WishFillProgramInfo item = data.get(position);
        if (item == null) {
            return 1;
        }
        return item.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishFillProgramInfo item = data.get(position);

        if (holder instanceof WishProgramViewHolder) {
            this.bindProgramItem(((WishProgramViewHolder) holder), item);
        } else if (holder instanceof TipViewHolder) {
            this.bindEmptyHint((TipViewHolder) holder, item);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a program row and type 99 is the empty hint. Other types go to the base
        // adapter.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_wish_program_list, parent, false);
            return new WishProgramViewHolder(view);
        } else if (viewType == 99) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(emptyView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * 创建空提示item
     */
    public WishFillProgramInfo createEmptyProgram(String tip) {
        // Only the type is set to 99, which is enough to get the empty-hint layout.
        WishFillProgramInfo newProgram = new WishFillProgramInfo();
        newProgram.setType(99);
        return newProgram;
    }

    @Override
    protected void onEmpty() {
        // A non-empty list is left as is, so the placeholder is added at most once per empty
        // state.
        if (this.data == null || this.data.size() == 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.add(this.createEmptyProgram("暂无内容"));
            this.replaceData(this.data);
        }
    }

    private void bindProgramItem(WishProgramViewHolder holder, WishFillProgramInfo item) {
        // The name is "我的志愿表" followed by the group number, for example group 3 gives "我的志愿表3".
        holder.programName.setText("我的志愿表" + item.getGroupNum());
        holder.programTime.setText(this.latestWishTime(item));
        holder.rootView.setOnClickListener(new WishListOpenClickListener(this, item));
        // The holder is passed so the delete callback can read the row's current adapter position.
        holder.deleteButton.setOnClickListener(new DeleteProgramClickListener(this, item, holder));
    }

    private String latestWishTime(WishFillProgramInfo info) {
        List<WishListInfo> wishList = info.getWishList();
        // A program with no wish lists shows an empty time.
        if (wishList == null || wishList.size() == 0) {
            return "";
        }

        // Sorts the program's own list in place, newest first, and then takes its first entry.
        Collections.sort(wishList, new WishListCreatedComparator(this));
        WishListInfo wishListInfo = wishList.get(0);
        return wishListInfo.getCreatedOnStr();
    }

    private void bindEmptyHint(TipViewHolder holder, WishFillProgramInfo item) {
        holder.tipView.setVisibility(View.VISIBLE);
        holder.tipView.setText("您还未添加志愿表，赶快去添加吧");
    }

    public static class WishProgramViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView programName;
        public TextView programTime;
        public View detailLayout;
        public Button deleteButton;

        public WishProgramViewHolder(View itemView) {
            super(itemView);
            // rootView is looked up by id inside the item view, not taken as the item view itself.
            // Clicks on the rest of the item do not open the list.
            rootView = itemView.findViewById(R.id.rootView);
            programName = itemView.findViewById(R.id.programName);
            programTime = itemView.findViewById(R.id.programTime);
            detailLayout = itemView.findViewById(R.id.detailLayout);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }


}
