/*
 * Shows the score details of one exam record picked by the "id" intent extra. initData posts that
 * id to the score-detail endpoint with a Gson TypeToken for RespDataBase<ESDetailResp>. initView
 * takes the parsed response, swaps the loading view for the scroll view and fills the text fields
 * from the ESDetailInfo it carries. The four subject rows are optional, and each is shown only
 * when its subject name is non-blank. initView relies on the view fields that initViews binds from
 * the act_prof_score_detail layout set in onCreate.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ESDetailInfo;
import cn.seltenix.app.model.bm.ESDetailResp;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 成绩详情
 */
public class ProfScoreDetailActivity extends BaseActivity {

	private TextView cnName;
	private TextView sex;
	private TextView idNum;
	private TextView admissionTicketNo;
	private TextView schoolName;
	private TextView examSite;
	private TextView profession;
	private TextView examTime;
	private TextView fuShiSm;  //复试说明
	private TextView totalScore;
	private TextView subject4Score;
	private TextView passFlag; //是否通过
	private TextView subject1Line;
	private TextView subject2Line;
	private TextView subject3Line;
	private TextView subject4Line;

	/**
	 * Rows for the four optional subjects; each is shown or hidden together with the matching
	 * subjectNLine view.
	 */
	private View subject1Layout;
	private View subject2Layout;
	private View subject3Layout;
	private View subject4Layout;

	private TextView subject1Name;
	private TextView subject1Score;
	private TextView subject2Name;
	private TextView subject2Score;
	private TextView subject3Name;
	private TextView subject3Score;
	private TextView subject4Name;

	/**
	 * Record id read from the intent extra "id" and sent as the "id" request parameter.
	 */
	private String examId;
	
	
	/**
	 * Hidden only once a response carrying a detail object arrives; a null response or object
	 * leaves it untouched.
	 */
	private View loadingView;
	private ScrollView scrollView;
	
	@Override
	public String getPageName() {
		return "初试成绩详情";
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// With no intent nothing is requested and the activity is not finished.
		if (intent != null) {
			examId = intent.getStringExtra("id");
			// An id that is null or only whitespace, e.g. "  " (trimmed length 0), cannot name a
			// record, so the activity closes instead of posting.
			if ( examId!= null && examId.trim().length() != 0) {
				
				// The anonymous TypeToken subclass keeps the generic type, which erasure would
				// otherwise lose, so the response can be parsed as RespDataBase<ESDetailResp>.
				Type type = new TypeToken<RespDataBase<ESDetailResp>>() {
				}.getType();
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("id", examId);
				doPost(false, ReqApi.ExamApi.PROF_SCORE_DETAIL, data, type, 0);

			} else {
				finish();
			}
		}
	}

	@Override
	public void initView(RespDataBase respData, boolean isSuccess, int itemId) {
		// Both the response and its payload must be present; itemId and isSuccess are not checked,
		// so any response reaching here is treated as this detail.
		if (respData != null&&respData.getDatas()!=null) {
			// The cast matches the ESDetailResp type requested in initData.
			ESDetailInfo info = ((ESDetailResp)respData.getDatas()).getObj();
			if(info!=null){
				loadingView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				cnName.setText(info.getXingMing());
				sex.setText(info.getXingBie());
				idNum.setText(info.getShenFenZH());
				admissionTicketNo.setText(info.getZhunKaoZH());
				schoolName.setText(info.getXueXiaoMC());
				examSite.setText(info.getKaoDianMC());
				profession.setText(info.getZhuanYeMC());
				examTime.setText(info.getKaoShiRQStr());
				fuShiSm.setText(info.getFuShiSM());
				// Appending an empty string turns the score into text, so it never reaches
				// TextView's setText(int) overload, which would read it as a resource id.
				totalScore.setText(info.getZongCJ() + "");
				passFlag.setText(info.getPassStr());
				
				// Each subject row follows the same rule: a name like "  " trims to length 0, so
				// the row and its line are set GONE, while any other name shows both with the name
				// and score. Setting GONE explicitly also hides a row left visible by an earlier
				// response.
				String kemu1MC = info.getKeMu1MC();
				if (kemu1MC != null && kemu1MC.trim().length() > 0) {
					subject1Layout.setVisibility(View.VISIBLE);
					subject1Line.setVisibility(View.VISIBLE);
					subject1Name.setText(info.getKeMu1MC());
					subject1Score.setText(info.getKeMu1() + "");
				} else {
					subject1Layout.setVisibility(View.GONE);
					subject1Line.setVisibility(View.GONE);
				}

				String kemu2MC = info.getKeMu2MC();
				if (kemu2MC != null && kemu2MC.trim().length() > 0) {
					subject2Layout.setVisibility(View.VISIBLE);
					subject2Line.setVisibility(View.VISIBLE);
					subject2Name.setText(info.getKeMu2MC());
					subject2Score.setText(info.getKeMu2() + "");
				} else {
					subject2Layout.setVisibility(View.GONE);
					subject2Line.setVisibility(View.GONE);
				}

				String kemu3MC = info.getKeMu3MC();
				if (kemu3MC != null && kemu3MC.trim().length() > 0) {
					subject3Layout.setVisibility(View.VISIBLE);
					subject3Line.setVisibility(View.VISIBLE);
					subject3Name.setText(info.getKeMu3MC());

					subject3Score.setText(info.getKeMu3() + "");
				} else {
					subject3Layout.setVisibility(View.GONE);
					subject3Line.setVisibility(View.GONE);

				}

				String kemu4MC = info.getKeMu4MC();
				if (kemu4MC != null && kemu4MC.trim().length() > 0) {
					subject4Layout.setVisibility(View.VISIBLE);
					subject4Line.setVisibility(View.VISIBLE);
					subject4Name.setText(info.getKeMu4MC());

					subject4Score.setText(info.getKeMu4() + "");
				} else {
					subject4Layout.setVisibility(View.GONE);
					subject4Line.setVisibility(View.GONE);

				}
				
			}
			
		}

	}

	@Override
	public void initViews() {
		// findViewById returns null until a layout holding these ids is set, so these lookups need
		// act_prof_score_detail from onCreate.
		cnName = (TextView) findViewById(R.id.cnname);
		sex = (TextView) findViewById(R.id.sex);
		idNum = (TextView) findViewById(R.id.idnum);
		admissionTicketNo = (TextView) findViewById(R.id.zhunKaoZH);
		schoolName = (TextView) findViewById(R.id.schoolName);
		examSite = (TextView) findViewById(R.id.examSite);
		profession = (TextView) findViewById(R.id.prof);
		examTime = (TextView) findViewById(R.id.examTime);
		fuShiSm = (TextView) findViewById(R.id.fuShiSM);
		totalScore = (TextView) findViewById(R.id.totalScore);
		passFlag = (TextView)findViewById(R.id.passFlag);
		subject1Line = (TextView) findViewById(R.id.KeMu1Line);
		subject2Line = (TextView) findViewById(R.id.KeMu2Line);
		subject3Line = (TextView) findViewById(R.id.KeMu3Line);
		subject4Line = (TextView) findViewById(R.id.KeMu4Line);

		subject1Layout = findViewById(R.id.KeMu1Layout);
		subject2Layout = findViewById(R.id.KeMu2Layout);
		subject3Layout = findViewById(R.id.KeMu3Layout);
		subject4Layout = findViewById(R.id.KeMu4Layout);

		subject1Name = (TextView) findViewById(R.id.keMu1MC);
		subject1Score = (TextView) findViewById(R.id.keMu1);
		subject2Name = (TextView) findViewById(R.id.keMu2MC);
		subject2Score = (TextView) findViewById(R.id.keMu2);
		subject3Name = (TextView) findViewById(R.id.keMu3MC);
		subject3Score = (TextView) findViewById(R.id.keMu3);
		subject4Name = (TextView) findViewById(R.id.keMu4MC);
		subject4Score = (TextView) findViewById(R.id.keMu4);
		
		loadingView = findViewById(R.id.loading);
		scrollView  = (ScrollView) findViewById(R.id.scrollView);
	}
	/**
	 * The content view is set before the title so the title views exist when setTopTitle runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_prof_score_detail);
		setTopTitle("成绩详情");
	}

}
