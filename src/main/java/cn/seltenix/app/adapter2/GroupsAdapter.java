/*
 * List adapter for groups with two row kinds: a group card, and an empty-state row built from a
 * placeholder GroupsInfo whose typeFlag is 99. getItemViewType tells the two apart, and
 * getViewTypeCount reports 2 so the list only hands back a convertView of the matching kind.
 * Tapping a card opens the group detail screen through GroupsDetailClickListener. For groups not
 * yet joined, the join button reports to GroupsListener through GroupsJoinClickListener.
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
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends BaseListAdapter<GroupsInfo> {
    /**
     * Controls only whether the join button is visible on card rows; it defaults to visible.
     */
    private boolean showJoin = true;

    public void setShowJoin(boolean showJoin) {
        this.showJoin = showJoin;
    }

    public GroupsAdapter(Context context, List<GroupsInfo> data) {
        super(context, data);
    }

    /**
     * With notice true, a null or empty list gets the placeholder row during construction. The
     * two-argument constructor adds no placeholder itself.
     */
    public GroupsAdapter(Context context, List<GroupsInfo> data, boolean notice) {
        super(context, data);
        if (notice) {
            markEmpty();
        }
    }

    public void setListener(GroupsListener listener) {
        this.listener = listener;
    }

    GroupsListener listener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);
        if (type == 1) {
            view = createGroupView(convertView, parent, position);
        } else {
            // Type 0 renders the shared empty layout with a fixed tip text.
            CommonViewHolder holder = CommonViewHolder.
                    obtain(context, convertView, parent, R.layout.layout_listview_empty, position);
            view = holder.getRoot();
            TextView tip = (TextView) holder.findView(R.id.tip);
            tip.setBackgroundColor(DeviceUtils.getColor(R.color.default_bg));
            if (tip != null) {
                tip.setVisibility(View.VISIBLE);
                tip.setText("暂无圈子");
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the row's item, so position must lie within data. A null typeFlag counts as a
        // normal group row.
        GroupsInfo info = data.get(position);
        Integer type = info.getTypeFlag();
        // typeFlag 99 marks the empty placeholder row
        if (Integer.valueOf(99).equals(type)) {
            return 0;
        }
        return 1;
    }

    private View createGroupView(View convertView, ViewGroup parent, int position) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_item_style_1, position);
        final GroupsInfo groups = data.get(position);
        ImageView logo = (ImageView) holder.findView(R.id.logo);
        TextView title = (TextView) holder.findView(R.id.title);
        ImageView hotFlag = (ImageView) holder.findView(R.id.hotFlag);
        ImageView officeFlag = (ImageView) holder.findView(R.id.officeFlag);
        TextView subtitle = (TextView) holder.findView(R.id.subtitle);
        TextView join = (TextView) holder.findView(R.id.join);
        TextView fansNum = (TextView) holder.findView(R.id.fansNum);
        TextView postNum = (TextView) holder.findView(R.id.postNum);

        ImageLoader.loadThumbnailW75(logo, groups.getIconURL());
        // Both flag icons are shown or hidden on every bind because a recycled row may still carry
        // the previous group's state. isHot 1 shows the hot icon and typeFlag 1 shows the
        // officeFlag icon; any other value, or null, hides them.
        Integer ih = groups.getIsHot();
        if (ih != null && ih == 1) {
            hotFlag.setVisibility(View.VISIBLE);
        } else {
            hotFlag.setVisibility(View.GONE);
        }
        Integer tf = groups.getTypeFlag();
        if(tf != null && tf == 1) {
            officeFlag.setVisibility(View.VISIBLE);
        } else {
            officeFlag.setVisibility(View.GONE);
        }

        title.setText(groups.getGroupName());
        subtitle.setText(groups.getRemark());
        // Joined groups get the grey "joined" style and lose their click handler. Other groups get
        // the theme-coloured "join" style with a handler. Clearing the handler matters because a
        // recycled button may still hold the previous row's listener.
        if (groups.getJoin()) {
            join.setText("已加入");
            join.setTextColor(DeviceUtils.getColor(R.color.gray91));
            join.setBackgroundResource(R.drawable.gray_stroke_btn_bg_02);
            join.setOnClickListener(null);
        } else {
            join.setText("加入");
            join.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            join.setBackgroundResource(R.drawable.blue_stroke_btn_bg_03);
            join.setOnClickListener(new GroupsJoinClickListener(this, groups));
        }
        // showJoin only toggles visibility; the button's text, style and handler are still set on
        // every row.
        if (showJoin) {
            join.setVisibility(View.VISIBLE);
        } else {
            join.setVisibility(View.GONE);
        }
        fansNum.setText("粉丝 " + groups.getUserNum());
        postNum.setText("帖子 " + groups.getPostNum());
        View view = holder.getRoot();
        view.setOnClickListener(new GroupsDetailClickListener(this, groups));
        return view;
    }

    @Override
    protected void markEmpty() {
        // Adds one placeholder only when the list is null or empty, creating the list in the null
        // case, then passes it to setData. A non-empty list is left untouched, so a second call
        // adds nothing.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<GroupsInfo>();
            }
            data.add(createPlaceholder("暂无圈子"));
            setData(data);
        }
    }

    /**
     * The tag becomes the group name, but the empty row shows its own fixed tip instead of the
     * name.
     */
    public GroupsInfo createPlaceholder(String tag) {
        GroupsInfo info = new GroupsInfo();
        info.setTypeFlag(99);
        info.setGroupName(tag);
        return info;
    }

    /**
     * Must cover the values getItemViewType returns, 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public interface GroupsListener {
        void onJoinClick(GroupsInfo groups);
    }

}
