/*
 * Holds one schedule entry with identifiers, a list of SecondProf entries, a string fee, an
 * Integer code and several alternative date fields. Besides the plain accessors, it builds a
 * display label in getZhuanYeMCRqInfo. That label is profName when non-empty; otherwise it is
 * zhuanYeMC followed by a bracketed date that getKaoShiRQValue picks from the date fields.
 */
package cn.seltenix.app.model.my;

import cn.seltenix.app.model.bm.SecondProf;

import java.io.Serializable;
import java.util.List;
import cn.seltenix.app.utils.DateUtils;

public class SiteSchedule implements Serializable {

	private String zhuanYeID;

	private String zhuanYeMC;
	
	private String profName;

	private String kaoShiRQSM;

	private List<SecondProf> secondProfList;

	private String kaoShiRQ;
	
	private String kaoShiRQStr;

	private String profTime;

	private String kaoShiKDID;

	private String riChengID;

	private Integer shenChaBTF;

	/**
	 * Kept as a String and passed through unchanged; no arithmetic is done on it here.
	 */
	private String baoMingFei;
	
	/**
	 * Chooses the date text in priority order: a non-empty profName wins outright, then
	 * kaoShiRQSM, then kaoShiRQStr, and last kaoShiRQ formatted through DateUtils.reformatDate. Null and
	 * empty strings both count as missing.
	 */
	private String getKaoShiRQValue() {
    	String dateValue = null;
    	if (profName != null && profName.length() > 0) {
    		dateValue = profName;
    	} else {
    		dateValue = getKaoShiRQSM();
        	if (dateValue == null || dateValue.length() == 0) {
        		dateValue = getKaoShiRQStr();
        	}
        	if (dateValue == null || dateValue.length() == 0) {
        		// Reached only when kaoShiRQSM and kaoShiRQStr are both null or empty. The raw
        		// kaoShiRQ goes to DateUtils with the pattern "yyyy-MM-dd", and whatever it
        		// returns is used as is.
        		dateValue = DateUtils.reformatDate(getKaoShiRQ(), "yyyy-MM-dd");
        	}
    	}
    	return dateValue;
    }

	public String getBaoMingFei() {
		return baoMingFei;
	}

	public String getKaoShiKDID() {
		return kaoShiKDID;
	}

	public String getKaoShiRQ() {
		return kaoShiRQ;
	}

	public String getKaoShiRQSM() {
		return kaoShiRQSM;
	}
	
	public String getKaoShiRQStr() {
		return kaoShiRQStr;
	}

	public String getProfName() {
		return profName;
	}
	
	public String getProfTime() {
		return profTime;
	}

	public String getRiChengID() {
		return riChengID;
	}

	public List<SecondProf> getSecondProfList() {
		return secondProfList;
	}

	public Integer getShenChaBTF() {
		return shenChaBTF;
	}

	public String getZhuanYeID() {
		return zhuanYeID;
	}

	public String getZhuanYeMC() {
		return zhuanYeMC;
	}
	
	/**
	 * Returns null when profName is null or empty and zhuanYeMC is null. An empty zhuanYeMC still
	 * gets a label. Example: zhuanYeMC "A", kaoShiRQSM null and kaoShiRQStr "B" give "A (B)".
	 */
	public String getZhuanYeMCRqInfo() {
		String info = null;
		if (profName != null && profName.length() > 0) {
			info = profName;
		} else if (zhuanYeMC != null) {
			// profName is already known to be empty here, so getKaoShiRQValue always goes through
			// its date fallbacks instead of returning profName.
			String dateValue = getKaoShiRQValue();
			info = zhuanYeMC + " (" + dateValue + ")";
		}
		return info;
	}

	public void setBaoMingFei(String baoMingFei) {
		this.baoMingFei = baoMingFei;
	}

	public void setKaoShiKDID(String kaoShiKDID) {
		this.kaoShiKDID = kaoShiKDID;
	}

	public void setKaoShiRQ(String kaoShiRQ) {
		this.kaoShiRQ = kaoShiRQ;
	}

	public void setKaoShiRQSM(String kaoShiRQSM) {
		this.kaoShiRQSM = kaoShiRQSM;
	}

	public void setKaoShiRQStr(String kaoShiRQStr) {
		this.kaoShiRQStr = kaoShiRQStr;
	}

	public void setProfName(String profName) {
		this.profName = profName;
	}

	public void setProfTime(String profTime) {
		this.profTime = profTime;
	}

	public void setRiChengID(String riChengID) {
		this.riChengID = riChengID;
	}

	public void setSecondProfList(List<SecondProf> secondProfList) {
		this.secondProfList = secondProfList;
	}

	public void setShenChaBTF(Integer shenChaBTF) {
		this.shenChaBTF = shenChaBTF;
	}

	public void setZhuanYeID(String zhuanYeID) {
		this.zhuanYeID = zhuanYeID;
	}

	public void setZhuanYeMC(String zhuanYeMC) {
		this.zhuanYeMC = zhuanYeMC;
	}
	
}
