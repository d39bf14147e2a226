/*
 * Adds and removes wish-list entries in two ways. It either writes locally through the joint exam
 * (type 1) and school exam (type 2) DAOs, or hands the work to background request tasks when a
 * positive user or group id is present. Local edits mark page caches on the app object through
 * registerClass and addPageCache, then show a toast. Results are reported through an
 * OperationCallback or a SuccessCallback. Unknown types end in onFailure. The batch deletes return
 * early on an empty list and never call back.
 */
package cn.seltenix.app.utils.wishfill;

import android.util.Log;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.act.wishfill.WishFillSearchActivity;
import cn.seltenix.app.act.wishfill.WishFillWishListActivity;
import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.model.wishfill.WishFillWishListInfo;
import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;

import java.util.List;

/**
 * 核心辅助类
 */

public class WishFillHelper {
    /**
     * 志愿操作的回调
     */
    public interface OperationCallback {
        /**
         * 不是志愿可操作类型，该操作失败
         */
        void onFailure();

        /**
         * 志愿表更新成功
         *
         * @param showOrder 顺序号
         * @param examID    考试ID
         */
        void onUpdated(long showOrder, long examID);
    }

    /**
     * 将选中的专业加入志愿表（添加到本地）
     */
    static void addToWishList(int type, Long examID, int showOrder, Long userId, OperationCallback callback) {
        // Without the app object nothing is written, no toast is shown and the callback is never
        // called.
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return;
        }
        // 必备缓存
        if (userId == null) {
            // A null user id registers the wish-list page class. A known id caches that page under
            // the id as a string, so user 42 gives the key "42".
            app.registerClass(WishFillWishListActivity.class);
        } else {
            app.addPageCache(WishFillWishListActivity.class, String.valueOf(userId));
        }
        // Type 1 uses the joint exam DAO and type 2 the school exam DAO. Any other value only
        // calls onFailure, with no DAO write, cache mark or toast.
        if (type == 1) {
            // 10000 is passed to the DAO as the show order, and the same number is reported
            // through onUpdated.
            JointExamDao.addToWishList(examID, 10000L, showOrder, userId);
            if (callback != null) {
                callback.onUpdated(10000L, examID);
            }
            // 设置缓存
            app.registerClass(WishFillSearchActivity.class);
            // Only type 1 also touches the search and filter list pages. Both types mark the main
            // page's "wishNum" entry.
            app.addPageCache(WishFillMainActivity.class, "wishNum");
            app.registerClass(WishFillFilterListActivity.class);
            DialogUtils.showToast("已添加至志愿表");
        } else if (type == 2) {
            SchoolExamDao.addToWishList(examID, 10000L, showOrder, userId);
            if (callback != null) {
                callback.onUpdated(10000L, examID);
            }
            // 记得设置缓存
            app.addPageCache(WishFillMainActivity.class, "wishNum");
            DialogUtils.showToast("已添加至志愿表");
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }


    /**
     * 添加志愿
     */
    public static void addWishAsync(Long groupNum, int type, String examID, OperationCallback callback) {
        // Returns at once. The callback goes to WishFillRequestTask together with the group
        // number, type and exam id.
        BackgroundExecutor.execute(new WishFillRequestTask(type, examID, groupNum, callback));
    }

    /**
     * 从本地志愿表删除
     */
    public static void removeFromWishList(int type, Long examID, Long userId, OperationCallback callback) {
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return;
        }
        if (userId == null) {
            app.registerClass(WishFillWishListActivity.class);
        } else {
            app.addPageCache(WishFillWishListActivity.class, String.valueOf(userId));
        }
        if (type == 1) {
            // Removal calls the DAO's add method with a null show order and 0, and reports 0
            // through onUpdated.
            JointExamDao.addToWishList(examID, null, 0, userId);
            if (callback != null) {
                callback.onUpdated(0, examID);
            }
            // 设置必要的缓存
            app.registerClass(WishFillSearchActivity.class);
            app.addPageCache(WishFillMainActivity.class, "wishNum");
            app.registerClass(WishFillFilterListActivity.class);
            // Unlike adding, removal registers the wish-list page class here even when a user id
            // was cached above.
            app.registerClass(WishFillWishListActivity.class);
            DialogUtils.showToast("已从志愿表删除");
        } else if (type == 2) {
            SchoolExamDao.addToWishList(examID, null, 0, userId);
            if (callback != null) {
                callback.onUpdated(0, examID);
            }
            // 记得设置缓存
            app.addPageCache(WishFillMainActivity.class, "wishNum");
            app.registerClass(WishFillWishListActivity.class);
            DialogUtils.showToast("已从志愿表删除");
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }


    /**
     * 提交志愿删除请求
     */
    public static void submitWishOp(int type, String wishListID, Long examId, Long groupId, OperationCallback callback) {
        // Only a positive group id sends a background remove request. A null, zero or negative id
        // runs WishFillUpdateTask on the UI thread with just the type, exam id and callback, so
        // wishListID is not used.
        if (groupId != null && groupId > 0) {
            BackgroundExecutor.execute(new WishFillRemoveRequestTask(wishListID, examId, type, groupId, callback));
        } else {
            DeviceUtils.runOnUiThread(new WishFillUpdateTask(type, examId, callback));
        }
    }

    /**
     * 批量删除这些志愿
     */
    public static void clearWishList(Long userId, SuccessCallback callback) {
        // A null or empty result returns below without calling the callback. The elements are cast
        // to WishFillWishListInfo.
        final List wishList = WishFillWishListDao.loadWishes(userId);
        if (wishList == null || wishList.size() == 0) {
            return;
        }
        // When logged in, WishListSyncTask sends one batch delete, and WishListSyncCallback
        // removes the local rows for this same id only after the server confirms.
        if (userId != null && userId > 0) { // 网络情况
            BackgroundExecutor.execute(new WishListSyncTask(wishList, callback, userId));
        } else { // 未登录，删除本地
            // Offline, each entry is reset locally according to its type. Null entries and types
            // other than 1 or 2 are skipped, and onSuccess still follows even if nothing matched.
            for (int i = 0; i < wishList.size(); i++) {
                WishFillWishListInfo prof = (WishFillWishListInfo) wishList.get(i);
                if (prof == null) {
                    continue;
                }
                Integer type = prof.getSchExamType();
                if (type == 1) {
                    JointExamDao.addToWishList(prof.getExpressionId(), null, 0, userId);
                } else if (type == 2) {
                    SchoolExamDao.addToWishList(prof.getExpressionId(), null, 0, userId);
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * 批量删除这些志愿
     */
    public static void deleteWishProfs(final List<WishFillWishProfInfo> profs, Long userId, SuccessCallback callback) {
        if (ListUtils.isEmpty(profs)) {
            return;
        }
        // With a positive user id, WishProfDeleteTask sends the batch, and WishProfDeleteCallback
        // resets these same profs locally on success.
        if (userId != null && userId > 0) { // 网络情况
            BackgroundExecutor.execute(new WishProfDeleteTask(profs, callback, userId));
        } else { // 未登录，删除本地
            for (WishFillWishProfInfo prof : profs) {
                if (prof == null) {
                    continue;
                }
                if (prof.getSchExamType() == 1) {
                    JointExamDao.addToWishList(prof.getExpressionId(), null, 0, userId);
                } else if (prof.getSchExamType() == 2) {
                    SchoolExamDao.addToWishList(prof.getExpressionId(), null, 0, userId);
                } else {
                    // Unknown types are only logged, and only while the feature flag is on.
                    if (FeatureFlags.isUrlRewriteActive()) {
                        Log.d("deleteWishSchool", "统校考类型异常");
                    }
                }
            }
            if (callback != null) {
                callback.onSuccess();
                // The main page's "wishNum" cache is marked only when a callback was given, after
                // onSuccess has run.
                BaoMingApp app = ActivityLauncher.getApp();
                if (app == null) {
                    return;
                }
                app.addPageCache(WishFillMainActivity.class, "wishNum");
            }
        }
    }


}
