/*
 * Turns a chosen item from a list dialog into navigation: the index picks a WebBtnLink from links,
 * and its URL goes to WebViewPresenter.loadUrlOrOpen, either at once or after a confirmation
 * dialog.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.web.WebBtnLink;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.dialog.DialogUtil;

import java.util.List;

/** 按钮链接点击监听 */
class BtnLinkClickListener implements DialogUtil.ItemClickListener {
    final WebViewPresenter owner;
    final List links;
    BtnLinkClickListener(WebViewPresenter owner, List links) { this.owner = owner; this.links = links; }
    @Override
    public void onItemClick(int index, String item) {
        // Both bounds checks stop a stray index from making links.get throw.
        if (index < 0) return;
        if (index >= links.size()) return;
        final WebBtnLink lnk = (WebBtnLink) links.get(index);
        String confirm = lnk.getConfirm();
        final String u = lnk.getUrl();
        // A non-empty confirm text opens a dialog whose confirm button runs UrlLoadTask; null or
        // empty text loads straight away.
        if (confirm != null && confirm.length() > 0) {
            DialogUtils.showDialog("操作确认", confirm, "取消", "确定", null, new UrlLoadTask(this, u));
        } else {
            owner.loadUrlOrOpen(u);
        }
    }
}
