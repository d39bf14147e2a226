/*
 * Runs as the first button action of the complete-info dialog: it closes the current activity only
 * when the user-info fetch behind the dialog was forced, and otherwise does nothing.
 */
package cn.seltenix.app.utils.callbacks;

import android.app.Activity;

import cn.seltenix.app.utils.DeviceUtils;

/**
 * 完成Activity的任务类
 * <p>用于在对话框操作后关闭当前Activity</p>
 * <p>实现了Runnable接口，可以在UI线程中执行</p>
 */
class FinishActivityTask implements Runnable {
  /**
   * 所属的对话框任务实例
   * <p>获取Activity引用和相关状态</p>
   */
  final CompleteInfoDialogTask parent;
  
  /**
   * 构造函数
   * <p>初始化FinishActivityTask实例</p>
   * 
   * @param parent 所属的对话框任务实例
   */
  FinishActivityTask(CompleteInfoDialogTask parent) {
    this.parent = parent;
  }
  
  /**
   * 执行任务
   * <p>根据标志决定是否关闭Activity</p>
   */
  @Override
  public void run() {
    // 检查是否需要强制完成信息
    if (parent.parent.parent.forced) {
      // 获取当前Activity并关闭
      Activity activity = DeviceUtils.getActivity();
      // The forced flag is read through the dialog task, then UserInfoCallback, then
      // FetchUserPopTask; getActivity must return a live activity here because its result is not
      // checked for null.
      activity.finish();
    }
  }
}
