/*
 * Binds study-abroad school rows, all of one view type, into a RecyclerView. Each row shows a
 * logo, a shortened name, the English name, the location, up to three tags, a hot badge, the
 * enrollment period and the enrollment count. The button's label and click handler depend on the
 * school's upgrade flag. Tapping the row itself opens the school page through
 * SchoolConsultClickListener, while the enrollment case uses SchoolApplyClickListener. onEmpty
 * adds nothing, so an empty list simply shows no rows.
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
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.model.school.StudyAbroadSchStaticDO;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;

import java.util.List;

public class StudyAbroadSchoolAdapter extends BaseRecyclerAdapter<CollegeInfo> {

    public StudyAbroadSchoolAdapter(Context context, List<CollegeInfo> list) {
        super(context, list);
    }

    /**
     * Left empty, so no placeholder row is added for an empty list.
     */
    @Override
    protected void onEmpty() {
    }

    /**
     * Labels longer than 6 characters keep their first 5 plus "...": a 7-character label becomes 5
     * characters and "...". A label of exactly 6 characters is kept whole, and null or empty
     * labels are returned unchanged.
     */
    private String truncateLabel(String label) {
        if (!TextUtils.isEmpty(label) && label.length() > 6) {
            label = label.substring(0, 5) + "...";
        }
        return label;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollegeInfo info = data.get(position);

        // Only one holder type is ever created, but the check guards the cast.
        if (viewHolder instanceof StudyAbroadSchoolHolder) {
            StudyAbroadSchoolHolder holder = (StudyAbroadSchoolHolder) viewHolder;
            // 图片
            String logo = info.getLogo();
            ImageLoader.loadImageW240(holder.logoView, logo);

            // 名称
            String schoolName = Html.fromHtml(info.getSchoolName()).toString();
            // The length is measured after Html.fromHtml removes markup. A 12-character name
            // becomes its first 10 characters plus "...".
            if (schoolName.length() > 10) {
                schoolName = schoolName.substring(0, 10) + "...";
            }
            holder.nameView.setText(schoolName);
            holder.englishNameView.setText(info.getEnglishName());

            // 地址
            holder.locationView.setText(" " + info.getLocate());

            // 标签
            List<String> labelList = info.getLabelList();
            // When ListUtils reports the label list empty, the whole tag row is hidden.
            if (ListUtils.isEmpty(labelList)) {
                holder.tagLayout.setVisibility(View.GONE);
            } else {
                holder.tagLayout.setVisibility(View.VISIBLE);
                // All three tags are hidden first and then shown one by one, so a reused holder
                // never keeps tags from a longer list. With 2 labels, tag1 and tag2 show and tag3
                // stays hidden; labels past the third are ignored.
                holder.tag1View.setVisibility(View.GONE);
                holder.tag2View.setVisibility(View.GONE);
                holder.tag3View.setVisibility(View.GONE);
                int listSize = labelList.size();
                if (listSize > 0) {
                    holder.tag1View.setVisibility(View.VISIBLE);
                    holder.tag1View.setText(truncateLabel(labelList.get(0)));
                }
                if (listSize > 1) {
                    holder.tag2View.setVisibility(View.VISIBLE);
                    holder.tag2View.setText(truncateLabel(labelList.get(1)));
                }
                if (listSize > 2) {
                    holder.tag3View.setVisibility(View.VISIBLE);
                    holder.tag3View.setText(truncateLabel(labelList.get(2)));
                }
            }

            // 是否是热门院校
            Integer hotFlag = info.getHotFlag();
            // hotFlag is checked for null before unboxing, and only the value 1 shows the badge.
            if (hotFlag != null && hotFlag == 1) {
                holder.hotView.setVisibility(View.VISIBLE);
            } else {
                holder.hotView.setVisibility(View.GONE);
            }

            // 注册时间
            String enrollStartTimeStr = info.getEnrollStartTimeStr();
            String enrollEndTimeStr = info.getEnrollEndTimeStr();
            String applyTime = "";
            // If either date string is missing, the row shows the waiting text instead of a range.
            // Otherwise it reads "报名时间: start - end".
            if (TextUtils.isEmpty(enrollStartTimeStr) || TextUtils.isEmpty(enrollEndTimeStr)) {
                applyTime = "报名时间: 等待院校发布";
            } else {
                applyTime = "报名时间: " + enrollStartTimeStr
                        + " - " + enrollEndTimeStr;
            }
            if (applyTime.length() > 0) {
                holder.enrollTimeView.setVisibility(View.VISIBLE);
                holder.enrollTimeView.setText(applyTime);
            } else {
                holder.enrollTimeView.setVisibility(View.GONE);
            }

            // 报名按钮
            Integer subscribeFlag = info.getSubscribeFlag();
            Integer upgrade = info.getUpgradeFlag();
            Integer chinaExamStatus = info.getChinaExamStatus();
            Integer enrollFlag = info.getEnrollFlag();
            // The upgrade flag alone picks the button. Null or an unknown value hides it. Value 1
            // shows "在线申请". Value 2 shows "在线报名" with the login-checked enrollment listener. Value
            // 3 shows "已报名" as selected with no action.
            if (upgrade == null) {
                holder.careButton.setVisibility(View.GONE);
            } else if (upgrade == 1) {
                holder.careButton.setVisibility(View.VISIBLE);
                holder.careButton.setText("在线申请");
                holder.careButton.setSelected(false);
                String href = info.getApplicateUrl();
                // Without an apply URL the listener is cleared, so a reused button cannot keep an
                // earlier row's handler.
                if (TextUtils.isEmpty(href)) {
                    holder.careButton.setOnClickListener(null);
                } else {
                    holder.careButton.setOnClickListener(new StudyAbroadApplyClickListener(this, info));
                }
            } else if (upgrade == 2) {
                holder.careButton.setVisibility(View.VISIBLE);
                holder.careButton.setText("在线报名");
                holder.careButton.setSelected(false);
                holder.careButton.setOnClickListener(new SchoolApplyClickListener(this, info));
            } else if (upgrade == 3) {
                holder.careButton.setVisibility(View.VISIBLE);
                holder.careButton.setText("已报名");
                holder.careButton.setSelected(true);
                // The listener is cleared for enrolled schools, so tapping the selected button
                // does nothing.
                holder.careButton.setOnClickListener(null);
            } else {
                holder.careButton.setVisibility(View.GONE);
            }

            StudyAbroadSchStaticDO staticInfo = info.getStaticDO();
            // Without static data the count is hidden. Otherwise a total of 35 shows as "已报名 35人".
            if (staticInfo == null) {
                holder.enrollCountView.setVisibility(View.GONE);
            } else {
                Integer totalEnrollNum = staticInfo.getTotalEnrollNum();
                holder.enrollCountView.setVisibility(View.VISIBLE);
                holder.enrollCountView.setText("已报名 " + totalEnrollNum + "人");
            }

            // The whole row opens the school page. The care button has its own listener, set above
            // for values 1 and 2.
            holder.itemView.setOnClickListener(new SchoolConsultClickListener(this, info));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to DeviceUtils.getCurrentContext when the adapter was given no context,
        // before the layout is inflated.
        if (context == null) {
            context = DeviceUtils.getCurrentContext();
        }
        View root = LayoutInflater.from(context).inflate(R.layout.list_study_abroad_sch_item, parent, false);
        return new StudyAbroadSchoolHolder(root);
    }

    /**
     * Caches the row's views once. The tag fields are private, but the enclosing adapter can still
     * reach them because this class is nested inside it.
     */
    static public class StudyAbroadSchoolHolder extends RecyclerView.ViewHolder {

        ImageView logoView = null;
        View hotView = null;
        TextView nameView = null;
        TextView englishNameView = null;
        TextView locationView = null;
        TextView enrollTimeView = null;
        TextView enrollCountView = null;
        Button careButton = null;

        private TextView tag1View;
        private TextView tag2View;
        private TextView tag3View;

        private View tagLayout;

        public StudyAbroadSchoolHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.logo);
            hotView = (View) itemView.findViewById(R.id.hotImg);
            nameView = (TextView) itemView.findViewById(R.id.name);
            englishNameView = (TextView) itemView.findViewById(R.id.enname);
            locationView = (TextView) itemView.findViewById(R.id.location);
            enrollTimeView = (TextView) itemView.findViewById(R.id.time);
            enrollCountView = (TextView) itemView.findViewById(R.id.care);
            careButton = (Button) itemView.findViewById(R.id.careBtn);
            tag1View = (TextView) itemView.findViewById(R.id.tag1);
            tag2View = (TextView) itemView.findViewById(R.id.tag2);
            tag3View = (TextView) itemView.findViewById(R.id.tag3);
            tagLayout = itemView.findViewById(R.id.tagLayout);
        }
    }
}
