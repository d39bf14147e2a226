/*
 * Both public calls build a parameter map and hand it to send. send issues the request, parses the
 * reply as an ObjInfo wrapping a WishFillDelInfo, and reports back on the UI thread. On each path
 * exactly one of onSuccess or onFailure runs, and callback is called without a null check.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a major to the user's wish list on the server, or removes it, by exam type (1 joint, 2
 * school) and the major's expression id. A joint major's wish list id is kept on its local row, as
 * the my-wish list reads it. A refused request shows the server's message, a failed one the network's.
 */
public class WishListApi {

    public interface WishListCallback {
        void onSuccess(long wishListId, long recruitId);

        void onFailure();
    }

    public static void addToWishList(int examType, String expressionId, WishListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("examType", examType);
        params.put("expressionId", expressionId);
        // add is true here, so a joint success writes the returned wish id onto the local row.
        send(ReqApi.WishApi.ADD_WISH, params, examType, true, callback);
    }

    public static void removeFromWishList(int examType, String wishListId, String expressionId, WishListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", wishListId);
        params.put("examType", examType);
        params.put("expressionId", expressionId);
        // add is false, so a joint success clears the local row's wish id to null.
        send(ReqApi.WishApi.DELETE_WISH, params, examType, false, callback);
    }

    private static void send(String path, Map<String, Object> params, final int examType, final boolean add,
                             final WishListCallback callback) {
        // The anonymous TypeToken keeps the nested generic type, so the response's datas can be
        // cast to ObjInfo<WishFillDelInfo>.
        ApiClient.request(path, params, new TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>>() {
        }.getType(), 0, new ResponseListener() {
            @Override
            public void onResponse(Map<String, Object> p, final RespDataBase resp, int code) {
                DeviceUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null, unsuccessful or data-less response gives no wish, and so does an
                        // ObjInfo whose obj is null.
                        WishFillDelInfo wish = resp == null || !resp.isSuccess() || resp.getDatas() == null ? null
                                : ((ObjInfo<WishFillDelInfo>) resp.getDatas()).getObj();
                        // An answer missing the id or the expression id also counts as failure.
                        // The toast shows only when a response arrived, for example a refused
                        // request with the server's message.
                        if (wish == null || wish.getId() == null || wish.getExpressionId() == null) {
                            if (resp != null) {
                                DialogUtils.showToast(resp.getMessage());
                            }
                            callback.onFailure();
                            return;
                        }
                        // Only joint majors (examType 1) touch the local JointExamDao row, and a
                        // null show order is stored as 0.
                        if (examType == 1) {
                            JointExamDao.updateWishState(wish.getExpressionId(), add ? wish.getId() : null,
                                    wish.getShowOrder() == null ? 0 : wish.getShowOrder(), null);
                        }
                        // The returned expression id is what the callback receives as recruitId.
                        callback.onSuccess(wish.getId(), wish.getExpressionId());
                    }
                });
            }

            @Override
            public void onError(int statusCode, String errorMessage, int requestType) {
                DeviceUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure toasts its error text before onFailure.
                        DialogUtils.showToast(errorMessage);
                        callback.onFailure();
                    }
                });
            }
        });
    }
}
