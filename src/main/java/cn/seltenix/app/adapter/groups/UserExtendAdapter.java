package cn.seltenix.app.adapter.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.adapter.discover.UserCareAdapter;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.ui.TipViewHolder;

import java.util.List;

/**
 * Recommended users in a RecyclerView: each row is the discover user row (user, fans, posts and a
 * follow button sent through OnAttendClickListener); an entry with layout 0 is the empty tip row.
 */
public class UserExtendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final UserCareAdapter rows;

    public UserExtendAdapter(Context context, List<UserExtendDO> users) {
        this.context = context;
        this.rows = new UserCareAdapter(context, users, false);
    }

    public void setOnAttendClickListener(UserCareAdapter.OnAttendClickListener listener) {
        rows.setOnAttendClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return rows.getCount();
    }

    /**
     * 0: empty tip row, 1: user row (also when the layout is not set).
     */
    @Override
    public int getItemViewType(int position) {
        Integer layout = rows.getItem(position).getLayout();
        return layout != null && layout == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TipViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false));
        }
        // The row carries its CommonViewHolder as tag, so the discover adapter binds into it.
        return new RecyclerView.ViewHolder(new CommonViewHolder(context, parent, R.layout.list_user_item_style_2, 0).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TipViewHolder) {
            ((TipViewHolder) holder).tipView.setVisibility(View.VISIBLE);
        } else {
            rows.getView(position, holder.itemView, (ViewGroup) holder.itemView.getParent());
        }
    }
}
