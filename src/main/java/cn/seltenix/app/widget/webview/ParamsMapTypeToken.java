/*
 * Gson TypeToken capturing Map<String, Object>, so getType() can drive parsing of JSON objects
 * into generic maps.
 */
package cn.seltenix.app.widget.webview;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ParamsMapTypeToken extends TypeToken<Map<String, Object>> {
    final VideoJsBridge outer;
    
    ParamsMapTypeToken(VideoJsBridge outer) {
        this.outer = outer;
    }
}
