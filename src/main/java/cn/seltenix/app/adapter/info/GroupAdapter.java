/*
 * Feeds a RecyclerView list of InfoListItem entries made up of article rows, a topic row, an empty
 * row and a tip row. Each item's getViewType picks the holder in onCreateViewHolder, and
 * onBindViewHolder dispatches by holder class to bindInfoItem or bindTopicItem. When onEmpty runs
 * on an empty list, it appends a tip item built by createTipItem. Tapping an article row goes
 * through GroupItemClickListener, which uses the package-private listener field to mark the item
 * read and hand it on. Tapping the topic view opens the category screen.
 */
package cn.seltenix.app.adapter.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseRecyclerAdapter<InfoListItem> {
    /**
     * GroupItemClickListener reads this field directly; while it is null, taps on article rows do
     * nothing.
     */
    GroupItemListener listener;

    public GroupAdapter(Context context, List<InfoListItem> data, GroupItemListener listener) {
        super(context, data, true);
        this.listener = listener;
    }

    @Override
    protected void onEmpty() {
        // This only acts when the list is null or has no entries, so once the tip item is in place
        // a later call leaves the list at one entry. A null list is replaced by a new ArrayList
        // first so the tip can be added, and then setData hands the list to the base class.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            InfoListItem tipItem = createTipItem("还没有资讯，请稍后再来看看吧");
            data.add(tipItem);
            setData(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        InfoListItem item = data.get(position);
        // The code comes from the item itself. onCreateViewHolder handles -1, 0, 1, 2 and 99, and
        // any other value goes to the base class.
        return item.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvh, int position) {
        InfoListItem item = data.get(position);
        if (rvh instanceof InfoHolder) {
            InfoHolder holder = (InfoHolder) rvh;
            bindInfoItem(holder, item);
        } else if (rvh instanceof TopicHolder) {
            TopicHolder holder = (TopicHolder) rvh;
            bindTopicItem(holder, item);
        } else if (rvh instanceof TipViewHolder) {
            TipViewHolder holder = (TipViewHolder) rvh;
            holder.tipView.setVisibility(View.VISIBLE);
            // The text is set here from the fixed message and does not come from the item's title.
            holder.tipView.setText("还没有资讯，请稍后再来看看吧");
        } else if (rvh instanceof EmptyHolder) {
            // the empty item has nothing to bind
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_info_empty_item, parent, false);
            return new EmptyHolder(view);
        }
        // Codes 0 and 1 both use InfoHolder. The text-only and text-with-image layouts differ in
        // which views they contain, which is why bindInfoItem null-checks each view.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_info_text_item, parent, false);
            return new InfoHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_info_textimg_item, parent, false);
            return new InfoHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_info_recommend_item, parent, false);
            return new TopicHolder(view);
        }
        if (viewType == 99) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public InfoListItem createTipItem(String msg) {
        InfoListItem item = new InfoListItem();
        // The item is marked with layout 99, and the message is carried in the title field.
        item.setLayout(99);
        item.setInfoTitle(msg);
        return item;
    }

    private void bindInfoItem(InfoHolder holder, final InfoListItem item) {
        // findViewById returns null for ids a layout lacks, so each view is bound only when the
        // inflated layout has it.
        if (holder.titleView != null) {
            String infoTitle = item.getInfoTitle();
            if (infoTitle != null && infoTitle.length() != 0) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(infoTitle);
                // Read items get gray90 and unread ones gray40. That is why the refresh in
                // GroupItemClickListener, after it marks an item read, changes the item's title
                // color.
                if (item.getReaded()) {
                    holder.titleView.setTextColor(DeviceUtils.getColor(R.color.gray90));
                } else {
                    holder.titleView.setTextColor(DeviceUtils.getColor(R.color.gray40));
                }
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
        }

        if (holder.subTitleView != null) {
            String subTitle = item.getInfoSubTitle();
            if (subTitle != null && subTitle.length() != 0) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText(subTitle);
            } else {
                holder.subTitleView.setVisibility(View.GONE);
            }
        }

        if (holder.authorView != null) {
            String author = item.getAuthor();
            // A null or blank author falls back to a fixed app name.
            if (author == null || StringUtils.isBlank(author)) {
                author = "示例应用";
            }
            holder.authorView.setText(author);
        }

        // The time view shows the browse count with a reading suffix. It is left untouched when
        // the count is null, so a recycled row keeps its old text.
        if (holder.timeView != null && item.getBrowseNumStr() != null) {
            holder.timeView.setText(item.getBrowseNumStr() + " 阅读");
        }

        if (holder.logoView != null) {
            String url = item.getPictureURL();
            // A URL shorter than 3 characters after trimming shows the bundled icon; for example "
            // ab " trims to 2 characters and gets the icon. A longer URL gets SUFFIX_W400 appended
            // before it is loaded.
            if (url == null || url.trim().length() < 3) {
                holder.logoView.setImageResource(R.mipmap.icon);
            } else {
                String src = url + ImageLoader.SUFFIX_W400;
                ImageLoader.loadAvatarTrimmed(holder.logoView, src);
            }
        }

        // A new listener holding this item is attached on each bind, so a recycled holder always
        // acts on its current item.
        holder.itemView.setOnClickListener(new GroupItemClickListener(this, item));
    }

    private void bindTopicItem(TopicHolder holder, final InfoListItem item) {
        // The item is not used; the topic view only opens the category screen.
        holder.topicView.setOnClickListener(new GroupCategoryClickListener(this));
    }

    /**
     * Receives the item after GroupItemClickListener has marked it read.
     */
    public interface GroupItemListener {
        void onItemSelected(InfoListItem item);
    }

    public static class TopicHolder extends RecyclerView.ViewHolder {
        public TextView topicView;

        public TopicHolder(View itemView) {
            super(itemView);
            topicView = itemView.findViewById(R.id.topic);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }


    public static class InfoHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row root, the same view passed to super, which bindInfoItem attaches the click
         * listener to.
         */
        public View itemView;
        public TextView titleView;
        public TextView subTitleView;
        public TextView authorView;
        public TextView timeView;
        public ImageView logoView;

        public InfoHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.title);
            subTitleView = itemView.findViewById(R.id.subTitle);
            authorView = itemView.findViewById(R.id.author);
            timeView = itemView.findViewById(R.id.time);
            logoView = itemView.findViewById(R.id.logo);
        }
    }

}
