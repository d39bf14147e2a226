/*
 * Wraps a single QuestionDetailHeaderInfo as the obj of a response; obj stays null until setObj is
 * called.
 */
package cn.seltenix.app.model.quest;

import java.io.Serializable;

public class QuestionDetailheaderResp implements Serializable{

	private QuestionDetailHeaderInfo obj;
	/**
	 * 接口响应信息
	 */
	public QuestionDetailHeaderInfo getObj() {
		return obj;
	}

	public void setObj(QuestionDetailHeaderInfo obj) {
		this.obj = obj;
	}

}
