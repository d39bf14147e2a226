/*
 * Gson type token whose empty subclass captures GetuiMsg as its type argument.
 */
package cn.seltenix.app.utils.push;

import cn.seltenix.app.model.GetuiMsg;

import com.google.gson.reflect.TypeToken;

final class GetuiMsgType extends TypeToken<GetuiMsg> {
}
