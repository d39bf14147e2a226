/*
 * Shows NewbieGuide overlays that highlight a view on the wish-fill screens, each labeled with the
 * current user id, and opens score management with the user's info. The controller of the most
 * recently shown guide is kept in guideController.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfill.WishFillScoreManagementActivity;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class WishFillGuideUtils {

    /**
     * Each show call overwrites this, so only the latest guide's controller is held.
     */
    static Controller guideController;

    /**
     * Does nothing for null info. Otherwise it logs the click and starts
     * WishFillScoreManagementActivity from the current activity, passing userInfo as the
     * "userInfo" extra.
     */
    static void openScoreManagement(WishFillUserInfo userInfo) {
        if (userInfo == null) {
            return ;
        }
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理");
        Intent intent = new Intent(DeviceUtils.getActivity(), WishFillScoreManagementActivity.class);
        intent.putExtra("userInfo", userInfo);
        DeviceUtils.getActivity().startActivity(intent);
    }

    public static void showScoreManagementGuide(View associatedView, WishFillUserInfo userInfo) {
        // The guide layout is placed to the left of the highlight, and clicks on it go to a
        // WishFillConfirmListener built with userInfo.
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.layout_wish_fill_score_management_guide_v2, Gravity.LEFT))
                .setOnClickListener(new WishFillConfirmListener(userInfo))
                .build();

        /*
        more param see {@link HighlightOptions}
         */
        Long userId = YksUserBaseModel.getInstance().getUserId();
        // associatedView is highlighted as a rounded rectangle with corner radius 12 and padding
        // 0.
        GuidePage page = GuidePage.newInstance()
                .addHighLightWithOptions(associatedView, HighLight.Shape.ROUND_RECTANGLE, 12, 0, options);

        // The label ends with the user id, so user 42 gets "wish_fill_score_management_guide_42"
        // and a null id gives the suffix "null". Anchoring to the decor view lets the overlay
        // cover the whole window.
        guideController = NewbieGuide.with(DeviceUtils.getActivity())//必传参数
                .setLabel("wish_fill_score_management_guide_" + userId)//必传参数
                .anchor(DeviceUtils.getActivity().getWindow().getDecorView())//可以指定引导页插入到哪个view中，默认activity的content
                .addGuidePage(page)//添加引导页，可批量添加
                .show();
    }

    /**
     * Uses the same setup as showScoreManagementGuide, with the school exam layout,
     * WishFillSchoolExamClickListener and its own label prefix.
     */
    public static void showSchoolExamGuide(View associatedView) {
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.layout_wish_fill_school_exam_guide, Gravity.LEFT))
                .setOnClickListener(new WishFillSchoolExamClickListener())
                .build();

        /*
        more param see {@link HighlightOptions}
         */
        Long userId = YksUserBaseModel.getInstance().getUserId();
        GuidePage page = GuidePage.newInstance()
                .addHighLightWithOptions(associatedView, HighLight.Shape.ROUND_RECTANGLE, 12, 0, options);

        guideController = NewbieGuide.with(DeviceUtils.getActivity())//必传参数
                .setLabel("wish_fill_school_exam_guide_" + userId)//必传参数
                .anchor(DeviceUtils.getActivity().getWindow().getDecorView())//可以指定引导页插入到哪个view中，默认activity的content
                .addGuidePage(page)//添加引导页，可批量添加
                .show();
    }

}
