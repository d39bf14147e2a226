/*
 * Runnable passed to the clear-cache confirmation dialog in MoreActivity; when run, it registers
 * IndexFragment with the application object, then clears the image, local data, Qiyu service,
 * directory and web view caches in that order.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.nim.NimLoginManager;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.QiyuServiceHelper;
import cn.seltenix.app.utils.WebCacheUtils;

class ClearCacheTask implements Runnable {

    final MoreActivity activity;

    ClearCacheTask(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cast requires the activity's application to be a BaoMingApp; any other Application
        // class throws ClassCastException here, before any cache is touched.
        BaoMingApp app = (BaoMingApp) activity.getApplication();
        app.registerClass(IndexFragment.class);

        // 清除图片缓存
        ImageLoader.clearCache();
        // 清除本地数据缓存
        LocalCacheDao.clearCache();
        QiyuServiceHelper.clearCache();
        // 清除目录缓存
        NimLoginManager.clearDirCache();
        // 清除 web view 缓存
        WebCacheUtils.clearWebCache();
    }
}
