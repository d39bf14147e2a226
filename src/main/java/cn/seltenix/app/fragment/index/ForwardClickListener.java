/*
 * Sends every click it receives to the owning fragment's onClick, so all routing by view id
 * happens there.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

/** 辅助类，用于转发onClick事件 */
class ForwardClickListener implements View.OnClickListener {
    final SubscribedCollegesFragment owner;

    ForwardClickListener(SubscribedCollegesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.onClick(v);
    }
}
