/*
 * Maps choice index 0 to the callback's video check and index 1 to its video album read check;
 * other indexes do nothing.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.widget.dialog.DialogUtil;

/** 视频权限监听 */
class VideoPermissionListener implements DialogUtil.ItemClickListener {
    final WebViewPresenter owner;
    VideoPermissionListener(WebViewPresenter owner) { this.owner = owner; }
    @Override
    public void onItemClick(int index, String item) {
        if (index == 0) owner.callback.cheackVideo();
        else if (index == 1) owner.callback.cheackVideoAlbumRead();
    }
}
