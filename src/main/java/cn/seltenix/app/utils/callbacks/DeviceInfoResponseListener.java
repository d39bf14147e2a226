/*
 * Handles the startup-data reply: any response, whether successful or not, marks today as opened
 * in the open log, while an error leaves the log unchanged and shows the user nothing.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.db.LastOpenLogDao;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;

import java.util.Map;

class DeviceInfoResponseListener implements ResponseListener {
  final DeviceInfoRequestTask parent;
  
  DeviceInfoResponseListener(DeviceInfoRequestTask parent) {
    this.parent = parent;
  }

  @Override
  public void onResponse(Map<String, Object> requestParams, RespDataBase response, int responseCode) {
    LastOpenLogDao.markOpenedToday();
  }

  @Override
  public void onError(int errorCode, String errorMsg, int requestId) {
    // 忽略错误，不提示用户
  }
}
