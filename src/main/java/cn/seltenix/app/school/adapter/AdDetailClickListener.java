package cn.seltenix.app.school.adapter;

import cn.seltenix.app.model.school.CollageInfoDO;

/**
 * A tap on the centre ad opens the banner's link (kept in the row's content URL), as
 * ContentUrlClickListener does.
 */
class AdDetailClickListener extends ContentUrlClickListener {

	AdDetailClickListener(CollegeInfoAdapter owner, CollageInfoDO info) {
		super(owner, info);
	}
}
