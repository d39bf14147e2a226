package cn.seltenix.app.utils.callbacks;

/**
 * 处理已订阅状态的Runnable实现类
 * <p>在UI线程中执行，处理已订阅状态的UI更新</p>
 */
class SubscribedStateTask implements Runnable {
  /**
   * 回调实例
   * <p>用于处理已订阅状态的UI更新</p>
   */
  final UnsubscribeSchoolCallback parent;
  
  /**
   * 构造函数
   * <p>初始化SubscribedStateTask实例</p>
   * 
   * @param parent 回调实例
   */
  SubscribedStateTask(UnsubscribeSchoolCallback parent) {
    this.parent = parent;
  }
  
  /**
   * 执行Runnable任务的方法
   * <p>处理已订阅状态的UI更新</p>
   */
  @Override
  public void run() {
    // 更新主机的订阅标志
    parent.parent.school.setSubscribeFlag(true);
    // 更新订阅按钮状态，显示"已订阅"
    parent.parent.view.setText("已订阅");
    // This matches the failed-result branch of UnsubscribeSchoolResultTask, so errors and failures both
    // end showing 已订阅.
    parent.parent.view.setSelected(true);
    // 启用订阅按钮，允许用户再次操作
    parent.parent.view.setEnabled(true);
  }
}
