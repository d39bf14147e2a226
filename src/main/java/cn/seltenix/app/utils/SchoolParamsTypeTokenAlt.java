/*
 * A second Gson type token for SchoolParamsInfo, built the same way as SchoolParamsToken.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.school.SchoolParamsInfo;

import com.google.gson.reflect.TypeToken;

final class SchoolParamsTypeTokenAlt extends TypeToken<SchoolParamsInfo> {
    SchoolParamsTypeTokenAlt() {
    }
}
