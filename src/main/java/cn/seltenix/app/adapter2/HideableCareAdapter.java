/*
 * Binds the same user rows as CareAdapter: follower and post counts, PostHelper user info, a
 * follow button driven by the attend flag, and a row tap that opens the user's page. It adds a
 * hideCare switch that removes the button from every row. It keeps its own listener field but uses
 * CareAdapter.FollowListener, so one host callback can serve both adapters. Button taps go through
 * HideableCareFollowClickListener and HideableCareUnfollowClickListener, which read that field
 * when tapped.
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

public class HideableCareAdapter extends BaseListAdapter<UserCareInfo> {

    /**
     * Read at tap time by the button listeners; while it is null, button taps do nothing.
     */
    CareAdapter.FollowListener listener;
    /**
     * When true, every row's button is GONE; it is read during getView, so rows already on screen
     * change only when they are bound again.
     */
    private boolean hideCare = false;

    public HideableCareAdapter(Context context, List<UserCareInfo> userCareInfos) {
        super(context, userCareInfos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // CommonViewHolder.obtain may hand back a recycled row, so the button's visibility, look
        // and listener must be set again on each bind.
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_user_item_style_2, position);
        UserExtendDO item = data.get(position).getUserExtendDO();

        TextView fansNum = (TextView) holder.findView(R.id.fansNum);
        TextView postNum = (TextView) holder.findView(R.id.postNum);
        TextView care = (TextView) holder.findView(R.id.care);

        fansNum.setText("粉丝:" + item.getBeNoticedNum());
        postNum.setText("帖子:" + item.getPostNum());
        PostHelper.bindUserInfo(holder, item, true);

        // Both listeners are created even when the button is hidden; a GONE button receives no
        // taps, so they go unused then.
        HideableCareFollowClickListener followListener = new HideableCareFollowClickListener(this, item, position);
        HideableCareUnfollowClickListener unfollowListener = new HideableCareUnfollowClickListener(this, item, position);

        // Flags 0 and 1 both mean you do not follow the user yet, so both get the active "+关注"
        // button. Flags 2 and 3 show a followed state whose tap unfollows.
        Integer attendFlag = item.getAttendFLag();
        if (hideCare) {
            care.setVisibility(View.GONE);
        } else {
            // Visibility is restored here because the recycled row may have been bound while
            // hideCare was true.
            care.setVisibility(View.VISIBLE);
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
                // Rows are recycled, so replacing the listener keeps a tap from firing a follow
                // left over from an earlier binding.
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
        }

        View root = holder.getRoot();
        // Row taps open the user's page whether or not the button is hidden.
        root.setOnClickListener(new HideableCareUserClickListener(this, item));

        return root;
    }

    public void setListener(CareAdapter.FollowListener listener) {
        this.listener = listener;
    }

    /**
     * Does not refresh the list itself; the new value shows once rows are bound again.
     */
    public void setHideCare(boolean hideCare) {
        this.hideCare = hideCare;
    }
}
