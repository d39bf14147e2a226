/*
 * Pairs one page of AnswerInfo items with the PageInfo for that page; both stay null until their
 * setters are called.
 */
package cn.seltenix.app.model.quest;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

public class AnswerResp implements Serializable{

	private List<AnswerInfo> list;

	private PageInfo page;

	public List<AnswerInfo> getList() {
		return list;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setList(List<AnswerInfo> list) {
		this.list = list;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}
}
