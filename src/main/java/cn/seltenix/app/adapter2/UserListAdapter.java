/*
 * Binds a plain list of users. Each row shows the header from PostHelper.bindPostHeader plus
 * follower and following counts, and a tap on a row opens that user's page.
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
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.PostHelper;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<UserExtendDO> {

    public UserListAdapter(Context context, List<UserExtendDO> post) {
        super(context, post);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_user_item_style_1, position);
        final UserExtendDO uedo = data.get(position);

        ImageView logo = (ImageView) holder.findView(R.id.logo);
        TextView name = (TextView) holder.findView(R.id.name);
        TextView schoolName = (TextView) holder.findView(R.id.schoolName);
        TextView userFlag = (TextView) holder.findView(R.id.userFlag);
        ImageView vip = (ImageView) holder.findView(R.id.vip);

        TextView fansNum = (TextView) holder.findView(R.id.fansNum);
        TextView careNum = (TextView) holder.findView(R.id.careNum);

        // bindPostHeader takes a PostInfo, so a fresh one is built just to carry this user; only
        // its user info is set.
        PostInfo postInfo = new PostInfo();
        postInfo.setUserExtendInfo(uedo);
        PostHelper.bindPostHeader(true, true, logo, vip, name, userFlag, schoolName, postInfo);
        fansNum.setText("粉丝 " + uedo.getBeNoticedNum());
        careNum.setText("关注 " + uedo.getAttentionNum());

        View root = holder.getRoot();
        // Each bind attaches a new listener holding this row's user, so a recycled row opens the
        // user it now shows.
        root.setOnClickListener(new UserListUserClickListener(this, uedo));
        return root;
    }
}
