package cn.seltenix.app.http;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 处理json字符串形式的响应
 *
 */
public interface JsonResponseListener extends ErrorListener{
	
	/**
	 * 处理类json数据正确返回
	 * @param json
	 */
	public void onJsonResponse(Map<String, Object> params, String json, Type type, int requestCode);
}
