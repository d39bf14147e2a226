/*
 * Lists wish-fill results in a RecyclerView using three kinds of row. Joint exam items (type 1)
 * and school exam items (type 2) are bound by WishFillUtils. A buy tip row (type 97) opens the
 * purchase page. The constructor fixes the settings passed to every bind call, so rows of one
 * adapter share the same callback, group title, level and wish list id. An empty list adds no
 * placeholder row.
 */
package cn.seltenix.app.wishfill;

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
import cn.seltenix.app.callback2.WishListCallback;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * 志愿填报列表适配器
 */
public class WishFillAdapter extends BaseRecyclerAdapter<WishFillLocalDataInfo> {
    /**
     * Passed to both bind helpers unchanged.
     */
    private boolean showAdopted = false;
    /**
     * Handed to WishFillUtils for every joint and school row.
     */
    private WishListCallback listener;
    /**
     * Group title, level and wishListId are forwarded to both kinds of row.
     */
    private String groupTitle;
    private int level;
    private Long wishListId;
    /**
     * Forwarded only to joint exam rows; school exam binding does not receive it.
     */
    private String subject;

    public WishFillAdapter(Context context, List<WishFillLocalDataInfo> data,
                           boolean showAdopted, WishListCallback listener, String groupTitle, int level,
                           String subject, Long wishListId) {
        super(context, data);
        this.showAdopted = showAdopted;
        this.listener = listener;
        this.groupTitle = groupTitle;
        this.level = level;
        this.subject = subject;
        this.wishListId = wishListId;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item maps to type 1, the joint exam layout.
        WishFillLocalDataInfo item = data.get(position);
        if (item == null) {
            return 1;
        }
        return item.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item's runtime class must match its type. A type 1 item must be a
        // WishFillJointExamLocalInfo and a type 2 item a WishFillSchoolExamLocalInfo, or the casts
        // below throw a ClassCastException.
        WishFillLocalDataInfo item = data.get(position);

        // The three checks are independent, and each holder class matches only one of them.
        if (holder instanceof JointExamViewHolder) {
            this.bindJointItem(((JointExamViewHolder) holder), (WishFillJointExamLocalInfo) item, position);
        }

        if (holder instanceof SchoolItemViewHolder) {
            this.bindSchoolItem(((SchoolItemViewHolder) holder), (WishFillSchoolExamLocalInfo) item);
        }

        if (holder instanceof BuyTipViewHolder) {
            this.bindBuyTip(((BuyTipViewHolder) holder), item);
        }
    }

    @Override
    protected void onEmpty() {
    }

    /**
     * 购买提示viewholder
     */
    public static class BuyTipViewHolder extends RecyclerView.ViewHolder {
        /**
         * Its click listener is attached by bindBuyTip.
         */
        public Button buyButton;

        public BuyTipViewHolder(View itemView) {
            super(itemView);
            buyButton = itemView.findViewById(R.id.buyBtn);
        }
    }

    /**
     * Holds the views of a school exam row, which WishFillUtils.bindSchoolExamItem fills in.
     */
    public static class SchoolItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        /**
         * The content and delete button sit inside a swipe menu, so the delete is revealed by
         * swiping.
         */
        public SwipeMenuLayout swipeMenuLayout;
        public View contentLayout;
        public Button deleteButton;

        public ImageView probabilityLevel;//概率图标
        public TextView addToWishList;//加入志愿表
        public TextView probability;//概率
        public TextView probabilityDesc;//志愿概率描述
        public ImageView adoptFlag;//录取标志

        public TextView schoolName;//学校名
        public TextView schAreaName;//学校地区
        public View schoolTagsLayout;
        public TextView schoolTag1;
        public TextView schoolTag2;
        public TextView schoolTag3;

        public TextView profName;//专业名
        public TextView batchName;//批次名

        public TextView dataYear1;//年份1
        public TextView score1;//年份1分数
        public TextView dataYear2;//年份2
        public TextView score2;//年份2分数

        /**
         * The score and rank layouts let the bind helper show or hide the user's own score and
         * rank.
         */
        public View userScoreLayout;//用户分数的布局
        public View userRankLayout;//用户位次的布局
        public TextView userRank;//用户位次

        public SchoolItemViewHolder(View itemView) {
            super(itemView);
            // The root is kept so the views below can be looked up from it.
            rootView = itemView;
            swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            deleteButton = itemView.findViewById(R.id.delete);

            probabilityLevel = rootView.findViewById(R.id.probabilityLevel);
            addToWishList = rootView.findViewById(R.id.addToWishList);
            probability = rootView.findViewById(R.id.probability);
            probabilityDesc = rootView.findViewById(R.id.probabilityDesc);
            adoptFlag = rootView.findViewById(R.id.adoptFlag);

            schoolName = rootView.findViewById(R.id.schoolName);
            schAreaName = rootView.findViewById(R.id.schAreaName);
            schoolTagsLayout = rootView.findViewById(R.id.schoolTagsLayout);
            schoolTag1 = rootView.findViewById(R.id.schoolTag1);
            schoolTag2 = rootView.findViewById(R.id.schoolTag2);
            schoolTag3 = rootView.findViewById(R.id.schoolTag3);

            profName = rootView.findViewById(R.id.profName);
            batchName = rootView.findViewById(R.id.batchName);

            dataYear1 = rootView.findViewById(R.id.dataYear1);
            score1 = rootView.findViewById(R.id.score1);
            dataYear2 = rootView.findViewById(R.id.dataYear2);
            score2 = rootView.findViewById(R.id.score2);

            userScoreLayout = rootView.findViewById(R.id.userScoreLayout);
            userRankLayout = rootView.findViewById(R.id.userRankLayout);
            userRank = rootView.findViewById(R.id.userRank);
        }
    }

    /**
     * Holds the views of a joint exam row, which WishFillUtils.bindJointExamItem fills in. It has
     * a minimum admission score and an archived rank per year, rather than the two-year score
     * pairs of the school row.
     */
    public static class JointExamViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SwipeMenuLayout swipeMenuLayout;
        public View contentLayout;
        public Button deleteButton;
        public ImageView probabilityLevel;//概率图标
        public TextView addToWishList;//加入志愿表
        public TextView probability;//概率
        public TextView probabilityDesc;//志愿概率描述

        public TextView schoolName;//学校名
        public TextView schAreaName;//学校地区
        public TextView profName;//专业
        public TextView batchName;//批次

        public View schoolTagsLayout;
        public TextView schoolTag1;
        public TextView schoolTag2;
        public TextView schoolTag3;

        public TextView entrolScoreMinYear;//最低录取分数所在年份
        public TextView entrolScoreMin;//最低录取分数

        /**
         * The year and value of the archived rank.
         */
        public TextView archiveRankYear;
        public TextView archiveRank;

        public ImageView adoptFlag;

        public JointExamViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            deleteButton = itemView.findViewById(R.id.delete);

            probabilityLevel = itemView.findViewById(R.id.probabilityLevel);
            addToWishList = itemView.findViewById(R.id.addToWishList);
            probability = itemView.findViewById(R.id.probability);
            probabilityDesc = itemView.findViewById(R.id.probabilityDesc);

            schoolName = itemView.findViewById(R.id.schoolName);
            schAreaName = itemView.findViewById(R.id.schAreaName);
            profName = itemView.findViewById(R.id.profName);
            batchName = itemView.findViewById(R.id.batchName);

            schoolTagsLayout = itemView.findViewById(R.id.schoolTagsLayout);
            schoolTag1 = itemView.findViewById(R.id.schoolTag1);
            schoolTag2 = itemView.findViewById(R.id.schoolTag2);
            schoolTag3 = itemView.findViewById(R.id.schoolTag3);

            entrolScoreMinYear = itemView.findViewById(R.id.entrolScoreMinYear);
            entrolScoreMin = itemView.findViewById(R.id.entrolScoreMin);

            archiveRankYear = itemView.findViewById(R.id.archiveRankYear);
            archiveRank = itemView.findViewById(R.id.archiveRank);

            adoptFlag = itemView.findViewById(R.id.adoptFlag);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a joint exam row, type 2 a school exam row and type 97 the buy tip. Other
        // types go to the base adapter.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_wishfill_joint_exam_item, parent, false);
            return new JointExamViewHolder(view);
        }
        if (viewType == 2) {//院校专业
            View view = LayoutInflater.from(context).inflate(R.layout.list_wishfill_school_exam_item, parent, false);
            return new SchoolItemViewHolder(view);
        } else if (viewType == 97) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_wishfill_buy_tip_item, parent, false);
            return new BuyTipViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * 绑定学校信息
     */
    private void bindJointItem(JointExamViewHolder holder, WishFillJointExamLocalInfo item, int position) {
        // All adapter-wide settings are forwarded, including subject.
        WishFillUtils.bindJointExamItem(holder, item, listener, showAdopted, groupTitle, level, subject, wishListId);
    }

    /**
     * 绑定更多院校提示
     */
    private void bindBuyTip(BuyTipViewHolder holder, WishFillLocalDataInfo item) {
        // A new listener is attached on every bind. The item is not used.
        holder.buyButton.setOnClickListener(new BuyButtonClickListener(this));
    }

    /**
     * 绑定学校信息
     */
    private void bindSchoolItem(SchoolItemViewHolder holder, WishFillSchoolExamLocalInfo item) {
        // Same settings as the joint item except subject.
        WishFillUtils.bindSchoolExamItem(holder, item, listener, showAdopted, groupTitle, level, wishListId);
    }

}
