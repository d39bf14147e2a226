/*
 * Lets the user add a school exam score for a chosen school and major, or change an existing entry
 * passed in the intent. The school comes back from a search screen under request 9001, and the
 * major comes back from a list of that school's majors under 9002. The major's enrollBasisType
 * then decides whether the field takes a score, a locked culture score or a rank, and that choice
 * also sets the range checked on save. Saving a new entry rejects a major already added and sends
 * the score as request 4001. Saving an edit first sends a delete as 4002; its reply removes the
 * local records and then resubmits the score as 4001. The 4001 reply writes the score and the
 * server's list ids into the local database and closes the screen.
 */
package cn.seltenix.app.act.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfillv2.SchoolExamProfInfo;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.NumberUtils;
import cn.seltenix.app.utils.wishfill.ScoreFormatter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

//校考清单添加专业
public class WishFillSchoolExamEditV2Activity extends BaseActivity
{

    /**
     * True when editing an existing entry; read from the isModify extra, it decides whether save
     * deletes first or checks for duplicates.
     */
    private boolean isModify = false;
    private Long schoolId = null;
    private Long profId = null;
    /**
     * Parsed from the field on save and reused later by both reply handlers, so it must be set
     * before either request is sent.
     */
    private Double examScore = null;
    /**
     * The entry being edited; its own school and major choose the records to delete, and these may
     * differ from the current selection.
     */
    private WishFillSchoolExamLocalV2Info localInfo;

    private TextView submitButton;

    private TextView schoolNameView;
    private TextView profNameView;
    private EditText examScoreEdit;
    private TextView examScoreTitleView;

    private String profName;
    /**
     * Set only after a major is picked on screen, so onEnrollBasisChanged clears the old score in
     * that case but keeps the score prefilled from an edited entry.
     */
    private boolean profChanged = false;
    /**
     * Maximum score of the selected major; null or 0 means unknown, and the check then falls back
     * to the 1 to 750 range.
     */
    private Double fullScore = null;

    /**
     * cultureScoreMode and rankMode are set by onEnrollBasisChanged and choose the range applied
     * on save.
     */
    private boolean cultureScoreMode = false;
    private boolean rankMode = false;
    private boolean isFromWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_school_exam_edit_v2);
    }

    @Override
    public void initView()
    {
        submitButton = (TextView) findViewById(R.id.submitBtn);
        schoolNameView = (TextView) findViewById(R.id.schoolName);
        profNameView = (TextView) findViewById(R.id.profName);
        examScoreEdit = (EditText) findViewById(R.id.examScore);
        examScoreTitleView = (TextView) findViewById(R.id.examScoreTitle);

        examScoreEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Re-evaluates the save button on every change, including text set by code.
                updateSubmitState();
            }
        });

        updateSubmitState();
    }

    @Override
    public void initData()
    {
        Intent intent = getIntent();

        isFromWeb = intent.getBooleanExtra("isFromWeb", false);
        String schoolID = intent.getStringExtra("schoolID");
        try
        {
            // A missing or non-numeric schoolID throws, which leaves schoolId null and the school
            // name unset; an edited entry may still supply both below.
            schoolId = Long.parseLong(schoolID);
            String schoolName = intent.getStringExtra("schoolName");
            schoolNameView.setText(schoolName);
        }
        catch (Exception e)
        {
        }

        // Runs after the plain extras, so an edited entry's school overrides them.
        initFromIntent(intent);
    }

    private void initFromIntent(Intent intent)
    {
        isModify = intent.getBooleanExtra("isModify", false);
        if (isModify)
        {
            localInfo = (WishFillSchoolExamLocalV2Info) intent.getSerializableExtra("item");
            if (localInfo == null)
            {
                return;
            }

            String schoolID = localInfo.getSchoolID();
            if (schoolID != null && schoolID.length() > 0)
            {
                // Only a non-empty school id replaces the one from initData.
                schoolId = Long.parseLong(schoolID);
            }

            profId = Long.valueOf(localInfo.getProfID());
            examScore = localInfo.getSchoolExamScore();
            String schoolName = localInfo.getSchoolName();

            fullScore = localInfo.getProfScoreFull();

            profName = localInfo.getProfName();

            schoolNameView.setText(schoolName);
            profNameView.setText(profName);
            if (examScore != null)
            {
                // The stored score is shown through ScoreFormatter rather than as raw Double text.
                examScoreEdit.setText(ScoreFormatter.format(examScore));
            }

            //校考分数类型
            onEnrollBasisChanged(localInfo.getEnrollBasisType());
        }
    }

    @Override
    public void onRequestResult(RespDataBase resp, boolean fromCache, int apiCode)
    {
        // Replies without data are ignored for every request code.
        if (resp == null || resp.getDatas() == null)
        {
            return;
        }

        switch (apiCode)
        {
            case 4001:
            {
                BaoMingApp app = AppUtils.getApp();
                if (app == null)
                {
                    return;
                }
                // Before local data is touched, the main screen and score-management screen
                // classes are passed to finishActivity with the tags probNum and schoolList.
                app.finishActivity(WishFillMainV3Activity.class, "probNum");
                app.finishActivity(WishFillScoreManagementActivity.class, "schoolList");
                //更新数据库的数据
                if (resp != null && resp.getDatas() != null)
                {
                    List<WishFillSchoolExamLocalV2Info> list = ((ListObj<WishFillSchoolExamLocalV2Info>) resp.getDatas()).getList();
                    if (DensityUtils.isEmpty(list))
                    {
                        return;
                    }
                    List<WishFillSchoolExamLocalV2Info> records = new ArrayList<>();
                    for (WishFillSchoolExamLocalV2Info temp : list)
                    {
                        // Each returned item is matched to its local record by expression id, and
                        // the server's id becomes that record's schoolExamListId, which
                        // deleteExamRecords later parses back into a number.
                        WishFillSchoolExamLocalV2Info info = SchoolExamDao.findById(temp.getExpressionId());
                        info.setSchoolExamListId("" + temp.getId());
                        records.add(info);
                    }
                    // All matched records receive the score entered on this screen.
                    SchoolExamDao.updateScores(records, examScore.doubleValue());
                    if (isFromWeb)
                    {
                        finish();
                        return;
                    }
                    finish();

                }

            }
            break;
            case 4002:
            {
                BaoMingApp app = (BaoMingApp) getApplication();
                app.finishActivity(WishFillMainV3Activity.class, "probNum");
                app.finishActivity(WishFillMainV3Activity.class, "wishNum");
                if (resp.getDatas() == null)
                {
                    return;
                }
                // A reply with no deleted items stops here, so no resubmission happens.
                List<WishFillSchoolExamLocalV2Info> deleteList = ((ListObj<WishFillSchoolExamLocalV2Info>) resp.getDatas()).getList();
                if (deleteList == null || deleteList.size() == 0)
                {
                    return;
                }

                // Local records are removed first and then the score is sent again; with null
                // records, submitExamScores looks them up by the currently selected schoolId and
                // profId.
                SchoolExamDao.deleteRecords(deleteList);

                //更新服务器中校考分数
                submitExamScores(examScore, null);

            }
            break;

            default:
                break;
        }
    }

    private void updateScoreHint()
    {
        // Example: a fullScore of 300.0 gives the hint 满分300.0, while null or 0 gives the generic
        // prompt.
        if (fullScore == null || fullScore == 0)
        {
            setScoreLabel("校考分数", "请输入校考分数");
        }
        else
        {
            setScoreLabel("校考分数", "满分" + fullScore);
        }
    }

    private void setScoreLabel(String label, String hint)
    {
        examScoreTitleView.setText(label);
        examScoreEdit.setHint(hint);
    }

    @Override
    public boolean onClick(View v)
    {
        // The base class handles its own views first; true means the click was consumed.
        if (super.onClick(v))
        {
            return true;
        }

        int id = v.getId();
        if (id == R.id.schoolNameLayout)
        {
            // The result comes back in onActivityResult under 9001.
            startActivityForResult(new Intent(this, WishFillSearchSchoolV2Activity.class), 9001);
            return true;
        }
        else if (id == R.id.profNameLayout)
        {
            // Majors are listed per school, so a school must be chosen first.
            if (schoolId == null)
            {
                DialogUtils.showToast("请先选择校考院校");
                return true;
            }

            Intent intent = new Intent(this, WishFillSchoolExamProfSelectActivity.class);
            // Sent as a Long extra, which the major list reads with getLongExtra.
            intent.putExtra("schoolID", schoolId);
            startActivityForResult(intent, 9002);
            return true;
        }
        else if (id == R.id.submitBtn)
        {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "校考清单编辑页保存");

            // Checks run in this order: all fields filled, numeric text, parseable value, range,
            // then ids present.
            if (isInputIncomplete())
            {
                DialogUtils.showToast("请完善信息");
                return true;
            }

            if (!NumberUtils.isNumeric(examScoreEdit.getText().toString()))
            {
                DialogUtils.showToast("专业分数应为数值");
                return true;
            }

            try
            {
                examScore = Double.valueOf(examScoreEdit.getText().toString());
            }
            catch (Exception e)
            {
                DialogUtils.showToast("专业分数非法");
                return true;
            }

            //检查分数成绩是否合法
            if (rankMode)
            {
                //排名
                if (examScore < 1 || examScore > 2000)
                {
                    DialogUtils.showToast("排名输入超出正常范围");
                    return true;
                }
            }
            else if ((fullScore == null || fullScore == 0) || cultureScoreMode)
            {
                // Rank mode accepts 1 to 2000 above; here, with no known full score or for culture
                // scores, the range is 1 to 750.
                if (examScore < 1 || examScore > 750)
                {
                    DialogUtils.showToast("成绩或排名输入超出正常范围");
                    return true;
                }
            }
            else
            {
                // Otherwise the major's full score caps the input: with a fullScore of 300, an
                // input of 320 is rejected.
                if (examScore < 1 || examScore > fullScore)
                {
                    DialogUtils.showToast("成绩或排名输入超出正常范围");
                    return true;
                }
            }

            // profName is checked as well because only an edited entry or a major pick sets it.
            if (schoolId == null || profId == null || profName == null || examScore == null)
            {
                DialogUtils.showToast("请完善信息");
                return true;
            }

            if (isModify)
            {
                // Edit mode without the passed entry has nothing to delete, so save stops here.
                if (localInfo == null)
                {
                    return true;
                }

                //删除校考分数数据
                deleteExamRecords(localInfo);
            }
            else
            {
                //专业不可重复添加
                List<WishFillSchoolExamLocalV2Info> records = SchoolExamDao.findBySchoolAndProf(schoolId, profId);
                // hasRecords decides whether this school and major were already added; if not, the
                // same records are passed on as the entries to score.
                if (SchoolExamDao.hasRecords(records))
                {
                    DialogUtils.showToast("您已添加过该专业，请勿重复添加");
                    return true;
                }

                //更新服务器中校考分数
                submitExamScores(examScore, records);
            }
            return true;
        }
        return false;
    }

    private void updateSubmitState()
    {
        if (isInputIncomplete())
        {
            submitButton.setEnabled(false);
        }
        else
        {
            submitButton.setEnabled(true);
        }
    }

    private boolean isInputIncomplete()
    {
        // If any of the school name, major name or score text is empty, the button stays disabled.
        return DensityUtils.isEmpty(schoolNameView.getText())
                || DensityUtils.isEmpty(profNameView.getText())
                || DensityUtils.isEmpty(examScoreEdit.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick leaves the form unchanged.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        if (requestCode == 9001)
        {
            // A missing extra yields 0.
            schoolId = data.getLongExtra("schoolID", 0);
            String schoolName = data.getStringExtra("schoolName");
            schoolNameView.setText(schoolName);

            //清除专业信息和分数
            profId = null;
            // A new school makes the major and score invalid, so both are cleared and the label is
            // reset.
            profNameView.setText("");
            examScoreEdit.setText("");

            //默认显示
            setScoreLabel("校考分数", "请输入校考分数");

            updateSubmitState();
        }
        else if (requestCode == 9002)
        {
            // The picker returns the major as a serializable SchoolExamProfInfo.
            SchoolExamProfInfo schoolExamProfInfo = (SchoolExamProfInfo) data.getSerializableExtra("schoolExamProfInfo");
            if (schoolExamProfInfo == null)
            {
                return;
            }
            profId = Long.valueOf(schoolExamProfInfo.getProfID());
            profName = schoolExamProfInfo.getProfName();
            fullScore = schoolExamProfInfo.getProfScoreFull();

            if (profName != null)
            {
                profNameView.setText(profName);
            }
            // Set before the major's type is applied, so any previous score is cleared.
            profChanged = true;

            onEnrollBasisChanged(schoolExamProfInfo.getEnrollBasisType());
        }
    }

    @Override
    public boolean shouldShowLoading(int apiCode)
    {
        // The delete request shows no loading indicator; the resubmission that follows it does.
        if (apiCode == 4002)
        {
            return false;
        }
        return true;
    }

    private void submitExamScores(Double score, List<WishFillSchoolExamLocalV2Info> records)
    {
        // Null or empty records fall back to a local lookup by the current school and major.
        if (records == null || records.size() == 0)
        {
            //校考分数数据则从本地数据库查询
            records = SchoolExamDao.findBySchoolAndProf(schoolId, profId);
        }
        if (records == null || records.size() == 0)
        {
            return;
        }

        //请求服务器
        Long[] expressionIds = new Long[records.size()];
        // A null record leaves a null slot in expressionIds, which keeps positions aligned with
        // records.
        for (int i = 0; i < records.size(); i++)
        {
            WishFillSchoolExamLocalV2Info temp = records.get(i);
            if (temp == null)
            {
                continue;
            }
            // Each record's id is sent as its expression id; the 4001 reply maps items back
            // through getExpressionId.
            expressionIds[i] = temp.getId();
        }

        Type t = new TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalV2Info>>>()
        {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolExamScore", score);
        params.put("expressionIds", expressionIds);
        // The enrollment type is taken from the first record only.
        params.put("enrollBasisType", records.get(0).getEnrollBasisType());

        requestData(true, ReqApi.WishApi.submitScores, params, t, 4001);
    }

    private void deleteExamRecords(WishFillSchoolExamLocalV2Info localInfo)
    {
        List<WishFillV2LocalDataInfo> deleteList = new ArrayList<>();

        // The lookup uses the edited entry's original school and major, not the current selection.
        List<WishFillSchoolExamLocalV2Info> records = SchoolExamDao.findBySchoolAndProf(String.valueOf(localInfo.getSchoolID()), localInfo.getProfID());
        if (DensityUtils.isEmpty(records))
        {
            return;
        }
        for (WishFillSchoolExamLocalV2Info temp : records)
        {
            WishFillV2LocalDataInfo localDataInfo = new WishFillV2LocalDataInfo();
            localDataInfo.setExpressionId(temp.getId());
            // schoolExamListId must hold a numeric string, as written by an earlier 4001 reply, or
            // parseLong throws.
            localDataInfo.setId(Long.parseLong(temp.getSchoolExamListId()));
            deleteList.add(localDataInfo);
        }

        Type t = new TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalV2Info>>>()
        {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("deleteList", deleteList);
        // The reply arrives as 4002, whose handler deletes the local records and resubmits the
        // score.
        requestData(true, ReqApi.WishApi.deleteScores, params, t, 4002);
    }

    private void onEnrollBasisChanged(Integer enrollBasisType)
    {
        // Only a major picked on screen wipes the old score.
        if (profChanged)
        {
            examScoreEdit.setText("");
        }

        // Each call first restores an editable field and clears both modes, so only the new type's
        // settings remain.
        examScoreEdit.setEnabled(true);
        examScoreEdit.setClickable(true);
        cultureScoreMode = false;
        rankMode = false;

        if (enrollBasisType == null)
        {
            //默认显示
            setScoreLabel("校考分数", "请输入校考分数");
            return;
        }

        switch (enrollBasisType)
        {
            // Types 1, 3, 5 and 6 show the full-score hint, 4 switches to rank input, and 2 locks
            // the field to the user's culture score; any other value keeps the reset state and
            // leaves the label unchanged.
            case 1:
                updateScoreHint();
                break;
            case 2:
            {
                cultureScoreMode = true;
                //文化课分数
                setScoreLabel("文化分数", "请输入文化分数");

                WishFillUserV2Info userInfo = ScoreFormatter.getUserInfo();
                if (userInfo == null)
                {
                    // Without user info, the culture label is shown but the field stays editable.
                    return;
                }
                // The user's college entrance exam score is copied in, and through the text
                // watcher it re-checks the save button.
                examScoreEdit.setText(userInfo.getCollEntrExamScore() + "");
                //如果是文化课，不可编辑，显示为用户设置的分数
                examScoreEdit.setEnabled(false);
                examScoreEdit.setClickable(false);
                break;
            }
            case 3:
                updateScoreHint();
                break;
            case 4:
                rankMode = true;
                //显示为排名
                setScoreLabel("校考排名", "请输入校考排名");
                break;
            case 5:
                updateScoreHint();
                break;
            case 6:
                updateScoreHint();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageTitle()
    {
        return "校考院校专业管理";
    }

}
