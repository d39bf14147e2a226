/*
 * Gson type token whose subclass fixes SchoolParamsInfo as the parsed type.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.school.SchoolParamsInfo;

import com.google.gson.reflect.TypeToken;

final class SchoolParamsToken extends TypeToken<SchoolParamsInfo> {
    SchoolParamsToken() {
    }
}
