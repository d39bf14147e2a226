/*
 * Holds an info category's ID and name.
 */
package cn.seltenix.app.model.info;

import java.io.Serializable;

/**
 * 资讯类型
 */
public class InfoTypeItem implements Serializable {

	private Long infoCategoryID;
	private String infoCategoryName;

	public Long getInfoCategoryID() {
		// A missing ID reads as 0, so callers always get a non-null Long. An ID that was never set
		// and one set to 0 look the same.
		return infoCategoryID == null ? Long.valueOf(0) : infoCategoryID;
	}

	public String getInfoCategoryName() {
		return infoCategoryName;
	}

	public void setInfoCategoryID(Long infoCategoryID) {
		this.infoCategoryID = infoCategoryID;
	}

	public void setInfoCategoryName(String infoCategoryName) {
		this.infoCategoryName = infoCategoryName;
	}
}
