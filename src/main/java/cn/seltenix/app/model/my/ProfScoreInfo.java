/*
 * Flat record of one entry's results, holding identity texts, six numbered subject slots and
 * ranking counts. Each slot is four strings: a name (MC), a value, a DM text and an SM text. The
 * six slot-value getters and getZhuanYeFen return "" for null so they can be shown directly, while
 * onScoreQuery reads the raw fields to tell whether any slot carries data. The Integer ranking and
 * pass fields have no defaults and may be null.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class ProfScoreInfo implements Serializable {

	private Long kaoChangID;
	private String xueXiaoMC;
	private String zhuanYeMC;
	/**
	 * Slot 1 of six; the same four-field pattern repeats for slots 2 to 6. onScoreQuery inspects
	 * only the name and the value of each slot, never DM or SM.
	 */
	private String keMu1MC;
	private String keMu1;
	private String keMu1DM;
	private String keMu1SM;
	private String keMu2MC;
	private String keMu2;
	private String keMu2DM;
	private String keMu2SM;
	private String keMu3MC;
	private String keMu3;
	private String keMu3DM;
	private String keMu3SM;
	private String keMu4MC;
	private String keMu4;
	private String keMu4DM;
	private String keMu4SM;
	private String keMu5MC;
	private String keMu5;
	private String keMu5DM;
	private String keMu5SM;
	private String keMu6MC;
	private String keMu6;
	private String keMu6DM;
	private String keMu6SM;
	private String zhuanYeFen;
	private String beiZhu;
	private String heGeXian;
	private String shenFenZH;
	private String zhunKaoZH;
	private String kaoShiMC;
	private String kaoShiRQStr;
	private String kaoDianMC;
	private String baoKaoHao;
	/**
	 * These Integer fields are returned as stored, so a null reaches the caller and unboxing it
	 * throws.
	 */
	private Integer mingCi;
	private Integer heGeBZ;
	private String heGeXianBZ;
	private Integer tongMingC;
	private String logo;
	private Integer shengMingCi;
	private Integer shengTongMingC;
	private String passStr;

	public String getBaoKaoHao() {
		return baoKaoHao;
	}

	public String getBeiZhu() {
		return beiZhu;
	}

	public Integer getHeGeBZ() {
		return heGeBZ;
	}

	public String getHeGeXian() {
		return heGeXian;
	}

	public String getHeGeXianBZ() {
		return heGeXianBZ;
	}

	public Long getKaoChangID() {
		return kaoChangID;
	}

	public String getKaoDianMC() {
		return kaoDianMC;
	}

	public String getKaoShiMC() {
		return kaoShiMC;
	}

	public String getKaoShiRQStr() {
		return kaoShiRQStr;
	}

	/**
	 * Returns "" instead of null so it can be displayed directly; the MC, DM and SM getters of
	 * each slot have no such default.
	 */
	public String getKeMu1() {
		return keMu1 == null ? "" : keMu1;
	}

	public String getKeMu1DM() {
		return keMu1DM;
	}

	public String getKeMu1MC() {
		return keMu1MC;
	}

	public String getKeMu1SM() {
		return keMu1SM;
	}

	public String getKeMu2() {
		return keMu2 == null ? "" : keMu2;
	}

	public String getKeMu2DM() {
		return keMu2DM;
	}

	public String getKeMu2MC() {
		return keMu2MC;
	}

	public String getKeMu2SM() {
		return keMu2SM;
	}

	public String getKeMu3() {
		return keMu3 == null ? "" : keMu3;
	}

	public String getKeMu3DM() {
		return keMu3DM;
	}

	public String getKeMu3MC() {
		return keMu3MC;
	}

	public String getKeMu3SM() {
		return keMu3SM;
	}

	public String getKeMu4() {
		return keMu4 == null ? "" : keMu4;
	}

	public String getKeMu4DM() {
		return keMu4DM;
	}

	public String getKeMu4MC() {
		return keMu4MC;
	}

	public String getKeMu4SM() {
		return keMu4SM;
	}

	public String getKeMu5() {
		return keMu5 == null ? "" : keMu5;
	}

	public String getKeMu5DM() {
		return keMu5DM;
	}

	public String getKeMu5MC() {
		return keMu5MC;
	}

	public String getKeMu5SM() {
		return keMu5SM;
	}

	public String getKeMu6() {
		return keMu6 == null ? "" : keMu6;
	}

	public String getKeMu6DM() {
		return keMu6DM;
	}

	public String getKeMu6MC() {
		return keMu6MC;
	}

	public String getKeMu6SM() {
		return keMu6SM;
	}

	public String getLogo() {
		return logo;
	}

	public Integer getMingCi() {
		return mingCi;
	}

	public String getPassStr() {
		return passStr;
	}

	public String getShenFenZH() {
		return shenFenZH;
	}

	public Integer getShengMingCi() {
		return shengMingCi;
	}

	public Integer getShengTongMingC() {
		return shengTongMingC;
	}

	public Integer getTongMingC() {
		return tongMingC;
	}

	public String getXueXiaoMC() {
		return xueXiaoMC;
	}

	/**
	 * Null becomes "", like the slot-value getters.
	 */
	public String getZhuanYeFen() {
		return zhuanYeFen == null ? "" : zhuanYeFen;
	}

	public String getZhuanYeMC() {
		return zhuanYeMC;
	}

	public String getZhunKaoZH() {
		return zhunKaoZH;
	}

	/**
	 * Returns false only when, for all six slots, the raw value is null and the name is null or
	 * empty; any other slot data makes it true. The value is tested for null, not emptiness, so
	 * with every slot empty except keMu3 set to "", the result is true. A slot with a non-empty
	 * name and a null value also gives true.
	 */
	public boolean onScoreQuery() {
		// Raw fields are read here rather than the getKeMuN getters, because those getters turn
		// null into "" and the null checks would never pass.
		if(keMu1 == null && (keMu1MC == null || keMu1MC.length() == 0) &&
				keMu2 == null && (keMu2MC == null || keMu2MC.length() == 0) &&
				keMu3 == null && (keMu3MC == null || keMu3MC.length() == 0) &&
				keMu4 == null && (keMu4MC == null || keMu4MC.length() == 0) &&
				keMu5 == null && (keMu5MC == null || keMu5MC.length() == 0) &&
				keMu6 == null && (keMu6MC == null || keMu6MC.length() == 0)) {
			return false;
		}
		return true;
	}

	public void setBaoKaoHao(String baoKaoHao) {
		this.baoKaoHao = baoKaoHao;
	}

	public void setBeiZhu(String beiZhu) {
		this.beiZhu = beiZhu;
	}

	public void setHeGeBZ(Integer heGeBZ) {
		this.heGeBZ = heGeBZ;
	}

	public void setHeGeXian(String heGeXian) {
		this.heGeXian = heGeXian;
	}

	public void setHeGeXianBZ(String heGeXianBZ) {
		this.heGeXianBZ = heGeXianBZ;
	}

	public void setKaoChangID(Long kaoChangID) {
		this.kaoChangID = kaoChangID;
	}

	public void setKaoDianMC(String kaoDianMC) {
		this.kaoDianMC = kaoDianMC;
	}

	public void setKaoShiMC(String kaoShiMC) {
		this.kaoShiMC = kaoShiMC;
	}

	public void setKaoShiRQStr(String kaoShiRQStr) {
		this.kaoShiRQStr = kaoShiRQStr;
	}

	/**
	 * Passing "" rather than null here makes onScoreQuery return true even if every other slot is
	 * empty.
	 */
	public void setKeMu1(String keMu1) {
		this.keMu1 = keMu1;
	}

	public void setKeMu1DM(String keMu1DM) {
		this.keMu1DM = keMu1DM;
	}

	/**
	 * An empty name counts the same as null for onScoreQuery, unlike the slot value fields.
	 */
	public void setKeMu1MC(String keMu1MC) {
		this.keMu1MC = keMu1MC;
	}

	public void setKeMu1SM(String keMu1SM) {
		this.keMu1SM = keMu1SM;
	}

	public void setKeMu2(String keMu2) {
		this.keMu2 = keMu2;
	}

	public void setKeMu2DM(String keMu2DM) {
		this.keMu2DM = keMu2DM;
	}

	public void setKeMu2MC(String keMu2MC) {
		this.keMu2MC = keMu2MC;
	}

	public void setKeMu2SM(String keMu2SM) {
		this.keMu2SM = keMu2SM;
	}

	public void setKeMu3(String keMu3) {
		this.keMu3 = keMu3;
	}

	public void setKeMu3DM(String keMu3DM) {
		this.keMu3DM = keMu3DM;
	}

	public void setKeMu3MC(String keMu3MC) {
		this.keMu3MC = keMu3MC;
	}

	public void setKeMu3SM(String keMu3SM) {
		this.keMu3SM = keMu3SM;
	}

	public void setKeMu4(String keMu4) {
		this.keMu4 = keMu4;
	}

	public void setKeMu4DM(String keMu4DM) {
		this.keMu4DM = keMu4DM;
	}

	public void setKeMu4MC(String keMu4MC) {
		this.keMu4MC = keMu4MC;
	}

	public void setKeMu4SM(String keMu4SM) {
		this.keMu4SM = keMu4SM;
	}

	public void setKeMu5(String keMu5) {
		this.keMu5 = keMu5;
	}

	public void setKeMu5DM(String keMu5DM) {
		this.keMu5DM = keMu5DM;
	}

	public void setKeMu5MC(String keMu5MC) {
		this.keMu5MC = keMu5MC;
	}

	public void setKeMu5SM(String keMu5SM) {
		this.keMu5SM = keMu5SM;
	}

	/**
	 * Slot 6 is the last one onScoreQuery checks; a seventh slot would need a matching clause
	 * there.
	 */
	public void setKeMu6(String keMu6) {
		this.keMu6 = keMu6;
	}

	public void setKeMu6DM(String keMu6DM) {
		this.keMu6DM = keMu6DM;
	}

	public void setKeMu6MC(String keMu6MC) {
		this.keMu6MC = keMu6MC;
	}

	public void setKeMu6SM(String keMu6SM) {
		this.keMu6SM = keMu6SM;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMingCi(Integer mingCi) {
		this.mingCi = mingCi;
	}

	public void setPassStr(String passStr) {
		this.passStr = passStr;
	}

	public void setShenFenZH(String shenFenZH) {
		this.shenFenZH = shenFenZH;
	}

	public void setShengMingCi(Integer shengMingCi) {
		this.shengMingCi = shengMingCi;
	}

	public void setShengTongMingC(Integer shengTongMingC) {
		this.shengTongMingC = shengTongMingC;
	}

	public void setTongMingC(Integer tongMingC) {
		this.tongMingC = tongMingC;
	}

	public void setXueXiaoMC(String xueXiaoMC) {
		this.xueXiaoMC = xueXiaoMC;
	}

	/**
	 * A null stored here is read back as "" through getZhuanYeFen.
	 */
	public void setZhuanYeFen(String zhuanYeFen) {
		this.zhuanYeFen = zhuanYeFen;
	}

	public void setZhuanYeMC(String zhuanYeMC) {
		this.zhuanYeMC = zhuanYeMC;
	}

	public void setZhunKaoZH(String zhunKaoZH) {
		this.zhunKaoZH = zhunKaoZH;
	}

}
