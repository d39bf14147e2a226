/*
 * List adapter that binds MessageInfo rows: avatar, relative time, name and content colored by
 * read state, a preview image or text, and a checkbox shown in edit mode. Each getView creates
 * fresh listener objects bound to that row's info and position, so a recycled view never acts on a
 * previous row. The mode field decides checkbox visibility at bind time. MessageActionListener is
 * the callback type for user, item and check events, stored through setListener.
 */
package cn.seltenix.app.message;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.user.MessageInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<MessageInfo> {

    MessageActionListener listener;
    public int mode = 0;//编辑模式：0：浏览，1：编辑
    int checkedCount = 0;
    /**
     * These color ints are resolved once in the constructor, so getView only reuses them.
     */
    private int readColor = 0;
    private int unreadContentColor = 0;
    private int unreadNameColor = 0;

    public MessageAdapter(Context context, List<MessageInfo> data) {
        super(context, data);
        readColor = DeviceUtils.getColor(R.color.grayc);
        unreadContentColor = DeviceUtils.getColor(R.color.gray4);
        unreadNameColor = DeviceUtils.getColor(R.color.name_text_color);
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        // Because convertView may be reused, each visual attribute below has to be set for every
        // row, or a recycled row keeps stale state.
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_msg_info_item, position);

        MessageInfo info = this.data.get(position);

        //获取控件
        View logoLayout = (View) holder.findView(R.id.logoLayout);
        ImageView logoView = holder.findView(R.id.logo);
        ImageView vipView = holder.findView(R.id.vip);
        TextView nameView = holder.findView(R.id.name);
        TextView contentView = holder.findView(R.id.content);
        TextView timeView = holder.findView(R.id.time);
        ImageView likeImg = holder.findView(R.id.likeImg);
        TextView resourceContentView = holder.findView(R.id.resourceContent);
        ImageView resourcePicView = holder.findView(R.id.resourcePic);
        LinearLayout checkBoxLayout = holder.findView(R.id.checkBoxLayout);
        CheckBox checkBox = holder.findView(R.id.checkBox);
        ImageView userFestivalLogo = holder.findView(R.id.userFestivalLogo);

        //数据加载
        ImageLoader.loadAvatar(logoView, info.getHandlerLogo());
        String createOnStr = info.getCreatedOnStr();
        // The time view is null-checked; when it is missing, the date is simply skipped.
        if (timeView != null) {
            timeView.setText(DateUtils.formatRelativeDate(createOnStr));
        }
        // A read flag of 2 uses the single read gray for both name and content; any other value
        // uses the two unread colors.
        if (info.getReadFlag() == 2) {
            nameView.setTextColor(readColor);
            contentView.setTextColor(readColor);
        }
        else {
            nameView.setTextColor(unreadNameColor);
            contentView.setTextColor(unreadContentColor);
        }
        nameView.setText(info.getHandlerName());

        // Flag 3 shows text content and flag 1 shows the like image instead. Any other flag leaves
        // both visibilities as they were.
        if (info.getContentFlag() == 3) {
            contentView.setVisibility(View.VISIBLE);
            likeImg.setVisibility(View.GONE);
            String contentStr = info.getContent();
            // Content that begins with the media host prefix is shown as the placeholder [语音]
            // (voice) instead of the raw address.
            if (contentStr != null && contentStr.startsWith("http://img.media.example")) {
                contentView.setText("[语音]");
            }
            else {
                contentView.setText(EmojiHelper.toEmojiText(contentStr, true));
            }
        }
        else if (info.getContentFlag() == 1) {
            contentView.setVisibility(View.GONE);
            likeImg.setVisibility(View.VISIBLE);
        }
        String resourcePicURL = info.getResourcePicURL();
        // A trimmed URL must be longer than 3 characters to count as a picture. For a.jpg;b.jpg
        // only a.jpg is loaded, while x;y falls to the text branch.
        if (resourcePicURL != null && resourcePicURL.trim().length() > 3) {
            resourcePicView.setVisibility(View.VISIBLE);
            resourceContentView.setVisibility(View.GONE);
            String imgUrl = resourcePicURL.split(";")[0];
            ImageLoader.loadAvatar(resourcePicView, imgUrl);
        }
        else {
            resourcePicView.setVisibility(View.GONE);
            resourceContentView.setVisibility(View.VISIBLE);
            String resourceContentStr = info.getResourceContent();
            if (resourceContentStr != null && resourceContentStr.startsWith("http://img.media.example")) {
                resourceContentView.setText("[语音]");
            }
            else {
                resourceContentView.setText(EmojiHelper.toEmojiText(resourceContentStr, true));
            }
        }
        // Mode 0 hides the checkbox and mode 1 shows it; other values leave it unchanged.
        if (mode == 0) {
            checkBox.setVisibility(View.GONE);
        }
        else if (mode == 1) {
            checkBox.setVisibility(View.VISIBLE);
        }

        //事件操作
        View root = holder.getRoot();

        logoLayout.setOnClickListener(new UserClickListener(this, info));
        root.setOnClickListener(new ReadClickListener(this, info, position));
        root.setOnLongClickListener(new LongClickListener(this, info));
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this,
                checkBox, info));
        checkBoxLayout.setOnClickListener(new ItemCheckClickListener(this,
                checkBox, info));
        // The box is set from info's checkable flag so a recycled row shows this row's selection.
        // This runs after the checked-change listener is attached, so any actual state change
        // reaches that listener.
        if (info.getCheckable()) {
            checkBox.setChecked(true);
        }
        else {
            checkBox.setChecked(false);
        }
        ImageLoader.loadImageOrHide(userFestivalLogo, info.getUserLogo());
        return root;
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * This only stores the mode; visible rows change only when getView binds them again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Callback type for row events; the listener field holding it stays null until setListener is
     * called.
     */
    public interface MessageActionListener {
        public void onUserCheck(Long userId, boolean isCheck);

        public void onItemClick(MessageInfo info);

        public void onItemCheck(MessageInfo info, int position);
    }

}
