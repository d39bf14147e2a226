package cn.seltenix.app.http;

import android.content.Intent;
import android.os.Message;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.db.YksCacheKey;

import java.util.Map;

/**
 * The page side of a request. cacheData returns the key used to store a response, or null to skip
 * storing. httpReqDataError's result decides whether ResponseErrorHandler shows its default
 * dialog. loginStateInvalidHandle returning true stops the login redirect.
 */
public interface ReqView {
	/**
	 * 缓存
	 * @param params
	 * @return
	 */
	public YksCacheKey cacheData(Map<String, Object> params, int requestCode);
	/**
	 * 请求成功了
	 * @param data
	 */
	public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode);
	
	/**
	 * 网络请求异常
	 * @param requestCode
	 * @param message
	 */
	public boolean httpReqError(int requestCode, String message);
	
	/**
	 * 服务器返回数据错误
	 * @param requestCode
	 * @param code
	 * @param message
	 * @return
	 */
	public boolean httpReqDataError(int requestCode, String code, String message);
	
	/**
	 * 设置是否加载
	 * @param load
	 */
	public void setLoading(boolean load);
	
	/**
	 * 成功之后是否关闭loading/progress
	 * @param requestCode
	 * @return
	 */
	public boolean closeProgressWhenSuccess(int requestCode);
	
	/**
	 * 打开一个界面
	 * @param intent
	 */
	public void startActivity(Intent intent);
	
	/**
	 * 关闭该页面
	 */
	public void finish();
	
	/**
	 * 处理message
	 * @param msg
	 * @return
	 */
	public boolean handleMessage(Message msg);
	
	/**
	 * 用户登录状态失效
	 * @return
	 */
	public boolean loginStateInvalidHandle(int requestCode);
}
