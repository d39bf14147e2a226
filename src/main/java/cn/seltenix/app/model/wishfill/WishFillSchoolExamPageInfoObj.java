/*
 * Extends the generic page wrapper for WishFillSchoolExamLocalInfo items with one extra
 * filled-wish count, which starts at 0 until set.
 */
package cn.seltenix.app.model.wishfill;

import cn.seltenix.app.model.base.PageInfoObj;

import java.io.Serializable;

public class WishFillSchoolExamPageInfoObj extends PageInfoObj<WishFillSchoolExamLocalInfo> implements Serializable{
	
	private int wishListCount = 0; //已填报的志愿数

	public int getWishListCount() {
		return wishListCount;
	}

	public void setWishListCount(int wishListCount) {
		this.wishListCount = wishListCount;
	}


}
