/*
 * Carries a list of SimpleSchoolInfo entries, each with its own exam list. The list reference is
 * stored and returned as given, with no copy or null check.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class SchoolExamResp implements Serializable {
	
	private List<SimpleSchoolInfo> list;

	public List<SimpleSchoolInfo> getList() {
		return list;
	}

	public void setList(List<SimpleSchoolInfo> list) {
		this.list = list;
	}

}
