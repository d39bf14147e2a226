/*
 * Maps the first two items of a choice dialog to the presenter callback's camera check (index 0)
 * and photo album read check (index 1); other indexes do nothing.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.widget.dialog.DialogUtil;

/** 相机/相册权限选择监听 */
class CameraAlbumPermissionListener implements DialogUtil.ItemClickListener {
    final WebViewPresenter owner;
    CameraAlbumPermissionListener(WebViewPresenter owner) { this.owner = owner; }
    @Override
    public void onItemClick(int index, String item) {
        if (index == 0) owner.callback.cheackCamera();
        else if (index == 1) owner.callback.cheackPhotoAlbumRead();
    }
}
