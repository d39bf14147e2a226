/*
 * Applies an unsubscribe response to the subscribe button on the UI thread. A null result, or one
 * with no message, changes nothing. A failed result restores the subscribed state (flag true, text
 * "已订阅", selected, enabled), the same as SubscribedStateTask does on a network error. A successful
 * result shows the server message as a toast and re-enables the button.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

/**
 * 处理订阅结果的Runnable实现类
 * <p>在UI线程中执行，处理订阅请求的响应结果</p>
 */
class UnsubscribeSchoolResultTask implements Runnable {
  /**
   * 回调实例
   * <p>用于处理订阅结果</p>
   */
  final UnsubscribeSchoolCallback parent;
  
  /**
   * 订阅请求的结果对象
   * <p>包含订阅请求的成功/失败状态和相关信息</p>
   */
  final RespDataBase result;
  
  /**
   * 构造函数
   * <p>初始化UnsubscribeSchoolResultTask实例</p>
   * 
   * @param parent 回调实例
   * @param result 订阅请求的结果对象
   */
  UnsubscribeSchoolResultTask(UnsubscribeSchoolCallback parent, RespDataBase result) {
    this.parent = parent;
    this.result = result;
  }
  
  /**
   * 执行Runnable任务的方法
   * <p>处理订阅结果，更新UI显示</p>
   */
  @Override
  public void run() {
// 检查结果是否有效
if (this.result != null && this.result.getMessage() != null) {
    // 请求未成功时，按已订阅状态处理
    if (!this.result.isSuccess()) {
        // 更新主机的订阅标志
        parent.parent.school.setSubscribeFlag(true);
        // 更新订阅按钮状态，显示"已订阅"
        parent.parent.view.setText("已订阅");
        parent.parent.view.setSelected(true);
        // 启用订阅按钮，允许用户再次操作
        parent.parent.view.setEnabled(true);
        // Returning here keeps the server message from being shown as a toast for failed results.
        return;
    }
    
    // 显示Toast消息
    DialogUtils.showToast(this.result.getMessage());
    // 启用订阅按钮，允许用户再次操作
    parent.parent.view.setEnabled(true);
}
  }
}
