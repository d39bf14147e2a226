/*
 * Holds one candidate's registration profile: identity, contact, household, school, exam and
 * talent details, family members, and status codes for review, locking and candidate type. Most
 * members are plain getters and setters. The static getStuTypeInt and getStuTypeStr convert
 * between the numeric candidate type and its label in ActionSheetItems.stuTypes. getPassFlagStr
 * turns the review code into a label from ActionSheetItems.passFlags. hasChuanMeiProf decides
 * whether professional data exists by looking only at height.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.utils.ActionSheetItems;

import java.io.Serializable;
import java.util.List;

/**
 * 考生信息
 */
public class StdInfo implements Serializable {
	private String addressee;
	private String chuShengRQ; // 出生日期
	private String diShiHao; // 地市号
	private String diShiMing; // 地市名
	private String firstForeignLang;
	private String forte; // 特长
	/**
	 * Stored as text, so the flag must be compared with the strings "1" and "2", not with numbers.
	 */
	private String forteFlag; // 有无特长，1：是，2：否
	private String gaoKaoSF; // 高考省份
	private String gaoKaoSFH; // 高考省份号
	/**
	 * Whether this is blank is the only thing hasChuanMeiProf checks.
	 */
	private String height; // 身高，必填
	private String honour;  // 荣誉
	private String huJiDZ;// 户籍地址
	private String huJiSZSF; // 户籍所在省份
	private String huJiSZSFMC; // 户籍所在省份名称
	private String huKou; // 户口所在地区
	private String introduction; // 个人简介
	private String jiaZhangDH; // 家长电话
	private String kaoShengHao; // 考生号
	private String kaoShengXM; // 考生姓名
	private String midSchStartEndTime; // 中学起始时间,如:2001-9至2005-6
	private String minZu; 	// 民族
	private Integer mobileAuthFlag; 
	/**
	 * getPassFlagStr gives labels only for codes 1 to 4; 0 and any other value come back as the
	 * empty string.
	 */
	private Integer passFlag; 		// 审核标识，0：未审核，1：通过，2：不通过,3.待重新审核
	/**
	 * The lower-case q at the start produces the accessor names getqQ and setqQ, which must be
	 * kept as they are wherever this property is mapped by name.
	 */
	private String qQ;
	/**
	 * Kept as text, so any numeric use has to parse it first.
	 */
	private String score; // 分数
	private String secondForeignLang;
	private String shangHaiExamNO; // 上海高考解读编号
	private String shenFenZH; // 身份证号
	private String shouJi; // 手机号
	/**
	 * Use getStuTypeStr and getStuTypeInt to turn this code into its label and back.
	 */
	private Integer stuType; // 考生种类：1．艺术文化统考 2．艺术专业统考 3．少数民族 4．港澳台 5．外校协议生
	private Integer suoDingBZ; 		// 锁定标识:1:未锁定 2:已锁定
	private String suoZaiHS; // 所在户所
	private String suoZaiXX; // 所在学校
	private String tongXinDZ; // 通信地址
	private String tongXinYB; // 通信邮编
	private String wenLiKe; 	// 文理科
	private String xingBie; // 性别：男，女
	private String xingMingPY; // 姓名拼音,以千金石斛为例,即:qian jin shi hu
	private String xueLi; // 学历
	private String yingWangJie;
	private Integer zhengJianLX; 	// 证件类型
	private String zhengZhiMM; 	// 政治面貌
	
	/**是否申请过传媒的专业认证*/
	private boolean applyProf = false;
	/**
	 * A boolean flag, not a numeric score; it is read through isDrawingScore and is false until
	 * set.
	 */
	private boolean drawingScore = false; // 美术分数
	/**
	 * Null until setFamilyList runs; the getter returns the stored list itself, so changes a
	 * caller makes to it show up here.
	 */
	private List<StdFamilyInfo> familyList; // 家庭成员

	/**
	 * Matches the label against stuTypes[0] to stuTypes[4] in order, using exact case-sensitive
	 * equals, and returns 1 to 5; for example, stuTypes[2] yields 3. Null, blank or unmatched text
	 * yields null. Text with surrounding spaces is not trimmed before matching, so it matches
	 * nothing. An unmatched label reads all five entries, so stuTypes must hold at least five of
	 * them.
	 */
	public static Integer getStuTypeInt(String stuTypeStr) {
		if (stuTypeStr == null || stuTypeStr.trim().length() == 0) {
			return null;
		}

		if (stuTypeStr.equals(ActionSheetItems.stuTypes[0])) {
			return 1;
		} else if (stuTypeStr.equals(ActionSheetItems.stuTypes[1])) {
			return 2;
		} else if (stuTypeStr.equals(ActionSheetItems.stuTypes[2])) {
			return 3;
		} else if (stuTypeStr.equals(ActionSheetItems.stuTypes[3])) {
			return 4;
		} else if (stuTypeStr.equals(ActionSheetItems.stuTypes[4])) {
			return 5;
		}
		return null;
	}

	/**
	 * Does the reverse of getStuTypeInt: code n from 1 to 5 returns stuTypes[n-1], so 4 gives
	 * stuTypes[3]. Null, 0 or any code outside 1 to 5 returns null. After the null check, the
	 * Integer is unboxed for each comparison.
	 */
	public static String getStuTypeStr(Integer stuTypeInt) {
		if (stuTypeInt == null) {
			return null;
		}

		if (stuTypeInt == 1) {
			return ActionSheetItems.stuTypes[0];
		} else if (stuTypeInt == 2) {
			return ActionSheetItems.stuTypes[1];
		} else if (stuTypeInt == 3) {
			return ActionSheetItems.stuTypes[2];
		} else if (stuTypeInt == 4) {
			return ActionSheetItems.stuTypes[3];
		} else if (stuTypeInt == 5) {
			return ActionSheetItems.stuTypes[4];
		}
		return null;
	}

	public String getAddressee() {
		return addressee;
	}

	/**
	 * Returns the same field as isApplyProf; both accessors read the one flag.
	 */
	public boolean getApplyProf() {
		return applyProf;
	}

	public String getChuShengRQ() {
		return chuShengRQ;
	}

	public String getDiShiHao() {
		return diShiHao;
	}

	public String getDiShiMing() {
		return diShiMing;
	}

	public List<StdFamilyInfo> getFamilyList() {
		return familyList;
	}

	public String getFirstForeignLang() {
		return firstForeignLang;
	}

	public String getForte() {
		return forte;
	}

	public String getForteFlag() {
		return forteFlag;
	}

	public String getGaoKaoSF() {
		return gaoKaoSF;
	}

	public String getGaoKaoSFH() {
		return gaoKaoSFH;
	}

	public String getHeight() {
		return height;
	}

	public String getHonour() {
		return honour;
	}

	public String getHuJiDZ() {
		return huJiDZ;
	}

	public String getHuJiSZSF() {
		return huJiSZSF;
	}

	public String getHuJiSZSFMC() {
		return huJiSZSFMC;
	}

	public String getHuKou() {
		return huKou;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getJiaZhangDH() {
		return jiaZhangDH;
	}

	public String getKaoShengHao() {
		return kaoShengHao;
	}

	public String getKaoShengXM() {
		return kaoShengXM;
	}

	public String getMidSchStartEndTime() {
		return midSchStartEndTime;
	}

	public String getMinZu() {
		return minZu;
	}

	public Integer getMobileAuthFlag() {
		return mobileAuthFlag;
	}

	public Integer getPassFlag() {
		return passFlag;
	}
	
	/**
	 * Code n from 1 to 4 returns passFlags[n-1], so 2 gives passFlags[1]. Null, 0 or any other
	 * code returns the empty string rather than null. Each branch repeats the null check before
	 * unboxing, so a null passFlag never throws.
	 */
	public String getPassFlagStr() {
		if (passFlag != null && passFlag == 1) {
			return ActionSheetItems.passFlags[0];
		} else if (passFlag != null && passFlag == 2) {
			return ActionSheetItems.passFlags[1];
		} else if (passFlag != null && passFlag == 3) {
			return ActionSheetItems.passFlags[2];
		} else if (passFlag != null && passFlag == 4) {
			return ActionSheetItems.passFlags[3];
		}
		return "";
	}

	public String getScore() {
		return score;
	}

	public String getSecondForeignLang() {
		return secondForeignLang;
	}

	public String getShangHaiExamNO() {
		return shangHaiExamNO;
	}

	public String getShenFenZH() {
		return shenFenZH;
	}

	public String getShouJi() {
		return shouJi;
	}

	public Integer getStuType() {
		return stuType;
	}

	public Integer getSuoDingBZ() {
		return suoDingBZ;
	}

	public String getSuoZaiHS() {
		return suoZaiHS;
	}

	public String getSuoZaiXX() {
		return suoZaiXX;
	}

	public String getTongXinDZ() {
		return tongXinDZ;
	}

	public String getTongXinYB() {
		return tongXinYB;
	}

	public String getWenLiKe() {
		return wenLiKe;
	}

	public String getXingBie() {
		return xingBie;
	}

	public String getXingMingPY() {
		return xingMingPY;
	}

	public String getXueLi() {
		return xueLi;
	}

	public String getYingWangJie() {
		return yingWangJie;
	}
	public Integer getZhengJianLX() {
		return zhengJianLX;
	}

	public String getZhengZhiMM() {
		return zhengZhiMM;
	}

	public String getqQ() {
		return qQ;
	}
	
	/**是否维护过传媒的专业信息*/
	public boolean hasChuanMeiProf() {
		// Returns true only when height is non-null and still has characters after trim. No other
		// professional field is consulted, so clearing height alone makes this false.
		return (height != null && height.trim().length() != 0) ? true : false;
	}
	
	public boolean isApplyProf() {
		return applyProf;
	}
	
	public boolean isDrawingScore() {
		return drawingScore;
	}
	
	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public void setApplyProf(boolean applyProf) {
		this.applyProf = applyProf;
	}

	public void setChuShengRQ(String chuShengRQ) {
		this.chuShengRQ = chuShengRQ;
	}

	public void setDiShiHao(String diShiHao) {
		this.diShiHao = diShiHao;
	}

	public void setDiShiMing(String diShiMing) {
		this.diShiMing = diShiMing;
	}

	public void setDrawingScore(boolean drawingScore) {
		this.drawingScore = drawingScore;
	}

	public void setFamilyList(List<StdFamilyInfo> familyList) {
		this.familyList = familyList;
	}

	public void setFirstForeignLang(String firstForeignLang) {
		this.firstForeignLang = firstForeignLang;
	}

	public void setForte(String forte) {
		this.forte = forte;
	}

	public void setForteFlag(String forteFlag) {
		this.forteFlag = forteFlag;
	}

	public void setGaoKaoSF(String gaoKaoSF) {
		this.gaoKaoSF = gaoKaoSF;
	}

	public void setGaoKaoSFH(String gaoKaoSFH) {
		this.gaoKaoSFH = gaoKaoSFH;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHonour(String honour) {
		this.honour = honour;
	}

	public void setHuJiDZ(String huJiDZ) {
		this.huJiDZ = huJiDZ;
	}

	public void setHuJiSZSF(String huJiSZSF) {
		this.huJiSZSF = huJiSZSF;
	}

	public void setHuJiSZSFMC(String huJiSZSFMC) {
		this.huJiSZSFMC = huJiSZSFMC;
	}

	public void setHuKou(String huKou) {
		this.huKou = huKou;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setJiaZhangDH(String jiaZhangDH) {
		this.jiaZhangDH = jiaZhangDH;
	}

	public void setKaoShengHao(String kaoShengHao) {
		this.kaoShengHao = kaoShengHao;
	}

	public void setKaoShengXM(String kaoShengXM) {
		this.kaoShengXM = kaoShengXM;
	}

	public void setMidSchStartEndTime(String midSchStartEndTime) {
		this.midSchStartEndTime = midSchStartEndTime;
	}

	public void setMinZu(String minZu) {
		this.minZu = minZu;
	}

	public void setMobileAuthFlag(Integer mobileAuthFlag) {
		this.mobileAuthFlag = mobileAuthFlag;
	}

	public void setPassFlag(Integer passFlag) {
		this.passFlag = passFlag;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSecondForeignLang(String secondForeignLang) {
		this.secondForeignLang = secondForeignLang;
	}

	public void setShangHaiExamNO(String shangHaiExamNO) {
		this.shangHaiExamNO = shangHaiExamNO;
	}

	public void setShenFenZH(String shenFenZH) {
		this.shenFenZH = shenFenZH;
	}

	public void setShouJi(String shouJi) {
		this.shouJi = shouJi;
	}

	public void setStuType(Integer stuType) {
		this.stuType = stuType;
	}

	public void setSuoDingBZ(Integer suoDingBZ) {
		this.suoDingBZ = suoDingBZ;
	}

	public void setSuoZaiHS(String suoZaiHS) {
		this.suoZaiHS = suoZaiHS;
	}

	public void setSuoZaiXX(String suoZaiXX) {
		this.suoZaiXX = suoZaiXX;
	}

	public void setTongXinDZ(String tongXinDZ) {
		this.tongXinDZ = tongXinDZ;
	}

	public void setTongXinYB(String tongXinYB) {
		this.tongXinYB = tongXinYB;
	}

	public void setWenLiKe(String wenLiKe) {
		this.wenLiKe = wenLiKe;
	}

	public void setXingBie(String xingBie) {
		this.xingBie = xingBie;
	}

	public void setXingMingPY(String xingMingPY) {
		this.xingMingPY = xingMingPY;
	}

	public void setXueLi(String xueLi) {
		this.xueLi = xueLi;
	}

	public void setYingWangJie(String yingWangJie) {
		this.yingWangJie = yingWangJie;
	}

	public void setZhengJianLX(Integer zhengJianLX) {
		this.zhengJianLX = zhengJianLX;
	}

	public void setZhengZhiMM(String zhengZhiMM) {
		this.zhengZhiMM = zhengZhiMM;
	}

	public void setqQ(String qQ) {
		this.qQ = qQ;
	}
}
