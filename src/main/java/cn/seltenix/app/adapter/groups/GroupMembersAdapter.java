/*
 * Binds each grid cell through CommonViewHolder.obtain and returns the holder's root view. When a
 * member has no extended user data, the avatar, badge and name are cleared so a recycled cell does
 * not keep the previous member's values. One click listener, built on each bind from the member's
 * userID, is attached to both the root and the avatar area, so either tap opens the member's page.
 */
package cn.seltenix.app.adapter.groups;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.badge.VipBadge;

import java.util.List;

/**
 * Group members in a grid (ListView-based XGridView): avatar, VIP badge and nickname; a tap on the
 * row or the avatar opens the member's page.
 */
public class GroupMembersAdapter extends BaseListAdapter<GroupUserInfo> {

    public GroupMembersAdapter(Context context, List<GroupUserInfo> members) {
        super(context, members);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_member_item, position);
        final GroupUserInfo member = data.get(position);
        View root = holder.getRoot();
        UserExtendDO udo = member.getUserExtendDO();
        if (udo != null) {
            ImageLoader.loadAvatar((ImageView) holder.findView(R.id.logo), udo.getLogo());
            // The badge image is chosen from the user's identify flag together with the user
            // grade.
            VipBadge.updateVipBadge(udo.getIdentifyFlag(), udo.getUserGrade(), (ImageView) holder.findView(R.id.vip));
            ((TextView) holder.findView(R.id.name)).setText(udo.getNickName());
        } else {
            ((ImageView) holder.findView(R.id.logo)).setImageDrawable(null);
            ((ImageView) holder.findView(R.id.vip)).setImageDrawable(null);
            ((TextView) holder.findView(R.id.name)).setText("");
        }
        // The lambda captures this bind's member; rebinding a recycled cell replaces both
        // listeners with ones for the new member.
        View.OnClickListener open = v -> {
            Intent intent = new Intent(context, UserIndexActivity.class);
            intent.putExtra("userID", member.getUserID());
            ActivityLauncher.start(intent);
        };
        root.setOnClickListener(open);
        holder.findView(R.id.logoLayout).setOnClickListener(open);
        return root;
    }
}
