/*
 * Runnable that copies the fan, follow and question counts cached in UserInfoCache into the
 * fragment's three text views.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.core.UserInfoCache;

class UpdateCountsTask implements Runnable {
    final MyIndexFragment fragment;

    UpdateCountsTask(MyIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Concatenating with an empty string turns each count into text, for example 42 becomes
        // "42".
        fragment.fansNumText.setText("" + UserInfoCache.getInstance().getFansNum());
        fragment.careNumText.setText("" + UserInfoCache.getInstance().getCareNum());
        fragment.quesNumText.setText("" + UserInfoCache.getInstance().getQuestionNum());
    }
}
