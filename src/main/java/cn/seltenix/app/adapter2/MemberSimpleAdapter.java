/*
 * Read-only member list adapter that reuses the member edit layout with its checkbox always
 * hidden. Each row shows an avatar, a nickname and a VIP icon. A row click goes to
 * MemberItemClickListener, which passes the bound user to MemberListener.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class MemberSimpleAdapter extends BaseListAdapter<UserExtendDO> {
    public MemberSimpleAdapter(Context context, List<UserExtendDO> data) {
        super(context, data);
    }

    public void setListener(MemberListener listener) {
        this.listener = listener;
    }

    MemberListener listener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_member_edit_item, position);
        UserExtendDO udo = data.get(position);
        ImageView checkBox = (ImageView) holder.findView(R.id.checkBox);
        ImageView logo = (ImageView) holder.findView(R.id.logo);
        ImageView vip = (ImageView) holder.findView(R.id.vip);
        TextView name = (TextView) holder.findView(R.id.name);

        // Hidden on every bind because this adapter has no selection mode.
        checkBox.setVisibility(View.GONE);
        ImageLoader.loadAvatar(logo, udo.getLogo());
        // Shows the VIP icon only when identifyFlag equals 2. MemberListAdapter instead passes
        // both identifyFlag and user grade to VipBadge.
        if (udo.getIdentifyFlag() == 2) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        name.setText(udo.getNickName());
        View root = holder.getRoot();
        root.setOnClickListener(new MemberItemClickListener(this, udo));
        return root;
    }

    public interface MemberListener {
        void onMemberClick(UserExtendDO udo);
    }
}
