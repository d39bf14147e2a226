/*
 * Gson type token whose getType() supplies the target type when parsing the stored
 * system-arguments JSON.
 */
package cn.seltenix.app.core;

import cn.seltenix.app.model.sys.YksSysKeyValuesObj;

import com.google.gson.reflect.TypeToken;

final class SysArgsTypeToken extends TypeToken<YksSysKeyValuesObj> {
}
