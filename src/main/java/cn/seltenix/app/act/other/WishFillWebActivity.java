/*
 * Adds and removes wish-list entries for the school detail shown in this web page, for two exam
 * types: "1" (joint, kept in WishFillLocalDao) and "2" (school, kept in SchoolExamDao). The web
 * callbacks handleFetch and handleRemove pick a helper by exam type. Each helper posts to the wish
 * API under its own task code, and initView uses that code to update schoolDetail's wish-list id,
 * the matching local table and the refresh marks of the list screens. schoolDetail comes from the
 * launching Intent and is read by every later step.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.text.TextUtils;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.act.wishfill.WishFillSchoolExamListActivity;
import cn.seltenix.app.act.wishfill.WishFillWishListActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.WishFillLocalDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.wishfill.WishListFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolDetailInfo;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.widget.webview.WebActionCallback;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WishFillWebActivity extends WebActivity implements WebActionCallback {

    /**
     * Its id is the expression id used for removals, and its wish-list id is set by an add reply
     * and cleared by a remove reply.
     */
    protected WishFillSchoolDetailInfo schoolDetail;

    /**
     * Posts an add with examType 2 under task 4002; unlike the joint add, it sends even when
     * expressionId is null.
     */
    private void fetchSchoolWish(Long expressionId) {
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {}.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("examType", 2);
        params.put("expressionId", expressionId);
        doPost(false, ReqApi.WishApi.WISH_ADD, params, type, 4002);
    }

    /**
     * Posts a delete of wish-list entry id with examType 1 under task 4003.
     */
    private void removeJointWish(Long expressionId, Long id) {
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {}.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("examType", 1);
        params.put("expressionId", expressionId);
        doPost(false, ReqApi.WishApi.WISH_DELETE, params, type, 4003);
    }

    /**
     * Posts an add with examType 1 under task 4001, and sends nothing when expressionId is null.
     */
    private void fetchJointWish(Long expressionId) {
        if (expressionId != null) {
            Type type = new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {}.getType();
            Map<String, Object> params = new HashMap<>();
            params.put("examType", 1);
            params.put("expressionId", expressionId);
            doPost(false, ReqApi.WishApi.WISH_ADD, params, type, 4001);
        }
    }

    /**
     * Same delete as removeJointWish but with examType 2 and task 4004, so initView updates
     * SchoolExamDao instead.
     */
    private void removeSchoolWish(Long expressionId, Long id) {
        Type type = new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {}.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("examType", 2);
        params.put("expressionId", expressionId);
        doPost(false, ReqApi.WishApi.WISH_DELETE, params, type, 4004);
    }

    @Override
    protected void readIntent(Intent intent) {
        // Null when the extra is missing; getDataJson then returns null and handleRemove returns
        // false.
        schoolDetail = (WishFillSchoolDetailInfo) intent.getSerializableExtra("wishFillSchoolDetail");
    }

    @Override
    public String getDataJson() {
        // Serialises the current detail, so a wish-list id changed by initView appears in later
        // calls.
        return schoolDetail == null ? null : JsonUtils.toJson(schoolDetail);
    }
    /**
     * Returns true only for exam type "1" or "2"; for example "2" with "1057" posts a school add
     * with expressionId 1057 as task 4002. A null or non-numeric expressionId makes Long.parseLong
     * throw NumberFormatException.
     */
    @Override
    public boolean handleFetch(String examType, String expressionId) {
        boolean ret = true;
        if(String.valueOf(1).equals(examType)) {
            fetchJointWish(Long.parseLong(expressionId));
        } else if (String.valueOf(2).equals(examType)) {
            fetchSchoolWish(Long.parseLong(expressionId));
        } else {
            ret = false;
        }
        return ret;
    }
    /**
     * Both strings must be non-empty and schoolDetail must exist. The delete then uses
     * schoolDetail's id and wish-list id, not the expressionId argument. Returns true only when a
     * delete was posted, that is for exam type "1" or "2".
     */
    @Override
    public boolean handleRemove(String examType, String expressionId) {
        boolean ret = false;
        if(!TextUtils.isEmpty(examType) && !TextUtils.isEmpty(expressionId)
                && schoolDetail != null) {
            if(String.valueOf(1).equals(examType)) {
                removeJointWish(schoolDetail.getId(), schoolDetail.getWishListId());
            } else if (String.valueOf(2).equals(examType)) {
                removeSchoolWish(schoolDetail.getId(), schoolDetail.getWishListId());
            }
            ret = String.valueOf(1).equals(examType) || String.valueOf(2).equals(examType);
        }
        return ret;
    }

    @Override
    public String getPageName() {
        return "界面浏览";
    }

    /**
     * Any non-null response marks the main screen's "wishNum" and the wish list screen for
     * refresh. The task code then picks the local table and the lists to update, but only when the
     * reply carries an entry with a non-null id.
     */
    @Override
    public void initView(RespDataBase resp, boolean sign, int taskCode) {
        if(resp != null) {
            // 刷新愿望填报普通列表
            BaoMingApp app = (BaoMingApp) getApplication();
            app.markRefresh(WishFillMainActivity.class, "wishNum");
            app.markRefresh(WishFillWishListActivity.class);
            if(taskCode == 4001) {
                ObjInfo<WishFillDelInfo> json = (ObjInfo<WishFillDelInfo>) resp.getDatas();
                if(json != null && json.getObj() != null) {
                    Long expressionId = json.getObj().getExpressionId();
                    Long wishListId = json.getObj().getId();
                    if(wishListId != null) {
                        // Keeps the added entry's id so a later handleRemove can delete that
                        // entry.
                        schoolDetail.setWishListId(wishListId);
                        WishFillLocalDao.updateWishListId(expressionId, wishListId);

                        app.markRefresh(WishListFragment.class, "joint");
                        app.markRefresh(WishFillFilterListActivity.class);
                    }
                }
            } else if(taskCode == 4002) {
                ObjInfo<WishFillDelInfo> json = (ObjInfo<WishFillDelInfo>) resp.getDatas();
                if(json != null && json.getObj() != null) {
                    Long expressionId = json.getObj().getExpressionId();
                    Long wishListId = json.getObj().getId();
                    if(wishListId != null) {
                        schoolDetail.setWishListId(wishListId);
                        SchoolExamDao.updateWishListId(expressionId, wishListId);

                        app.markRefresh(WishListFragment.class, "school");
                        app.markRefresh(WishFillSchoolExamListActivity.class);
                    }
                }
            } else if(taskCode == 4003) {
                ObjInfo<WishFillDelInfo> json = (ObjInfo<WishFillDelInfo>) resp.getDatas();
                if(json != null && json.getObj() != null) {
                    Long expressionId = json.getObj().getExpressionId();
                    Long wishListId = json.getObj().getId();
                    if(wishListId != null) {
                        // After a delete the detail holds null, while the local row stores 0L as
                        // its wish-list id.
                        schoolDetail.setWishListId(null);
                        WishFillLocalDao.updateWishListId(expressionId, 0L);

                        app.markRefresh(WishListFragment.class, "joint");
                        app.markRefresh(WishFillFilterListActivity.class);
                    }
                }
            } else if(taskCode == 4004) {
                ObjInfo<WishFillDelInfo> json = (ObjInfo<WishFillDelInfo>) resp.getDatas();
                if(json != null && json.getObj() != null) {
                    Long expressionId = json.getObj().getExpressionId();
                    Long wishListId = json.getObj().getId();
                    if(wishListId != null) {
                        schoolDetail.setWishListId(null);
                        SchoolExamDao.updateWishListId(expressionId, 0L);

                        app.markRefresh(WishListFragment.class, "school");
                        app.markRefresh(WishFillSchoolExamListActivity.class);
                    }
                }
            }
        }
    }
}
