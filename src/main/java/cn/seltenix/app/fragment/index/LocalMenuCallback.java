/*
 * Callback for the menu request. If the request failed, it reads the bundled raw menu JSON, parses
 * it with the stored response type and hands it to the fragment's success path as if the network
 * had returned it. In every case it then calls afterMenuLoad.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.file.FileUtils;

import java.lang.reflect.Type;

class LocalMenuCallback implements BooleanCallback {
    final BKIndexFragment fragment;
    final Type responseType;

    LocalMenuCallback(BKIndexFragment fragment, Type responseType) {
        this.fragment = fragment;
        this.responseType = responseType;
    }

    @Override
    public void onResult(boolean success) {
        // Fall back to the bundled menu when the request did not succeed
        if (!success) {
            String jsonStr = FileUtils.readRawResourceText(R.raw.bk_menu_json);
            // If the resource text is null, no fallback data is delivered and only afterMenuLoad
            // runs.
            if (jsonStr != null) {
                RespDataBase resp = JsonUtils.fromJsonResp(jsonStr, this.responseType);
                if (resp != null) {
                    // Request code 4001 routes this data to the same handling as a live menu
                    // response.
                    fragment.httpReqSuccess(resp, false, 4001);
                }
            }
        }
        // This runs after both success and failure, so afterMenuLoad follows every menu attempt.
        fragment.afterMenuLoad();
    }
}
