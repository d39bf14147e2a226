/*
 * List adapter that renders each group as a card: icon, name, hot and officeFlag icons, an
 * optional remark, follower and post counts, and a join-state button. The card and its button
 * share one GroupsOpenClickListener, so tapping either one opens the group detail screen. The
 * button's label and style only reflect whether the user has joined.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class GroupsCardAdapter extends BaseListAdapter<GroupsInfo> {

    public GroupsCardAdapter(Context context, List<GroupsInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.
                obtain(context, convertView, parent, R.layout.list_groups_item_style_2, position);
        final GroupsInfo groups = data.get(position);
        ImageView logo = (ImageView) holder.findView(R.id.logo);
        TextView name = (TextView) holder.findView(R.id.name);
        ImageView hotFlag = (ImageView) holder.findView(R.id.hotFlag);
        ImageView officeFlag = (ImageView) holder.findView(R.id.officeFlag);
        TextView intro = (TextView) holder.findView(R.id.intro);
        TextView info = (TextView) holder.findView(R.id.info);
        Button care = (Button) holder.findView(R.id.careBtn);
        // Items must be non-null, since the lines after this call read groups directly.
        ImageLoader.loadThumbnailW75(logo, groups != null ? groups.getIconURL() : null);
        // The group name is parsed as HTML, so any markup in it is rendered as styled text rather
        // than shown literally.
        name.setText(Html.fromHtml(groups.getGroupName()));
        Integer isHot = groups.getIsHot();
        if (isHot != null && isHot == 1) {
            hotFlag.setVisibility(View.VISIBLE);
        } else {
            hotFlag.setVisibility(View.GONE);
        }
        Integer typeFlag = groups.getTypeFlag();
        if(typeFlag != null && typeFlag == 1) {
            officeFlag.setVisibility(View.VISIBLE);
        } else {
            officeFlag.setVisibility(View.GONE);
        }
        // The remark view is hidden when the remark is null or only whitespace; for example, "   "
        // trims to length 0 and is hidden.
        if (groups.getRemark() != null && groups.getRemark().trim().length() != 0) {
            intro.setVisibility(View.VISIBLE);
            intro.setText(groups.getRemark());
        } else {
            intro.setVisibility(View.GONE);
        }
        // Follower and post counts share one TextView on two lines. This step is skipped when the
        // layout has no info view.
        if (info != null) {
            info.setText("粉丝 " + groups.getUserNum() + "\n帖子 " + groups.getPostNum());
        }
        if (groups.getJoin()) {
            care.setText("已加入");
            care.setBackgroundResource(R.drawable.care_state_btn_bg_01);
            care.setTextColor(DeviceUtils.getColor(R.color.gray9));
        } else {
            care.setText("加入");
            care.setBackgroundResource(R.drawable.care_state_btn_bg_02);
            care.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        }
        View v = holder.getRoot();
        GroupsOpenClickListener listener = new GroupsOpenClickListener(this, groups);
        v.setOnClickListener(listener);
        care.setOnClickListener(listener);
        return v;
    }

}
