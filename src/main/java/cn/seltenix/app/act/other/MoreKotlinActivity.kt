/*
 * Runs the settings screen. initViews shows or hides optional entries based on YksSysKeyValues and
 * the login state, and onClick routes each entry to a page, a dialog or an action. Entries that
 * need an account pass through BaoMingApp.requireLogin before their page opens. Clearing the cache
 * and logging out are confirmed in dialogs that run CacheClearTask or LogoutTask, both of which
 * hold this activity. The dynamic menu is read once here for its label and again at click time for
 * its URL.
 */
package cn.seltenix.app.act.other

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.seltenix.app.BaoMingApp
import cn.seltenix.app.R
import cn.seltenix.app.act.BaseActivity
import cn.seltenix.app.act.user.LoginActivity
import cn.seltenix.app.act.user.MyQuesSetActivity
import cn.seltenix.app.act.user.UpdatePwdActivity
import cn.seltenix.app.core.ReqApi
import cn.seltenix.app.core.UserSession
import cn.seltenix.app.core.YksSysKeyValues
import cn.seltenix.app.db.LocalCacheDao
import cn.seltenix.app.fragment.index.IndexFragment
import cn.seltenix.app.model.sys.SysMenuItem
import cn.seltenix.app.nim.NimLoginManager
import cn.seltenix.app.utils.ActivityLauncher
import cn.seltenix.app.utils.stat.AnalyticsHelper
import cn.seltenix.app.utils.CommonDialogUtils
import cn.seltenix.app.utils.DialogUtils
import cn.seltenix.app.utils.ImageLoader
import cn.seltenix.app.utils.QiyuServiceHelper
import cn.seltenix.app.utils.StringUtils
import cn.seltenix.app.utils.WebCacheUtils

class MoreKotlinActivity : BaseActivity() {
    private var logoutView: TextView? = null
    private var dynMenuLayoutView: View? = null
    private var dynMenuView: TextView? = null

    public override fun initViews() {
        logoutView = findViewById(R.id.logout)
        dynMenuLayoutView = findViewById(R.id.dynMenuLayout)

        // With no menu info the dynamic entry is hidden and dynMenuView stays null; otherwise the
        // entry shows the menu's name.
        val dynMenuInfo: SysMenuItem? = YksSysKeyValues.getMenuInfo()
        val baoMingApp = getApplication() as BaoMingApp
        if (dynMenuInfo == null) {
            dynMenuLayoutView?.visibility = View.GONE
        } else {
            dynMenuLayoutView?.visibility = View.VISIBLE
            dynMenuView = findViewById<View>(R.id.dynMenu) as TextView
            dynMenuView!!.text = dynMenuInfo.name
        }

        // The same view serves as both the logout and the login entry, labelled from the login
        // state at setup; onClick checks the state again when it is tapped.
        if (baoMingApp.isLoggedIn) {
            logoutView!!.text = "退出登录"
        } else {
            logoutView!!.text = "登录"
        }
        // The refund entry and its divider are made visible only when a non-blank refund URL is
        // configured; otherwise they keep the visibility the layout gives them.
        if (!StringUtils.isBlank(YksSysKeyValues.getRefundUrl())) {
            val refundLineView: View? = findViewById(R.id.refundLine)
            val refundView: View? = findViewById(R.id.refund)
            refundLineView!!.visibility = View.VISIBLE
            refundView!!.visibility = View.VISIBLE
        }

        // A long press on the about entry opens the test URL, but only when that view exists and a
        // URL is configured.
        val aboutusView: View? = findViewById(R.id.aboutus)
        if (aboutusView != null) {
            val testEnterUrl = YksSysKeyValues.getTestEnterUrl()
            if (testEnterUrl != null) {
                aboutusView.setOnLongClickListener(UrlLongClickListener(testEnterUrl))
            }
        }
    }

    /**
     * BaseActivity's handler goes first. Branches without their own return fall through to the
     * final true, and unknown ids return false.
     */
    override fun onClick(v: View): Boolean {
        if (super.onClick(v)) {
            return true
        }
        when (v.id) {
            // Each of these three entries opens its page only when requireLogin returns true.
            R.id.updatepwd -> {
                AnalyticsHelper.trackEvent("app_more_setting_onclick", "修改密码")
                val baoMingApp = getApplication() as BaoMingApp
                if (baoMingApp.requireLogin()) {
                    val intent = Intent(this, UpdatePwdActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.updateQues -> {
                AnalyticsHelper.trackEvent("app_more_setting_onclick", "安全问题")
                val baoMingApp = getApplication() as BaoMingApp
                if (baoMingApp.requireLogin()) {
                    val intent = Intent(this, MyQuesSetActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.accountLogOut -> {
                AnalyticsHelper.trackEvent("app_more_setting_onclick", "账号与安全")
                val baoMingApp = getApplication() as BaoMingApp
                if (baoMingApp.requireLogin()) {
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", ReqApi.WebApi.SYSACCOUNT)
                    startActivity(intent)
                }
            }
            R.id.dynMenuLayout, R.id.dynMenu -> {
                // The menu is read again on click, so a null entry or a null or empty URL consumes
                // the click with no action.
                val dynMenuInfo: SysMenuItem? = cn.seltenix.app.core.YksSysKeyValues.getMenuInfo()
                if (dynMenuInfo == null || dynMenuInfo.getUrl() == null || "" == dynMenuInfo.getUrl()) {
                    return true
                }

                val url = dynMenuInfo.getUrl()
                // The substring needlogin=1 anywhere in the URL gates the page. For a URL ending
                // in ?needlogin=1 with no user logged in, LoginActivity opens instead and the page
                // is not shown.
                if (url.indexOf("needlogin=1") != -1) {
                    val baoMingApp = getApplication() as BaoMingApp
                    if (!baoMingApp.isLoggedIn) {
                        ActivityLauncher.launchActivity(LoginActivity::class.java)
                        return true
                    }
                }
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
                return true
            }
            R.id.refund -> {
                AnalyticsHelper.trackEvent("app_more_setting_onclick", "退款申请")
                val baoMingApp = getApplication() as BaoMingApp
                if (baoMingApp.requireLogin()) {
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", YksSysKeyValues.getRefundUrl())
                    startActivity(intent)
                }
            }
            R.id.cache -> {
                AnalyticsHelper.trackEvent("app_more_setting_onclick", "清除缓存")
                // No clearing happens here; the work is handed to the dialog as CacheClearTask.
                DialogUtils.showDialog(
                    "提示",
                    "确定清除本地缓存数据吗",
                    "取消",
                    "清除",
                    null,
                    CacheClearTask(this)
                )
            }
            R.id.aboutus -> {
                AnalyticsHelper.trackEvent("app_more_setting_onclick", "关于我们")
                val intent = Intent(this, AboutUsKotlinActivity::class.java)
                startActivity(intent)
            }
            R.id.logout -> {
                val baoMingApp = getApplication() as BaoMingApp
                // When logged out, this opens LoginActivity with the loadExt flag and finishes
                // this screen. When logged in, it asks for confirmation, and only the button given
                // LogoutTask acts.
                if (!baoMingApp.isLoggedIn) {
                    val intent = Intent(baseContext, LoginActivity::class.java)
                    intent.putExtra("loadExt", true)
                    startActivity(intent)
                    finish()
                    return true
                } else {
                    CommonDialogUtils.showCommonDialog(
                        "提示",
                        "确定要退出登录吗",
                        "退出", LogoutTask(this), "暂不退出", null, false
                    )
                }
            }
            R.id.privacyPolicy -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", ReqApi.WebApi.REGPROTOCOL)
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
            else -> return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_more)
    }
    override fun getPageName(): String  {
        return "设置"
    }

    /**
     * Registers IndexFragment with the application first, then clears caches through ImageLoader,
     * LocalCacheDao, QiyuServiceHelper, NimLoginManager and WebCacheUtils in turn; it holds the
     * activity only to reach the application.
     */
    private class CacheClearTask(val activity: MoreKotlinActivity) : Runnable {
        override fun run() {
            val application = activity.getApplication() as BaoMingApp
            application.registerClass(IndexFragment::class.java)
            ImageLoader.clearCache()
            LocalCacheDao.clearCache()
            QiyuServiceHelper.clearCache()
            NimLoginManager.clearDirCache()
            WebCacheUtils.clearWebCache()
        }
    }

    /**
     * Clears the local cache before ending the session, then opens LoginActivity and finishes this
     * activity so the settings screen does not stay behind it.
     */
    private class LogoutTask(val activity: MoreKotlinActivity) :
        Runnable {
        override fun run() {
            LocalCacheDao.clearCache()
            UserSession.logout()

            val intent = Intent(activity.baseContext, LoginActivity::class.java)
            activity.startActivity(intent)

            activity.finish()
        }
    }
}
