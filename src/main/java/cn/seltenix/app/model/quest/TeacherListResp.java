/*
 * Pairs one page of TeacherInfo items with the PageInfo for that page; both fields stay null until
 * their setters are called.
 */
package cn.seltenix.app.model.quest;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

public class TeacherListResp implements Serializable{
	
	private List<TeacherInfo> list;

	private PageInfo page;

	public List<TeacherInfo> getList() {
		return list;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setList(List<TeacherInfo> list) {
		this.list = list;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}
	
}
