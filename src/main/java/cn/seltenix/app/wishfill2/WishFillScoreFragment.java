/*
 * Loads the user's wish-fill profile through GETUSER when the view is created, then fills in the
 * area, category and arts/sciences labels, the score fields and the number of changes left for
 * each. userInfo holds the loaded profile; the submit button passes it on to WishFillInfoActivity.
 */
package cn.seltenix.app.wishfill2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfill.WishFillInfoActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserResp;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.lang.reflect.Type;

/**
 * Description: 志愿填报 - 成绩管理 tab 统考成绩输入与展示
 **/
public class WishFillScoreFragment extends BaseFragment {

    private TextView examAreaView;
    private TextView categoryView;
    private TextView artsScienceView;

    private View jointExamScoreLayout;
    private View scoreDivideLine;
    private EditText jointExamScoreInput;
    private EditText culturalScoreInput;
    private EditText chineseScoreInput;
    private EditText englishScoreInput;

    private TextView provinceModifyCountView;
    private TextView jointModifyCountView;
    private TextView culturalModifyCountView;
    private TextView chineseModifyCountView;
    private TextView englishModifyCountView;

    /**
     * Null until the GETUSER reply arrives. A submit before then passes a null userInfo extra.
     */
    private WishFillUserInfo userInfo;

    private void initData() {
        requestUserInfo();
    }

    private void initViews() {
        examAreaView = (TextView) findView(R.id.examArea);
        categoryView = (TextView) findView(R.id.category);
        artsScienceView = (TextView) findView(R.id.wenLiKe);
        jointExamScoreLayout = findView(R.id.jointExamScoreLayout);
        scoreDivideLine = findView(R.id.scoreDivideLine);

        jointExamScoreInput = (EditText) findView(R.id.jointExamScore);
        culturalScoreInput = (EditText) findView(R.id.culturalScore);
        chineseScoreInput = (EditText) findView(R.id.chineseScore);
        englishScoreInput = (EditText) findView(R.id.englishScore);

        provinceModifyCountView = (TextView) findView(R.id.provinceCanModifyNum);
        jointModifyCountView = (TextView) findView(R.id.jointExamScoreCanModifyNum);
        culturalModifyCountView = (TextView) findView(R.id.culturalScoreCanModifyNum);
        chineseModifyCountView = (TextView) findView(R.id.chineseScoreCanModifyNum);
        englishModifyCountView = (TextView) findView(R.id.englishScoreCanModifyNum);
    }

    /**
     * Sent with no parameters; the reply comes back to httpReqSuccess under tag 4002.
     */
    private void requestUserInfo() {
        Type reType = new WishFillUserRespType(this).getType();
        requestAsyncWithProgress(
                false,
                ReqApi.WishApi.GETUSER,
                null,
                reType,
                4002);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int reqType) {
        if (reqType == 4002) {
            // With no reply or no data, nothing is filled and the views keep their layout values.
            if (resp == null || resp.getDatas() == null) return;

            userInfo = ((WishFillUserResp) resp.getDatas()).getObj();
            if (userInfo == null) return;
            examAreaView.setText(userInfo.getSimpleProvinceName());
            categoryView.setText(userInfo.getJointProfTypeName());
            artsScienceView.setText(userInfo.getArtsOrSciencesStr());

            Double score = userInfo.getCollEntrExamScore();
            // A null or zero cultural score leaves the input unchanged.
            if (score != null && score > 0) {
                culturalScoreInput.setText(WishFillUtils.formatScore(score));
            }

            // When the joint score is shown, it is written without the positive check the other
            // scores get.
            if (userInfo.getProfTypeStatus() == 3) {
                //专业类型状态为3时隐藏统考成绩
                jointExamScoreLayout.setVisibility(View.GONE);
                scoreDivideLine.setVisibility(View.GONE);
            } else {
                jointExamScoreLayout.setVisibility(View.VISIBLE);
                scoreDivideLine.setVisibility(View.VISIBLE);
                jointExamScoreInput.setText(WishFillUtils.formatScore(userInfo.getJointExamScore()));
            }

            // The same variable is reused. Chinese and English follow the cultural rule: only a
            // positive score is written.
            score = userInfo.getChineseScore();
            if (score != null && score > 0) {
                chineseScoreInput.setText(WishFillUtils.formatScore(score));
            }
            score = userInfo.getEnglishScore();
            if (score != null && score > 0) {
                englishScoreInput.setText(WishFillUtils.formatScore(score));
            }

            // Five separate counts, one per field: province, joint, cultural, Chinese and English.
            Integer provinceCanModifyNum = userInfo.getProbabilityCanModProvNum();
            Integer jointExamScoreCanModifyNum = userInfo.getCanModifyJointScoreNum();
            Integer culturalScoreCanModifyNum = userInfo.getCanModifyCollEntrNum();
            Integer englishScoreCanModifyNum = userInfo.getEnglishLeftNum();
            Integer chineseScoreCanModifyNum = userInfo.getChineseLeftNum();
            provinceModifyCountView.setText("您还有" + provinceCanModifyNum + "次修改机会");
            jointModifyCountView.setText("您还有" + jointExamScoreCanModifyNum + "次修改机会");
            culturalModifyCountView.setText("您还有" + culturalScoreCanModifyNum + "次修改机会");
            chineseModifyCountView.setText("您还有" + chineseScoreCanModifyNum + "次修改机会");
            englishModifyCountView.setText("您还有" + englishScoreCanModifyNum + "次修改机会");
        }

    }

    @Override
    public String getPageName() {
        return "统考成绩管理";
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.submitBtn) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "成绩管理-修改统考成绩");
            Intent intent = new Intent(getContext(), WishFillInfoActivity.class);
            // Passes whatever profile was last loaded, or null if none has been.
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view inflates the layout again and sends a new GETUSER request.
        rootView = inflater.inflate(R.layout.fragment_joint_exam_score_manage, null);
        initViews();
        initData();
        return rootView;
    }

}
