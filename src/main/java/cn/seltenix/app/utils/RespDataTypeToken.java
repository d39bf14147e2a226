/*
 * Gives Gson the RespDataBase type through a TypeToken subclass.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

final class RespDataTypeToken extends TypeToken<RespDataBase>{}
