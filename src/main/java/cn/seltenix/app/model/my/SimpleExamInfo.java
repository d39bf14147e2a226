/*
 * Pairs a Long kaoShiID with a String kaoShiMC. This is the element type of SimpleSchoolInfo's
 * examList, and both fields may be null.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class SimpleExamInfo implements Serializable {

	private Long kaoShiID;
	
	private String kaoShiMC;

	public Long getKaoShiID() {
		return kaoShiID;
	}

	public String getKaoShiMC() {
		return kaoShiMC;
	}

	public void setKaoShiID(Long kaoShiID) {
		this.kaoShiID = kaoShiID;
	}

	public void setKaoShiMC(String kaoShiMC) {
		this.kaoShiMC = kaoShiMC;
	}
	
}
