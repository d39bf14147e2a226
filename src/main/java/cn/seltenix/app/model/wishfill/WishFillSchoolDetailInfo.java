/*
 * Holds one enrollment plan's school, admission-line and user score details as plain fields, each
 * set and read on its own with no logic tying one field to another. Most String getters return ""
 * in place of null. adContent, enrollBasisTypeStr, probability and schoolTagsName come back
 * exactly as stored. Three setters take an int code and store its Chinese label, so the matching
 * getter yields that label and never the code.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves primitive numbers at 0, boxed
 * numbers null and Strings null until a setter runs.
 */
public class WishFillSchoolDetailInfo implements Serializable{
	
	/**
	 * Declared double, so the 0/1 flag is held as 0.0 or 1.0 and reads as 0.0 when never set.
	 */
	private double advantageType;	//0 优势学校 1非优势学校
	private Long id; //招生计划id
	private String schoolName; //学校名称
	private String provinceName; //省份名称
	private String artsOrSciencesStr; //文理科类型
	private String diplomaStr; //学历 1:本科 2，专科 其他:不展示
	private String addStateStr; //增补状态
	private String schAreaName; //所在城市名称
	private String schProvinceName; //省份名称
	private String probabilityExpressionStr;    //几率表达式String
	/**
	 * Holds the label text, not the numeric level; setProbabilityLevelStr does the translation.
	 */
	private String probabilityLevelStr; //录取可能性 1 保底 2稳妥 3 冲刺
	private String schTypeName; //院校性质名称，民办公办拼接
	/**
	 * getSchoolTagsName returns this as stored, so it can be null, unlike most String getters
	 * here.
	 */
	private String schoolTagsName;	//学校标签，以|分割
	private String profName; //专业名称：提前批或具体专业
	private String schoolExamScore; //校考成绩拼接
	private Integer profTypeStatus; //1：校考集合   0：非校考集合
	/**
	 * The four segment lines are primitives, so an unset line reads as 0.0 and cannot be told
	 * apart from a real zero line.
	 */
	private double scoreLineA;	//A段
	private double scoreLineB;	//B段
	private double scoreLineC;	//C段
	private double scoreLineD;	//D段
	/**
	 * Boxed, so it stays null until set and getCollEntrScoreIsAdopt hands back that null rather
	 * than 0.
	 */
	protected Integer collEntrScoreIsAdopt;	//合格性联考分数线是否展示  0不展示 1展示
	protected Integer jointScoreIsAdopt; //联考分数线是否展示  0不展示 1展示
	private double collEntralFullScore; //合格性联考满分分数
	/**
	 * Boxed Double, unlike the full-score fields, so an absent line is null while an unset full
	 * score is 0.0.
	 */
	protected Double collEntrScoreAdoptLine; //合格性联考录取分数线
	private double jointExamScore; //分数参考表表联考成绩
	protected Double jointScoreAdoptLine; //联考分数线
	private double jointFullScore; //联考卷面总分
	private double entrolScoreMin;	//单科文化课录取标准分
	private double collEntrExamScore; //分数参考表合格性成绩
	/**
	 * A never-set value comes back from the getter as "", and String.split on "" yields one empty
	 * element, not an empty array.
	 */
	private String difficultyGrade; //难度等级拼接，以|分隔
	private String adContent; //公告内容
	private Integer adFlag;	//是否有公告 0否 1是
	private double userZHScore; //用户预估综合成绩
	private double competitionDegreeType; //绝对竞争性
	private String dataYear; //招生计划所属年份
	private String probability; //录取几率
	private String userArtsOrSciencesStr;	//用户的文理科类型
	private Long wishListId;	//志愿表id
	private Integer enrollBasisType; //0:全国统一招生，1:该省高考
	private String enrollBasisTypeStr; //1:该省高考的数据显示该省名称+高考！！文化课文字描述

	public String getAdContent() {
		// Returned without a null guard; adFlag is a separate Integer that is also null until set.
		return adContent;
	}
	public Integer getAdFlag() {
		return adFlag;
	}
	public String getAddStateStr() {
		return addStateStr==null? "" : addStateStr;
	}
	public double getAdvantageType() {
		return advantageType;
	}
	public String getArtsOrSciencesStr() {
		return artsOrSciencesStr==null? "" : artsOrSciencesStr;
	}
	public double getCollEntrExamScore() {
		return collEntrExamScore;
	}
	public Double getCollEntrScoreAdoptLine() {
		return collEntrScoreAdoptLine;
	}
	public Integer getCollEntrScoreIsAdopt() {
		return collEntrScoreIsAdopt;
	}
	public double getCollEntralFullScore() {
		return collEntralFullScore;
	}
	public double getCompetitionDegreeType() {
		return competitionDegreeType;
	}
	public String getDataYear() {
		return dataYear==null? "" : dataYear;
	}
	public String getDifficultyGrade() {
		return difficultyGrade==null? "" : difficultyGrade;
	}
	public String getDiplomaStr() {
		return diplomaStr==null? "" : diplomaStr;
	}
	public Integer getEnrollBasisType() {
		return enrollBasisType;
	}
	public String getEnrollBasisTypeStr() {
		// No null guard here, so an unset description is returned as null even when
		// enrollBasisType has a value.
		return enrollBasisTypeStr;
	}
	public double getEntrolScoreMin() {
		return entrolScoreMin;
	}
	public Long getId() {
		return id;
	}
	public double getJointExamScore() {
		return jointExamScore;
	}
	public double getJointFullScore() {
		return jointFullScore;
	}
	public Double getJointScoreAdoptLine() {
		return jointScoreAdoptLine;
	}
	public Integer getJointScoreIsAdopt() {
		return jointScoreIsAdopt;
	}
	public String getProbability() {
		return probability;
	}
	public String getProbabilityExpressionStr() {
		return probabilityExpressionStr==null? "" : probabilityExpressionStr;
	}
	public String getProbabilityLevelStr() {
		return probabilityLevelStr==null? "" : probabilityLevelStr;
	}
	public String getProfName() {
		return profName==null? "" : profName;
	}
	public Integer getProfTypeStatus() {
		return profTypeStatus;
	}
	public String getProvinceName() {
		return provinceName==null? "" : provinceName;
	}
	public String getSchAreaName() {
		return schAreaName==null? "" : schAreaName;
	}
	
	public String getSchProvinceName() {
		return schProvinceName==null? "" : schProvinceName;
	}
	public String getSchTypeName() {
		return schTypeName==null? "" : schTypeName;
	}
	public String getSchoolExamScore() {
		return schoolExamScore==null? "" : schoolExamScore;
	}
	public String getSchoolName() {
		return schoolName==null? "" : schoolName;
	}
	public String getSchoolTagsName() {
		return schoolTagsName;
	}

	public double getScoreLineA() {
		return scoreLineA;
	}
	public double getScoreLineB() {
		return scoreLineB;
	}
	public double getScoreLineC() {
		return scoreLineC;
	}
	public double getScoreLineD() {
		return scoreLineD;
	}
	public String getUserArtsOrSciencesStr() {
		return userArtsOrSciencesStr==null? "" : userArtsOrSciencesStr;
	}
	public double getUserZHScore() {
		return userZHScore;
	}
	public Long getWishListId() {
		return wishListId;
	}
	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
	public void setAdFlag(Integer adFlag) {
		this.adFlag = adFlag;
	}
	public void setAddStateStr(String addStateStr) {
		this.addStateStr = addStateStr;
	}
	public void setAdvantageType(double advantageType) {
		this.advantageType = advantageType;
	}
	//1:文科  2:理科  3:不分文理
	public void setArtsOrSciencesStr(int type) {
		switch (type) {
		case 1:
			this.artsOrSciencesStr = "文科";
			break;
		case 2:
			this.artsOrSciencesStr = "理科";
			break;
		case 3:
			this.artsOrSciencesStr = "不分文理";
			break;
		default:
			this.artsOrSciencesStr = "";
			break;
		}
	}
	public void setCollEntrExamScore(double collEntrExamScore) {
		this.collEntrExamScore = collEntrExamScore;
	}
	public void setCollEntrScoreAdoptLine(Double collEntrScoreAdoptLine) {
		this.collEntrScoreAdoptLine = collEntrScoreAdoptLine;
	}
	public void setCollEntrScoreIsAdopt(Integer collEntrScoreIsAdopt) {
		this.collEntrScoreIsAdopt = collEntrScoreIsAdopt;
	}
	public void setCollEntralFullScore(double collEntralFullScore) {
		this.collEntralFullScore = collEntralFullScore;
	}
	public void setCompetitionDegreeType(double competitionDegreeType) {
		this.competitionDegreeType = competitionDegreeType;
	}
	public void setDataYear(String dataYear) {
		this.dataYear = dataYear;
	}
	public void setDifficultyGrade(String difficultyGrade) {
		this.difficultyGrade = difficultyGrade;
	}
	//1:本科  2:专科
	public void setDiplomaStr(int type) {
		switch (type) {
		case 1:
			this.diplomaStr = "本科";
			break;
		case 2:
			this.diplomaStr = "专科";
			break;
		default:
			this.diplomaStr = "";
			break;
		}
	}

	public void setEnrollBasisType(Integer enrollBasisType) {
		this.enrollBasisType = enrollBasisType;
	}
	public void setEnrollBasisTypeStr(String enrollBasisTypeStr) {
		this.enrollBasisTypeStr = enrollBasisTypeStr;
	}
	public void setEntrolScoreMin(double entrolScoreMin) {
		this.entrolScoreMin = entrolScoreMin;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setJointExamScore(double jointExamScore) {
		this.jointExamScore = jointExamScore;
	}
	public void setJointFullScore(double jointFullScore) {
		this.jointFullScore = jointFullScore;
	}
	public void setJointScoreAdoptLine(Double jointScoreAdoptLine) {
		this.jointScoreAdoptLine = jointScoreAdoptLine;
	}
	public void setJointScoreIsAdopt(Integer jointScoreIsAdopt) {
		this.jointScoreIsAdopt = jointScoreIsAdopt;
	}
	public void setProbability(String probability) {
		this.probability = probability;
	}

	public void setProbabilityExpressionStr(String probabilityExpressionStr) {
		this.probabilityExpressionStr = probabilityExpressionStr;
	}
	//1:保底  2:稳妥  3:冲刺
	public void setProbabilityLevelStr(int level) {
		switch (level) {
		case 1:
			this.probabilityLevelStr = "保底";
			break;
		case 2:
			this.probabilityLevelStr = "稳妥";
			break;
		case 3:
			this.probabilityLevelStr = "冲刺";
			break;
		default:
			break;
		}
	}

	public void setProfName(String profName) {
		this.profName = profName;
	}
	public void setProfTypeStatus(Integer profTypeStatus) {
		this.profTypeStatus = profTypeStatus;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setSchAreaName(String schAreaName) {
		this.schAreaName = schAreaName;
	}
	public void setSchProvinceName(String schProvinceName) {
		this.schProvinceName = schProvinceName;
	}
	public void setSchTypeName(String schTypeName) {
		this.schTypeName = schTypeName;
	}
	public void setSchoolExamScore(String schoolExamScore) {
		this.schoolExamScore = schoolExamScore;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSchoolTagsName(String schoolTagsName) {
		this.schoolTagsName = schoolTagsName;
	}
	public void setScoreLineA(double scoreLineA) {
		this.scoreLineA = scoreLineA;
	}
	public void setScoreLineB(double scoreLineB) {
		this.scoreLineB = scoreLineB;
	}
	public void setScoreLineC(double scoreLineC) {
		this.scoreLineC = scoreLineC;
	}
	public void setScoreLineD(double scoreLineD) {
		this.scoreLineD = scoreLineD;
	}
	public void setUserArtsOrSciencesStr(String userArtsOrSciencesStr) {
		this.userArtsOrSciencesStr = userArtsOrSciencesStr;
	}
	public void setUserZHScore(double userZHScore) {
		this.userZHScore = userZHScore;
	}
	public void setWishListId(Long wishListId) {
		this.wishListId = wishListId;
	}	
}
