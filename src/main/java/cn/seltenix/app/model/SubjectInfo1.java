/*
 * Serializable pair of a title and a resource URL, both plain get/set fields that stay null until
 * set.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SubjectInfo1 implements Serializable {

	private String resUrl;
	private String title;

	public String getResUrl() {
		return resUrl;
	}

	public String getTitle() {
		return title;
	}


	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}


}
