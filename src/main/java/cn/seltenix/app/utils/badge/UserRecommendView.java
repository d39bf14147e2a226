/*
 * Fills a container with one inflated row per recommended user and wires the click handlers. A row
 * click opens the user's page, and the follow button toggles following. The more view refetches
 * users and rebinds the same rows in place.
 */
package cn.seltenix.app.utils.badge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.PostHelper;

import java.util.Iterator;
import java.util.List;

public class UserRecommendView {

	public static void bindRecommendUsers(final ViewGroup container, final TextView more, final List<UserExtendDO> users) {
        // A null or empty list returns before removeAllViews, so the previous rows stay visible.
        if (container == null || more == null) return;
		if (users == null || users.size() == 0) return;
		container.removeAllViews();
		Iterator<UserExtendDO> iter = users.iterator();
		while (iter.hasNext()) {
			UserExtendDO userExtendObj = iter.next();
            // Null users are skipped, so there can be fewer rows than users, while the more click
            // still asks for users.size() entries.
            if (userExtendObj == null) continue;
			// Inflated with no parent; container.addView below attaches it.
			View userRoot = LayoutInflater.from(DeviceUtils.getCurrentContext()).inflate(R.layout.list_index_care_recommend_user_sub_item, null);
			ImageView logoView = (ImageView) userRoot.findViewById(R.id.logo);
			ImageView vipView = (ImageView) userRoot.findViewById(R.id.vip);
			TextView nameView = (TextView) userRoot.findViewById(R.id.name);
			TextView userFlagView = (TextView) userRoot.findViewById(R.id.userFlag);
			TextView schoolNameView = (TextView) userRoot.findViewById(R.id.schoolName);
			ImageView userFestivalLogo = (ImageView) userRoot.findViewById(R.id.userFestivalLogo);
			TextView fansNum = (TextView) userRoot.findViewById(R.id.fansNum);
			TextView postNum = (TextView) userRoot.findViewById(R.id.postNum);
			TextView care = (TextView) userRoot.findViewById(R.id.care);
			// The follow button's tag is where both click listeners find the user at click time.
			// This lets RecommendListCallback rebind rows without replacing the listeners.
			care.setTag(userExtendObj);
			// 绑定head
			PostInfo postInfo = new PostInfo();
			postInfo.setUserExtendInfo(userExtendObj);
			PostHelper.bindPostHeader(true, true, logoView, vipView, 
					nameView, userFlagView, schoolNameView, postInfo);
			
			fansNum.setText("粉丝:"+ userExtendObj.getBeNoticedNum());
			postNum.setText("帖子:"+ userExtendObj.getPostNum());
			
			container.addView(userRoot);
			
			userRoot.setOnClickListener(new UserItemClickListener(care));
			
			care.setOnClickListener(new FollowClickListener(care));
		}
		
		// Captures this list; its size sets how many users each more click requests.
		more.setOnClickListener(new RecommendClickListener(users, container));
	}
}
