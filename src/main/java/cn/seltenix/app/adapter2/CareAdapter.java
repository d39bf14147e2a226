/*
 * Fills each user row with follower and post counts, the user details from PostHelper, and a
 * follow button whose look and tap action depend on the row's attend flag. Taps on the button go
 * to small listener objects. These forward the user and row position to the adapter's
 * FollowListener, which they read only when the tap happens. A tap elsewhere on the row opens that
 * user's home page. The host must call setListener before button taps do anything.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.user.UserCareInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.PostHelper;

import java.util.List;

public class CareAdapter extends BaseListAdapter<UserCareInfo> {

    /**
     * Set through setListener and read by the button listeners on each tap, so it can be set or
     * replaced after rows are bound; while it is null, button taps do nothing.
     */
    FollowListener listener;

    public CareAdapter(Context context, List<UserCareInfo> userCareInfos) {
        super(context, userCareInfos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // CommonViewHolder.obtain takes convertView into account, so the views may still hold an
        // earlier row's values and listeners; each branch below therefore resets background, text,
        // color and listener together.
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_user_item_style_2, position);
        // The row binds the UserExtendDO nested in each UserCareInfo, not the wrapper itself.
        UserExtendDO item = data.get(position).getUserExtendDO();

        TextView fansNum = (TextView) holder.findView(R.id.fansNum);
        TextView postNum = (TextView) holder.findView(R.id.postNum);
        TextView care = (TextView) holder.findView(R.id.care);

        fansNum.setText("粉丝:" + item.getBeNoticedNum());
        postNum.setText("帖子:" + item.getPostNum());
        PostHelper.bindUserInfo(holder, item, true);

        // Both listeners are built for every row and the branch below picks one: flags 0 and 1 get
        // the follow listener, flags 2 and 3 get the unfollow listener.
        CareFollowClickListener followListener = new CareFollowClickListener(this, item, position);
        CareUnfollowClickListener unfollowListener = new CareUnfollowClickListener(this, item, position);

        Integer attendFlag = item.getAttendFLag();
        // 0:TA和你没有任何关系 1:TA关注了你 2:你关注了TA 3:你和TA互相关注
        if (attendFlag != null && attendFlag == 0) {
            care.setBackgroundResource(R.drawable.btn_user_index_care_bg);
            care.setText("+关注");
            care.setTextColor(DeviceUtils.getColor(R.color.white));
            care.setOnClickListener(followListener);
        } else if (attendFlag != null && attendFlag == 2) {
            care.setBackgroundResource(R.drawable.btn_user_index_cared_bg);
            care.setText("已关注");
            care.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            // Rows are recycled, so replacing the listener keeps a tap from firing a follow left
            // over from an earlier binding.
            care.setOnClickListener(unfollowListener);
        } else if (attendFlag != null && attendFlag == 1) {
            care.setBackgroundResource(R.drawable.btn_user_index_care_bg);
            care.setText("+关注");
            care.setTextColor(DeviceUtils.getColor(R.color.white));
            care.setOnClickListener(followListener);
        } else if (attendFlag != null && attendFlag == 3) {
            care.setBackgroundResource(R.drawable.btn_user_index_cared_bg);
            care.setText("互相关注");
            care.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            care.setOnClickListener(unfollowListener);
        }

        View root = holder.getRoot();
        // The button has its own listener and takes its own taps, so this listener handles taps
        // elsewhere on the row; a new one is attached on each bind so it holds this row's user.
        root.setOnClickListener(new CareUserClickListener(this, item));

        return root;
    }

    public void setListener(CareAdapter.FollowListener listener) {
        this.listener = listener;
    }

    /**
     * Callback the host implements to act on follow and unfollow taps; position is the row index
     * captured when the row was bound, and HideableCareAdapter uses this same interface.
     */
    public interface FollowListener {
        void onFollow(UserExtendDO userExtendDO, int position);

        void onUnfollow(UserExtendDO userExtendDO, int position);
    }
}
