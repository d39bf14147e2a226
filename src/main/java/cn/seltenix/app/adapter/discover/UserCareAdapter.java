package cn.seltenix.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.PostHelper;

import java.util.List;

/**
 * Users found by the discover pages (fellows, alumni, teachers): each row shows the user, its fans
 * and posts, and a follow button while the user is not followed yet; a tap on the row opens the
 * user's page. The follow itself is sent by the page through OnAttendClickListener.
 */
public class UserCareAdapter extends BaseListAdapter<UserExtendDO> {

    private final boolean hideCare;
    private boolean pageable;
    private OnAttendClickListener listener;

    /**
     * @param hideCare true hides the follow button on every row
     */
    public UserCareAdapter(Context context, List<UserExtendDO> users, boolean hideCare) {
        super(context, users);
        this.hideCare = hideCare;
    }

    public void setOnAttendClickListener(OnAttendClickListener listener) {
        this.listener = listener;
    }

    /**
     * A pageable list appends later pages in addItems; otherwise addItems replaces the rows.
     */
    public void setPageable(boolean pageable) {
        this.pageable = pageable;
    }

    public void addItems(List<UserExtendDO> users) {
        if (pageable) {
            addData(users);
        } else {
            setData(users);
        }
    }

    public void setItems(List<UserExtendDO> users) {
        setData(users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_user_item_style_2, position);
        final UserExtendDO item = data.get(position);

        TextView fansNum = (TextView) holder.findView(R.id.fansNum);
        TextView postNum = (TextView) holder.findView(R.id.postNum);
        TextView care = (TextView) holder.findView(R.id.care);
        fansNum.setText("粉丝:" + item.getBeNoticedNum());
        postNum.setText("帖子:" + item.getPostNum());
        PostHelper.bindUserInfo(holder, item, true);

        // 0:TA和你没有任何关系 1:TA关注了你 2:你关注了TA 3:你和TA互相关注
        Integer attendFlag = item.getAttendFLag();
        if (hideCare) {
            care.setVisibility(View.GONE);
        } else if (attendFlag != null && (attendFlag == 2 || attendFlag == 3)) {
            care.setVisibility(View.VISIBLE);
            care.setBackgroundResource(R.drawable.btn_user_index_cared_bg);
            care.setText(attendFlag == 2 ? "已关注" : "互相关注");
            care.setTextColor(DeviceUtils.getColor(R.color.grayb1));
            care.setOnClickListener(null);
        } else {
            care.setVisibility(View.VISIBLE);
            care.setBackgroundResource(R.drawable.btn_user_index_care_bg);
            care.setText("+关注");
            care.setTextColor(DeviceUtils.getColor(R.color.white));
            care.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAttendClick(item);
                }
            });
        }

        View root = holder.getRoot();
        root.setOnClickListener(v -> {
            Intent intent = new Intent(context, UserIndexActivity.class);
            intent.putExtra("userID", item.getUserID());
            context.startActivity(intent);
        });
        return root;
    }

    public interface OnAttendClickListener {
        void onAttendClick(UserExtendDO user);
    }
}
