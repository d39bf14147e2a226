/*
 * Lists live-class rooms in a RecyclerView, one card each with cover, name, head count, host,
 * start time and a state button. onBindViewHolder fills the card and calls updateLiveState, which
 * turns the room's status into the button's text, style, enabled flag and, for statuses 3 and 4, a
 * click listener. requestSubscribe and requestUnsubscribe put the room id into a parameter map and
 * hand a runnable to BackgroundExecutor, so the network call runs off the main thread.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.shop.model.ArtSchoolRoomVcloudInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomVcloudAdapter extends BaseRecyclerAdapter<ArtSchoolRoomVcloudInfo> {

    public RoomVcloudAdapter(Context context, List<ArtSchoolRoomVcloudInfo> datas) {
        super(context, datas);
    }

    /**
     * Left empty, so an empty list shows no placeholder row.
     */
    @Override
    protected void onEmpty() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        RoomVcloudViewHolder roomVcloudViewHolder = (RoomVcloudViewHolder) holder;
        ArtSchoolRoomVcloudInfo item = data.get(position);
        if (item == null) {
            // A null item leaves the row as it was last bound, including its button and listener.
            return;
        }

        ImageLoader.loadImageW400(roomVcloudViewHolder.cover, item.getPicUrl());
        roomVcloudViewHolder.title.setText(item.getRoomName());

        String numStr = item.getNumStr();
        // Only null hides the count; an empty string keeps the view visible with no text.
        if (numStr == null) {
            roomVcloudViewHolder.totalNum.setVisibility(View.GONE);
        } else {
            roomVcloudViewHolder.totalNum.setVisibility(View.VISIBLE);
            roomVcloudViewHolder.totalNum.setText(numStr);
        }

        roomVcloudViewHolder.author.setText("主 讲 人：" + item.getAnchorName());
        roomVcloudViewHolder.startTime.setText("直播时间：" + item.getStartTimeStr());

        updateLiveState(roomVcloudViewHolder, item.getvCouldstatus(), item);

        // A tap on the whole card goes to RoomVcloudClickListener, separate from the state
        // button's own listener.
        roomVcloudViewHolder.itemView.setOnClickListener(new RoomVcloudClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.list_art_school_room_vcloud_sub_item, parent, false);
        return new RoomVcloudViewHolder(convertView);
    }

    /**
     * Maps status to the button: null hides it, 0 shows 已结束 disabled, 1 and 2 show 正在直播 disabled,
     * 3 shows 预约 enabled, 4 shows 已预约 enabled in the theme color, 5 shows 观看回放 disabled. Any other
     * value leaves the button visible with whatever a reused holder last set.
     */
    private void updateLiveState(RoomVcloudViewHolder roomVcloudViewHolder,  Integer vCouldstatus, ArtSchoolRoomVcloudInfo item) {
        if (vCouldstatus == null) {

            roomVcloudViewHolder.liveButton.setVisibility(View.GONE);
            return;
        }
        roomVcloudViewHolder.liveButton.setVisibility(View.VISIBLE);

        // The status is known non-null from here on, so unboxing in these comparisons cannot
        // throw.
        if (vCouldstatus == 0) {
            // A disabled button does not fire click events, so a listener left from an earlier
            // bind stays idle.
            roomVcloudViewHolder.liveButton.setEnabled(false);
            roomVcloudViewHolder.liveButton.setText("已结束");
            roomVcloudViewHolder.liveButton.setTextColor(DeviceUtils.getColor(R.color.white));
            roomVcloudViewHolder.liveButton.setBackground(DeviceUtils.getDrawable(R.drawable.art_school_room_vcloud_replay_btn_bg));
        }

        if (vCouldstatus == 1 || vCouldstatus == 2) {
            roomVcloudViewHolder.liveButton.setEnabled(false);
            roomVcloudViewHolder.liveButton.setText("正在直播");
            roomVcloudViewHolder.liveButton.setTextColor(DeviceUtils.getColor(R.color.white));
            roomVcloudViewHolder.liveButton.setBackground(DeviceUtils.getDrawable(R.drawable.art_school_room_vcloud_live_btn_bg));
        }

        if (vCouldstatus == 3) {
            roomVcloudViewHolder.liveButton.setEnabled(true);
            roomVcloudViewHolder.liveButton.setText("预约");
            roomVcloudViewHolder.liveButton.setTextColor(DeviceUtils.getColor(R.color.white));
            roomVcloudViewHolder.liveButton.setBackground(DeviceUtils.getDrawable(R.drawable.art_school_room_vcloud_subscribe_btn_bg));

            Button btn = roomVcloudViewHolder.liveButton;

            // Status 3 returns at once; none of the later checks could match it anyway.
            btn.setOnClickListener(new RoomEnterClickListener(this, roomVcloudViewHolder, item));            return;
        }
        if (vCouldstatus == 4) {
            roomVcloudViewHolder.liveButton.setEnabled(true);
            roomVcloudViewHolder.liveButton.setText("已预约");
            roomVcloudViewHolder.liveButton.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            roomVcloudViewHolder.liveButton.setBackground(DeviceUtils.getDrawable(R.drawable.art_school_room_vcloud_is_subscribed_btn_bg));

            Button btn = roomVcloudViewHolder.liveButton;
            // A new listener is made on each bind with the current holder and item, replacing any
            // one set for an earlier item.
            btn.setOnClickListener(new RoomSubscribeClickListener(this, roomVcloudViewHolder, item));
        }

        if (vCouldstatus == 5) {
            roomVcloudViewHolder.liveButton.setEnabled(false);
            roomVcloudViewHolder.liveButton.setText("观看回放");
            roomVcloudViewHolder.liveButton.setTextColor(DeviceUtils.getColor(R.color.white));
            roomVcloudViewHolder.liveButton.setBackground(DeviceUtils.getDrawable(R.drawable.art_school_room_vcloud_replay_btn_bg));
        }
    }



    /**
     * Builds a map holding only roomId and runs SubscribeRequestRunnable on the background
     * executor; that constructor takes the button before the room.
     */
    final void requestUnsubscribe(Button btn, ArtSchoolRoomVcloudInfo room) {
        Map params = new HashMap();
        params.put("roomId", room.getRoomId());
        BackgroundExecutor.execute(new SubscribeRequestRunnable(this, params, btn, room));
    }

    /**
     * Same one-entry map, but RoomSubscribeRunnable takes the room before the button; it sends
     * ADDRESERVE from the background thread.
     */
    final void requestSubscribe(Button btn, ArtSchoolRoomVcloudInfo room) {
        Map params = new HashMap();
        params.put("roomId", room.getRoomId());
        BackgroundExecutor.execute(new RoomSubscribeRunnable(this, params, room, btn));
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class RoomVcloudViewHolder extends  RecyclerView.ViewHolder {
        /**
         * Shadows the inherited itemView; both hold the row view passed to the constructor.
         */
        private View itemView;

        private ImageView cover;
        private TextView title;
        private TextView totalNum;
        private TextView author;
        private TextView startTime;

        /**
         * Package-private so click listeners and runnables in this package can reach the button.
         */
        Button liveButton;


        public RoomVcloudViewHolder(View view) {
            super(view);

            itemView = view;
            cover = view.findViewById(R.id.image);
            title = view.findViewById(R.id.roomName);
            author = view.findViewById(R.id.authorName);
            totalNum = view.findViewById(R.id.totalTotalNum);
            startTime = view.findViewById(R.id.startTime);

            liveButton = view.findViewById(R.id.liveState);
        }

    }


}
