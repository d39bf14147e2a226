/*
 * Prepares and sends an add-to-wish-list request. It first works out showOrder from the local
 * record for the expression. Type 1 looks it up in JointExamDao and type 2 in SchoolExamDao;
 * either way WishFillWishListDao gives the next order within that batch, school and group. With a
 * positive group number the request goes to the server and WishFillAddCallback handles the reply;
 * otherwise a runnable carrying the order is posted to the UI thread.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.db.WishFillWishListDao;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.DeviceUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class WishFillRequestTask implements Runnable {
    final int examType;
    final String expressionId;
    final Long groupNum;
    final WishFillHelper.OperationCallback callback;

    WishFillRequestTask(final int examType, final String expressionId, final Long groupNum, final WishFillHelper.OperationCallback callback) {
        this.examType = examType;
        this.expressionId = expressionId;
        this.groupNum = groupNum;
        this.callback = callback;
    }

    @Override
    public void run() {
        Type wishListType = new WishFillDelTypeToken(this).getType();
        // Stays 0 when the type is neither 1 nor 2 or no local record is found, and 0 is then used
        // as the order.
        int showOrder = 0;
        if (examType == 1) {
            WishFillJointExamLocalInfo jointExamInfo = JointExamDao.findByExpressionId(expressionId);
            if (jointExamInfo != null) {
                showOrder = WishFillWishListDao.nextShowOrder(jointExamInfo.getBatch(), jointExamInfo.getSchoolID(), groupNum);
            }
        } else if (examType == 2) {
            // Long.valueOf throws NumberFormatException for a null or non-decimal expressionId,
            // before any request is made.
            WishFillLocalDataInfo localDataInfo = SchoolExamDao.getById(Long.valueOf(expressionId));
            if (localDataInfo != null) {
                showOrder = WishFillWishListDao.nextShowOrder(localDataInfo.getBatch(), localDataInfo.getSchoolID(), groupNum);
            }
        }
        // For example, groupNum 2 sends the request, while null or 0 skips the server.
        if (groupNum != null && groupNum > 0L) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("examType", examType);
            paramsMap.put("expressionId", expressionId);
            paramsMap.put("showOrder", showOrder);
            paramsMap.put("groupNum", groupNum);
            ApiClient.request(ReqApi.WishApi.ADDUSERWISH, paramsMap, wishListType, 0, new WishFillAddCallback(this, showOrder));
        } else {
            DeviceUtils.runOnUiThread(new FetchRunnable(this, showOrder));
        }
    }
}
