/*
 * Keeps an ordered list of room users for a RecyclerView and reports user actions to one optional
 * listener. Rows enter the list only through getUserBean, which finds a user by id or appends a
 * new one and notifies the adapter either way, so the caller can fill in the returned bean and
 * have the row redrawn. Each bind writes the bean's two flip flags into the check boxes and
 * reports later changes as toggles tagged with media type 1001 or 1002.
 */
package cn.seltenix.app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.alirtc.ChartUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote users of the video exam room, one row each: the name, a mirror switch for the camera
 * (media type 1001) and for the screen share (1002); a tap on the name asks for the camera
 * track's media info.
 */
public class ChartUserListAdapter extends RecyclerView.Adapter<ChartUserListAdapter.UserHolder> {

    /**
     * toClose receives the switch's new checked state as it is, so a checked box reports true.
     */
    public interface ChartUserActionListener {
        void onToggle(String remoteUserId, int toggleMediaType, boolean toClose);

        void onAction(String uid, int action);
    }

    /**
     * Owned by the adapter; no member here removes a row, so a user's position does not change
     * once added.
     */
    private final List<ChartUserBean> users = new ArrayList<>();
    private ChartUserActionListener actionListener;

    public void setActionListener(ChartUserActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The row of the user, added to the list when the user is new.
     */
    public ChartUserBean getUserBean(String userId) {
        // Linear search by id. A bean with a null id never matches, and the change is notified
        // before the caller edits the returned bean; the rebind runs on a later layout pass, so
        // those edits still show.
        for (int i = 0; i < users.size(); i++) {
            ChartUserBean bean = users.get(i);
            if (bean.mUserId != null && bean.mUserId.equals(userId)) {
                notifyItemChanged(i);
                return bean;
            }
        }
        // New users go to the end: with three rows the new bean lands at position 3. A null userId
        // adds a new row on every call because null ids never match.
        ChartUserBean bean = new ChartUserBean();
        bean.mUserId = userId;
        users.add(bean);
        notifyItemInserted(users.size() - 1);
        return bean;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_content_userlist_item, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        final ChartUserBean bean = users.get(position);
        holder.name.setText(bean.mUserName != null ? bean.mUserName : bean.mUserId);
        // Clearing the listeners before setChecked keeps the restore of a recycled holder from
        // firing the previous bean's listener and sending a false toggle.
        holder.cameraFlip.setOnCheckedChangeListener(null);
        holder.screenFlip.setOnCheckedChangeListener(null);
        holder.cameraFlip.setChecked(bean.mIsCameraFlip);
        holder.screenFlip.setChecked(bean.mIsScreenFlip);
        holder.cameraFlip.setOnCheckedChangeListener((button, checked) -> {
            // The bean is updated before the callback so a later rebind shows the user's choice.
            bean.mIsCameraFlip = checked;
            if (actionListener != null) {
                actionListener.onToggle(bean.mUserId, 1001, checked);
            }
        });
        holder.screenFlip.setOnCheckedChangeListener((button, checked) -> {
            bean.mIsScreenFlip = checked;
            if (actionListener != null) {
                actionListener.onToggle(bean.mUserId, 1002, checked);
            }
        });
        holder.name.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAction(bean.mUserId, 1001);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Looks up the three views once per inflated item so binds skip findViewById.
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox cameraFlip;
        final CheckBox screenFlip;

        UserHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.chart_user_name);
            cameraFlip = itemView.findViewById(R.id.chart_camera_flip);
            screenFlip = itemView.findViewById(R.id.chart_screen_flip);
        }
    }
}
