/*
 * Handles the evaluation screen's choice dialog: item 0 requests camera permission, item 1
 * requests storage permission, and any other position does nothing.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.widget.dialog.DialogUtil;

class GoodsEvaluateChoiceListener implements DialogUtil.ItemClickListener {
    final GoodsEvaluateActivity activity;

    GoodsEvaluateChoiceListener(GoodsEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int postion, String item) {
        if (postion == 0) {
            PermissionRequests.requestCameraPermission(this.activity);
        } else if (postion == 1) {
            PermissionRequests.requestStoragePermission(this.activity);
        }
    }
}
