package cn.seltenix.app.http;

/**
 * 处理请求错误
 *
 */
public interface ErrorListener {
	/**
	 * 接口错误，完全为非成功
	 * @param statusCode
	 * @param err
	 */
	public void onError(int statusCode, String err, int requestCode);
}
