/*
 * Serializable response holding one page of ReviewInfo items together with the PageInfo that
 * describes that page. The setter keeps the list reference it is given, and the getter returns
 * that same reference.
 */
package cn.seltenix.app.model.info;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

public class ReviewPageQueryResp implements Serializable {

	private List<ReviewInfo> list;
	private PageInfo page;

	public List<ReviewInfo> getList() {
		return list;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setList(List<ReviewInfo> list) {
		this.list = list;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}



}
