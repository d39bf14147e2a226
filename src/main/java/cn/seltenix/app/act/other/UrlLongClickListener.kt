/*
 * A long-click listener that sends a fixed URL to YksLinkRouter.handleHttpLink and reports the
 * long click as not consumed.
 */
package cn.seltenix.app.act.other

import android.view.View
import cn.seltenix.app.utils.YksLinkRouter

internal class UrlLongClickListener internal constructor(val url: String) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        YksLinkRouter.handleHttpLink(url)
        return false
    }
}
