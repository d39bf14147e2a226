/*
 * Feeds a RecyclerView with a mixed list of CollageInfoDO entries, turning each entry's own view
 * type into one of several row kinds: school rows, section titles, an ad banner, article rows, a
 * topic row, an empty placeholder and a tip message. getItemViewType reads the type from the item.
 * onCreateViewHolder inflates the matching layout into a holder. onBindViewHolder then picks the
 * fill-in logic by the holder's class, not by the type number. Clicks go to small listener classes
 * that receive the adapter and the bound item. Because holders are recycled, most bind steps set
 * both the shown and the hidden state, so a reused row does not keep what the previous item left.
 */
package cn.seltenix.app.school.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.model.school.StudyAbroadSchStaticDO;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.StringUtils;

import java.util.List;

/**
 * Positions index into the inherited data list; the item decides its own row type and the holder
 * class decides how it is filled.
 */
public class CollegeInfoAdapter extends BaseRecyclerAdapter<CollageInfoDO> {
    /**
     * Finds every view of a school row once, when the holder is made, so each bind only sets
     * values; the three tag fields back up to three label chips inside tagLayout.
     */
    public static class SchoolViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView = null;
        View hotView = null;
        TextView nameView = null;
        TextView enNameView = null;
        TextView locationView = null;
        TextView timeView = null;
        TextView careView = null;
        Button careButton = null;
        private TextView tag1View;
        private TextView tag2View;
        private TextView tag3View;
        private View tagLayout;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.logo);
            hotView = itemView.findViewById(R.id.hotImg);
            nameView = (TextView) itemView.findViewById(R.id.name);
            enNameView = (TextView) itemView.findViewById(R.id.enname);
            locationView = (TextView) itemView.findViewById(R.id.location);
            timeView = (TextView) itemView.findViewById(R.id.time);
            careView = (TextView) itemView.findViewById(R.id.care);
            careButton = (Button) itemView.findViewById(R.id.careBtn);
            this.tag1View = (TextView) itemView.findViewById(R.id.tag1);
            this.tag2View = (TextView) itemView.findViewById(R.id.tag2);
            this.tag3View = (TextView) itemView.findViewById(R.id.tag3);
            this.tagLayout = itemView.findViewById(R.id.tagLayout);
        }
    }

    /**
     * Holds the single banner image of an ad row.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView = null;

        public AdViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Shared by two title layouts; moreView stays null if the inflated layout has no R.id.more
     * view, because findViewById returns null for a missing id.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView moreView ;
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.moreView = (TextView)itemView.findViewById(R.id.more);
            this.titleView = (TextView)itemView.findViewById(R.id.title);
        }
    }

    // 空布局
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 图文普通信息
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Serves two article layouts, so any of these fields except rootView may be null when that
         * layout lacks the view; bindArticleView checks each one before use.
         */
        public TextView titleView;
        public TextView subTitleView;
        public TextView authorView;
        public TextView timeView;
        public ImageView logoView;
        public View rootView;
        public ArticleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.title);
            subTitleView = (TextView) itemView.findViewById(R.id.subTitle);
            authorView = (TextView) itemView.findViewById(R.id.author);
            timeView = (TextView) itemView.findViewById(R.id.time);
            logoView = (ImageView) itemView.findViewById(R.id.logo);
        }
    }

    /**
     * Holds the topic text of a recommend row; that text gets its own handler, while the whole row
     * opens the item's detail.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView topicView;
        public TopicViewHolder(View itemView) {
            super(itemView);
            topicView = (TextView) itemView.findViewById(R.id.topic);
        }
    }

    public CollegeInfoAdapter(Context context, List<CollageInfoDO> recyclerList) {
        super(context, recyclerList);
    }

    /**
     * Shortens a label chip: text longer than six characters keeps its first five plus an
     * ellipsis, so "ABCDEFG" becomes "ABCDE...", while a six-character label stays whole; null or
     * empty text is returned as it is.
     */
    private String truncateText(String text) {
        if (!TextUtils.isEmpty(text) && text.length() > 6) {
            text = text.substring(0, 5) + "...";
        }
        return text;
    }

    @Override
    public int getItemViewType(int position) {
        CollageInfoDO item = data.get(position);
        // A null entry maps to -1, which inflates the empty placeholder; no bind branch matches
        // EmptyViewHolder, so the null item is never dereferenced.
        if(item == null) return -1;
        else return item.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        CollageInfoDO item = data.get(position);

        // Branches on the holder class built in onCreateViewHolder, so view types that share a
        // holder class also share one bind path.
        if(viewholder instanceof SchoolViewHolder) {
            SchoolViewHolder holder = (SchoolViewHolder)viewholder;
            final String schoolLogo = item.getLogo();
            ImageLoader.loadImageW240(holder.logoView, schoolLogo);

            // Html.fromHtml strips markup before the length is measured; names over ten characters
            // are cut to ten plus "...", so a 12-character name shows its first 10 followed by the
            // ellipsis.
            String schoolName = Html.fromHtml(item.getSchoolName()).toString();
            if(schoolName.length() > 10) schoolName = schoolName.substring(0,10) + "...";
            holder.nameView.setText(schoolName);
            holder.enNameView.setText(item.getEnglishName());
            holder.locationView.setText(" " + item.getLocate());
            // 设置学校标签
            List<String> tagList = item.getLabelList();
            if (ListUtils.isEmpty(tagList)) {
                holder.tagLayout.setVisibility(View.GONE);
            } else {
                holder.tagLayout.setVisibility(View.VISIBLE);
                // All three chips are hidden first because the holder may be recycled; otherwise
                // an item with one label would still show the second and third labels of an
                // earlier item.
                holder.tag1View.setVisibility(View.GONE);
                holder.tag2View.setVisibility(View.GONE);
                holder.tag3View.setVisibility(View.GONE);
                int tagListLength = tagList.size();
                // Only the first three labels are shown and later entries are ignored; a list of
                // two labels shows tag1 and tag2 and leaves tag3 hidden.
                if (tagListLength > 0) {
                    holder.tag1View.setVisibility(View.VISIBLE);
                    holder.tag1View.setText(truncateText(tagList.get(0)));
                }
                if (tagListLength > 1) {
                    holder.tag2View.setVisibility(View.VISIBLE);
                    holder.tag2View.setText(truncateText(tagList.get(1)));
                }
                if (tagListLength > 2) {
                    holder.tag3View.setVisibility(View.VISIBLE);
                    holder.tag3View.setText(truncateText(tagList.get(2)));
                }
            }

            //热门
            Integer hotFlag = item.getHotFlag();
            // The null check keeps the Integer from unboxing into a NullPointerException; only a
            // flag of exactly 1 shows the hot marker.
            if( hotFlag != null && hotFlag == 1 ) {
                holder.hotView.setVisibility(View.VISIBLE);
            } else {
                holder.hotView.setVisibility(View.GONE);
            }

            // 报名开始|结束时间
            final String startTime = item.getEnrollStartTimeStr();
            final String endTime = item.getEnrollEndTimeStr();
            String timeDesc = "";
            // If either enrollment date is missing, the row shows a waiting notice instead of a
            // half-filled range.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                timeDesc = "报名时间: 等待院校发布";
            } else {
                timeDesc = "报名时间: " + startTime + " - " + endTime;
            }

            if (timeDesc.length() > 0) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(timeDesc);
            } else {
                holder.timeView.setVisibility(View.GONE);
            }

            StudyAbroadSchStaticDO staticDO = item.getStaticDO();
            // Without a statistics object the count is hidden; otherwise the row shows the total
            // enrolled number taken from it.
            if (staticDO == null) {
                holder.careView.setVisibility(View.GONE);
            } else {
                Integer totalEnrollNum = staticDO.getTotalEnrollNum();
                holder.careView.setVisibility(View.VISIBLE);
                holder.careView.setText("已报名 " + totalEnrollNum + "人");
            }

            Integer subscribeFlag = item.getSubscribeFlag();

            Integer upgradeFlag = item.getUpgradeFlag();
            Integer chinaExamStatus = item.getChinaExamStatus();
            Integer enrollFlag = item.getEnrollFlag();

            // upgradeFlag picks the button mode: null, or any value other than 1, 2 or 3, hides
            // it; 1 offers an online application, 2 online registration, and 3 a selected,
            // non-clickable registered state.
            if (upgradeFlag == null) {
                holder.careButton.setVisibility(View.GONE);
            } else {
                if (upgradeFlag == 1) {
                    holder.careButton.setVisibility(View.VISIBLE);
                    holder.careButton.setText("在线申请");
                    holder.careButton.setSelected(false);
                    // With no application URL the listener is cleared rather than left alone, so a
                    // recycled button cannot keep the click handler of a previous item.
                    if (TextUtils.isEmpty(item.getApplicateUrl())) {
                        holder.careButton.setOnClickListener(null);
                    } else {
                        holder.careButton.setOnClickListener(new ApplyClickListener(this, item));
                    }
                } else if (upgradeFlag == 2) {
                    holder.careButton.setVisibility(View.VISIBLE);
                    holder.careButton.setText("在线报名");
                    holder.careButton.setSelected(false);
                    holder.careButton.setOnClickListener(new SchoolWebClickListener(this, item));
                } else if (upgradeFlag == 3) {// 已报名
                    holder.careButton.setVisibility(View.VISIBLE);
                    holder.careButton.setText("已报名");
                    holder.careButton.setSelected(true);
                    holder.careButton.setOnClickListener(null);
                } else {
                    holder.careButton.setVisibility(View.GONE);
                }
            }

            // 设置回调
            holder.itemView.setOnClickListener(new SchoolUrlClickListener(this, item));
        } else if (viewholder instanceof TitleViewHolder) {
            TitleViewHolder holder = (TitleViewHolder)viewholder;
            holder.titleView.setText(item.getInfoTitle());

            // Only title layouts that contain a more view get the ContentUrlClickListener.
            if(holder.moreView != null){
                holder.moreView.setOnClickListener(new ContentUrlClickListener(this, item));
            }
        } else if (viewholder instanceof AdViewHolder) {
            AdViewHolder holder = (AdViewHolder) viewholder;
            // The ad image loads with a callback that holds the adapter, and a tap on the image
            // goes to AdDetailClickListener.
            ImageLoader.loadImageWithCallback(holder.imageView,
                    item.getPictureURL(), new AdImageLoadCallback(this));

            holder.imageView.setOnClickListener(new AdDetailClickListener(this, item));
        } else if (viewholder instanceof ArticleViewHolder) {

            ArticleViewHolder holder = (ArticleViewHolder) viewholder;
            bindArticleView(holder, item);

            // This runs after bindArticleView, so this listener replaces the ReadMarkClickListener
            // that method put on the same rootView; a click opens the detail through
            // InfoItemClickListener without the read-marking step.
            holder.rootView.setOnClickListener(new InfoItemClickListener(this, item));

        } else if (viewholder instanceof TopicViewHolder) {
            TopicViewHolder holder = (TopicViewHolder) viewholder;
            bindRecommendView(holder,item);

            // The row click opens the detail, while the topic text keeps the CategoryClickListener
            // set in bindRecommendView.
            holder.itemView.setOnClickListener(new InfoItemTitleClickListener(this, item));

        } else if (viewholder instanceof TipViewHolder) {
            TipViewHolder holder = (TipViewHolder)viewholder;
            // Tip rows always show the same fixed no-content message; none of the item's fields
            // are read.
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText("还没有资讯，请稍后再来看看吧");
        }
    }

    @Override
    protected void onEmpty() { }

    // 创建view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Maps each view type to a layout and holder: 9999 school row, 9997 and 9996 two title
        // layouts both using TitleViewHolder, 9998 ad banner, -1 empty placeholder, 0 and 1 two
        // article layouts sharing ArticleViewHolder, 2 topic row, 99 tip message.
        if (viewType == 9999) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_study_abroad_sch_item, parent, false);
            holder = new SchoolViewHolder(view);
        } else if (viewType == 9997) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_study_abroad_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == 9996) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_study_abroad_info_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == 9998) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_study_abroad_center_ad, parent, false);
            holder = new AdViewHolder(view);
        } else if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_info_empty_item, parent, false);
            holder = new EmptyViewHolder(view);

        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_info_text_item, parent, false);
            holder = new ArticleViewHolder(view);

        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_info_textimg_item, parent, false);
            holder = new ArticleViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_info_recommend_item, parent, false);
            holder = new TopicViewHolder(view);
        } else if (viewType == 99) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.layout_listview_empty, parent, false);
            holder = new TipViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_study_abroad_sch_item, parent, false);
            holder = new SchoolViewHolder(view);
        }


        return holder;
    }

    /**
     * Fills an article row from the item and skips any view that the chosen layout lacks.
     */
    private void bindArticleView(ArticleViewHolder holder,
                                 CollageInfoDO item) {

        if (holder.titleView != null) {
            String title = item.getInfoTitle();
            // A null or empty title hides the title view, and its colour is then left as the
            // recycled holder had it.
            if (title == null || title.length() == 0) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(title);

                // 已读状态
                boolean readed = item.getReaded();
                // Both branches set a colour, so a recycled holder never keeps the grey of an
                // earlier read item.
                if (readed) {
                    // 已读 标题文字变灰
                    holder.titleView.setTextColor(DeviceUtils.getColor(R.color.color_text_60));
                } else {
                    // 未读 恢复本色
                    holder.titleView.setTextColor(DeviceUtils.getColor(R.color.gray2));
                }
            }
        }

        // 副标题
        if (holder.subTitleView != null) {
            String subTitle = item.getInfoSubTitle();
            if (subTitle == null || subTitle.length() == 0) {
                holder.subTitleView.setVisibility(View.GONE);
            } else {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText(subTitle);
            }
        }

        if (holder.authorView != null) {
            String author = item.getAuthor();
            // A null or blank author falls back to the fixed app name text.
            if (author == null || StringUtils.isBlank(author)) {
                holder.authorView.setText("示例应用");
            } else {
                holder.authorView.setText(author);
            }

        }

        if (holder.timeView != null) {
            // With no browse count the text is set to empty, which clears any count left by a
            // recycled holder.
            if (item.getBrowseNumStr() != null) {
                holder.timeView.setText(item.getBrowseNumStr() + " 阅读");
            } else {
                holder.timeView.setText("");
            }
        }

        //封面
        if (holder.logoView != null) {
            String urlPrefix = null;
            String pictureURL = item.getPictureURL();
            // Null URLs, or URLs shorter than three characters after trimming, get the bundled
            // icon; longer ones load with ImageLoader.SUFFIX_W400 appended to the URL.
            if (pictureURL == null || pictureURL.trim().length() < 3) {
                holder.logoView.setImageResource(R.mipmap.icon);
            } else {
                // Any exception from the load is caught, so the click listener below is still
                // attached.
                try {
                    urlPrefix = pictureURL;
                    ImageLoader.loadAvatarTrimmed(holder.logoView,  urlPrefix + ImageLoader.SUFFIX_W400);
                } catch (Exception e) {

                }
            }
        }

        // 已读状态切换
        holder.rootView.setOnClickListener(new ReadMarkClickListener(this,item));
    }

    /**
     * Only the topic text's click handler is set here; CategoryClickListener receives the adapter
     * alone.
     */
    private void bindRecommendView(TopicViewHolder holder,InfoListItem item) {
        holder.topicView.setOnClickListener(new CategoryClickListener(this));
    }
}
