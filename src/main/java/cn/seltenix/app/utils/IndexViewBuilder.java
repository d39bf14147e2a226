/*
 * Builds the home page's recommendation modules. Each public add*View method inflates one module
 * layout, fills it from the given recommendation models, wires click listeners, and appends that
 * one module to the end of parentLayout, so modules appear in call order. Modules that show
 * several entries inflate a fresh item view per entry, give it layout params, and hand it to a
 * private add*Item helper, which fills it and attaches it to the module's inner row container.
 * addAdmissionView calls bindUseCaseNum, which is also public. All methods are static and no state
 * is kept between calls.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.index.IndexRecAbroadInfo;
import cn.seltenix.app.model.index.IndexRecAcademysInfo;
import cn.seltenix.app.model.index.IndexRecAdmissionInfo;
import cn.seltenix.app.model.index.IndexRecAgentInfo;
import cn.seltenix.app.model.index.IndexRecCourseInfo;
import cn.seltenix.app.model.index.IndexRecInfo;
import cn.seltenix.app.model.index.IndexRecProbAgentInfo;
import cn.seltenix.app.model.index.IndexRecQuesInfo;
import cn.seltenix.app.model.wishfill.WishFillUserUseCountInfo;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.widget.RoundAngleImageView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 首页数据模块 UI构造
 */
public class IndexViewBuilder {

    /**
     * Builds the admission card. The three counts show the user's own tallies from the two exam
     * DAOs when the service flag for the current user id is set or any own tally is above zero;
     * otherwise the sample numbers from admissionInfo are shown. Example: flag unset and tallies
     * 0, 1, 0 shows 0, 1, 0, while tallies 0, 0, 0 falls back to the admissionInfo numbers.
     */
    public static void addAdmissionView(Context context, LinearLayout parentLayout,
                                        IndexRecAdmissionInfo admissionInfo, String indexName) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null root means the layout_* attributes on the layout's root are not
        // applied; parentLayout.addView later supplies default params.
        View view = layoutInflater.inflate(R.layout.layout_index_admission, null);
        TextView admissionTitle = (TextView) view.findViewById(R.id.admissionTitle);
        TextView useCaseNum = (TextView) view.findViewById(R.id.useCaseNum);
        TextView spiritSchoolTitle = (TextView) view.findViewById(R.id.spiritSchoolTitle);
        TextView spiritSchoolNum = (TextView) view.findViewById(R.id.spiritSchoolNum);
        TextView safeSchoolTitle = (TextView) view.findViewById(R.id.safeSchoolTitle);
        TextView safeSchoolNum = (TextView) view.findViewById(R.id.safeSchoolNum);
        TextView paulendSchoolTitle = (TextView) view.findViewById(R.id.paulendSchoolTitle);
        TextView paulendSchoolNum = (TextView) view.findViewById(R.id.paulendSchoolNum);
        // 标题
        admissionTitle.setText(indexName);
        // 使用人数
        bindUseCaseNum(useCaseNum, admissionInfo);
        // 志愿填报的title
        spiritSchoolTitle.setText(admissionInfo.getSprintTitle());
        safeSchoolTitle.setText(admissionInfo.getReliableTitle());
        paulendSchoolTitle.setText(admissionInfo.getSafetyTitle());
        // 判断是否是购买了该服务
        boolean isBuy = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" +
                YksUserBaseModel.getInstance().getUserId());
        // 冲 稳 保
        int userEnrollSprintNum = SchoolExamDao.countByProbabilityLevel(3) +
                JointExamDao.countByProbabilityLevel(3);
        // Each tally sums rows from both SchoolExamDao and JointExamDao at one probability level:
        // level 3 feeds the sprint count above, level 2 this one, level 1 the next.
        int userEnrollReliableNum = SchoolExamDao.countByProbabilityLevel(2) +
                JointExamDao.countByProbabilityLevel(2);
        int userEnrollSafetyNum = SchoolExamDao.countByProbabilityLevel(1) +
                JointExamDao.countByProbabilityLevel(1);
        // One positive own tally is enough to switch all three fields to the user's numbers, so
        // the display never mixes own and sample values.
        if (isBuy || userEnrollSprintNum > 0 || userEnrollReliableNum > 0 || userEnrollSafetyNum > 0) {
            // Appending an empty string turns the int into text; passing the int alone would pick
            // the setText(int) overload, which treats it as a string resource id.
            spiritSchoolNum.setText(userEnrollSprintNum + "");
            safeSchoolNum.setText(userEnrollReliableNum + "");
            paulendSchoolNum.setText(userEnrollSafetyNum + "");
        } else {
            spiritSchoolNum.setText(admissionInfo.getSprintNum() + "");
            safeSchoolNum.setText(admissionInfo.getReliableNum() + "");
            paulendSchoolNum.setText(admissionInfo.getSafetyNum() + "");
        }
        // 点击事件
        WishFillClickListener recommendClickListener = new WishFillClickListener(indexName);
        // The listener is set on the whole card, so any tap on it goes to WishFillClickListener
        // with the module name.
        view.setOnClickListener(recommendClickListener);

        parentLayout.addView(view);
    }

    /**
     * Shows only the first entry's picture but passes the whole list to AcademyClickListener. list
     * must hold at least one entry: list.get(0) throws IndexOutOfBoundsException on an empty list.
     */
    public static void addAcademysView(Context context, LinearLayout parentLayout,
                                       List<IndexRecAcademysInfo> list, String indexName) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_index_academys, null);
        TextView schoolExamTitle = (TextView) view.findViewById(R.id.schoolExamTitle);
        RoundAngleImageView schoolExamImg = (RoundAngleImageView) view.findViewById(R.id.schoolExamImg);
        schoolExamTitle.setText(indexName);
        // 加载图片
        IndexRecAcademysInfo recAgentInfo = list.get(0);
        String imgUrl = recAgentInfo.getPicUrl();
        ImageLoader.loadAccessImage(schoolExamImg, imgUrl);
        // 点击事件
        AcademyClickListener academyClickListener = new AcademyClickListener(indexName, list);
        view.setOnClickListener(academyClickListener);

        parentLayout.addView(view);
    }

    /**
     * Chooses the layout by list size: exactly one entry gets the single card with logo, name,
     * advantage text and enroll count; every other size uses the multi container, which only gets
     * items for sizes 2 and 3. An empty list or one with four or more entries therefore adds a
     * container holding just the title, without throwing.
     */
    public static void addAgentsView(Context context, LinearLayout parentLayout,
                                     List<IndexRecAgentInfo> list, String indexName) {
        // 加载机构列表
        if (list.size() == 1) {
            // 加载单条消息列表
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout agentsSingleLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_index_agents_single, null);
            TextView cultureSpiritTitle = (TextView) agentsSingleLayout.findViewById(R.id.cultureSpiritTitle);
            RoundAngleImageView singleCultureImg = (RoundAngleImageView) agentsSingleLayout.findViewById(R.id.singleCultureImg);
            TextView singleCultureTitle = (TextView) agentsSingleLayout.findViewById(R.id.singleCultureTitle);
            TextView singleCultureContent = (TextView) agentsSingleLayout.findViewById(R.id.singleCultureContent);
            TextView singleCultureRegisteringNum = (TextView) agentsSingleLayout.findViewById(R.id.singleCultureRegisteringNum);
            // 标题
            cultureSpiritTitle.setText(indexName);
            // 加载图片
            IndexRecAgentInfo recAgentInfo = list.get(0);
            String logo = recAgentInfo.getAgentLogo();
            ImageLoader.loadImageWithPlaceholder(singleCultureImg, logo, true);
            singleCultureTitle.setText(recAgentInfo.getAgentName());
            singleCultureContent.setText(recAgentInfo.getAdvantage());
            // The enroll count is written only when both the stats object and its total are
            // present; otherwise the view keeps whatever text the layout gives it.
            if (recAgentInfo.getStaticsDO() != null &&
                    recAgentInfo.getStaticsDO().getTotalEnrollNum() != null) {
                singleCultureRegisteringNum.setText("报名" + recAgentInfo.getStaticsDO().getTotalEnrollNum() + "人");
            }
            // 点击事件
            RecAgentClickListener recAgentClickListener = new RecAgentClickListener(indexName, recAgentInfo);
            // The whole single card is clickable and hands the entry to RecAgentClickListener.
            agentsSingleLayout.setOnClickListener(recAgentClickListener);

            parentLayout.addView(agentsSingleLayout);
        } else {
            // 加载多条消息列表
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout muitlLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_index_agents_muitl, null);
            TextView cultureSpiritTitle = (TextView) muitlLayout.findViewById(R.id.cultureSpiritTitle);
            LinearLayout multiLayout = (LinearLayout) muitlLayout.findViewById(R.id.multiLayout);
            // 标题
            cultureSpiritTitle.setText(indexName);
            if (list.size() == 2) {
                int screenWidth = DeviceUtils.getScreenWidth();
                int margin = DensityUtils.dpToPx(context, 60.0F);
                int agentMuitlMinWidth = DensityUtils.dpToPx(context, 105.0F);
                // Two items each get one third of the screen width minus the 60dp margin, but
                // never less than 105dp. Example: on a 1080px screen where 60dp is 180px and 105dp
                // is 315px, (1080 - 180) / 3 = 300 is below 315, so each item is 315px; at 1440px
                // the same densities give 420px. Integer division drops any remainder.
                int differ = (screenWidth - margin) / 3;
                int agentMuitlWidth = differ > agentMuitlMinWidth ? differ : agentMuitlMinWidth;
                // 添加两个消息
                for (IndexRecAgentInfo recAgentInfo : list) {
                    // A new item view is inflated per entry because a view can belong to only one
                    // parent.
                    LinearLayout agentsTwoLayout = (LinearLayout) layoutInflater.inflate(
                            R.layout.layout_index_agents_muitl_two, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            agentMuitlWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    agentsTwoLayout.setLayoutParams(params);
                    addAgentItem(agentsTwoLayout, recAgentInfo, multiLayout, indexName);
                }
            } else if (list.size() == 3) {
                // 添加三个消息
                for (IndexRecAgentInfo recAgentInfo : list) {
                    LinearLayout agentsThreeLayout = (LinearLayout) layoutInflater.inflate(
                            R.layout.layout_index_agents_muitl_three, null);
                    // Width 0 with weight 1 lets the three items share the container's width
                    // equally, instead of the computed fixed width used for two items.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                    agentsThreeLayout.setLayoutParams(params);
                    addAgentItem(agentsThreeLayout, recAgentInfo, multiLayout, indexName);
                }
            }

            parentLayout.addView(muitlLayout);
        }
    }

    /**
     * Builds the course module with a see-all link. One course gets a fixed 165dp-wide card; two
     * courses each get weight 1 and split the row evenly; any other size, including an empty list,
     * adds the header and see-all link with no course cards.
     */
    public static void addCoursesView(Context context, LinearLayout parentLayout,
                                      List<IndexRecCourseInfo> list, String indexName) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout coursesLayout = (LinearLayout) layoutInflater.inflate(
                R.layout.layout_index_courses, null);

        TextView courseTitle = (TextView) coursesLayout.findViewById(R.id.courseTitle);
        courseTitle.setText(indexName);
        // 查看所有课程
        TextView courseSeeAll = (TextView) coursesLayout.findViewById(R.id.courseSeeAll);
        // The see-all listener is given the context as well as the module name.
        CoursesIndexClickListener coursesIndexClickListener = new CoursesIndexClickListener(indexName, context);
        courseSeeAll.setOnClickListener(coursesIndexClickListener);

        // 课程列表
        LinearLayout courseLayout = (LinearLayout) coursesLayout.findViewById(R.id.courseLayout);
        if (list.size() == 1) {
            IndexRecCourseInfo courseInfo = list.get(0);
            LinearLayout courseSingleLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_index_courses_single, null);
            int courseWidth = DensityUtils.dpToPx(context, 165.0F);
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(courseWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            courseSingleLayout.setLayoutParams(params);
            addCourseItem(courseSingleLayout, courseInfo, context, courseLayout, indexName);
        } else if (list.size() == 2) {
            // 添加两个消息
            for (IndexRecCourseInfo courseInfo : list) {
                LinearLayout coursesTwoLayout = (LinearLayout) layoutInflater.inflate(
                        R.layout.layout_index_courses_muitl, null);
                LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                coursesTwoLayout.setLayoutParams(params);
                addCourseItem(coursesTwoLayout, courseInfo, context, courseLayout, indexName);
            }
        }

        parentLayout.addView(coursesLayout);
    }

    /**
     * Mirrors addAgentsView for IndexRecProbAgentInfo, with these differences: the enroll count
     * comes from getEnrollNumBase and is hidden when null or zero; a card is clickable only when
     * its resUrl is non-empty; the multi container's see-all link is wired to
     * AdultEduClickListener; and two items get a fixed 105dp width rather than a screen-derived
     * one. Sizes other than 1, 2 and 3 add the multi container with title and see-all link only.
     */
    public static void addProbAgentsView(Context context, LinearLayout parentLayout,
                                         List<IndexRecProbAgentInfo> list, String indexName) {
        // 加载机构列表
        if (list.size() == 1) {
            // 加载单条消息列表
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout agentsSingleLayout = (LinearLayout) layoutInflater.inflate(
                    R.layout.layout_index_agents_single, null);

            TextView cultureSpiritTitle = (TextView) agentsSingleLayout.findViewById(R.id.cultureSpiritTitle);
            RoundAngleImageView singleCultureImg = (RoundAngleImageView) agentsSingleLayout.findViewById(R.id.singleCultureImg);
            TextView singleCultureTitle = (TextView) agentsSingleLayout.findViewById(R.id.singleCultureTitle);
            TextView singleCultureContent = (TextView) agentsSingleLayout.findViewById(R.id.singleCultureContent);
            TextView singleCultureRegisteringNum = (TextView) agentsSingleLayout.findViewById(R.id.singleCultureRegisteringNum);
            // 标题
            cultureSpiritTitle.setText(indexName);
            // 加载图片
            IndexRecProbAgentInfo recAgentInfo = list.get(0);
            String logo = recAgentInfo.getAgentLogo();
            ImageLoader.loadImageWithPlaceholder(singleCultureImg, logo, true);
            singleCultureTitle.setText(recAgentInfo.getAgentName());
            singleCultureContent.setText(recAgentInfo.getAdvantage());
            // 设置报名人数
            if (recAgentInfo.getEnrollNumBase() != null && recAgentInfo.getEnrollNumBase() != 0) {
                singleCultureRegisteringNum.setVisibility(View.VISIBLE);
                singleCultureRegisteringNum.setText("报名" + recAgentInfo.getEnrollNumBase() + "人");
            } else {
                singleCultureRegisteringNum.setVisibility(View.GONE);
            }
            // 点击事件
            String resUrl = recAgentInfo.getResUrl();
            // Without a resUrl no listener is attached, so this code leaves the card without a
            // click handler.
            if (!TextUtils.isEmpty(resUrl)) {
                MainIndexLinkClickListener indexLinkClickListener =
                        new MainIndexLinkClickListener(indexName, resUrl);
                // The single card uses MainIndexLinkClickListener, while multi items use
                // IndexClickListener in addProbAgentItem.
                agentsSingleLayout.setOnClickListener(indexLinkClickListener);
            }

            parentLayout.addView(agentsSingleLayout);
        } else {
            // 加载多条消息列表
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout muitlLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_index_agents_muitl, null);

            TextView cultureSpiritTitle = (TextView) muitlLayout.findViewById(R.id.cultureSpiritTitle);
            LinearLayout multiLayout = (LinearLayout) muitlLayout.findViewById(R.id.multiLayout);
            // 标题
            cultureSpiritTitle.setText(indexName);
            // Only this multi container gets a see-all handler; addAgentsView inflates the same
            // layout and leaves this link without a listener.
            muitlLayout.findViewById(R.id.CultureSeeAll).setOnClickListener(new AdultEduClickListener());
            if (list.size() == 2) {
                // 添加两个消息
                for (IndexRecProbAgentInfo recAgentInfo : list) {
                    LinearLayout agentsTwoLayout = (LinearLayout) layoutInflater.inflate(
                            R.layout.layout_index_agents_muitl_two, null);
                    // The width here is a fixed 105dp, the value addAgentsView uses only as its
                    // lower bound.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DensityUtils.dpToPx(context, 105.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                    agentsTwoLayout.setLayoutParams(params);
                    addProbAgentItem(agentsTwoLayout, recAgentInfo, multiLayout, indexName);
                }
            } else if (list.size() == 3) {
                // 添加三个消息
                for (IndexRecProbAgentInfo recAgentInfo : list) {
                    LinearLayout agentsThreeLayout = (LinearLayout) layoutInflater.inflate(
                            R.layout.layout_index_agents_muitl_three, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                    agentsThreeLayout.setLayoutParams(params);
                    addProbAgentItem(agentsThreeLayout, recAgentInfo, multiLayout, indexName);
                }
            }

            parentLayout.addView(muitlLayout);
        }
    }

    /**
     * Picks the count pair to show: the server's numbers from useCaseInfo when both total and
     * added counts are above zero, otherwise a cached JSON copy read from the
     * wish_fill_user_case_num preference. Example: total 1200 with add 0 fails the check and uses
     * the cache. If the cache is empty too, null is passed to WishFillUtils.showUserUseCount. A
     * null view returns at once; a null useCaseInfo goes straight to the cache.
     */
    public static void bindUseCaseNum(TextView view, IndexRecAdmissionInfo useCaseInfo) {
        if (view == null) {
            return;
        }

        Long totalNum = null, addNum = null;
        WishFillUserUseCountInfo useCount = null;
        if (useCaseInfo != null) {
            totalNum = useCaseInfo.getTotalNum();
            addNum = useCaseInfo.getAddNum();
        }

        if (totalNum != null && totalNum.longValue() > 0 && addNum != null && addNum.longValue() > 0) {
            useCount = new WishFillUserUseCountInfo();
            useCount.setAddNum(addNum);
            useCount.setTotalNum(totalNum);
        } else {
            // The generic type comes from a token subclass so JsonUtils.fromJson can rebuild a
            // WishFillUserUseCountInfo from the cached string.
            Type type = new WishFillUseCountTypeToken().getType();
            String countJson = AppPrefs.getStringPref(
                    DeviceUtils.getCurrentContext(), "wish_fill_user_case_num");
            if (!TextUtils.isEmpty(countJson)) {
                useCount = (WishFillUserUseCountInfo) JsonUtils.fromJson(countJson, type);
            }
        }

        WishFillUtils.showUserUseCount(view, useCount);
    }

    /**
     * Fills one agent item with logo, name and, when stats and total are present, enroll count;
     * then makes it clickable through RecAgentClickListener and appends it. The caller sets the
     * item's layout params before calling.
     */
    private static void addAgentItem(View agentsView, IndexRecAgentInfo recAgentInfo,
                                     final LinearLayout parentLayout, String indexName) {
        RoundAngleImageView cultureImg = (RoundAngleImageView) agentsView.findViewById(R.id.cultureImg);
        TextView cultureTitle = (TextView) agentsView.findViewById(R.id.cultureTitle);
        TextView cultureApplicantsNum = (TextView) agentsView.findViewById(R.id.cultureApplicantsNum);
        // 加载logo图片
        String logo = recAgentInfo.getAgentLogo();
        ImageLoader.loadImageWithPlaceholder(cultureImg, logo, true);
        cultureTitle.setText(recAgentInfo.getAgentName());
        if (recAgentInfo.getStaticsDO() != null &&
                recAgentInfo.getStaticsDO().getTotalEnrollNum() != null) {
            cultureApplicantsNum.setText("报名" + recAgentInfo.getStaticsDO().getTotalEnrollNum() + "人");
        }
        // 点击事件
        RecAgentClickListener recAgentItemClickListener =
                new RecAgentClickListener(indexName, recAgentInfo);
        agentsView.setOnClickListener(recAgentItemClickListener);

        // parentLayout here is the inner multiLayout row, not the page container passed to the
        // public builders.
        parentLayout.addView(agentsView);
    }

    /**
     * Same as addAgentItem for IndexRecProbAgentInfo, but the enroll count is hidden when
     * getEnrollNumBase is null or zero, and the item is clickable only when resUrl is non-empty.
     */
    private static void addProbAgentItem(View agentsView, IndexRecProbAgentInfo recAgentInfo,
                                         final LinearLayout parentLayout, String indexName) {
        RoundAngleImageView cultureImg = (RoundAngleImageView) agentsView.findViewById(R.id.cultureImg);
        TextView cultureTitle = (TextView) agentsView.findViewById(R.id.cultureTitle);
        TextView cultureApplicantsNum = (TextView) agentsView.findViewById(R.id.cultureApplicantsNum);
        // 加载logo图片
        String logo = recAgentInfo.getAgentLogo();
        ImageLoader.loadImageWithPlaceholder(cultureImg, logo, true);
        cultureTitle.setText(recAgentInfo.getAgentName());
        // 设置报名人数
        if (recAgentInfo.getEnrollNumBase() != null && recAgentInfo.getEnrollNumBase() != 0) {
            cultureApplicantsNum.setVisibility(View.VISIBLE);
            cultureApplicantsNum.setText("报名" + recAgentInfo.getEnrollNumBase() + "人");
        } else {
            cultureApplicantsNum.setVisibility(View.GONE);
        }
        // 点击事件
        String resUrl = recAgentInfo.getResUrl();
        if (!TextUtils.isEmpty(resUrl)) {
            IndexClickListener indexClickListener = new IndexClickListener(indexName, resUrl);
            agentsView.setOnClickListener(indexClickListener);
        }

        parentLayout.addView(agentsView);
    }

    /**
     * Fills one course card: cover, name, formatted current price, struck-through original price
     * when above zero, and view count text; then attaches CourseDetailClickListener with the
     * context and appends the card to the course row.
     */
    private static void addCourseItem(View courseView, IndexRecCourseInfo courseInfo,
                                      Context context, final LinearLayout parentLayout, String indexName) {
        // 主图
        RoundAngleImageView coverImg = (RoundAngleImageView) courseView.findViewById(R.id.coverImg);
        // 课程名称
        TextView courseName = (TextView) courseView.findViewById(R.id.courseName);
        // 价格
        TextView price = (TextView) courseView.findViewById(R.id.price);
        // 删除线
        TextView deprecatedPrice = (TextView) courseView.findViewById(R.id.deprecatedPrice);
        // 查看人数
        TextView viewNum = (TextView) courseView.findViewById(R.id.viewNum);
        // 主图
        ImageLoader.loadImageW400(coverImg, courseInfo.getCoverUrl());
        courseName.setText(courseInfo.getGoodsName());
        price.setText(PriceFormatter2.formatCurrency(courseInfo.getGoodsPrice()));

        // 设置原价显示
        Double originPrice = courseInfo.getOriginPrice();
        // A null or non-positive original price hides the struck-through field; the null check
        // comes first because the comparison unboxes the Double.
        if (originPrice != null && originPrice > 0) {
            deprecatedPrice.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, so anti-aliasing is ORed back in alongside the
            // strike-through.
            deprecatedPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            deprecatedPrice.setText(PriceFormatter2.formatCurrency(originPrice));
        } else {
            deprecatedPrice.setVisibility(View.GONE);
        }
        viewNum.setText(courseInfo.getShowViewNumStr() + "人看过");
        // 跳转详情
        CourseDetailClickListener courseDetailClickListener = new CourseDetailClickListener(
                indexName, courseInfo, context);
        courseView.setOnClickListener(courseDetailClickListener);

        parentLayout.addView(courseView);
    }

    /**
     * Exactly three schools each get weight 1 and split the row evenly; any other count, including
     * one, two or more than three, lays each school out at a fixed 105dp width, and an empty list
     * adds the header and see-all link only.
     */
    public static void addAbroadView(Context context, LinearLayout parentLayout,
                                     List<IndexRecAbroadInfo> list, String indexName) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout abroadLayout = (LinearLayout) layoutInflater.inflate(
                R.layout.layout_index_abroad, null);

        // 出国留学title
        TextView abroadSchoolTitle = (TextView) abroadLayout.findViewById(R.id.abroadSchoolTitle);
        abroadSchoolTitle.setText(indexName);

        // 查看所有
        TextView abroadSeeAll = (TextView) abroadLayout.findViewById(R.id.abroadSeeAll);
        AbroadChoicenessClickListener choicenessClickListener = new AbroadChoicenessClickListener(indexName);
        abroadSeeAll.setOnClickListener(choicenessClickListener);

        // 留学列表
        LinearLayout abroadLayoutLayout = (LinearLayout) abroadLayout.findViewById(R.id.abroadLayout);
        // itemLayout is reassigned on every loop pass, one fresh inflation per school.
        LinearLayout itemLayout;
        if (list.size() == 3) {
            // 添加三个消息
            for (IndexRecAbroadInfo abroadInfo : list) {
                itemLayout = (LinearLayout) layoutInflater.inflate(
                        R.layout.layout_index_abroad_muitl, null);
                LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                itemLayout.setLayoutParams(params);

                addAbroadItem(itemLayout, abroadInfo, abroadLayoutLayout, indexName);
            }
        } else {
            for (IndexRecAbroadInfo abroadInfo : list) {
                itemLayout = (LinearLayout) layoutInflater.inflate(
                        R.layout.layout_index_abroad_single, null);
                int courseWidth = DensityUtils.dpToPx(context, 105.0F);
                LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(courseWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemLayout.setLayoutParams(params);

                addAbroadItem(itemLayout, abroadInfo, abroadLayoutLayout, indexName);
            }
        }

        parentLayout.addView(abroadLayout);
    }

    /**
     * Fills one school item with logo, name and selling point, attaches AbroadRecClickListener
     * with the school and module name, and appends it to the school row; itemLayout here is that
     * row, not an item.
     */
    private static void addAbroadItem(View itemView, IndexRecAbroadInfo abroadInfo,
                                      final LinearLayout itemLayout, String indexName) {

        // 学校图片
        RoundAngleImageView abroadSchoolImg = (RoundAngleImageView) itemView.findViewById(R.id.abroadSchoolImg);
        // 学校名称
        TextView abroadSchoolName = (TextView) itemView.findViewById(R.id.abroadSchoolName);
        // 推荐内容
        TextView abroadSchoolTitle = (TextView) itemView.findViewById(R.id.abroadSchoolTitle);

        ImageLoader.loadImageW360(abroadSchoolImg, abroadInfo.getLogo());
        abroadSchoolName.setText(abroadInfo.getSchoolName());
        abroadSchoolTitle.setText(abroadInfo.getSellingPoint());

        // 点击事件
        AbroadRecClickListener abroadRecClickListener = new AbroadRecClickListener(abroadInfo, indexName);
        itemView.setOnClickListener(abroadRecClickListener);

        itemLayout.addView(itemView);
    }

    /**
     * Builds the question module. Up to three questions are shown, one per prepared row, and
     * entries past the third are ignored. recInfos only decides which divider lines show, based on
     * the businessType of its first and last entries.
     */
    public static void addQuesView(Context context, LinearLayout parentLayout,
                                   List<IndexRecQuesInfo> quesList, List<IndexRecInfo> recInfos, String indexName) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View quesLayout = layoutInflater.inflate(R.layout.layout_index_ques, null);
        View queUpLine = quesLayout.findViewById(R.id.queUpLine);
        View queBottomLine = quesLayout.findViewById(R.id.queBottomLine);
        LinearLayout quesOneLayout = (LinearLayout) quesLayout.findViewById(R.id.quesOneLayout);
        LinearLayout quesTwoLayout = (LinearLayout) quesLayout.findViewById(R.id.quesTwoLayout);
        LinearLayout quesThreeLayout = (LinearLayout) quesLayout.findViewById(R.id.quesThreeLayout);
        // 默认隐藏题目条目
        quesTwoLayout.setVisibility(View.GONE);
        quesThreeLayout.setVisibility(View.GONE);
        // 题目一
        TextView quesOne = (TextView) quesLayout.findViewById(R.id.quesOne);
        // quesList must be non-empty: get(0) throws IndexOutOfBoundsException otherwise.
        IndexRecQuesInfo quesInfoOne = quesList.get(0);
        quesOne.setText(quesInfoOne.getQueTitle());
        // 点击事件
        QuesRecClickListener quesClickListener =
                new QuesRecClickListener(indexName, quesInfoOne);
        quesOneLayout.setOnClickListener(quesClickListener);
        // 题目二
        if (quesList.size() > 1) {
            quesTwoLayout.setVisibility(View.VISIBLE);
            TextView quesTwo = (TextView) quesLayout.findViewById(R.id.quesTwo);
            IndexRecQuesInfo quesInfoTwo = quesList.get(1);
            quesTwo.setText(quesInfoTwo.getQueTitle());
            // 点击事件
            QuesRecClickListener quesTwoClickListener =
                    new QuesRecClickListener(indexName, quesInfoTwo);
            quesTwoLayout.setOnClickListener(quesTwoClickListener);

        }
        // 题目三
        if (quesList.size() > 2) {
            quesThreeLayout.setVisibility(View.VISIBLE);
            TextView quesThree = (TextView) quesLayout.findViewById(R.id.quesThree);
            IndexRecQuesInfo quesInfoThree = quesList.get(2);
            quesThree.setText(quesInfoThree.getQueTitle());
            // 点击事件
            QuesRecClickListener quesThreeClickListener = new QuesRecClickListener(indexName, quesInfoThree);
            quesThreeLayout.setOnClickListener(quesThreeClickListener);

        }
        // The see-all link is wired however many questions there are.
        TextView quesSeeAll = (TextView) quesLayout.findViewById(R.id.quesSeeAll);
        MoreQuestionClickListener moreQuestionClickListener =
                new MoreQuestionClickListener(indexName);
        quesSeeAll.setOnClickListener(moreQuestionClickListener);

        // 判断上下分割线是否显示（businessType 为 5 的模块位于首尾时隐藏对应分割线）
        if (recInfos.size() >= 2) {
            for (int i = 0; i < recInfos.size(); i++) {
                // Only the first and last entries are checked, and the first wins. Example: types
                // [5, 2, 3] hide the top line and show the bottom; [1, 2, 5] show the top and hide
                // the bottom; [5, 5] take the first branch; [1, 2] show both.
                if (recInfos.get(0).getBusinessType() == 5) {
                    queUpLine.setVisibility(View.GONE);
                    queBottomLine.setVisibility(View.VISIBLE);
                } else if (recInfos.get(recInfos.size() - 1).getBusinessType() == 5) {
                    queUpLine.setVisibility(View.VISIBLE);
                    queBottomLine.setVisibility(View.GONE);
                } else {
                    queUpLine.setVisibility(View.VISIBLE);
                    queBottomLine.setVisibility(View.VISIBLE);
                }
            }
        } else if (recInfos.size() == 1) {
            // A single entry hides both lines; an empty recInfos skips both branches and leaves
            // the lines as the layout defines them.
            queUpLine.setVisibility(View.GONE);
            queBottomLine.setVisibility(View.GONE);
        }
        parentLayout.addView(quesLayout);
    }

}
