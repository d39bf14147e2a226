package cn.seltenix.app.http;

import cn.seltenix.app.model.RespDataBase;

import java.util.Map;

/**
 * 处理json对象的正常响应
 *
 */
public interface ResponseListener extends ErrorListener{
	/**
	 * 处理类json数据正确返回
	 * @param data
	 */
	public void onResponse(Map<String, Object> params, RespDataBase data, int requestCode);
}
