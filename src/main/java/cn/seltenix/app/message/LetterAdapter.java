package cn.seltenix.app.message;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.user.LetterInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.badge.VipBadge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Conversation list. checkedUsers is shared with the row listeners and is keyed by linked user ID.
 */
public class LetterAdapter extends BaseListAdapter<LetterInfo> {

	LetterActionListener listener;
	public int mode = 0;// 编辑模式：0：浏览，1：编辑
	/**
	 * Only true values are put; unchecking removes the key.
	 */
	HashMap<String, Boolean> checkedUsers = new HashMap<String, Boolean>();

	public LetterAdapter(Context context, List<LetterInfo> data) {
		super(context, data);
	}

	/**
	 * Returns the IDs whose value is true, in HashMap iteration order rather than list order.
	 */
	public List<String> getCheckedUserIds() {
		if (checkedUsers == null) {
			return null;
		}
		List<String> uids = new ArrayList<String>();
		for (String key : checkedUsers.keySet()) {
			if (checkedUsers.get(key)) {
				uids.add(key);
			}
		}
		return uids;
	}

	@Override
	public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_schools_ask_item2, position);

		LetterInfo info = this.data.get(position);

		// 获取控件
		ImageView logoView = (ImageView) holder.findView(R.id.logo);
		ImageView vipView = (ImageView) holder.findView(R.id.vip);
		TextView nameView = (TextView) holder.findView(R.id.name);
		TextView lastMsgView = ((TextView) holder.findView(R.id.lastMsg));
		TextView timeView = ((TextView) holder.findView(R.id.time));
		TextView unReadNumView = ((TextView) holder.findView(R.id.unReadNum));
		LinearLayout checkBoxLayout = holder.findView(R.id.checkBoxLayout);
		CheckBox checkBox = holder.findView(R.id.checkBox);
		ImageView userFestivalLogo = holder.findView(R.id.userFestivalLogo);

		UserExtendDO userExtendDO = info.getUserExtendDO();
		UserExtendDO linkUserExtendDO = info.getLinkUserExtendDO();
		// If the letter's user is the logged-in user, the linked user is shown instead, so the row
		// shows the other party. mid is unboxed, so a user ID must be present.
		Long mid = YksUserBaseModel.getInstance().getUserId();
		if (userExtendDO != null) {
			if (mid.longValue() == userExtendDO.getUserID()) {
				userExtendDO = linkUserExtendDO;
			}
		}

		ImageLoader.loadAvatar(logoView, userExtendDO.getLogo());
		VipBadge.updateVipBadge(userExtendDO.getIdentifyFlag(), userExtendDO.getUserGrade(), vipView);

		nameView.setText(userExtendDO.getNickName());
		// messageType 5 is a shared circle and 2 is an image; other types show the content with
		// emoji.
		if (Integer.valueOf(5).equals(info.getMessageType())) {
			lastMsgView.setText("[分享了一个圈子]");
		}
		else if (Integer.valueOf(2).equals(info.getMessageType())) {
			lastMsgView.setText("[图片]");
		} else {
			lastMsgView.setText(
					EmojiHelper.toEmojiTextDefault(info.getMessageContent()));
		}

		// sendDate is formatted to a string first because formatRelativeDate takes a string.
		timeView.setText(DateUtils.formatRelativeDate(
				DateFormat.format("yyyy-MM-dd HH:mm:ss", info.getSendDate())
						.toString()));
		// The badge appears only for positive counts. The "" + prefix makes it text, because
		// setText(int) would be read as a resource ID.
		if (info.getUnReadNum() > 0) {
			unReadNumView.setVisibility(View.VISIBLE);
			unReadNumView.setText("" + info.getUnReadNum());
		}
		else {
			unReadNumView.setVisibility(View.GONE);
		}

		// 事件操作
		View root = holder.getRoot();

		userExtendDO.getUserID();
		userExtendDO.getNickName();

		root.setOnClickListener(new UnreadClickListener(this, info, unReadNumView));
		root.setOnLongClickListener(new LetterLongClickListener(this, info));
		// Modes other than 0 and 1 leave the checkbox visibility unchanged.
		if (mode == 0) {
			checkBox.setVisibility(View.GONE);
		} else if (mode == 1) {
			checkBox.setVisibility(View.VISIBLE);
		}
		checkBox.setOnCheckedChangeListener(new LetterCheckListener(this, checkBox, info));
		checkBoxLayout.setOnClickListener(new LetterCheckToggleListener(this, checkBox, info));
		// The state is restored after the listeners are attached, so a change here runs
		// LetterCheckListener for this row.
		if (info.getCheckable()) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		// The festival logo always comes from the linked user, not from the swapped userExtendDO.
		ImageLoader.loadImageOrHide(userFestivalLogo, linkUserExtendDO.getUserLogo());
		return root;
	}

	public void setListener(LetterActionListener listener) {
		this.listener = listener;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public interface LetterActionListener {
		public void onItemLongClick(LetterInfo info);
	}

}
