/*
 * Runs as the second button action of the complete-info dialog: when the user-info fetch was
 * forced it first finishes the current activity, then in every case it opens WebActivity with the
 * sign-up info page passed as the "url" extra.
 */
package cn.seltenix.app.utils.callbacks;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 打开Web页面的任务类
 * <p>用于在对话框操作后打开Web页面</p>
 * <p>实现了Runnable接口，可以在UI线程中执行</p>
 */
class OpenWebTask implements Runnable {
  /**
   * 所属的对话框任务实例
   * <p>获取Activity引用和相关状态</p>
   */
  final CompleteInfoDialogTask parent;
  
  /**
   * 构造函数
   * <p>初始化OpenWebTask实例</p>
   * 
   * @param parent 所属的对话框任务实例
   */
  OpenWebTask(CompleteInfoDialogTask parent) {
    this.parent = parent;
  }
  
  /**
   * 执行任务
   * <p>根据标志决定是否关闭Activity，然后打开Web页面</p>
   */
  @Override
  public void run() {
    // 检查是否需要强制完成信息
    if (parent.parent.parent.forced) {
      // 获取当前Activity并关闭
      Activity activity = DeviceUtils.getActivity();
      // The activity is finished before the web page starts, so it is off the back stack and
      // pressing back from the page does not return to it.
      activity.finish();
    }
    
    // 创建Intent用于启动WebActivity
    Intent intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
    // 添加要加载的URL参数
    intent.putExtra("url", ReqApi.WebApi.SIGNUPINFO);
    // 使用ActivityLauncher启动WebActivity
    ActivityLauncher.start(intent);
  }
}
