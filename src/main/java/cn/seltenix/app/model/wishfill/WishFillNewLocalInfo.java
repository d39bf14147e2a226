/*
 * Holds one school-and-major entry of a wish-fill list: school and province identity, major, plan
 * size, scores, score lines, probability, promotion data and the two score-adoption flags. Many
 * wrapper getters turn null into 0, 0L, 1.0 or an empty string, so callers can often skip null
 * checks. The setters store what they are given, null included. getReachLevel combines the
 * adoption flags with the profTypeStatus of the user info returned by CurrentWishFillUser to
 * produce a numeric level. getReachLevelStr turns that level into a label and isBothReach into a
 * flag, so the result depends on the current user as well as this object.
 */
package cn.seltenix.app.model.wishfill;

import cn.seltenix.app.utils.wishfill.CurrentWishFillUser;

import java.io.Serializable;

public class WishFillNewLocalInfo implements Serializable {
	protected Long id;                                    // 主键
	protected Long schoolID;                              // 院校id
	protected String schoolName;                          // 院校名称
	protected String schProvinceID;                       // 院校所在省份id
	protected String schProvinceName;                     // 院校所在省份名称
	protected String schoolCusCode;                       // 院校代码
	protected String schoolTagsName;                      // 院校标签
	/**
	 * Returned as stored, so unlike most numeric getters here it can yield null.
	 */
	protected Double entrolScoreMin;                      // 最低录取分
	protected String expression;
	protected String provinceID;                          // 省份ID
	protected String provinceName;                        // 省份名称
	protected Integer artsOrSciences;                      // 专业类别 -- 文理科、艺术类
	protected String profID;                              // 专业ID
	protected String profName;                            // 专业名称
	protected String profCode;                            // 专业代码
	protected Integer planNum;                             // 计划招生数
	/**
	 * Primitive, so it reads 0.0 until set; both setZhf overloads write here.
	 */
	protected double zhf;                                 // 综合分
	protected Double probability;                         // 录取概率
	protected Integer probabilityLevel;                    // 录取概率档次
	protected Double competitionDegree;                   // 竞争激烈程度
	protected Integer showOrder;                           // 显示顺序
	protected Integer diploma;                             // 学历
	protected String profNo;

	protected Integer adFlag;                             // 推广标记
	protected String adContent;                           // 推广内容
	protected Integer enrollBasisType;                    // 录取依据 1 综合分 2 文化分 3 专业分 4 专业分排名
	protected String enrollBasis;                         // 录取依据说明
	protected Long wishListId;                           // 志愿id
	/**
	 * getReachLevel tests only for 1 and 0; null or any other value matches none of its branches
	 * on this flag, and the same holds for jointScoreIsAdopt.
	 */
	protected Integer collEntrScoreIsAdopt;              // 综合成绩是否选用
	protected Integer jointScoreIsAdopt;               // 联考成绩是否选用
	/**
	 * Private, unlike the protected fields around it, so subclasses reach batchMinScore and
	 * batchMaxScore only through the getters, which turn null into 0.0 for the minimum and 1.0 for
	 * the maximum.
	 */
	private Double batchMinScore;                       // 批次最低分
	private Double batchMaxScore;                       // 批次最高分
	protected double collEntrExamScore;                   // 综合考试分
	protected double collEntralFullScore;		         // 综合分满分
	protected double jointExamScore;                      // 联考考试分
	protected double jointFullScore;			         // 联考分满分
	/**
	 * p2 is a primitive while p0 and p3 are wrappers whose getters turn null into 0.0, so all
	 * three read as 0 when never set.
	 */
	protected double p2;
	protected Double p0;
	protected Double collEntrExamScoreLine;
	protected Double jointExamScoreLine;
	protected String userProvinceName;
	protected String userArtsOrSciencesStr;
	protected String showProbability;
	protected Double p3;
	protected double scoreLineA;                          // A段分数线
	protected double scoreLineB;                          // B段分数线
	protected double scoreLineC;                          // C段分数线
	protected double scoreLineD;                          // D段分数线
	protected Integer dataYear;                         // 数据年份
	protected String remark;
	protected Long expressionId;

	public String getAdContent() {
		return adContent;
	}

	public Integer getAdFlag() {
		return adFlag;
	}

	public Integer getArtsOrSciences() {
		if (null == artsOrSciences) {
			return 0;
		}
		return artsOrSciences;
	}

	/**
	 * Null reads as 1.0 rather than 0, the only non-zero default among this class's numeric
	 * getters.
	 */
	public Double getBatchMaxScore() {
		if (null == batchMaxScore) {
			return (double)1;
		} else {
			return batchMaxScore;
		}
	}

	public Double getBatchMinScore() {
		if (null == batchMinScore) {
			return (double)0;
		} else {
			return batchMinScore;
		}
	}

	public double getCollEntrExamScore() {
		return collEntrExamScore;
	}

	public Double getCollEntrExamScoreLine() {
		if (null == collEntrExamScoreLine) {
			return (double)0;
		} else {
			return collEntrExamScoreLine;
		}
	}

	public Integer getCollEntrScoreIsAdopt() {
		return collEntrScoreIsAdopt;
	}

	public double getCollEntralFullScore() {
		return collEntralFullScore;
	}

	public Double getCompetitionDegree() {
		if (null == competitionDegree) {
			return (double)0;
		} else {
			return competitionDegree;
		}
	}

	public Integer getDataYear() {
		if (null == dataYear) {
			return 0;
		} else {
			return dataYear;
		}
	}

	public Integer getDiploma() {
		if (null==diploma) {
			return 0;
		} else {
			return diploma;
		}
	}

	public String getEnrollBasis() {
		return enrollBasis;
	}

	public Integer getEnrollBasisType() {
		if (null == enrollBasisType) {
			return 0;
		} else {
			return enrollBasisType;
		}
	}

	/**
	 * Maps codes 1 to 4 to their labels; null, 0 or any other code gives an empty string, e.g. 3
	 * gives 专业分.
	 */
	public String getEnrollBasisTypeStr() {
		if (null==enrollBasisType) {
			return "";
		}
		if (1==enrollBasisType) {
			return "综合分";
		}
		if (2==enrollBasisType) {
			return "文化分";
		}
		if (3==enrollBasisType) {
			return "专业分";
		}
		if (4==enrollBasisType) {
			return "专业分排名";
		}
		return "";
	}

	public Double getEntrolScoreMin() {
		return entrolScoreMin;
	}

	public java.lang.String getExpression() {
		if (null == expression) {
			return "";
		} else {
			return expression;
		}
	}

	public Long getExpressionId() {
		return expressionId;
	}

	/**
	 * A null id reads as 0L, so callers cannot tell an unset id from an id of 0.
	 */
	public Long getId() {
		if (null == id) {
			return 0L;
		} else {
			return id;
		}
	}

	public double getJointExamScore() {
		return jointExamScore;
	}

	/**
	 * Unlike getCollEntrExamScoreLine, this returns null when unset.
	 */
	public Double getJointExamScoreLine() {
		return jointExamScoreLine;
	}

	public double getJointFullScore() {
		return jointFullScore;
	}

	public Integer getJointScoreIsAdopt() {
		return jointScoreIsAdopt;
	}

	public Double getP0() {
		if (null == p0) {
			return (double)0;
		} else {
			return p0;
		}
	}

	public double getP2() {
		return p2;
	}

	public Double getP3() {
		if (null == this.p3) {
			return (double)0;
		} else {
			return p3;
		}
	}

	public Integer getPlanNum() {
		if (null == planNum) {
			return 0;
		} else {
			return planNum;
		}
	}

	/**
	 * Null reads as 0.0, so a missing probability looks like zero here; getShowProbability keeps
	 * the two apart.
	 */
	public Double getProbability() {
		 if (null == this.probability) {
			 return (double)0;
		 } else {
			 return this.probability;
		 }
	}

	public Integer getProbabilityLevel() {
		if (null == probabilityLevel) {
			return 0;
		} else {
			return probabilityLevel;
		}
	}

	public String getProfCode() {
		if (null==profCode) {
			return "";
		} else {
			return profCode;
		}
	}

	public String getProfID() {
		return profID;
	}

	public String getProfName() {
		if (null == profName) {
			return "";
		} else {
			return profName;
		}
	}

	public String getProfNo() {
		return profNo;
	}

	public String getProvinceID() {
		if (null == provinceID) {
			return "";
		} else {
			return provinceID;
		}
	}

	public String getProvinceName() {
		if (null == provinceName) {
			return "";
		} else {
			return provinceName;
		}
	}

	/**
	 * Returns 0 when there is no current user info or when no rule below matches; 1 and 4 can come
	 * from either the profTypeStatus 3 path or the two-flag rules.
	 */
	public long getReachLevel() {
		long reachLevel = 0;
		// When this lookup yields null, the flags are never examined and the result stays 0.
		UserWishFillInfo userWishFillInfo = CurrentWishFillUser.getUserWishFillInfo();
		if (null != userWishFillInfo) {
			Integer profTypeStatus = userWishFillInfo.getProfTypeStatus();
			// For profTypeStatus 3 only the composite flag counts: 1 returns 1 and 0 returns 4,
			// while null or another value falls through to the two-flag rules.
			if (null != profTypeStatus && profTypeStatus == 3) {
				if (null != collEntrScoreIsAdopt && collEntrScoreIsAdopt==1) {
					return 1;  // 文达线
				}
				if (null != collEntrScoreIsAdopt && collEntrScoreIsAdopt==0) {
					return 4; // 文未达线
				}
			}

			// Tried in order: both flags 0 gives 2, both 1 gives 1, composite alone 1 gives 3,
			// joint alone 1 gives 4; e.g. composite 1 with joint null gives 3, and composite 0
			// with joint null gives 0.
			if (null != collEntrScoreIsAdopt && collEntrScoreIsAdopt==0 && null != jointScoreIsAdopt && jointScoreIsAdopt==0) {
				reachLevel = 2; // 双未达线
			} else if (null != collEntrScoreIsAdopt && collEntrScoreIsAdopt==1 && null != jointScoreIsAdopt && jointScoreIsAdopt==1) {
				reachLevel = 1; // 双达线
			} else if (null != collEntrScoreIsAdopt && collEntrScoreIsAdopt==1) {
				reachLevel = 3; // 统考未达线
			} else if (null != jointScoreIsAdopt && jointScoreIsAdopt==1) {
				reachLevel = 4; // 文化未达线
			}
		}

		return reachLevel;
	}

	/**
	 * The label follows the number alone, so 1 and 4 from the profTypeStatus 3 path get the same
	 * labels as the two-flag cases; 0 gives an empty string.
	 */
	public String getReachLevelStr() {
		long reachLevel = getReachLevel();
		if (2 == reachLevel) {
			return "双未达线";
		} else if (1 == reachLevel) {
			return "双达线";
		} else if (3 == reachLevel) {
			return "统考未达线";
		} else if (4 == reachLevel) {
			return "文化未达线";
		} else {
			return "";
		}
	}

	public String getRemark() {
		return remark;
	}

	public String getSchProvinceID() {
		return schProvinceID;
	}

	public String getSchProvinceName() {
		return schProvinceName;
	}

	public String getSchoolCusCode() {
		if (null==schoolCusCode) {
			return "";
		} else {
			return schoolCusCode;
		}
	}

	public Long getSchoolID() {
		if (null == schoolID) {
			return 0L;
		} else {
			return schoolID;
		}
	}

	public String getSchoolName() {
		if (null==this.schoolName) {
			return "";
		} else {
			return schoolName;
		}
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

	public Integer getShowOrder() {
		return showOrder;
	}

	/**
	 * Built from probability on each call: 85.5 gives "85.5%", 80.0 gives "80.0%", and null gives
	 * "--".
	 */
	public java.lang.String getShowProbability() {
		if (null != probability) {
			return probability + "%";
		} else {
			return "--";
		}
	}

	public java.lang.String getUserArtsOrSciencesStr() {
		if (null == userArtsOrSciencesStr) {
			return "";
		} else {
			return userArtsOrSciencesStr;
		}
	}

	public java.lang.String getUserProvinceName() {
		if (null == userProvinceName) {
			return "";
		} else {
			return userProvinceName;
		}
	}

	public Long getWishListId() {
		if (null==wishListId) {
			return 0L;
		} else {
			return this.wishListId;
		}
	}

	public double getZhf() {
		return zhf;
	}

	/**
	 * True only when getReachLevel returns 1, which includes the profTypeStatus 3 case where the
	 * composite flag alone is 1.
	 */
	public boolean isBothReach() {
		if (this.getReachLevel() == 1) {
			return true;
		} else {
			return false;
		}
	}

	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}

	public void setAdFlag(Integer adFlag) {
		this.adFlag = adFlag;
	}

	public void setArtsOrSciences(Integer artsOrSciences) {
		this.artsOrSciences = artsOrSciences;
	}

	public void setBatchMaxScore(Double batchMaxScore) {
		this.batchMaxScore = batchMaxScore;
	}

	public void setBatchMinScore(Double batchMinScore) {
		this.batchMinScore = batchMinScore;
	}

	public void setCollEntrExamScore(double collEntrExamScore) {
		this.collEntrExamScore = collEntrExamScore;
	}

	public void setCollEntrExamScoreLine(Double collEntrExamScoreLine) {
		this.collEntrExamScoreLine = collEntrExamScoreLine;
	}

	public void setCollEntrScoreIsAdopt(Integer collEntrScoreIsAdopt) {
		this.collEntrScoreIsAdopt = collEntrScoreIsAdopt;
	}

	public void setCollEntralFullScore(double collEntralFullScore) {
		this.collEntralFullScore = collEntralFullScore;
	}

	public void setCompetitionDegree(Double competitionDegree) {
		this.competitionDegree = competitionDegree;
	}

	public void setDataYear(Integer dataYear) {
		this.dataYear = dataYear;
	}

	public void setDiploma(Integer diploma) {
		this.diploma = diploma;
	}

	public void setEnrollBasis(String enrollBasis) {
		this.enrollBasis = enrollBasis;
	}

	public void setEnrollBasisType(Integer enrollBasisType) {
		this.enrollBasisType = enrollBasisType;
	}

	public void setEntrolScoreMin(Double entrolScoreMin) {
		this.entrolScoreMin = entrolScoreMin;
	}

	public void setExpression(java.lang.String expression) {
		this.expression = expression;
	}

	public void setExpressionId(Long expressionId) {
		this.expressionId = expressionId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setJointExamScore(double jointExamScore) {
		this.jointExamScore = jointExamScore;
	}

	public void setJointExamScoreLine(Double jointExamScoreLine) {
		this.jointExamScoreLine = jointExamScoreLine;
	}

	public void setJointFullScore(double jointFullScore) {
		this.jointFullScore = jointFullScore;
	}

	public void setJointScoreIsAdopt(Integer jointScoreIsAdopt) {
		this.jointScoreIsAdopt = jointScoreIsAdopt;
	}

	public void setP0(Double p0) {
		this.p0 = p0;
	}

	public void setP2(double p2) {
		this.p2 = p2;
	}

	/**
	 * Unboxing a null argument throws NullPointerException; a call with a primitive double selects
	 * the overload above instead.
	 */
	public void setP2(Double p2) {
		this.p2 = p2;
	}

	public void setP3(Double p3) {
		this.p3 = p3;
	}

	public void setPlanNum(Integer planNum) {
		this.planNum = planNum;
	}

	public void setProbability(Double probability) {
		this.probability = probability;
	}

	public void setProbabilityLevel(Integer probabilityLevel) {
		this.probabilityLevel = probabilityLevel;
	}

	public void setProfCode(String profCode) {
		this.profCode = profCode;
	}

	public void setProfID(String profID) {
		this.profID = profID;
	}

	public void setProfName(String profName) {
		this.profName = profName;
	}

	public void setProfNo(String profNo) {
		this.profNo = profNo;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSchProvinceID(String schProvinceID) {
		this.schProvinceID = schProvinceID;
	}

	public void setSchProvinceName(String schProvinceName) {
		this.schProvinceName = schProvinceName;
	}

	public void setSchoolCusCode(String schoolCusCode) {
		this.schoolCusCode = schoolCusCode;
	}

	public void setSchoolID(Long schoolID) {
		this.schoolID = schoolID;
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

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}

	public void setShowProbability(java.lang.String showProbability) {
		this.showProbability = showProbability;
	}

	public void setUserArtsOrSciencesStr(java.lang.String userArtsOrSciencesStr) {
		this.userArtsOrSciencesStr = userArtsOrSciencesStr;
	}

	public void setUserProvinceName(java.lang.String userProvinceName) {
		this.userProvinceName = userProvinceName;
	}

	public void setWishListId(Long wishListId) {
		this.wishListId = wishListId;
	}

	public void setZhf(double d) {
		this.zhf = d;
	}

	/**
	 * Same unboxing rule as setP2(Double): a null argument throws NullPointerException.
	 */
	public void setZhf(Double fenshu) {
		this.zhf = fenshu;
	}

	@Override
	public String toString()
	{
		// Reads the fields directly, so unset values print as null rather than as the getter
		// defaults.
		return this.schoolName + "  " + this.id + "  " + artsOrSciences;
	}
}
