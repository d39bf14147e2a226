package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

/**
 * 订阅请求的回调接口实现类
 * <p>处理订阅请求的异步响应，更新UI状态</p>
 */
class UnsubscribeSchoolCallback implements ResponseListener {
  /**
   * 回调实例
   * <p>用于处理点击事件和UI更新</p>
   */
  final UnsubscribeSchoolTask parent;
  
  /**
   * 构造函数
   * <p>初始化SubscribeCallback实例</p>
   * 
   * @param parent 回调实例
   */
  UnsubscribeSchoolCallback(UnsubscribeSchoolTask parent) {
    // Both outcomes are posted to the UI thread because the tasks change the button. A network
    // error is shown as already subscribed, the same as a failed result.
    this.parent = parent;
  }
  
  /**
   * 处理订阅请求的成功响应
   * <p>在UI线程中处理订阅结果，并更新UI状态</p>
   * 
   * @param requestParams 请求的参数Map
   * @param response 服务器返回的响应对象
   * @param requestType 请求类型标识
   */
  @Override
  public void onResponse(Map<String, Object> requestParams, RespDataBase response, int requestType) {
    // 在UI线程中处理订阅结果
    DeviceUtils.runOnUiThread(new UnsubscribeSchoolResultTask(this, response));
  }
  
  /**
   * 处理订阅请求的错误响应
   * <p>在UI线程中处理订阅失败，并更新UI状态</p>
   * 
   * @param errorCode 错误代码
   * @param errorMessage 错误消息
   * @param requestType 请求类型标识
   */
  @Override
  public void onError(int errorCode, String errorMessage, int requestType) {
    // 在UI线程中处理已订阅状态
    DeviceUtils.runOnUiThread(new SubscribedStateTask(this));
  }
}
