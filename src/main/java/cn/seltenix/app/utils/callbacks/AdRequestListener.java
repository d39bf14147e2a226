package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.JsonResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 广告请求监听器类
 * 处理广告接口请求的结果回调
 */
class AdRequestListener implements JsonResponseListener {
  /**
   * 持有的AdRequestTask引用
   * 用于访问请求任务的相关数据和方法
   */
  final AdRequestTask request;
  
  /**
   * 构造函数
   * 
   * @param request AdRequestTask实例，包含请求的相关信息
   */
  AdRequestListener(AdRequestTask request) {
    // Each response or error from one AdRequestTask comes back here and reads that task's onFail.
    this.request = request;
  }

  /**
   * 处理JSON响应
   * 接收广告请求的响应并进行相应的处理
   * 实现JsonResponseListener接口的方法
   * 
   * @param requestData 请求数据
   * @param message 响应消息（JSON字符串）
   * @param resultType 结果类型，表示响应数据的类型
   * @param resultCode 结果代码
   */
  @Override
  public void onJsonResponse(Map<String, Object> requestData, String message, Type resultType, int resultCode) {
    // 清空广告信息缓存
    AppPrefs.putPref(DeviceUtils.getCurrentContext(), "ad_info", "");
    
    // 从JSON字符串解析响应数据
    RespDataBase result = (RespDataBase) JsonUtils.fromJson(message, resultType);
    // ad_info was already cleared above, so a null or failed result leaves no cached ad IDs for
    // the next AdRequestTask.
    if (result == null) {
      // 如果结果为空，调用请求任务的失败回调
      if (request.onFail != null) {
        // onFail may be null; the failure is then silent. When set, it always runs on the UI
        // thread.
        DeviceUtils.runOnUiThread(request.onFail);
      }
      return;
    }
    
    // 检查结果是否成功
    if (!result.isSuccess()) {
      // 如果结果不成功，调用请求任务的失败回调
      if (request.onFail != null) {
        DeviceUtils.runOnUiThread(request.onFail);
      }
      return;
    }
    
    // 处理成功的结果
    DeviceUtils.runOnUiThread(new AdResultTask(this, result, message));
  }

  /**
   * 处理错误响应
   * 当广告请求发生错误时调用此方法
   * 实现JsonResponseListener接口的方法
   * 
   * @param errorCode 错误代码
   * @param errorMsg 错误消息
   * @param requestId 请求标识
   */
  @Override
  public void onError(int errorCode, String errorMsg, int requestId) {
    // 发生错误时，调用请求任务的失败回调
    if (request.onFail != null) {
      // Unlike onJsonResponse, a network error leaves the cached ad_info untouched.
      DeviceUtils.runOnUiThread(request.onFail);
    }
  }
}
