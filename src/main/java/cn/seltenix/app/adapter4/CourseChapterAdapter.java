/*
 * Lists course chapters in one of two layouts chosen by showMode: a horizontal card or a vertical
 * row. Each bind uses courseMode, the trial flag, the chapter's own trial marker and, in the
 * horizontal layout, the playing chapter to decide whether the trial label, lock icon and cover
 * mask show and which views get click handlers. The setters only change fields, so callers must
 * refresh the list to see a change. setShowMode must be called before the first row is created.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.model.CourseChapterInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.StringUtils;

import java.util.List;

public class CourseChapterAdapter extends BaseRecyclerAdapter<CourseChapterInfo> {

    /**
     * Receives chapter taps; it is null until setChapterClickListener is called.
     */
    OnChapterClickListener chapterClickListener;
    /**
     * Rows are matched to this chapter by getC_index, not by reference, so another object with the
     * same index still marks a row as playing.
     */
    CourseChapterInfo playingChapter;

    /**
     * When true, chapters marked by getC_try get the plain trial label in the vertical layout
     * instead of the share label.
     */
    private boolean trialEnabled;
    /**
     * May be null; the value 2 hides every lock and trial label in the vertical layout, and null
     * is handled like any value other than 2.
     */
    private Integer courseMode;
    private int showMode = 0;  //0:未设置，1:横向显示, 其他为纵向显示

    public CourseChapterAdapter(Context context, List<CourseChapterInfo> data, boolean trialEnabled, Integer courseMode) {
        super(context, data);
        this.trialEnabled = trialEnabled;
        this.courseMode = courseMode;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public CourseChapterInfo getPlayingChapter() {
        return playingChapter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseChapterInfo item = data.get(position);
        if (holder instanceof VerticalChapterViewHolder) {
            VerticalChapterViewHolder holderItem = (VerticalChapterViewHolder)holder;
            holderItem.chapterNameText.setText(item.getC_name());
            holderItem.totalTimeText.setText("时长"+item.getC_timeStr());
            // A blank date clears the field so a recycled row does not keep the previous chapter's
            // date.
            if (!StringUtils.isBlank(item.getC_updatedate())) {
                holderItem.updateTimeText.setText("更新时间："+item.getC_updatedate());
            } else {
                holderItem.updateTimeText.setText("");
            }

            // New listeners are built on each bind around this item and position, so a recycled
            // row's handlers refer to the chapter it now shows.
            ChapterPositionClickListener chapterPositionClickListener = new ChapterPositionClickListener(this, item, position);
            ChapterClickListener chapterClickListener = new ChapterClickListener(this, item);
            // Mode 2 wins over the trial settings: no label and no lock show, and the hidden
            // label's old listener is removed.
            if (courseMode != null&& courseMode.equals(2)) {
                holderItem.playFlagText.setVisibility(View.GONE);
                holderItem.lockImage.setVisibility(View.GONE);
                holderItem.itemView.setOnClickListener(chapterPositionClickListener);
                holderItem.playFlagText.setOnClickListener(null);
            } else if (trialEnabled && data.get(position).getC_try()) {
                holderItem.playFlagText.setVisibility(View.VISIBLE);
                holderItem.playFlagText.setText("试看");
                holderItem.lockImage.setVisibility(View.GONE);
                holderItem.itemView.setOnClickListener(chapterPositionClickListener);
                holderItem.playFlagText.setOnClickListener(chapterPositionClickListener);
            } else {
                if (data.get(position).getC_try()) {
                    holderItem.playFlagText.setVisibility(View.VISIBLE);
                    holderItem.playFlagText.setText("分享试看");
                    holderItem.lockImage.setVisibility(View.GONE);
                    holderItem.itemView.setOnClickListener(chapterPositionClickListener);
                    holderItem.playFlagText.setOnClickListener(chapterClickListener);
                } else {
                    holderItem.playFlagText.setVisibility(View.GONE);
                    holderItem.lockImage.setVisibility(View.VISIBLE);
                    holderItem.itemView.setOnClickListener(chapterPositionClickListener);
                    holderItem.playFlagText.setOnClickListener(chapterPositionClickListener);
                }
            }

            String coverImg = item.getC_cover();
            // Only a non-blank cover is loaded; a string of spaces is skipped.
            if (coverImg !=null && coverImg.trim().length()>0) {
                ImageLoader.loadImageW400(holderItem.coverImage, item.getC_cover());
            }
        }

        if (holder instanceof HorizontalChapterViewHolder) {
            HorizontalChapterViewHolder holderItem = (HorizontalChapterViewHolder) holder;

            ChapterPositionFallbackClickListener chapterClickListener2 = new ChapterPositionFallbackClickListener(this, item, position);

            // Because && binds tighter than ||, the bracket reads as "courseMode is 2, or the
            // chapter is a trial"; for example, a playing trial chapter in mode 1 shows as
            // playing.
            if (playingChapter!=null && playingChapter.getC_index()!=null && playingChapter.getC_index().equals(item.getC_index())
                    && (courseMode != null && courseMode.equals(2) || data.get(position).getC_try())) {
                holderItem.playFlagText.setText("正在播放");
                holderItem.playFlagText.setVisibility(View.VISIBLE);
                holderItem.lockImage.setVisibility(View.GONE);
                holderItem.coverMaskImage.setVisibility(View.GONE);
                // The playing row takes no taps on the label, the mask or the lock.
                holderItem.playFlagText.setOnClickListener(null);
                holderItem.coverMaskImage.setOnClickListener(null);
                holderItem.lockImage.setOnClickListener(null);
            } else if (playingChapter!=null && playingChapter.getC_index()!=null && playingChapter.getC_index().equals(item.getC_index())
                    && (courseMode == null || !courseMode.equals(2)) && !data.get(position).getC_try()) {
                holderItem.playFlagText.setVisibility(View.GONE);
                holderItem.lockImage.setVisibility(View.VISIBLE);
                holderItem.coverMaskImage.setVisibility(View.GONE);
                holderItem.lockImage.setOnClickListener(chapterClickListener2);
                holderItem.coverMaskImage.setOnClickListener(chapterClickListener2);
            } else if (courseMode != null && courseMode.equals(2)) {
                holderItem.playFlagText.setVisibility(View.GONE);
                holderItem.lockImage.setVisibility(View.GONE);
                holderItem.coverMaskImage.setVisibility(View.VISIBLE);
                holderItem.coverMaskImage.setOnClickListener(chapterClickListener2);
                holderItem.lockImage.setOnClickListener(null);
            } else {
                if (data.get(position).getC_try()) {
                    // 可试看
                    holderItem.playFlagText.setText("试看");
                    holderItem.playFlagText.setVisibility(View.VISIBLE);
                    holderItem.lockImage.setVisibility(View.GONE);
                    holderItem.coverMaskImage.setVisibility(View.VISIBLE);
                    holderItem.playFlagText.setOnClickListener(chapterClickListener2);
                    holderItem.lockImage.setOnClickListener(null);
                    holderItem.coverMaskImage.setOnClickListener(null);
                } else {
                    holderItem.playFlagText.setVisibility(View.GONE);
                    holderItem.lockImage.setVisibility(View.VISIBLE);
                    holderItem.coverMaskImage.setVisibility(View.VISIBLE);
                    holderItem.lockImage.setOnClickListener(chapterClickListener2);
                    holderItem.coverMaskImage.setOnClickListener(chapterClickListener2);
                }
            }

            holderItem.chapterNameText.setText(data.get(position).getC_name());
            // The size is read as kilobytes. Example: 800 shows "800KB"; 2560 gives 2560/1024 = 2
            // and shows "2M", because integer division drops the remainder.
            int size = Integer.valueOf(data.get(position).getC_size());
            String sizeStr;
            if (size < 1024) {
                sizeStr=size + "KB";
            } else {
                sizeStr=size/1024 + "M";
            }
            holderItem.totalSizeText.setText("大小:"+sizeStr);
            holderItem.totalTimeText.setText("时长"+item.getC_timeStr());

            // Unlike the vertical layout, any non-null cover is passed to the loader, even a blank
            // one.
            if (data.get(position).getC_cover()!=null) {
                ImageLoader.loadImageW400(holderItem.coverImage, data.get(position).getC_cover());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; showMode alone picks the layout, so every row uses the same one.
        if (showMode == 0) {
            throw new IllegalStateException("you  have not set showMode");
        }

        if (showMode == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_courses_horizontal_item, parent, false);
            return new HorizontalChapterViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.list_courses_vertical_item, parent, false);
        return new VerticalChapterViewHolder(view);
    }

    /**
     * An empty chapter list gets no placeholder row.
     */
    @Override
    protected void onEmpty() {

    }

    public void setTrialEnabled(boolean tryEnabled) {
        this.trialEnabled = tryEnabled;
    }

    public void setCourseMode(Integer courseMode) {
        this.courseMode = courseMode;
    }

    public void setChapterClickListener(OnChapterClickListener chapterClickListener) {
        this.chapterClickListener = chapterClickListener;
    }

    public void setPlayingChapter(CourseChapterInfo playingChapter) {
        this.playingChapter = playingChapter;
    }

    /**
     * Holds the vertical row's views, looked up once per holder so that binding needs no repeated
     * findViewById.
     */
    class VerticalChapterViewHolder extends RecyclerView.ViewHolder {
        TextView chapterNameText, playFlagText;
        /**
         * Holds the same view as the base holder's itemView and is used to attach the row's click
         * listener.
         */
        View itemView;
        TextView totalTimeText, updateTimeText;
        ImageView coverImage, lockImage;

        public VerticalChapterViewHolder(View itemView1) {
            super(itemView1);
            itemView=itemView1;
            chapterNameText = (TextView) itemView1.findViewById(R.id.chapterName);
            totalTimeText = (TextView) itemView1.findViewById(R.id.totalTime);
            updateTimeText = (TextView) itemView1.findViewById(R.id.updateTime);
            playFlagText = (TextView) itemView1.findViewById(R.id.playFlag);
            coverImage = (ImageView) itemView1.findViewById(R.id.coverImg);
            lockImage = (ImageView) itemView1.findViewById(R.id.lockImg);
        }
    }

    /**
     * Holds the horizontal card's views; unlike the vertical holder, it has a size text and a
     * cover mask but no update date.
     */
    class HorizontalChapterViewHolder extends RecyclerView.ViewHolder {
        TextView chapterNameText, playFlagText;
        TextView totalTimeText, totalSizeText;
        ImageView coverImage, lockImage, coverMaskImage;

        public HorizontalChapterViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.coverImg);
            coverMaskImage = itemView.findViewById(R.id.coverImgMask);
            lockImage = itemView.findViewById(R.id.lockImg);
            playFlagText = itemView.findViewById(R.id.playFlag);
            totalSizeText = itemView.findViewById(R.id.totalSize);
            chapterNameText = itemView.findViewById(R.id.chapterName);
            totalTimeText = itemView.findViewById(R.id.totalTime);
        }
    }

    /**
     * onChapterClick carries just the chapter; onChapterPositionClick also carries its list
     * position.
     */
    public interface OnChapterClickListener {
        void onChapterClick(CourseChapterInfo item);
        void onChapterPositionClick(CourseChapterInfo item, int position);
    }
}
