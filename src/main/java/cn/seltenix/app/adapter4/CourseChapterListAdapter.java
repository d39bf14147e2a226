/*
 * Binds course chapters into a RecyclerView, picking one of three row layouts from each chapter's
 * type: a chapter card, a footer, or an empty-list tip. Chapter cards show the name, duration,
 * update time and cover. Their play flag and lock icon depend on three things: the purchase type,
 * a trial switch, and the chapter's own trial flag. The trial switch starts from the constructor
 * and can be changed with setTrialEnabled, which rebinds all rows. openChapter starts the
 * play-detail activity with the goods id and the chapter as extras.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.act.CoursesPlayDetailActivity;
import cn.seltenix.app.shop.model.CourseChapterInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class CourseChapterListAdapter extends BaseRecyclerAdapter<CourseChapterInfo> {
    /**
     * Sent as the "goodsId" extra with every chapter opened through openChapter.
     */
    private String goodsId;
    /**
     * When this equals 2, chapter rows show neither the play flag nor the lock. Null or any other
     * value falls through to the trial rules in onBindViewHolder.
     */
    private Integer purchaseType;
    ChapterListener chapterListener;

    /**
     * Starts from the constructor's isSelectList argument. When true, trial chapters get the "试看"
     * label and the position-based click handler instead of "分享试看".
     */
    private boolean trialEnabled;

    public CourseChapterListAdapter(Context context, List<CourseChapterInfo> data, String goodsId, boolean isSelectList
            , Integer purchaseType, ChapterListener listener
    ) {
        super(context, data, true);
        this.goodsId = goodsId;
        this.trialEnabled = isSelectList;
        this.purchaseType = purchaseType;
        this.chapterListener = listener;
    }

    /**
     * Opens the play-detail screen for the chapter at position, passing that chapter object and
     * goodsId as extras. position must be a valid index into data.
     */
    void openChapter(int position) {
        Intent intent = new Intent(context, CoursesPlayDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseChapterInfo", data.get(position));
        ActivityLauncher.startActivity(intent);
    }

    /**
     * Returns 99 for an empty list or a null entry, and onCreateViewHolder maps 99 to the empty
     * tip. Otherwise the chapter's own type picks the layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (data == null || data.size() == 0) {
            return 99;
        } else {
            CourseChapterInfo data = this.data.get(position);
            if(data==null)
                return 99;
            return data.getType();
        }
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Types 1 and 2 come from CourseChapterInfo.getType(). Any type other than 1, 2 or 99 is
        // handed to the base adapter.
        if (viewType == 1) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_courses_vertical_item, parent, false);
            return new ChapterViewHolder(mView);
        } else if (viewType == 2) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_courses_chapter_foot_item, parent, false);
            return new FootViewHolder(mView);
        } else if (viewType == 99) {
            View mView = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(mView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Fills a row by the holder's class rather than by view type. Footer rows get no binding, and
     * the empty tip always shows "暂无课程信息".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CourseChapterInfo data = this.data.get(position);
        if (holder instanceof ChapterViewHolder) {
            ChapterViewHolder holder1 = (ChapterViewHolder) holder;
            holder1.chapterName.setText(data.getC_name());
            holder1.totalTime.setText("时长" + data.getC_timeStr());
            holder1.updateTime.setText("更新时间：" + data.getC_updatedate());
            // Example: purchaseType 2 hides both play flag and lock. With purchaseType null,
            // trialEnabled false and a trial chapter, the row instead shows "分享试看".
            if(purchaseType!=null&&purchaseType.equals(2)) {
                holder1.playFlag.setVisibility(View.GONE);
                holder1.lockImg.setVisibility(View.GONE);
            }else{
                // The "试看" click handler is built from the row position, while the "分享试看" handler
                // below receives the chapter object.
                if (trialEnabled&&this.data.get(position).getC_try()) {
                    holder1.playFlag.setVisibility(View.VISIBLE);
                    holder1.playFlag.setText("试看");
                    holder1.lockImg.setVisibility(View.GONE);
                    holder1.playFlag.setOnClickListener(new ChapterIndexClickListener(this,position));
                } else {

                    if (this.data.get(position).getC_try()) {
                        holder1.playFlag.setVisibility(View.VISIBLE);
                        holder1.playFlag.setText("分享试看");
                        holder1.playFlag.setOnClickListener(new CourseChapterClickListener(this,data));
                    }else{
                        holder1.playFlag.setVisibility(View.GONE);
                        holder1.lockImg.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Taps anywhere on the row go to a listener holding this adapter and the bound
            // position.
            holder1.itemView.setOnClickListener(new ChapterOpenClickListener(this,position));

            ImageLoader.loadImageW400(holder1.coverImg, data.getC_cover());

        } else if (holder instanceof FootViewHolder) {


        }else if(holder instanceof TipViewHolder){
            TipViewHolder holder1 = (TipViewHolder) holder;
            holder1.tipView.setVisibility(View.VISIBLE);
            holder1.tipView.setText("暂无课程信息");
        }
    }

    /**
     * Caches the chapter row's child views once, so binding does no view lookups.
     */
    static class ChapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned the same view passed to the base ViewHolder constructor.
         */
        View itemView;
        TextView chapterName;
        TextView totalTime;
        TextView updateTime;
        TextView playFlag;
        ImageView coverImg;
        ImageView lockImg;

        public ChapterViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            chapterName = (TextView) itemView.findViewById(R.id.chapterName);
            totalTime = (TextView) itemView.findViewById(R.id.totalTime);
            updateTime = (TextView) itemView.findViewById(R.id.updateTime);
            playFlag = (TextView) itemView.findViewById(R.id.playFlag);
            coverImg = (ImageView) itemView.findViewById(R.id.coverImg);
            lockImg = (ImageView) itemView.findViewById(R.id.lockImg);
        }
    }

    /**
     * Holds the footer's text view, looked up by the R.id.update id. onBindViewHolder sets nothing
     * on it.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {

        TextView tipView;

        public FootViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(R.id.update);
        }
    }

    /**
     * Changes the trial flag and rebinds every row, since each row's play flag and lock depend on
     * it.
     */
    public void setTrialEnabled(boolean isSelectList) {
        this.trialEnabled = isSelectList;
        this.notifyDataSetChanged();
    }

    /**
     * Callback taking a chapter. The constructor stores the given instance in chapterListener.
     */
    public interface ChapterListener {
        void onChapterClick(CourseChapterInfo data);
    }
}
