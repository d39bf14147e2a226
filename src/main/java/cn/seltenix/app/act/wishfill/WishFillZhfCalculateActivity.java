/*
 * Dialog-styled screen that computes a combined score from a professional score and a cultural
 * score. Each input is checked against the province's full marks. The inputs are then posted,
 * along with the province, profession type and arts/science IDs, to the combined-score API under
 * request code 4001. When the reply holds a numeric string, that string and both trimmed inputs go
 * back to the caller with RESULT_OK, and the screen finishes.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.ProfTypeInfo;
import cn.seltenix.app.model.wishfill.WenLiKeInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 报名填报 - 综合分计算
 */
public class WishFillZhfCalculateActivity extends BaseActivity {
    private EditText professionalScoreInput, culturalScoreInput;
    private TextView titleView, detailView;
    private WishFillProvinceInfo provinceInfo;
    private WenLiKeInfo wenLiKeInfo;
    private ProfTypeInfo profTypeInfo;

    /**
     * initView ignores every response whose request code differs from this value.
     */
    private static int requestCode = 4001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wishfill_zhf_calculate);
    }

    @Override
    public String getPageName() {
        return "综合分计算";
    }

    @Override
    public void initViews() {
        titleView = (TextView)findViewById(R.id.calTitle);
        detailView = (TextView)findViewById(R.id.calDetail);
        professionalScoreInput = (EditText)findViewById(R.id.professionalScore);
        culturalScoreInput = (EditText)findViewById(R.id.culturalScore);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window attributes are applied once the window exists, since getWindow().getAttributes()
        // is copied as the base.
        setupDialogWindow();
    }
    private void setupDialogWindow()
    {
        // Starts from the current attributes and then overrides them: centred, 300 dp wide, height
        // wrapping the content, 0.7 dim behind. The transparent window background lets the decor
        // drawable form the dialog shape.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.copyFrom(getWindow().getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.width = UiUtils.dpToPx(this, 300);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = getWindow().getDecorView();
        if(view != null){
            view.setBackgroundResource(R.drawable.dialog_activity_bg_01);
        }
        // Tapping outside the dialog closes it without setting a result.
        setFinishOnTouchOutside(true);
    }
    @Override
    public void initData() {
        if(getIntent() == null)
        {
            finish();
        }
    }
    @Override
    public boolean httpReqDataError(int reqCode, String errNo, String errorDesc)
    {
        DialogUtils.showToast(errorDesc);
        // Returning true marks the data error as handled here, so only the toast is shown.
        return true;
    }
    @Override
    public boolean httpReqError(int reqCode, String errorDesc)
    {
        DialogUtils.showToast(errorDesc);
        return super.httpReqError(reqCode, errorDesc);
    }

    @Override
    public void initView(RespDataBase respDataBase, boolean success, int reqCode) {
        // Ignores other request codes and empty replies without closing the dialog.
        if(reqCode != requestCode || respDataBase == null || respDataBase.getDatas() == null)
        {
            return;
        }
        final ObjInfo<String> obj = (ObjInfo<String>)respDataBase.getDatas();
        String result = obj.getObj();
        if(TextUtils.isEmpty(result))
        {
            // An empty result keeps the dialog open so the user can retry.
            DialogUtils.showToast("计算结果异常");
        }
        else
        {
            try
            {
                // Parsed only to prove the string is numeric, and the value is discarded. For
                // example, "523.5" passes, while "abc" closes the screen without a result, leaving
                // the caller with RESULT_CANCELED.
                Double.valueOf(Double.parseDouble(result));
            }
            catch (Exception e)
            {
                finish();
                DialogUtils.showToast("计算结果异常");
                e.printStackTrace();
                return;
            }

            AnalyticsHelper.trackEvent("wish_fill_save_info_onclick","综合分计算");
            Intent intent = new Intent();
            intent.putExtra("result", result);
            // The inputs are re-read from the fields when the reply arrives, not from the values
            // that were sent.
            intent.putExtra("jointExamScore", professionalScoreInput.getText().toString().trim());
            intent.putExtra("collEntrExamScore", culturalScoreInput.getText().toString().trim());

            setResult(RESULT_OK, intent);
            finish();
        }
    }
    @Override
    public boolean onClick(View v) {
        // The base class gets the click first; only clicks it does not handle reach the checks
        // below.
        boolean processed = super.onClick(v);
        if(processed)
        {
            return true;
        }
        int type = v.getId();
        if(type == R.id.closeBtn)
        {
            finish();
            return true;
        }
        else if(type == R.id.saveBtn)
        {
            //计算结果
            if(provinceInfo == null)
            {
                return true;
            }

            String professionalScore = professionalScoreInput.getText().toString().trim();
            if(TextUtils.isEmpty(professionalScore))
            {
                DialogUtils.showToast("专业成绩不能为空");
            }
            else
            {
                try
                {
                    double professionalDouble = Double.parseDouble(professionalScore);
                    // Accepted range is above 0 and at most the full mark. With a full mark of
                    // 300, "300" passes, while "0" and "300.5" are rejected.
                    if(professionalDouble > provinceInfo.getProfScoreFull() || professionalDouble <= 0)
                    {
                        DialogUtils.showToast("专业成绩输入超出正常范围");
                        return true;
                    }
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                    DialogUtils.showToast("请输入正确的专业成绩");
                    return true;
                }

                // The cultural score is validated only after the professional score passes, using
                // the same range rule against getCultureScoreFull.
                String culturalScore = culturalScoreInput.getText().toString().trim();
                if(TextUtils.isEmpty(culturalScore))
                {
                    DialogUtils.showToast("文化成绩不能为空");
                }
                else
                {
                    try
                    {
                        double culturalDouble = Double.parseDouble(culturalScore);
                        if(culturalDouble > provinceInfo.getCultureScoreFull() || culturalDouble <= 0)
                        {
                            DialogUtils.showToast("文化成绩输入超出正常范围");
                            return true;
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                        DialogUtils.showToast("请输入正确的文化成绩");
                        return true;
                    }

                    // Sends the trimmed strings as typed, not the parsed doubles.
                    calculateScore(professionalScore, culturalScore);
                }
            }

            return true;
        }

        return false;
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
    private void calculateScore(String professionalScore, String culturalScore)
    {
        if(provinceInfo != null)
        {
            Type type = new TypeToken<RespDataBase<ObjInfo<String>>>() {
            }.getType();

            Map<String, Object> map = new HashMap<>();
            map.put("provinceID", provinceInfo.getProvinceID());
            map.put("profType", profTypeInfo.getProfTypeID());
            map.put("jointExamScore", professionalScore);
            map.put("collEntrExamScore", culturalScore);
            map.put("artsOrSciences", wenLiKeInfo.getWenLiKeID());

            // Uses the shared request code so the reply is accepted by initView.
            doPost(true, ReqApi.WishApi.CALC_ZHF, map, type, requestCode);
        }
    }
}
