/*
 * RecyclerView adapter that shows group members as rows with avatar, VIP badge and nickname, and
 * opens the member's profile on tap. The members list is held directly. addMembers and
 * replaceMembers swap or extend it and then call notifyDataSetChanged, so every row is bound
 * again. Binding reads each GroupUserInfo's UserExtendDO and attaches a UserProfileClickListener
 * for that member.
 */
package cn.seltenix.app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.badge.VipBadge;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MemberViewHolder> {
    public List<GroupUserInfo> members;

    public GroupMemberAdapter(List<GroupUserInfo> members) {
        this.members = members;
    }

    public void addMembers(List<GroupUserInfo> list) {
        if (list != null && list.size() != 0) {
            // When the current list is null or empty, the incoming list object itself becomes the
            // backing list. Otherwise its items are appended, so the existing list must be
            // mutable. A null or empty argument changes nothing and triggers no refresh.
            if (this.members == null || this.members.size() == 0) {
                this.members = list;
            } else {
                this.members.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Takes the given list as is, including null, which getItemCount reports as zero rows.
     */
    public void replaceMembers(List<GroupUserInfo> list) {
        this.members = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (members == null) {
            return 0;
        }
        return members.size();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from DeviceUtils.getCurrentContext rather than the parent's,
        // and passes attachToRoot false so the RecyclerView attaches the row itself.
        return new MemberViewHolder(LayoutInflater.from(DeviceUtils.getCurrentContext())
                .inflate(R.layout.list_groups_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        GroupUserInfo groupUser = members.get(position);
        UserExtendDO udo = groupUser.getUserExtendDO();
        // Rows without a UserExtendDO are cleared, so a recycled holder shows no previous
        // member's data or click target.
        if (udo != null) {
            final String userLogo = udo.getLogo();
            ImageLoader.loadAvatar(holder.logo, userLogo);
            VipBadge.updateVipBadge(udo.getIdentifyFlag(), udo.getUserGrade(), holder.vip);
            holder.name.setText(udo.getNickName());
            // One listener instance serves both the whole row and the avatar container, so both
            // open the same profile.
            UserProfileClickListener listener = new UserProfileClickListener(this, groupUser);
            holder.itemView.setOnClickListener(listener);
            holder.logoLayout.setOnClickListener(listener);
        } else {
            holder.logo.setImageDrawable(null);
            holder.vip.setVisibility(View.GONE);
            holder.name.setText(null);
            holder.itemView.setOnClickListener(null);
            holder.logoLayout.setOnClickListener(null);
        }
    }

    /**
     * Looks up the row's four child views once per inflated row, so binding does not search for
     * them again.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        private View logoLayout;
        private ImageView logo;
        private ImageView vip;
        private TextView name;

        public MemberViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            vip = itemView.findViewById(R.id.vip);
            logoLayout = itemView.findViewById(R.id.logoLayout);
            name = itemView.findViewById(R.id.name);
        }
    }
}
