package cn.seltenix.app.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists system messages. Type 0 rows are single messages styled by their url prefix; other types
 * are grouped assistant rows that show an unread count.
 */
public class SysMsgAdapter extends BaseRecyclerAdapter<MsgInfo> {


    public SysMsgAdapter(Context context, List<MsgInfo> data) {
        super(context, data,false);
    }

    /**
     * Every row uses view type 1, the SysMsgViewHolder layout.
     */
    @Override
    public int getItemViewType(int position) {
        MsgInfo info = data.get(position);
        if (info == null) {
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgInfo info = data.get(position);

        // The holder's class, not the row's type, picks the binder.
        if (holder instanceof SysMsgViewHolder) {
            bindItem(((SysMsgViewHolder)holder), info);
        }else if(holder instanceof TipViewHolder){
            bindEmptyItem((TipViewHolder)holder, info);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is a message row and 99 the empty-list tip; any other type is left to the base
        // adapter.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_sys_msg_item_style_2, parent, false);
            return new SysMsgViewHolder(view);

        } else if (viewType == 99) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(view);
        }

        return super.onCreateViewHolder(parent,viewType);
    }



    /**
     * Binds a grouped row. getType() must be non-null, since each comparison with an int unboxes
     * it. A blank title falls back to the type's default name.
     */
    private void bindTypeView(SysMsgViewHolder holder, MsgInfo info) {

        Integer type = info.getType();
        Integer unReadNum = info.getUnReadNum();
        // A count above zero shows the badge with the darker gray3 text; zero or null hides it and
        // uses the lighter gray90.
        if(unReadNum != null && unReadNum > 0){
            holder.tipView.setVisibility(View.VISIBLE);
            // Turned into a String so setText shows it as text; passing the Integer would unbox to
            // setText(int) and be looked up as a string resource id.
            holder.tipView.setText(""+unReadNum);

            holder.titleView.setTextColor(DeviceUtils.getColor(R.color.gray3));
            holder.subTitleView.setTextColor(DeviceUtils.getColor(R.color.gray3));
        }else{
            holder.tipView.setVisibility(View.GONE);
            // Cleared as well as hidden, since holders are reused across rows.
            holder.tipView.setText("");

            holder.titleView.setTextColor(DeviceUtils.getColor(R.color.gray90));
            holder.subTitleView.setTextColor(DeviceUtils.getColor(R.color.gray90));
        }
        String title = info.getS();
        if (type == 1) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_groups);
            if (StringUtils.isBlank(title)) {
                title = "圈子助手";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new GroupsAssistantClickListener(this));
            return;
        }

        if (type == 2) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_fans);
            if (StringUtils.isBlank(title)) {
                title = "粉丝助手";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new FansAssistantClickListener(this));
        }

        if (type == 3) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_info);
            if (StringUtils.isBlank(title)) {
                title = "资讯动态";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new InfoAssistantClickListener(this));
            return;
        }

        if (type == 4) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_yks);
            if (StringUtils.isBlank(title)) {
                title = "艺考通知";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new YksAssistantClickListener(this));
            return;
        }

        if (type == 7) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_post);
            if (StringUtils.isBlank(title)) {
                title = "推荐帖子";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new RecommendPostClickListener(this));
            return;
        }

        if (type == 8) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_live);
            if (StringUtils.isBlank(title)) {
                title = "直播预约";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new LiveBookClickListener(this));
            return;
        }

        if (type == 9) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_active_helper);
            if (StringUtils.isBlank(title)) {
                title = "活动通知";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new ActivityNoticeClickListener(this));
            return;
        }

        if (type == 5) {

        }

        if (type == 6) {

        }
    }

    /**
     * Acts only on a null or empty list: it adds one placeholder row and replaces the data with
     * that list.
     */
    @Override
    protected void onEmpty() {
        if(data == null || data.size() == 0){
            if(data == null){
                data = new ArrayList<>();
            }

            data.add(createPlaceholder("暂无内容"));
            replaceData(data);
        }
    }

    /**
     * Subtitle and time are set for every row before dispatching; type 0 is bound by url, other
     * types by type. getType() must be non-null.
     */
    private void bindItem(SysMsgViewHolder holder, MsgInfo info) {

        Integer type = info.getType();
        String message = info.getMessage();
        holder.subTitleView.setText(message);
        holder.timeView.setText(DateUtils.formatFriendlyTimeString(info.getCreatetime()));

        if (type == 0) {
            bindMessageItem(holder, info);
        } else {
            bindTypeView(holder, info);
        }




    }

    /**
     * Binds a single message. readed == 1 gives gray90 text, and any other value, null included,
     * gives gray3; these are the colors markAsRead switches between. url must be non-null.
     * Prefixes are tested in order and the first match wins.
     */
    private void bindMessageItem(SysMsgViewHolder holder, MsgInfo info) {

        String url = info.getUrl();
        String message = info.getMessage();

        Integer readed = info.getReaded();
        if(readed != null && readed == 1){
            holder.titleView.setTextColor(DeviceUtils.getColor(R.color.gray90));
            holder.subTitleView.setTextColor(DeviceUtils.getColor(R.color.gray90));
        }else{
            holder.titleView.setTextColor(DeviceUtils.getColor(R.color.gray3));
            holder.subTitleView.setTextColor(DeviceUtils.getColor(R.color.gray3));
        }


        //unread count tip
        holder.tipView.setVisibility(View.GONE);

        String title = info.getS();
        // flag 1 or 2 binds CouponClickListener. Any other flag, including a missing one, binds
        // CouponUsedClickListener with the applyDetailId value. Only a null map returns early
        // here; an empty map has no flag and takes the second path.
        if (url.startsWith("yks://coupon?")) {

            Map<String, String> query = StringUtils.extractQueryParams(url);
            if(query == null){
                return;
            }

            String flag = query.get("flag");
            String consumeId = query.get("applyDetailId");

            if ("1".equals(flag) || "2".equals(flag)) {

                holder.icon.setImageResource(R.mipmap.ic_sys_msg_coupon);
                if (StringUtils.isBlank(title)) {
                    title = "优惠券通知";
                }

                holder.titleView.setText(title);
                holder.itemView.setOnClickListener(new CouponClickListener(this, info, holder, flag));
                return;
            }

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_coupon);
            if (StringUtils.isBlank(title)) {
                title = "我的资产";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new CouponUsedClickListener(this, info, holder, flag, consumeId));
            return;
        }
        if (url.startsWith("yks://invoice")) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_post_fine);
            if (StringUtils.isBlank(title)) {
                title = "通知消息";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new NoticeClickListener(this, info, holder));
            return;
        }
        if (url.startsWith("yks://groups?groupID=")) {

            // A url that yields no parameters returns before the icon, title or listener are set.
            Map<String, String> query = StringUtils.extractQueryParams(url);
            if (query == null || query.isEmpty()) {
                return;
            }

            String groupId = query.get("groupID");

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_post);
            if (StringUtils.isBlank(title)) {
                title = "推荐圈子";
            }

            holder.titleView.setText(title);
            holder.subTitleView.setText(message);
            holder.itemView.setOnClickListener(new GroupMsgClickListener(this, info, holder, groupId));
            return;
        }
        if (url.startsWith("yks://post?postID=")) {

            Map<String, String> query = StringUtils.extractQueryParams(url);
            if (query == null || query.isEmpty()) {
                return;
            }

            String postId = query.get("postID");
            holder.icon.setImageResource(R.mipmap.ic_sys_msg_post_fine);
            if (StringUtils.isBlank(title)) {
                title = "帖子通知";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new PostMsgClickListener(this, info, holder, postId));
            return;
        }
        if (url.startsWith("yks://link?url=")) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_text);
            if (StringUtils.isBlank(title)) {
                title = "通知";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new LinkMsgClickListener(this, url, info, holder));
            return;
        }
        if (url.startsWith("yks://text")) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_text);
            if (StringUtils.isBlank(title)) {
                title = "通知";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new TextMsgClickListener(this, info, holder));
            return;
        }
        if (url.startsWith("yks://identify")) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_identify);
            if (StringUtils.isBlank(title)) {
                title = "认证通知";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new IdentifyMsgClickListener(this, info, holder));
            return;
        }
        if (url.startsWith("yks://guide")) {

            holder.icon.setImageResource(R.mipmap.ic_sys_msg_active_helper);
            if (StringUtils.isBlank(title)) {
                title = "院校数据反馈通知";
            }

            holder.titleView.setText(title);
            holder.itemView.setOnClickListener(new CampusFeedbackMsgClickListener(this, info, holder));
        }

    }





    /**
     * Does nothing for null info or an already read message, so the dispatcher is told at most
     * once per MsgInfo object. holder must be non-null otherwise.
     */
    void markAsRead(MsgInfo info, SysMsgViewHolder holder) {
        if (info == null) {
            return;
        }

        if (info.getReaded() != null && info.getReaded() == 1) {
            return;
        }
        // Uses the same gray90 read colors as bindMessageItem, so the row changes without a
        // rebind.
        holder.titleView.setTextColor(DeviceUtils.getColor(R.color.gray90));
        holder.subTitleView.setTextColor(DeviceUtils.getColor(R.color.gray90));

        // Set before the dispatch call; the early return above relies on it to skip repeat clicks.
        info.setReaded(1);
        GetuiMsgDispatcher.handleCategorizedMsg(info.getMsgID(), info.getCode(), true, "sysMsg");
    }



    private void bindEmptyItem(TipViewHolder holder, MsgInfo info) {

    }

    public MsgInfo createPlaceholder(String text) {
        return null;
    }





    /**
     * Holds the views of list_sys_msg_item_style_2, looked up once per inflated row. Its itemView
     * field is set to the same view the superclass holds.
     */
    public static class SysMsgViewHolder extends RecyclerView.ViewHolder{

        public View itemView;
        public ImageView icon;
        public TextView tipView;
        public TextView titleView;
        public TextView subTitleView;
        public TextView timeView;

        public SysMsgViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.icon = (ImageView)itemView.findViewById(R.id.sysMsgImg);
            this.tipView = (TextView)itemView.findViewById(R.id.msgTip);
            this.titleView = (TextView)itemView.findViewById(R.id.title);
            this.subTitleView = (TextView)itemView.findViewById(R.id.subTitle);
            this.timeView = (TextView)itemView.findViewById(R.id.time);
        }
    }
}
