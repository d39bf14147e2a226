/*
 * Describes one bulletin: its title, summary, publish time as preformatted text, article link, id
 * and a layout code, all kept as plain fields with getters and setters.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

/**
 * 公告信息对象
 */
public class BMBulletinInfo implements Serializable {
	private String des; 			//公告简介内容
	private String issueTimeStr; 	//公告发布时间
	/**
	 * Starts at 1, so an entry whose layout is never set still carries a layout code; setLayout
	 * may still store null.
	 */
	private Integer layout = 1; 	//界面显示布局方式
	private String newsUrl; 		//公告文章内容链接
	private String title;  			//公告标题
	private Long nId; 				//公告id
	

	public String getDes() {
		return des;
	}
	
	public String getIssueTimeStr() {
		return issueTimeStr;
	}
	
	public Integer getLayout() {
		return layout;
	}
	
	public String getNewsUrl() {
		return newsUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	public Long getnId() {
		return nId;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setIssueTimeStr(String issueTimeStr) {
		this.issueTimeStr = issueTimeStr;
	}

	public void setLayout(Integer layout) {
		this.layout = layout;
	}

	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setnId(Long nId) {
		this.nId = nId;
	}
}
