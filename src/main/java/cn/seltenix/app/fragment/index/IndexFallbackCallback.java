/*
 * Handles the result of an index refresh: it clears the owner's refreshing flag and, on false,
 * loads the bundled raw JSON. The JSON is parsed with the given type and passed to the owner as a
 * successful 4001 response. requestIndexV4 is then called in either case.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.file.FileUtils;

import java.lang.reflect.Type;

class IndexFallbackCallback implements BooleanCallback {
    final IndexFragment owner;
    final Type type;

    IndexFallbackCallback(IndexFragment owner, Type type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onResult(boolean result) {
        owner.refreshing = false;
        if (!result) {
            // fall back to the bundled index data
            String mockJson = FileUtils.readRawResourceText(R.raw.index_req_json);
            if (mockJson != null) {
                // If the raw text cannot be read or the parse returns null, nothing is passed on.
                RespDataBase dataBase = JsonUtils.fromJsonResp(mockJson, type);
                if (dataBase != null) {
                    owner.httpReqSuccess(dataBase, false, 4001);
                }
            }
        }
        // Runs whether or not the bundled data was used.
        owner.requestIndexV4();
    }
}
