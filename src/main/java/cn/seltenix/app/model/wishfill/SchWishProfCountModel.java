/*
 * Pairs a school id with a count of its majors; count is a primitive int, so an unset value reads
 * as 0, not null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * 学校专业
 */
public class SchWishProfCountModel implements Serializable {

	private int count; // 专业总数。

	private String schoolID; // 所属学校ID。

	public int getCount() {
		return count;
	}

	public String getSchoolID() {
		return schoolID;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSchoolID(String schoolID) {
		this.schoolID = schoolID;
	}

}
