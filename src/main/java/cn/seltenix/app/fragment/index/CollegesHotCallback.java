/*
 * Finishes the first hot-college load that SubscribedCollegesFragment.onLoadMore starts through
 * requestData. When onResult gets false, it reads the bundled raw JSON, parses it with the stored
 * type and passes it to the owner as a non-cached mark-4002 response. In both cases it then
 * requests HOTQUERY from the network with the same params, type and mark.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.file.FileUtils;

import java.lang.reflect.Type;
import java.util.Map;

class CollegesHotCallback implements BooleanCallback {
    final SubscribedCollegesFragment owner;
    final Type Type;
    final Map params;

    CollegesHotCallback(SubscribedCollegesFragment owner, java.lang.reflect.Type type, Map params) {
        this.owner = owner;
        Type = type;
        this.params = params;
    }
    @Override
    public void onResult(boolean ok) {
        if(!ok){
            String json = FileUtils.readRawResourceText(R.raw.collages_hot_recommend_json);
            if(json != null) {
                RespDataBase resp = JsonUtils.fromJsonResp(json, Type);
                if (resp != null) {
                    owner.httpReqSuccess(resp, false, 4002);
                }
            }
        }
        owner.requestAsyncWithProgress(false, ReqApi.SchoolApi.HOTQUERY,
                params, Type, 4002);

    }
}
