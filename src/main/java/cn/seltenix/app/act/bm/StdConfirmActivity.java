/*
 * Shows a read-only summary of a student record passed in the starting intent, asks the user to
 * confirm it, and posts it to the server. initViews checks the extras, binds the views and fills
 * them, showing or hiding rows based on which fields are set and on the student type. initData
 * then adds one row per family member to familyLayout. Tapping submit opens a confirmation dialog,
 * and confirming it calls submitStdInfo, which flattens the record into a request map. initView
 * handles the reply for request code 1002. Both initData and initView rely on stdInfo and on views
 * that initViews assigned.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.my.MyProfWishActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.StdFamilyInfo;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考生信息确认页面
 */
public class StdConfirmActivity extends BaseActivity {

	/**
	 * Label views for the name, sex, ethnicity, education, height and specialty rows; their
	 * captions are set in code through UiUtils.setTitle, not by the layout.
	 */
	private TextView cnNameTitle, sexTitle, minzuTitle, xueliTitle, heightTitle, forteTitle;
	private TextView idType;// 证件类型
	private TextView idNum;// 证件号
	private TextView cnName;// 姓名
	private TextView birthday;// 生日
	private TextView huKou;// 户口
	private TextView province;// 高考省份
	private TextView area;// 所在地市
	private TextView studentId;// 考生号
	private TextView attached;// 户籍所在省份
	private TextView stdType;// 考生类型
	private TextView sex;// 性别
	private TextView zzMianMao;// 政治面貌
	private TextView yingWangJie;// 应往届
	private TextView wenLiKe;// 文理科
	private TextView minzu;// 民族
	private TextView xueli;// 学历
	private TextView studio;// 所在画室
	private TextView school;// 所在学校
	private TextView newAddr;// 通信地址
	private TextView addressee;// 收件人
	private TextView zip;// 邮政编码
	private TextView jzPhone;// 家长电话
	private TextView phone;// 手机号
	private TextView qq;// QQ号

	private StdInfo stdInfo;

	/**
	 * Row containers and the divider lines under them; each pair is shown or hidden together,
	 * depending on whether the matching field has content.
	 */
	private View areaLine, areaLayout, stdIdLine, stdIdLayout, wlkLayout, studioLayout, huJiDZLayout, huJiDZLine, midSchStartEndTimeLayout, midSchStartEndTimeLine, shangHaiExamNOLayout, shangHaiExamNOLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bm_student_confirm);

	}

	/**
	 * Chinese page title ("student info confirmation") returned to the base activity.
	 */
	@Override
	public String getPageName() {
		return "考生信息确认";
	}

	/**
	 * Views for the Shanghai exam number, household address and middle-school period rows, which
	 * are bound in initViews.
	 */
	private TextView shangHaiExamNO, huJiDZ, midSchStartEndTime;
	@Override
	public void initViews() {

		// Each early return below finishes the page before any view is bound; code that later
		// reads stdInfo or familyLayout assumes these checks passed.
		Intent i = getIntent();
		if (i == null) {
			finish();
			return;
		}

		stdInfo = (StdInfo) i.getSerializableExtra("stdInfo");
		if (stdInfo == null) {
			finish();
			return;
		}

		// The page requires at least one family member; a null or empty list closes it, which also
		// keeps the family arrays in submitStdInfo non-empty.
		if (stdInfo.getFamilyList() == null||stdInfo.getFamilyList().size()==0) {
			finish();
			return;
		}

		String idTypeName = i.getStringExtra("idTypeName");

		cnNameTitle = (TextView) findViewById(R.id.cnnameTitle);
		sexTitle = (TextView) findViewById(R.id.sexTitle);
		minzuTitle = (TextView) findViewById(R.id.minzuTitle);
		xueliTitle = (TextView) findViewById(R.id.xueliTitle);
		heightTitle = (TextView) findViewById(R.id.heightTitle);
		forteTitle = (TextView) findViewById(R.id.forteTitle);
		UiUtils.setTitle(cnNameTitle, "姓名");
		UiUtils.setTitle(sexTitle, "性别");
		UiUtils.setTitle(minzuTitle, "民族");
		UiUtils.setTitle(xueliTitle, "学历");
		UiUtils.setTitle(heightTitle, "身高");
		UiUtils.setTitle(forteTitle, "特长");

		idType = (TextView) findViewById(R.id.idType);
		idNum = (TextView) findViewById(R.id.idnum);
		findViewById(R.id.tip).setVisibility(View.VISIBLE);
		areaLine = findViewById(R.id.areaLine);
		areaLayout = findViewById(R.id.areaLayout);
		cnName = (TextView) findViewById(R.id.cnname);
		birthday = (TextView) findViewById(R.id.birthday);
		huKou = (TextView) findViewById(R.id.huKou);
		province = (TextView) findViewById(R.id.province);
		area = (TextView) findViewById(R.id.area);

		zzMianMao = (TextView) findViewById(R.id.zzmianmao);
		stdIdLine = findViewById(R.id.stdIdLine);
		stdIdLayout = findViewById(R.id.stdIdLayout);
		studentId = (TextView) stdIdLayout.findViewById(R.id.studentID);
		attached = (TextView) findViewById(R.id.attached);
		stdType = (TextView) findViewById(R.id.stdType);
		sex = (TextView) findViewById(R.id.sex);
		yingWangJie = (TextView) findViewById(R.id.ywj);
		wlkLayout = findViewById(R.id.wlkLayout);
		wenLiKe = (TextView) findViewById(R.id.wlk);
		minzu = (TextView) findViewById(R.id.minzu);
		xueli = (TextView) findViewById(R.id.xueli);
		school = (TextView) findViewById(R.id.school);
		studioLayout = findViewById(R.id.studioLayout);
		studio = (TextView) findViewById(R.id.studio);
		newAddr = (TextView) findViewById(R.id.newaddr);//通信地址
		addressee = (TextView) findViewById(R.id.addressee);
		zip = (TextView) findViewById(R.id.zip);
		jzPhone = (TextView) findViewById(R.id.jzphone);
		phone = (TextView) findViewById(R.id.phone);
		qq = (TextView) findViewById(R.id.qq);
		shangHaiExamNOLayout = findViewById(R.id.shangHaiExamNOLayout);
		shangHaiExamNOLine = findViewById(R.id.shangHaiExamNOLine);
		shangHaiExamNO = (TextView)findViewById(R.id.shangHaiExamNO);
		huJiDZLayout = findViewById(R.id.huJiDZLayout);
		huJiDZLine = findViewById(R.id.huJiDZLine);
		huJiDZ = (TextView)findViewById(R.id.huJiDZ);
		midSchStartEndTimeLayout = findViewById(R.id.midSchStartEndTimeLayout);
		midSchStartEndTimeLine = findViewById(R.id.midSchStartEndTimeLine);
		midSchStartEndTime = (TextView)findViewById(R.id.midSchStartEndTime);
		// Only text after the first colon is coloured orange, and only when the colon is not the
		// first character; for "ABC:xyz" the colon is at index 3, so the span covers indexes 4 to
		// 7, which is "xyz".
		if (idTypeName.indexOf(":") > 0) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(idTypeName);
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff9f37"));
			ssb.setSpan(fcs, idTypeName.indexOf(":") + 1, idTypeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			idType.setText(ssb);
		} else
			idType.setText(idTypeName);
		String shenFenZH = stdInfo.getShenFenZH();
		// Applies the same colon rule to the ID number, so any suffix after a colon stands out in
		// the same orange.
		if (shenFenZH.indexOf(":") > 0) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(shenFenZH);
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#ff9f37"));
			ssb.setSpan(fcs, shenFenZH.indexOf(":") + 1, shenFenZH.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			idNum.setText(ssb);
		} else
			idNum.setText(shenFenZH);
		province.setText(stdInfo.getGaoKaoSF());

		String diShi = stdInfo.getDiShiMing();
		// "-1" is the placeholder that submitStdInfo sends when no city is set, so the city row is
		// hidden both for that value and for null or empty text.
		if (diShi != null && diShi.length() != 0 && !"-1".equals(diShi)) {
			areaLine.setVisibility(View.VISIBLE);
			areaLayout.setVisibility(View.VISIBLE);
			area.setText(diShi);
		} else {
			areaLine.setVisibility(View.GONE);
			areaLayout.setVisibility(View.GONE);
		}

		cnName.setText(stdInfo.getKaoShengXM());
		birthday.setText(stdInfo.getChuShengRQ());

		province.setText(stdInfo.getGaoKaoSF());

		String shZH = stdInfo.getShangHaiExamNO();
		// Whitespace-only exam numbers count as empty here. The primary/junior-school branch below
		// may show this row again for Shanghai.
		if(shZH!=null&&shZH.trim().length()!=0){
			shangHaiExamNO.setText(stdInfo.getShangHaiExamNO());
			shangHaiExamNOLayout.setVisibility(View.VISIBLE);
			shangHaiExamNOLine.setVisibility(View.VISIBLE);
		}else{
			shangHaiExamNOLayout.setVisibility(View.GONE);
			shangHaiExamNOLine.setVisibility(View.GONE);
		}
		String stdId = stdInfo.getKaoShengHao();
		if (stdId != null && stdId.length() != 0) {
			stdIdLine.setVisibility(View.VISIBLE);
			stdIdLayout.setVisibility(View.VISIBLE);
			studentId.setText(stdInfo.getKaoShengHao());
		}else{
			stdIdLine.setVisibility(View.GONE);
			stdIdLayout.setVisibility(View.GONE);
		}
		
		// The type code is turned into its display text once here; this text is shown and also
		// decides the school-level branch further down.
		String stuType = StdInfo.getStuTypeStr(stdInfo.getStuType());
		stdType.setText(stuType);
		
		attached.setText(stdInfo.getHuJiSZSFMC());
		
		sex.setText(stdInfo.getXingBie());
		zzMianMao.setText(stdInfo.getZhengZhiMM());
		String ywj = stdInfo.getYingWangJie();
		yingWangJie.setText(ywj);
		wenLiKe.setText(stdInfo.getWenLiKe());
		minzu.setText(stdInfo.getMinZu());
		xueli.setText(stdInfo.getXueLi());
		school.setText(stdInfo.getSuoZaiXX());
		studio.setText(stdInfo.getSuoZaiHS());
		
		String tongXinDiZhi = stdInfo.getTongXinDZ();
		newAddr.setText(tongXinDiZhi);
		addressee.setText(stdInfo.getAddressee());
		zip.setText(stdInfo.getTongXinYB());
		jzPhone.setText(stdInfo.getJiaZhangDH());
		phone.setText(stdInfo.getShouJi());
		qq.setText(stdInfo.getqQ());
		String huKouVal = stdInfo.getHuKou();
		huKou.setText(AppState.getHuKouName(huKouVal));
		// Because && binds tighter than ||, this reads as "non-null and contains 小学 (primary), or
		// non-null and contains 初中 (junior)". For these students, the studio, arts/science and
		// candidate-number rows are hidden, and the household address and school period rows are
		// shown.
		if (stuType != null && stuType.contains("小学")||stuType != null && stuType.contains("初中")) {
			studioLayout.setVisibility(View.GONE);
			wlkLayout.setVisibility(View.GONE);
			stdIdLayout.setVisibility(View.GONE);
			// For these school levels, the Shanghai exam row becomes visible whenever the exam
			// province contains 上海 (Shanghai), even if the number itself is empty and was hidden
			// above.
			if (stdInfo.getGaoKaoSF().contains("上海")) {
				shangHaiExamNOLayout.setVisibility(View.VISIBLE);
				shangHaiExamNOLine.setVisibility(View.VISIBLE);
			}
			huJiDZLayout.setVisibility(View.VISIBLE);
			huJiDZLine.setVisibility(View.VISIBLE);
			huJiDZ.setText(stdInfo.getHuJiDZ());
			midSchStartEndTimeLayout.setVisibility(View.VISIBLE);
			midSchStartEndTimeLine.setVisibility(View.VISIBLE);
			midSchStartEndTime.setText(stdInfo.getMidSchStartEndTime());
		}

		stdExtLayout = findViewById(R.id.stdExtLayout);

		// The extended profile block (height, specialty, languages, honours) is filled only when
		// the record reports the ChuanMei profile; otherwise the whole block is hidden and its
		// fields stay unassigned.
		if (stdInfo.hasChuanMeiProf()) {
			stdExtLayout.setVisibility(View.VISIBLE);
			heightText = (TextView) stdExtLayout.findViewById(R.id.height);
			forteText = (TextView) stdExtLayout.findViewById(R.id.forte);
			firstForeignLangText = (TextView) stdExtLayout.findViewById(R.id.firstForeignLang);
			secondForeignLangText = (TextView) stdExtLayout.findViewById(R.id.secondForeignLang);
			passFlagText = (TextView) stdExtLayout.findViewById(R.id.passFlag);
			scoreText = (TextView) stdExtLayout.findViewById(R.id.score);
			honourText = (TextView) stdExtLayout.findViewById(R.id.honour);
			introductionText = (TextView) stdExtLayout.findViewById(R.id.introduction);

			heightText.setText(stdInfo.getHeight());

			String forteFlag = stdInfo.getForteFlag();
			String forte = stdInfo.getForte();
			// Worked example: flag text "A" with specialty "B" displays "A,B". With no specialty,
			// only "A" is shown. With a specialty but empty flag text, only "B" is shown.
			String forteFlagStr = AppState.getForteFlagStr(forteFlag);
			//特长有值时，前面加上特长标记的文字；否则只显示特长标记的文字
			if(forte!=null&&forte.length()>0){
				if (forteFlagStr != null && forteFlagStr.length() > 0) {
					forte = forteFlagStr + "," + forte;
				}
			}else
				forte = forteFlagStr;
			forteText.setText(forte);
			firstForeignLangText.setText(stdInfo.getFirstForeignLang());
			secondForeignLangText.setText(stdInfo.getSecondForeignLang());
			String passFlag = stdInfo.getPassFlagStr();
			passFlagText.setText(passFlag);
			String score = stdInfo.getScore();
			scoreText.setText(score);
			String honour = stdInfo.getHonour();
			honourText.setText(honour);
			String intro = stdInfo.getIntroduction();
			introductionText.setText(intro);

			passFlagLine = stdExtLayout.findViewById(R.id.passFlagLine);
			passFlagLayout = stdExtLayout.findViewById(R.id.passFlagLayout);
			scoreLine = stdExtLayout.findViewById(R.id.scoreLine);
			scoreLayout = stdExtLayout.findViewById(R.id.scoreLayout);
			// Pass flag and score rows appear only for drawing-score records. The values are set
			// above in either case, so hiding the rows only affects what is shown.
			if (stdInfo.isDrawingScore()) {
				passFlagLine.setVisibility(View.VISIBLE);
				passFlagLayout.setVisibility(View.VISIBLE);
				scoreLine.setVisibility(View.VISIBLE);
				scoreLayout.setVisibility(View.VISIBLE);
			} else {
				passFlagLine.setVisibility(View.GONE);
				passFlagLayout.setVisibility(View.GONE);
				scoreLine.setVisibility(View.GONE);
				scoreLayout.setVisibility(View.GONE);
			}
		}else{
			stdExtLayout.setVisibility(View.GONE);
		}
		
		// Container that initData fills with family rows; it must be assigned before initData
		// runs.
		familyLayout=(LinearLayout)findViewById(R.id.familyLayout);

	}

	/**
	 * Extended-profile views, assigned only inside the hasChuanMeiProf branch of initViews.
	 */
	private View stdExtLayout, passFlagLine, passFlagLayout, scoreLine, scoreLayout;
	private TextView heightText, forteText, firstForeignLangText, secondForeignLangText, passFlagText, scoreText, honourText, introductionText;
	
	private LinearLayout familyLayout;

	@Override
	public void initData() {

		// Relies on initViews having set stdInfo and familyLayout; each family member gets its own
		// inflated row, added in list order.
		List<StdFamilyInfo> familyList = stdInfo.getFamilyList();
		
		for (int i = 0; i < familyList.size(); i++) {
			
			View inflate = View.inflate(this, R.layout.list_std_parents_item, null);
			
			TextView name = (TextView) inflate.findViewById(R.id.name);
			TextView relation = (TextView) inflate.findViewById(R.id.relation);
			TextView companyName = (TextView) inflate.findViewById(R.id.companyName);
			TextView job = (TextView) inflate.findViewById(R.id.job);
			TextView phoneNumber = (TextView) inflate.findViewById(R.id.phoneNumber);
			LinearLayout delLayout = (LinearLayout)inflate.findViewById(R.id.delLayout);
			
			// The shared row layout has a delete area, which is hidden on this confirmation page.
			delLayout.setVisibility(View.GONE);
			
			// Each value is prefixed with a Chinese label: name, relation, employer, position,
			// phone.
			name.setText("姓名："+familyList.get(i).getName());
			relation.setText("关系："+familyList.get(i).getRelation());
			companyName.setText("单位："+familyList.get(i).getCompanyName());
			job.setText("职务："+familyList.get(i).getJob());
			phoneNumber.setText("联系电话："+familyList.get(i).getPhoneNumber());

			familyLayout.addView(inflate);
		}
	}

	/**
	 * Builds the request body from stdInfo, not from the text views, so the display formatting
	 * above (coloured spans, joined specialty text) is not sent.
	 */
	private void submitStdInfo() {

		Map<String, Object> entity = new HashMap<String, Object>();
		entity.put("kaoShengXM", stdInfo.getKaoShengXM());
		entity.put("gaoKaoSFH", stdInfo.getGaoKaoSFH());
		entity.put("gaoKaoSF", stdInfo.getGaoKaoSF());
		entity.put("huJiDZ", stdInfo.getHuJiDZ());
		entity.put("stuType", stdInfo.getStuType());
		entity.put("huJiSZSF", stdInfo.getHuJiSZSF());
		entity.put("huJiSZSFMC", stdInfo.getHuJiSZSFMC());
		String diShiHao = stdInfo.getDiShiHao();
		String diShiMing = stdInfo.getDiShiMing();
		// City code and name are sent as a pair: if either one is null or empty, both become "-1".
		// This matches the hide rule for the city row in initViews.
		if (diShiHao == null || diShiHao.length() == 0 || diShiMing == null || diShiMing.length() == 0) {
			diShiHao = "-1";
			diShiMing = "-1";
		}
		entity.put("diShiHao", diShiHao);
		entity.put("diShiMing", diShiMing);
		entity.put("kaoShengHao", stdInfo.getKaoShengHao());
		entity.put("shangHaiExamNO", stdInfo.getShangHaiExamNO());
		
		entity.put("zhengZhiMM", stdInfo.getZhengZhiMM());
		entity.put("suoZaiHS", stdInfo.getSuoZaiHS());
		entity.put("xingBie", stdInfo.getXingBie());
		entity.put("chuShengRQ", stdInfo.getChuShengRQ());
		entity.put("yingWangJie", stdInfo.getYingWangJie());
		entity.put("wenLiKe", stdInfo.getWenLiKe());
		entity.put("minZu", stdInfo.getMinZu());
		entity.put("xueLi", stdInfo.getXueLi());
		entity.put("suoZaiXX", stdInfo.getSuoZaiXX());
		entity.put("midSchStartEndTime", stdInfo.getMidSchStartEndTime());
		entity.put("huKou", stdInfo.getHuKou());
		
		// Line breaks are removed from the mailing address before sending; a null address is
		// passed through as null.
		String halfMak = stdInfo.getTongXinDZ();
		if(halfMak != null)
			halfMak = halfMak.replace("\n", "");
		entity.put("tongXinDZ", halfMak);
		entity.put("addressee", stdInfo.getAddressee());
		entity.put("tongXinYB", stdInfo.getTongXinYB());
		entity.put("jiaZhangDH", stdInfo.getJiaZhangDH());
		entity.put("shouJi", stdInfo.getShouJi());
		entity.put("qQ", stdInfo.getqQ());
		// Concatenating with "" turns the certificate type into a string, whatever type the getter
		// returns.
		entity.put("zhengJianLX", stdInfo.getZhengJianLX() + "");
		entity.put("shenFenZH", stdInfo.getShenFenZH());

		entity.put("height", stdInfo.getHeight());
		entity.put("forteFlag", stdInfo.getForteFlag());
		entity.put("forte", stdInfo.getForte());
		entity.put("firstForeignLang", stdInfo.getFirstForeignLang());
		entity.put("secondForeignLang", stdInfo.getSecondForeignLang());
		
		// Pass flag and score keys are left out entirely when null, whereas the other keys are put
		// even with null values.
		if(stdInfo.getPassFlag()!=null)
			entity.put("passFlag", stdInfo.getPassFlag());
		if(stdInfo.getScore()!=null)
			entity.put("score", stdInfo.getScore());
		
		entity.put("honour", stdInfo.getHonour());
		entity.put("introduction", stdInfo.getIntroduction());

		// Family members are sent as five parallel arrays. Index i in every array belongs to the
		// same member; for example, two members produce arrays of length 2.
		int famyInfo = stdInfo.getFamilyList().size();
		String[] name = new String[famyInfo];
		String[] relation = new String[famyInfo];
		String[] companyName = new String[famyInfo];
		String[] job = new String[famyInfo];
		String[] phoneNumber = new String[famyInfo];
		
		for (int i = 0; i < famyInfo; i++) {
			name[i] = stdInfo.getFamilyList().get(i).getName();
			relation[i] = stdInfo.getFamilyList().get(i).getRelation();
			companyName[i] = stdInfo.getFamilyList().get(i).getCompanyName();
			job[i] = stdInfo.getFamilyList().get(i).getJob();
			phoneNumber[i] = stdInfo.getFamilyList().get(i).getPhoneNumber();
		}
		
		entity.put("name", name);
		entity.put("relation", relation);
		entity.put("companyName", companyName);
		entity.put("job", job);
		entity.put("phoneNumber", phoneNumber);
		
		// Request code 1002 is what initView checks to recognise this submission's reply.
		doPost(ReqApi.ExamApi.SUBMIT_STD_INFO, entity, null, 1002);
	}

	@Override
	public void initView(RespDataBase rd, boolean isSuccess, int method) {

		// Reacts only to the submission reply; the isSuccess flag is not read in this method.
		if (method == 1002) {

			final BaoMingApp app = (BaoMingApp) getApplication();
			if (app != null) {
				// Stores a completion marker and the displayed sex, name and exam province, taken
				// from the text views as they are at reply time.
				AppPrefs.putPref(this, "yks_xinXiYT", "1");
				AppPrefs.putPref(this, "yks_xingBie", sex.getText().toString());
				AppPrefs.putPref(this, "yks_kaoShengXM", cnName.getText().toString().trim());
				AppPrefs.putPref(this, "yks_gaoKaoSF", province.getText().toString().trim());

			}
			// Asks the application to finish the MyProfWishActivity screen before showing the
			// server message.
			app.finishActivity(MyProfWishActivity.class);
			DialogUtils.showDialog(rd.getMessage(), new Runnable() {

				@Override
				public void run() {
					// Once the dialog's action runs, opens IndexActivity with tab 100 and finishes
					// this page.
					Intent i = new Intent(getBaseContext(), IndexActivity.class);
					i.putExtra("tab", 100);
					startActivity(i);
					finish();
				}
			});
		}

	}

	@Override
	public boolean onClick(View v) {

		// The base class gets first chance to handle the click; if it does, nothing below runs and
		// true is returned.
		if (super.onClick(v)) {
		} else {
			int id = v.getId();
			// Called for every click that the base class did not handle, before the id is
			// dispatched.
			AppUtils.handleViewClick(v);
			if (id == R.id.closeBtn)
				onBackPressed();
			else if (id == R.id.submitBtn) {
				// The dialog warns that basic information cannot be changed after successful
				// registration. Only the confirm action has a runnable, which starts the
				// submission; cancel just closes the dialog.
				DialogUtils.showDialog("提示", "请仔细确认，报名成功后基本信息不可修改", "取消", "确认", null, new Runnable() {

					@Override
					public void run() {
						submitStdInfo();
					}
				});
			} else
				return false;
		}

		// Reached when the base class or one of the two buttons handled the click; any other id
		// returns false above.
		return true;
	}
}
