/*
 * Shows the About page: the version label, an environment switcher outside production, share and
 * Weibo links, plus hidden helpers. onCreate fills the views bound by AboutUsActivity_ViewBinding,
 * which routes taps to viewOnClick and a long press on the icon to iconOnLongClick. Five taps on
 * the title run CidDisplayTask, and tapping the CID text copies it and hides it again.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.utils.AppInstallUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DoubleClickBinder;
import cn.seltenix.app.utils.ListDialogHelper;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ClipboardUtils;

public class AboutUsActivity extends BaseActivity {
  TextView appEnvironView;

  View appEnvironLine;

  TextView cidView;

  ImageView iconAppView;

  TextView verView;

  /**
   * Indexed by UrlEnvironment.ServerConfig.getEnvironment() and also offered as the choices in the
   * switch dialog, so the order must follow that index.
   */
  public static String[] environmentNames = new String[] { "开发", "测试", "演示", "生产" };

  @Override
  public String getPageName() {
    return "关于我们";
  }

  void iconOnLongClick() {
    DialogUtils.actionSheet(null, new String[] {"下载图片二维码"}, new DownloadIconCallback(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_aboutus);
    ButterKnife.bind(this);
    String version = DeviceUtils.getAppVersionName();
    if (version == null) {
      // Fallback used when the installed version name cannot be read.
      version = "2.3.0";
    }
    String environ = FeatureFlags.ServiceUrls.getEnvironmentName();
    if (environ != null && environ.length() > 0) {
      this.verView.setText("V " + version + " " + environ);
    } else {
      this.verView.setText("V " + version);
    }
    if (!FeatureFlags.ServiceUrls.isProduction()) {
      int envIdx = UrlEnvironment.ServerConfig.getEnvironment();
      // A negative environment index is shown as the first entry instead of failing the array
      // lookup.
      if (envIdx < 0) {
        envIdx = 0;
      }
      String cur = environmentNames[envIdx];
      this.appEnvironView.setText("切换环境 (当前:" + cur + ")");
    } else {
      this.appEnvironView.setVisibility(View.GONE);
      this.appEnvironLine.setVisibility(View.GONE);
    }
    View titleView = findViewById(R.id.titleLayout);
    new DoubleClickBinder().setMultiClickListener(titleView, 5, new CidDisplayTask(this));
  }

  @Override
  public void viewOnClick(View view) {
    super.viewOnClick(view);
    int id = view.getId();
    // The Weibo button is handled in the else branch at the bottom; every other id is matched
    // here.
    if (id != R.id.sinaweibo) {
      if (id == R.id.share) {
        AnalyticsHelper.trackEvent("app_more_setting_onclick", "应用分享");
        ShareUtils.shareWebPage("https://m.app.example/", "学途，让艺考更轻松", "学途为艺考学生服务，主要功能包括艺考学生的基本信息填写、报考资料上传、在线报考院校、选择报考专业志愿并交纳报名费用，考试日期及考点查询，考试成绩查询，线上确认考试等功能", "http://img.app.example/app_icon.png");
      } else if (id == R.id.appEnviron) {
        String envName = this.appEnvironView.getText().toString().trim();
        // Pulls the current name back out of the label set in onCreate: for "切换环境 (当前:测试)" the
        // substring starts 3 characters after the start of "当前:" and drops the closing
        // parenthesis, giving "测试", which the dialog marks as selected.
        int end = envName.indexOf("当前:");
        if (end != -1)
          envName = envName.substring(end + 3, envName.length() - 1);
        new ListDialogHelper().show(this, "环境选择", environmentNames, envName, new EnvironmentSwitchCallback(this));
      } else if (id == R.id.cidview) {
        ClipboardUtils.copy(this.cidView.getText().toString());
        this.cidView.setVisibility(View.GONE);
        DialogUtils.showToast("CID复制成功");
      }
    } else {
      AnalyticsHelper.trackEvent("app_more_setting_onclick", "微博学途");
      // Opens the profile in the Weibo app through its URI scheme when the app is installed;
      // otherwise the web profile opens in WebActivity.
      if (AppInstallUtils.isWeiboInstalled()) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse("sinaweibo://userinfo?uid=1234567890");
        intent.setData(uri);
        DeviceUtils.getActivity().startActivity(intent);
      } else {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "微博@学途");
        intent.putExtra("url", "https://weibo.com/u/1234567890");
        DeviceUtils.getActivity().startActivity(intent);
      }
    }
  }
}
