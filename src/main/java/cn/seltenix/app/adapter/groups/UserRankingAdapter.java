package cn.seltenix.app.adapter.groups;

import android.content.Context;

import cn.seltenix.app.adapter.discover.UserCareAdapter;
import cn.seltenix.app.model.user.UserExtendDO;

import java.util.List;

/**
 * Rows of the expert ranking: the same user rows with a follow button as the discover lists, under
 * the names the ranking page uses.
 */
public class UserRankingAdapter extends UserCareAdapter {

    public UserRankingAdapter(Context context, List<UserExtendDO> users) {
        super(context, users, false);
    }

    public void setFollowListener(FollowListener listener) {
        setOnAttendClickListener(listener == null ? null : listener::onFollowClick);
    }

    public void setList(List<UserExtendDO> users) {
        setItems(users);
    }

    public interface FollowListener {
        void onFollowClick(UserExtendDO user);
    }
}
