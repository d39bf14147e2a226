package cn.seltenix.app.http;

/**
 * 用来监听进度
 */
public interface ProgressListener extends ResponseListener{
	/**
	 * 进度回调
	 * @param totalLength
	 * @param progressValue
	 */
	public void onProgress(long totalLength, long progressValue);
}
