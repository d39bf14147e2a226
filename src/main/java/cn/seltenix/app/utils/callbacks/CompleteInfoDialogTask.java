package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

/**
 * 完成信息对话框任务类
 * <p>用于在UI线程中显示提醒用户完善个人信息的对话框</p>
 * <p>实现了Runnable接口，可以在UI线程中执行</p>
 */
class CompleteInfoDialogTask implements Runnable {
  /**
   * 所属的用户信息回调实例
   * <p>用于获取相关状态</p>
   */
  final UserInfoCallback parent;
  
  /**
   * 构造函数
   * <p>初始化CompleteInfoDialogTask实例</p>
   * 
   * @param parent 所属的用户信息回调实例
   */
  CompleteInfoDialogTask(UserInfoCallback parent) {
    // Both dialog actions are built from this task and read forced through parent.parent, the
    // FetchUserPopTask of UserInfoCallback.
    this.parent = parent;
  }
  
  /**
   * 执行任务
   * <p>显示一个询问对话框，提醒用户完善个人信息</p>
   * <p>包含"以后再说"和"马上完善"两个选项</p>
   */
  @Override
  public void run() {
    // 调用DialogUtils显示询问对话框
    DialogUtils.showDialog("温馨提示", "您的基本信息尚未完善", "以后再说", "马上完善", new FinishActivityTask(this), new OpenWebTask(this));
  }
}
