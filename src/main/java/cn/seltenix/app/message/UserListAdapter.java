/*
 * Binds UserExtendDO rows showing avatar, festival logo, VIP badge and nickname. It attaches a
 * UserListClickListener carrying the row's user, so a click opens UserIndexActivity for that user.
 */
package cn.seltenix.app.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.badge.VipBadge;

import java.util.List;

/**
 * 用户列表数据适配器
 */
public class UserListAdapter extends BaseListAdapter<UserExtendDO> {

	public UserListAdapter(Context context, List<UserExtendDO> data) {
		super(context, data);
	}

	@Override
	public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		// convertView goes to CommonViewHolder.obtain with the layout id and position, so an
		// existing row view can be reused.
		CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_user_item_style_4, position);

		UserExtendDO uedo = this.data.get(position);

		// 获取控件
		ImageView logoView = (ImageView) holder.findView(R.id.logo);
		ImageView vipView = (ImageView) holder.findView(R.id.vip);
		TextView nameView = (TextView) holder.findView(R.id.name);
		ImageView userFestivalLogo = (ImageView) holder.findView(R.id.userFestivalLogo);

		// 数据加载
		ImageLoader.loadAvatar(logoView, uedo.getLogo());
		ImageLoader.loadImageOrHide(userFestivalLogo, uedo.getUserLogo());
		// The badge depends on both the identify flag and the user grade, which are passed
		// together to VipBadge.updateVipBadge.
		VipBadge.updateVipBadge(uedo.getIdentifyFlag(), uedo.getUserGrade(), vipView);
		nameView.setText(uedo.getNickName());

		// 事件操作
		View root = holder.getRoot();
		// A new listener on each bind keeps a recycled view pointing at the user now in that
		// position.
		root.setOnClickListener(new UserListClickListener(this, uedo));

		// 返回
		return root;
	}
}
