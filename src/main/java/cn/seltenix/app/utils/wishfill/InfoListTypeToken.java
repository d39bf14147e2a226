/*
 * Gson type token capturing RespDataBase<ObjInfo<InfoListItem>>, so LoadInfoRunnable can pass the
 * full parameterized Type to the request and parser.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.info.InfoListItem;

import com.google.gson.reflect.TypeToken;

class InfoListTypeToken extends TypeToken<RespDataBase<ObjInfo<InfoListItem>>> {

    final LoadInfoRunnable owner;

    InfoListTypeToken(LoadInfoRunnable task) {
        owner = task;
    }
}
