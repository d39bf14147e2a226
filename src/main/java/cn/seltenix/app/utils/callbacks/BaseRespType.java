/*
 * Gson type token describing the plain RespDataBase reply that InstallReportTask passes with its
 * install report request.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class BaseRespType extends TypeToken<RespDataBase> {
    final InstallReportTask owner;

    BaseRespType(InstallReportTask owner2) {
        this.owner = owner2;
    }
}
