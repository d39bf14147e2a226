package cn.seltenix.app.listener;

import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;

/**
 * Told when a school exam row is added to or removed from the wish list.
 */
public interface SchoolExamListener {
    void onAddWish(WishFillSchoolExamLocalV2Info info);

    void onRemoveWish(WishFillSchoolExamLocalV2Info info);
}
