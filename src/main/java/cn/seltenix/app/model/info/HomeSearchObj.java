/*
 * Wraps one HomeSearchResp as obj and declares eight int search type codes, 1 through 8; the class
 * never reads those codes itself and only stores and returns the response.
 */
package cn.seltenix.app.model.info;

import java.io.Serializable;

/**
 * 动态搜索对象
 */

public class HomeSearchObj implements Serializable {

	public static final int SEARCH_TYPE_INFO = 1;
	public static final int SEARCH_TYPE_GROUP = 2;
	public static final int SEARCH_TYPE_POST = 3;
	public static final int SEARCH_TYPE_QUESTION = 4;
	public static final int SEARCH_TYPE_ALL = 5;
	public static final int SEARCH_TYPE_SCHOOL = 6;
	public static final int SEARCH_TYPE_GROUP_MEMBERS = 7;
	public static final int SEARCH_TYPE_COLUMN = 8;

	private HomeSearchResp obj;

	public HomeSearchResp getObj() {
		return obj;
	}

	public void setObj(HomeSearchResp obj) {
		this.obj = obj;
	}
}
