/*
 * Handles the user-info response for a FetchUserPopTask. A failed response with code "011" logs
 * the user out, and codes "88" and "89" post one of two upgrade dialogs. Missing data or user info
 * either closes the progress dialog or, when the task is enabled, posts a toast. Otherwise the
 * info is cached and the task's listener is notified. For a forced task whose kaoShengXM is empty,
 * a complete-info dialog is then posted, and its buttons read forced again.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.SimpleCallback;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.SimpleUserInfo;
import cn.seltenix.app.model.user.SimpleUserResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.util.Map;

class UserInfoCallback implements ResponseListener {
  final FetchUserPopTask parent;
  
  UserInfoCallback(FetchUserPopTask parent) {
    this.parent = parent;
  }

  @Override
  public void onResponse(Map<String, Object> requestParams, RespDataBase response, int responseCode) {
    if (response == null) {
      DialogUtils.closeProgress();
      return;
    }
    
    // A failed response with any code other than 011, 88 or 89 is not stopped here and goes on to
    // the data checks below.
    if (!response.isSuccess()) {
      String resultCode = response.getCode();
      if ((resultCode != null) && (resultCode.equals("011"))) {
        UserSession.logout();
        return;
      }
      
      if (resultCode != null && resultCode.equals("88")) {
        DeviceUtils.runOnUiThread(new UpgradeDialogTask(this, response));
        return;
      }
      if (resultCode != null && resultCode.equals("89")) {
        DeviceUtils.runOnUiThread(new UncancelableUpgradeDialogTask(this, response));
        return;
      }
    }
    
    // The cast requires the request to have been parsed with SimpleUserResp as its data type; any
    // other data type throws ClassCastException.
    SimpleUserResp userResp = (SimpleUserResp) response.getDatas();
    if (userResp == null) {
      if (parent.enabled == false) {
        DialogUtils.closeProgress();
      } else {
        DeviceUtils.runOnUiThread(new ShowToastTask(this, response));
      }
      return;
    }
    
    SimpleUserInfo userInfo = userResp.getObj();
    if (userInfo == null) {
      if (parent.enabled == false) {
        DialogUtils.closeProgress();
      } else {
        DeviceUtils.runOnUiThread(new MissingUserInfoToastTask(this, response));
      }
      return;
    } 
    
    // 保存用户信息
    LoginInfoCache.saveSimpleInfo(userInfo);
    String kaoShengXM = userInfo.getKaoShengXM();
    
    // 调用回调
    SimpleCallback listener = parent.listener;
    if (listener != null) {
      // The listener is notified before the forced check, so it runs for forced and unforced
      // fetches alike.
      listener.onDone();
    }
    
    if (parent.forced == false) {
      return;
    }
    
    // 检查是否需要完善信息
    if (kaoShengXM == null || kaoShengXM.length() == 0) {
      // Only forced fetches reach this point, and the dialog is posted when kaoShengXM is null or
      // has length 0.
      DeviceUtils.runOnUiThread(new CompleteInfoDialogTask(this));
    }
  }

  @Override
  public void onError(int responseCode, String errorMsg, int requestId) {
    // An error only closes the progress dialog; the listener is not called and no dialog is shown.
    DialogUtils.closeProgress();
  }
}
