/*
 * Carries one push message as four text fields: id, content, pop and url. Each getter returns its
 * field as set, so any of them may be null.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class PushMsgInfo implements Serializable {
	private String id;
	private String msgContent;
	private String pop;
	private String url;
	
	public String getId() {
		return id;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public String getPop() {
		return pop;
	}
	public String getUrl() {
		return url;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setPop(String pop) {
		this.pop = pop;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
