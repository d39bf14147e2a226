package cn.seltenix.app.act.verify;

import android.view.View;

import cn.seltenix.app.model.rz.RzItemInfo;

/**
 * Click listener bound to one RzItemInfo; any click passes that item's type code to
 * RzIndexActivity.onRzItemClicked.
 */
class TypeClickListener implements View.OnClickListener {
    final RzIndexActivity activity;
    final RzItemInfo info;

    TypeClickListener(RzIndexActivity activity, RzItemInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        this.activity.onRzItemClicked(info.getTypeCode());
    }
}
