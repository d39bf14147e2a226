/*
 * Turns callbacks from a request layer into Messages on one ResponseHandler and starts cache reads
 * for a view. onJsonResponse parses the body and onResponse takes an already parsed object. Both
 * go through handleResult, which stores successful cacheable JSON and sends what 1 (nothing
 * parsed), 200 (success) or 2 (server-reported failure). onError sends what 3 and onProgress sends
 * what 1001. Because handleResult and onError call view.setLoading, setView must supply a view
 * before results arrive. request and requestWithExpiry run CacheLoadTask on BackgroundExecutor,
 * and that task posts its results back to this same handler.
 */
package cn.seltenix.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class RequestDispatcher implements JsonResponseListener, ProgressListener {
	
	/**
	 * Created once by getHandler from the constructor. CacheLoadTask and its follow-up tasks also
	 * post to it, so clearMessages drops those as well.
	 */
	Handler handler = null;
	Context context ;
	/**
	 * Target for loading state and cacheData during result handling. It is separate from the view
	 * handed to request, which only goes to CacheLoadTask.
	 */
	ReqView view ;
	long totalLength;
	
	public RequestDispatcher(Context context){
		this.context = context;
		getHandler();
	}

	@Override
	public void onProgress(long totalLength, long value){
		// The total length is kept in totalLength. The value travels in obj under what 1001.
		this.totalLength = totalLength;
		Message msg = new Message();
		msg.obj = value;
		msg.what = 1001;
		handler.sendMessage(msg);
	}
	
	/**
	 * 上下文
	 * @param context
	 */
	public void setContext(Context context){
		this.context = context;
	}
	
	/**
	 * 清除所有待处理的消息
	 */
	public void clearMessages(){
		if(this.handler == null) return;
		try{
			// Passing null removes every pending message and posted Runnable on this handler,
			// including cached results CacheLoadTask has not yet delivered.
			this.handler.removeCallbacksAndMessages(null);
		}catch(Exception ex){
			// Failures are only printed while FeatureFlags.isUrlRewriteActive() is true; otherwise
			// they are ignored.
			if (FeatureFlags.isUrlRewriteActive())
				ex.printStackTrace();
		}
	}
	
	/**
	 * 设置查看对象
	 * @param view
	 */
	public void setView(ReqView view){
		this.view = view;
	}
	
	/**
	 * 获取当前处理消息的Handler,不存在时创建
	 * @return
	 */
	public Handler getHandler(){
		if(handler!=null){
			return handler;
		}
		handler = new ResponseHandler(this);
		return handler;
	}

	
	/**
	 * 处理类json数据正确返回
	 * @param data
	 */
	public void onResponse(Map<String, Object> params, RespDataBase data, int requestCode) {
		// No raw JSON is passed, so responses arriving this way are never written to the local
		// cache.
		handleResult(params, data, null, requestCode);
	}

	
	/**
	 * 处理json对象的字符串响应
	 */
	@Override
	public void onJsonResponse(Map<String, Object> params, String json, Type type,int requestCode) {
		RespDataBase base = JsonUtils.fromJsonResp(json, type);
		// If parsing yields null, handleResult reports it as what 1 with a null obj.
		handleResult(params, base, json, requestCode);
	}
	
	/**
	 * 处理结果
	 * @param base
	 * @param json
	 */
	private void handleResult(Map<String, Object> params, RespDataBase base, String json, int requestCode){
		// Loading is cleared before any branch, so the view leaves its loading state even when
		// nothing could be parsed.
		view.setLoading(false);
		if(base==null){
			Message msg = new Message();
			msg.arg1 = requestCode;
			msg.what = 1;
			msg.obj = base;
			handler.sendMessage(msg);
			return;
		}
		
		if(base.isSuccess()){
			//处理缓存
			if(base.isCache() && json != null){
				try{
					YksCacheKey key = view.cacheData(params, requestCode);
					if(key != null){
						LocalCacheDao.saveCache(key.getPage(), key.getSubtype(), json);
					}
				}catch(Exception ex){
					if (FeatureFlags.isUrlRewriteActive())
						DialogUtils.showDialog("缓存异常", ex.getMessage());
				}
			}
			Message msg = new Message();
			msg.what = 200;
			msg.obj = base;
			msg.arg1 = requestCode;
			handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = requestCode;
			msg.obj = base;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(int statusCode, String err, int requestCode) {
		view.setLoading(false);
		// statusCode is not forwarded; only the error text in obj and the request code in arg1
		// reach the handler.
		Message msg = new Message();
		msg.arg1 = requestCode;
		msg.what = 3;
		msg.obj = err;
		handler.sendMessage(msg);
	}
	
	/**
	 * 请求，子线程发出
	 * @param load
	 * @param page
	 * @param subtype
	 * @param type
	 * @param requestCode
	 * @param callback
	 * @param view 为null时不做任何处理
	 */
	public void request(boolean load, int page, int subtype, Type type,int requestCode, BooleanCallback callback , ReqView view){

		// 5 * 60 * 1000 gives a default expiry of 300000 ms, which is five minutes.
		this.requestWithExpiry(load, page, subtype, 5 * 60 * 1000l, type, requestCode, callback, view);
	}
	
	/**
	 * 请求，子线程发出
	 * @param load
	 * @param page
	 * @param subtype
	 * @param type
	 * @param requestCode
	 * @param callback
	 * @param view 为null时不做任何处理
	 */
	public void requestWithExpiry(boolean load, int page,int subtype,long expiry, Type type,int requestCode,BooleanCallback callback, ReqView view ){
		// A null view returns before any work, so the callback is never called.
		if(view == null) return;
		// load travels as CacheLoadTask's forceRefresh, so true makes the callback receive true
		// even for a fresh cache entry.
		BackgroundExecutor.execute(new CacheLoadTask(this, page, subtype, expiry, callback, type, view, requestCode, load));
	}

}
