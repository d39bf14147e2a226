/*
 * List adapter for group members, with an optional edit mode and an empty-state row.
 * getItemViewType takes each item's layout value, with null counting as 1. Type 1 renders a member
 * row with avatar, VIP badge and nickname, plus a checkbox showing the item's selected flag in
 * edit mode. Type 0 renders a fixed empty tip. Row clicks go to AvatarClickListener, which reads
 * editable and listener from this adapter at tap time. So setEditable changes what a tap does at
 * once, but the checkbox only appears once the list redraws.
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
import cn.seltenix.app.utils.badge.VipBadge;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseListAdapter<UserExtendDO> {
    /**
     * Read by AvatarClickListener as well. It decides both checkbox visibility at bind time and
     * which listener method a tap calls.
     */
    boolean editable = false;

    public MemberListAdapter(Context context, List<UserExtendDO> data, boolean notice) {
        super(context, data);
        if (notice) {
            markEmpty();
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    MemberActionListener listener;

    @Override
    public int getViewTypeCount() {
        // Android requires every getItemViewType value to be below this count, so each item's
        // layout value must be 0, 1 or 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        UserExtendDO udo = data.get(position);
        // A null layout means an ordinary member row.
        Integer layout = udo.getLayout();
        if (layout == null) {
            return 1;
        }
        return layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserExtendDO udo = data.get(position);
        View rowView = null;
        int type = getItemViewType(position);
        if (type == 1) {
            CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_member_edit_item, position);
            ImageView checkBox = (ImageView) holder.findView(R.id.checkBox);
            ImageView logo = (ImageView) holder.findView(R.id.logo);
            ImageView vip = (ImageView) holder.findView(R.id.vip);
            TextView name = (TextView) holder.findView(R.id.name);
            if(editable) {
                checkBox.setVisibility(View.VISIBLE);
                // In edit mode selected is unboxed, so every item must carry a non-null selected
                // flag.
                Boolean selected = udo.getSelected();
                if (selected) {
                    checkBox.setImageResource(R.mipmap.ic_checkbox_on_style_5);
                } else {
                    checkBox.setImageResource(R.mipmap.ic_checkbox_off_style_5);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
            ImageLoader.loadAvatar(logo, udo.getLogo());
            VipBadge.updateVipBadge(udo.getIdentifyFlag(), udo.getUserGrade(), vip);
            name.setText(udo.getNickName());
            View root = holder.getRoot();
            // The checkbox image is passed to the listener, so onMemberTap receives the checkbox
            // view itself.
            root.setOnClickListener(new AvatarClickListener(this, checkBox, udo));
            rowView = root;
        } else if (type == 0) {
            CommonViewHolder holder = CommonViewHolder.
                    obtain(context, convertView, parent, R.layout.layout_listview_empty, position);
            View root = holder.getRoot();
            TextView tip = (TextView) holder.findView(R.id.tip);
            if (tip != null) {
                tip.setVisibility(View.VISIBLE);
                tip.setText("暂无成员");
            }
            rowView = root;
        }
        return rowView;
    }

    @Override
    protected void markEmpty() {
        // Adds one placeholder with layout 0 only when the list is null or empty, then passes it
        // to setData. A list that already holds items, including an earlier placeholder, is left
        // as it is.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<UserExtendDO>();
            }
            data.add(createPlaceholder("暂无成员"));
            setData(data);
        }
    }

    /**
     * Only the layout value 0 is set, which routes the item to the empty-state row.
     */
    public UserExtendDO createPlaceholder(String tag) {
        UserExtendDO udo = new UserExtendDO();
        udo.setLayout(0);
        return udo;
    }

    /**
     * Does not refresh the list; callers need notifyDataSetChanged before checkboxes appear or
     * hide.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public interface MemberActionListener {
        void onMemberTap(View checkbox, UserExtendDO udo);

        void onMemberSelect(View root, UserExtendDO udo);
    }
}
