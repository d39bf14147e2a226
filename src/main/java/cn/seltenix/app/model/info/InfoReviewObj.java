/*
 * Serializable wrapper that holds one ReviewInfo as obj and returns it unchanged.
 */
package cn.seltenix.app.model.info;

import java.io.Serializable;

/**
 * 资讯评论
 *
 */

public class InfoReviewObj implements Serializable {

	private ReviewInfo obj;

	public ReviewInfo getObj() {
		return obj;
	}

	public void setObj(ReviewInfo obj) {
		this.obj = obj;
	}
}
