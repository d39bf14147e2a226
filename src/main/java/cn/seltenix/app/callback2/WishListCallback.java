/*
 * Callback asking the receiver to add an entry to the wish list or remove one.
 */
package cn.seltenix.app.callback2;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

public interface WishListCallback {
	
	void addToWishList(WishFillLocalDataInfo data);
	void delFromWishList(WishFillLocalDataInfo data);
}
