/*
 * Runnable that rebinds the user info on the fragment with false as its argument and catches any
 * exception the rebind throws.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.utils.DialogUtils;

class UserExtReqTask implements Runnable {
    final MyIndexFragment fragment;

    UserExtReqTask(MyIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 请求扩展接口
        try {
            fragment.bindUserInfo(false);
        } catch (Exception e) {
            // The exception message is shown in a dialog only while the URL rewrite flag is
            // active; otherwise the error is dropped silently.
            if (FeatureFlags.isUrlRewriteActive()) {
                DialogUtils.showDialog("异常:(MeIndexFragment reqUserExt)" + e.getMessage());
            }
        }
    }
}
