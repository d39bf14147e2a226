/*
 * Shows the About screen: the version with the build's environment name, an environment switcher
 * outside production, a CID revealed by five taps on the title bar, share and Weibo links, and a
 * long-press that saves the download QR image. initViews caches the views and initData fills them.
 * initData dereferences environView with !!, so initViews must run before it. Clicks reach onClick
 * after BaseActivity's handler declines them. Environment changes go through ListDialogHelper and
 * EnvSwitchCallback, which store the chosen environment and, when the label really changes, log
 * the user out and clear the local cache.
 */
package cn.seltenix.app.act.other

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.seltenix.app.R
import cn.seltenix.app.act.BaseActivity
import cn.seltenix.app.core.FeatureFlags
import cn.seltenix.app.core.UrlEnvironment
import cn.seltenix.app.core.UserSession
import cn.seltenix.app.db.LocalCacheDao
import cn.seltenix.app.model.ListItem
import cn.seltenix.app.utils.stat.AnalyticsHelper
import cn.seltenix.app.utils.AppInstallUtils
import cn.seltenix.app.utils.AppUtils
import cn.seltenix.app.utils.ClipboardUtils
import cn.seltenix.app.utils.DeviceUtils
import cn.seltenix.app.utils.DialogUtils
import cn.seltenix.app.utils.DoubleClickBinder
import cn.seltenix.app.utils.ListDialogHelper
import cn.seltenix.app.utils.QrCodeUtils
import cn.seltenix.app.utils.ShareUtils
import cn.seltenix.app.widget.dialog.DialogUtil

class AboutUsKotlinActivity : BaseActivity() {
    private var verView: TextView? = null
    private var environView: TextView? = null
    private var environLineView: TextView? = null
    private var cidView: TextView? = null
    private var iconView: ImageView? = null

    /**
     * Environment labels indexed by the number UrlEnvironment stores; the current-environment
     * text, the switch dialog's list and its preselected item all use this array.
     */
    private var envNames = arrayOf("开发", "测试", "演示", "生产")

    public override fun initData() {
        // Uses a fixed version string when the device reports none, and appends the build's
        // environment name only when it is non-empty, so version 2.3.0 with name X shows "V 2.3.0
        // X".
        val versionName = DeviceUtils.getAppVersionName() ?: "2.3.0"
        val environmentName = FeatureFlags.ServiceUrls.environmentName
        if (environmentName != null && environmentName.isNotEmpty()) {
            verView?.text = "V ${versionName} ${environmentName}"
        } else {
            verView?.text = "V ${versionName}"
        }

        // Outside production the entry shows the stored server environment; in production the
        // entry and its divider are hidden, so the appEnviron click branch cannot be reached.
        if (!FeatureFlags.ServiceUrls.isProduction) {
            val serverEnvironment = UrlEnvironment.ServerConfig.getEnvironment()
            // A negative stored value is shown as the first label, e.g. -1 reads envNames[0].
            val open = if (serverEnvironment < 0) 0 else serverEnvironment
            val envName = envNames[open]
            environView!!.text = "切换环境 (当前:$envName)"
        } else {
            environView!!.visibility = View.GONE
            environLineView!!.visibility = View.GONE
        }

        // Five taps on the title bar reveal the device CID
        DoubleClickBinder().setMultiClickListener(findViewById(R.id.titleLayout), 5, CidCopyTask(this))
        // Long-pressing the app icon opens an action sheet whose only item saves the download QR
        // image.
        iconView?.setOnLongClickListener(ImageLongClickListener)
    }

    /**
     * Runs after the fifth tap on the title bar and holds the activity. It fills cidView with a
     * copy prompt followed by the client id and makes it visible, and a tap on that view then
     * reaches the cidview branch of onClick.
     */
    private class CidCopyTask(private val activity: AboutUsKotlinActivity) : Runnable {
        override fun run() {
            var cid = DeviceUtils.getClientId()
            activity.cidView!!.text = "点击复制:${cid}"
            activity.cidView!!.visibility = View.VISIBLE
        }
    }

    override fun initViews() {
        verView = findViewById(R.id.ver)
        environView = findViewById(R.id.appEnviron)
        environLineView = findViewById(R.id.appEnvironLine)
        cidView = findViewById(R.id.cidview)
        iconView = findViewById(R.id.icon_app)
    }

    /**
     * BaseActivity's handler gets the first chance. A true return from a branch marks the click as
     * handled here, while a null view or an unmatched id returns false.
     */
    override fun onClick(v: View?): Boolean {
        if (super.onClick(v)) {
            return true
        }
        if (null == v) {
            return false
        }
        when (v.id) {
            // Opens the Weibo profile in the Weibo app through its own URI scheme when that app is
            // installed, and otherwise in WebActivity with a title and URL.
            R.id.sinaweibo -> {
                AnalyticsHelper.trackEvent("app_more_setting_onclick", "微博示例应用")
                if (AppInstallUtils.isAppInstalled("com.sina.weibo")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val uri = Uri.parse("sinaweibo://userinfo?uid=YOUR_WEIBO_UID")
                    intent.data = uri
                    AppUtils.getCurrentActivity().startActivity(intent)
                } else {
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("title", "微博@示例应用")
                    intent.putExtra("url", "https://weibo.com/u/YOUR_WEIBO_UID")
                    AppUtils.getCurrentActivity().startActivity(intent)
                }
                return true
            }
            R.id.share -> {
                AnalyticsHelper.trackEvent("app_more_setting_onclick", "应用分享")
                // This branch has no return of its own, so after the share starts, control reaches
                // the final return false.
                ShareUtils.shareWebPage(
                    "https://m.app.example/",
                    "示例应用，让艺考更轻松",
                    "示例应用为艺考学生服务，主要功能包括艺考学生的基本信息填写、报考资料上传、在线报考院校、选择报考专业志愿并交纳报名费用，考试日期及考点查询，考试成绩查询，线上确认考试等功能",
                    "http://img.app.example/app_icon.png"
                )
            }
            R.id.appEnviron -> {
                // Recovers the current label from the button text. With "切换环境 (当前:X)", the index
                // of "当前:" plus its three characters starts at X, and dropping the last character
                // removes the closing bracket, leaving "X" as the dialog's preselected item.
                val environment = environView?.text.toString()
                var env = environment.trim()
                val bracketIndex = env.indexOf("当前:")
                if (bracketIndex != -1) {
                    env = env.substring(bracketIndex + 3, env.length - 1)
                }

                val dialoghepler = ListDialogHelper()
                dialoghepler.show(this, "环境选择", envNames, env, EnvSwitchCallback(this))
                return true
            }
            R.id.cidview -> {
                // Copies the view's full text, prompt included, then hides the view until the next
                // five-tap reveal.
                ClipboardUtils.copy(cidView?.text.toString())
                cidView?.visibility = View.GONE
                DialogUtils.showToast("CID复制成功")
                return true

            }

            else -> return false
        }
        return false

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_aboutus)
    }


    public override fun getPageName(): String {
        return "关于我们"
    }

    private object ImageLongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            DialogUtils.actionSheet(null, arrayOf("下载图片二维码"), QrSaveActionListener)
            return false
        }
    }

    private object QrSaveActionListener: DialogUtil.ItemClickListener {
        override fun onItemClick(index: Int, title: String?) {
            if (index == 0) {
                QrCodeUtils.saveResourceImage(cn.seltenix.app.R.mipmap.ic_app_download)
            }
        }
    }

    /**
     * Receives the dialog's selection; a null or empty list is ignored, and only the first item is
     * used.
     */
    private class EnvSwitchCallback internal constructor(val activity: AboutUsKotlinActivity) :
        ListDialogHelper.SubmitCallback {
        override fun onSubmit(list: List<ListItem>?): Boolean {
            if (list == null || list.size == 0) {
                return true
            }

            val listItem = list[0]
            if (null != listItem) {
                // The item id must be non-null and numeric, because !! throws on null and toInt
                // throws NumberFormatException otherwise. The environment is saved before the name
                // checks, so it is stored even when the label is not updated.
                val env = listItem.id!!
                UrlEnvironment.ServerConfig.setEnvironment(env.toInt())
                val envName = listItem.name
                if (envName.isNullOrEmpty()) {
                    return true
                }
                if (activity.environView == null) {
                    return true
                }
                // Comparing the old and new label detects a real switch. Choosing the environment
                // already shown leaves the session and cache intact, while a different one logs
                // out, clears the local cache and then relabels the entry.
                val oldText = activity.environView?.text.toString()
                val newText = "切换环境 (当前:$envName)"
                if (oldText != newText) {
                    UserSession.logout()
                    LocalCacheDao.clearCache()
                    activity.environView?.text = newText
                }
                return true
            }
            return true
        }

    }
}
