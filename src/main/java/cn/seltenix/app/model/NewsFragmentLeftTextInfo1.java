/*
 * Serializable bean for one list item: a title, a subtitle, a topic, a resource URL and two
 * Integer counters. Each field is reached only through its plain getter and setter, with no checks
 * or defaults, so every field stays null until it is set.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class NewsFragmentLeftTextInfo1 implements Serializable {

	/**
	 * Boxed Integer, like the counter below it, so a caller that unboxes either one before it is
	 * set gets a NullPointerException.
	 */
	private Integer attent;//关注
	private Integer like;//点赞
	private String resUrl;

	private String subTitle;
	private String title;

	private String topic;

	public Integer getAttent() {
		return attent;
	}

	public Integer getLike() {
		return like;
	}



	public String getResUrl() {
		return resUrl;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}


	public String getTopic() {
		return topic;
	}


	public void setAttent(Integer attent) {
		this.attent = attent;
	}

	public void setLike(Integer like) {
		this.like = like;
	}


	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}



}
