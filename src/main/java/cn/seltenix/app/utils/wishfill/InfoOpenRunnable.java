/*
 * Runs on the UI thread after the policy-detail response is parsed. When the response holds an
 * item with an info ID, it starts InfoDetailActivity with that ID as the "infoID" extra. Otherwise
 * it shows a toast saying the province has no policy information configured.
 */
package cn.seltenix.app.utils.wishfill;

import android.content.Intent;

import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

class InfoOpenRunnable implements Runnable {

    final ReqCallback owner;

    final RespDataBase base;

    InfoOpenRunnable(ReqCallback callback, RespDataBase base) {
        owner = callback;
        this.base = base;
    }

    @Override
    public void run() {
        if (base == null || base.getDatas() == null) {
            DialogUtils.showToast("该省份未配置政策信息");
            return;
        }
        // The cast relies on the response having been parsed with InfoListTypeToken's type, which
        // makes datas an ObjInfo of InfoListItem.
        InfoListItem obj = ((ObjInfo<InfoListItem>) base.getDatas()).getObj();
        if (obj == null || obj.getInfoID() == null) {
            DialogUtils.showToast("该省份未配置政策信息");
            return;
        }
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), InfoDetailActivity.class);
        intent.putExtra("infoID", obj.getInfoID());
        ActivityLauncher.launch(intent);
    }
}
