/*
 * Shows an upload dialog for one recorded exam video and drives both the upload and the later
 * submit request. show stores the parameters and, outside demo mode, creates the UploadHandler and
 * calls handleParams. handleParams uses cached state to start VideoUploader, resubmit an earlier
 * upload URL or just notify the listener. Upload progress and results come back through helper
 * callbacks that update the bar and text, and submit sends the URL, size, area, md5 and user id to
 * the server. The upload state is saved per file through VideoUploadCache, so a later show can
 * resume instead of uploading again.
 */
package cn.seltenix.app.utils.video;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.aliyun.VideoUploader;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.video.VideoLocalInfo;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.utils.AddressUtils;
import cn.seltenix.app.utils.DeviceInfoCollector;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.util.Map;
import java.util.Timer;

public class VideoUploadDialog {
	private View dialogView = null;
	private ProgressBar progressBar = null;
    private TextView progressText = null;
    private TextView netSpeedText = null;
    private TextView titleText = null;
    TextView contentText = null;
    VideoUploadParamsModel uploadParams = null;
    String videoId = null;
    String filePath = null;
    UploadListener listener = null;

    long startTime = 0;
    /**
     * Set once startUpload passes the demo check; after that, handleParams ignores parameters that
     * carry a file.
     */
    boolean uploadStarted = false;
    /**
     * handleParams restarts the upload on uploadFail and retries the submit on submitFail;
     * onUploadFailed checks only whether it is empty.
     */
    String uploadStatus = null;
    //视频文件大小
    long videoFileSize = 0;
    //上传后的文件路径
    String videoUrl = null;

    /**
     * Stays true until the first show reaches handleParams, so a stored uploading state is
     * restarted on that first show but blocks later ones on this instance.
     */
    private boolean firstRun = true;

    /**
     * Created by prepareUpload; sendUploadStart needs it to exist.
     */
    Handler handler = null;

    //上传的本地信息
    private VideoLocalInfo localInfo = null;
    private int themeColor = 0;
    private Thread uploadThread = null;

    DeviceInfoCollector speedCalculator = new DeviceInfoCollector();
    Timer timer = null;
    /**
     * Shown by setProgress next to the percentage while an upload is in progress.
     */
    String speedText = "0 KB/s";

    /**
     * Read once when the dialog is built; submitToServer sends this value even if the login
     * changes later.
     */
    private Long userId = LoginInfoCache.getInstance().getUserId();

    @SuppressWarnings("deprecation")
	public VideoUploadDialog() {
        firstRun = true;

        dialogView =  View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_video_upload_dialog, null);
        progressBar = (ProgressBar)dialogView.findViewById(R.id.progress);
        progressText = (TextView)dialogView.findViewById(R.id.progressText);
        netSpeedText = (TextView)dialogView.findViewById(R.id.netSpeed);
        titleText = (TextView)dialogView.findViewById(R.id.title);
        contentText = (TextView)dialogView.findViewById(R.id.textContent);
        themeColor = DeviceUtils.getColor(R.color.common_theme_color);

        titleText.setText("文件上传");

        if (uploadParams != null && uploadParams.isPhoneCheck()) {
        	contentText.setText("视频上传中");
        } else {
        	contentText.setText("视频正在提交，您可以离开此页面，但不要离开APP");
        }
        
        Button button = (Button)dialogView.findViewById(R.id.btn);
        if(button != null) {
        	button.setOnClickListener(new CloseButtonListener(this));
        }
        // Polling starts here, before show is called; show's own call is then ignored.
        startSpeedTimer();
    }

    /**
     * Without a videoUrl nothing happens; phone-check uploads skip the server request and finish
     * on the UI thread through UploadDoneTask.
     */
    final void submit() {
    	if (videoUrl == null || videoUrl.length() == 0) {
    		return;
    	}
        if (uploadParams != null && uploadParams.isPhoneCheck()) {
        	DeviceUtils.runOnUiThread(new UploadDoneTask(this));
            return;
        }

        // A preview photo URL saved for this file is added to the submit parameters.
        if(localInfo == null) {
        	localInfo = (VideoLocalInfo)VideoUploadCache.getLocalInfo(filePath);
        }
        String photoUrl = null;
        if(localInfo != null) {
        	photoUrl = localInfo.getPhotoOssUrl();
        }
        if(photoUrl != null && photoUrl.length() > 0) {
        	uploadParams.setRecordPhoto(photoUrl);
        }
        // From the main thread the work goes to DismissTask on the background executor; on any
        // other thread submitToServer runs directly.
        if(DeviceUtils.isMainThread()) {
        	BackgroundExecutor.execute(new DismissTask(this));
        } else {
        	submitToServer();
        }
    }

    final void sendUploadStart() {
        // Reuses a pooled message when the handler provides one; prepareUpload must have set
        // handler first.
        Message msg = handler.obtainMessage();
        if (null == msg) {
            msg = new Message();
        }
        msg.what = 101;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    private void startUpload() {
        // Demo parameters never upload; prepareUpload starts ProgressSimulator for them instead.
        if (uploadParams.isDemo()) {
            return ;
        }

        uploadStarted = true;

        titleText.setText("上传提示");
        if (uploadParams != null && uploadParams.isPhoneCheck()) {
        	contentText.setText("视频上传中");
        } else {
        	contentText.setText("视频正在提交，您可以离开此页面，但不要离开APP");
        }

        VideoUploader.upload(uploadParams, filePath, new UploadProgressCallback(this));
    }
    final void onUploadSuccess() {
        try {
            onUploadComplete();

            contentText.setText("视频已提交成功");
            if (listener != null) {
                // In demo mode the event carries a fixed page address instead of the uploaded
                // video's URL.
                if (uploadParams.isDemo()) {
                    listener.onEvent("submitSuccess", uploadParams.getId(), "http://m.sample-school.example/");
                } else {
                    listener.onEvent("submitSuccess", uploadParams.getId(), videoUrl);
                }
                listener.onSubmitted(videoId);
            }
            // Clearing videoUrl makes a repeated submit return early.
            videoUrl = null;
        } catch (Exception e) {
        	// A failure here is shown to the user only while the URL-rewrite feature flag is on.
        	if(FeatureFlags.isUrlRewriteActive()) {
        		DialogUtils.showDialog(e.getMessage());
        	}
        }
    }
    final void onUploadFailed() {
        progressBar.setProgress(0);
        progressText.setText("上传失败");
        netSpeedText.setVisibility(View.GONE);
        titleText.setText("上传提示");
        // An empty uploadStatus is reported as a rejected file, and any other value as a plain
        // upload failure.
        if (uploadStatus == null || uploadStatus.length() == 0) {
        	contentText.setText("文件提交失败(文件不符合要求)");
        } else {
            contentText.setText("视频上传失败");
        }
    }

    final void onUploadComplete() {
        progressBar.setProgress(100);
        progressText.setText("已完成");
        netSpeedText.setVisibility(View.GONE);
        titleText.setText("上传提示");
        contentText.setText("正在提交上传内容...");
    }

    /**
     * In demo mode it starts at most one ProgressSimulator and returns false, so show skips
     * handleParams; otherwise it ensures the UploadHandler exists and returns true.
     */
    private boolean prepareUpload() {
        if (uploadParams.isDemo()) {
            videoId = uploadParams.getId();
            if (uploadThread == null) {
                uploadThread = new ProgressSimulator(this);
                uploadThread.start();
            }
            return false;
        }

        if (handler == null) {
            handler = new UploadHandler(this);
        }

        return true;
    }

    /**
     * 此时已经是上传成功的，提交请求
     */
    final void submitToServer() {
        if (uploadParams.isDemo()) {
            return;
        }
        Map<String, Object> params = uploadParams.toSubmitParamMap();
        // Size is sent only when it is known and positive.
        if (videoFileSize > 0) {
            params.put("videoFileSize", videoFileSize);
        }
        params.put("videoUrl", videoUrl);
        String province = AddressUtils.getProvince();
        String city = AddressUtils.getCity();
        // shootArea is sent only when both parts are known, as province, a space, then city.
        if (province !=null && city != null) {
            params.put("shootArea", province + " " + city);
        }

        // The md5 is looked up by uploadParams' file name, keyed by its last path segment like
        // filePath.
        VideoLocalInfo info = (VideoLocalInfo)VideoUploadCache.getLocalInfo(uploadParams.getFileName());
        if (null != info && null != info.getMd5code()) {
            params.put("fileValidCode", info.getMd5code());
        }

        if (userId != null) {
            params.put("yongHuID", userId);
        }
        ApiClient.doRequest(ReqApi.ExamApi.COMMVIDEO, params, null, 0, true, new SubmitCallback(this));
    }

    /**
     * Runs PollTask right away and then every 1000 ms; later calls do nothing while the timer
     * exists.
     */
    private void startSpeedTimer() {
    	if(timer != null) return;
        timer = new Timer();
        timer.schedule(new PollTask(this), 0, 1000);
    }
   
    /**
     * 显示上传页面
     */
    public void show(VideoUploadParamsModel param, UploadListener uploadListener) {
        // Only the first parameters are kept: later calls pass param to handleParams, but videoId
        // still comes from the first uploadParams.
        if (uploadParams == null) {
            uploadParams = param;
        }
        listener = uploadListener;
        DialogUtils.showLayoutDialog(dialogView, false);
        
        if (uploadParams == null) {
        	return;
        }
        if (prepareUpload()) {
            handleParams(param);
            if (firstRun) {
                firstRun = false;
            }
        }
        startSpeedTimer();
    }

    /**
     * 根据参数中的视频文件决定开始上传、重新提交或通知监听
     *
     * @param p 上传参数
     */
    private void handleParams(VideoUploadParamsModel p) {
        // Decides on each show whether to start an upload, resume a stored state, or only notify
        // the listener.
        if (p == null) {
            return;
        }

        String file = p.getFile();
        // Once this instance has started an upload, a new file is ignored.
        if (file != null && file.length() > 0 && uploadStarted) {
            return;
        }

        videoId = uploadParams.getId();
        if (videoId == null) {
            return;
        }

        // Without a file: if no upload path is stored for the video, the listener gets onSubmitted
        // once and is dropped; then a failed upload is restarted or a failed submit retried.
        if (file == null) {
            String _url = VideoUploadCache.getUploadUrl(videoId);
            if (_url == null || _url.toString().length() == 0) {
                UploadListener pendingListener = listener;
                if (pendingListener != null) {
                    pendingListener.onSubmitted(videoId);
                    listener = null;
                }
            }
            if (uploadStatus != null) {
                if (uploadStatus.equals("uploadFail")) {
                    startUpload();
                    return;
                } else if (uploadStatus.equals("submitFail")) {
                    submit();
                }
            }
            return;
        }
        // A file different from the one already taken is ignored.
        if (filePath != null && (!file.equals(filePath))) {
        	//此时，不是同一个文件
            return;
        }
        filePath = file;
        // Stores the path under the video id, so getUploadUrl can tell later that an upload is
        // pending.
        VideoUploadCache.saveUploadUrl(videoId, filePath);
        if (!checkUploadState()) {
            return;
        }
        startUpload();
    }

    /**
     * Returns true only when a fresh upload should start, after saving the file's state as
     * uploading. Example: a stored state uploadUrl:abc sets videoUrl to abc (the 10-character
     * prefix is removed) and submits at once; uploadSuccess shows a dialog on the UI thread
     * instead.
     */
    private boolean checkUploadState() {
    	String us = null;
    	localInfo = VideoUploadCache.getLocalInfo(filePath);
    	if(localInfo != null) us = localInfo.getUploadState();
    	VideoExamLogDao.saveMsg("uploadState:" + us);
    	
        if (us != null) {
            if (!firstRun && us.equals("uploading")) {
                return false;
            } else if (us.startsWith("uploadUrl:")) {
                videoUrl = us.substring(10);
                submit();
                return false;
            } else if (us.equals("uploadSuccess")) {
            	DeviceUtils.runOnUiThread(new ShowDialogTask(this));
                return false;
            }
        }
        uploadStatus = "uploading";
        saveUploadState("uploading");
        return true;
    }

    /**
     * Loads or creates the cached VideoLocalInfo, sets the state, and saves the whole object under
     * filePath's key.
     */
    void saveUploadState(String us) {
    	if(localInfo == null) {
    		localInfo = VideoUploadCache.getLocalInfo(filePath);
    	}
    	if(localInfo == null) {
    		localInfo = new VideoLocalInfo();
    	}
    	localInfo.setUploadState(us);
    	VideoUploadCache.saveLocalInfo(filePath, localInfo);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // At 100 or above, the speed is hidden and the text moves to the submitting message.
        if (progress >= 100) {
            netSpeedText.setVisibility(View.GONE);
            progressText.setText("上传完成，正在提交...");
        } else {
            String str = "正在上传 " + progress + "%";
            SpannableString sp = new SpannableString(str);
            // Example: 37 gives 正在上传 37%, and the span from index 4 colours the space, number and
            // percent sign in the theme colour.
            sp.setSpan(new ForegroundColorSpan(themeColor), 4, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressText.setText(sp);
            // Speed is shown only after some progress on a real upload, never in demo mode.
            if (progress > 0 && !uploadParams.isDemo()) {
                netSpeedText.setVisibility(View.VISIBLE);
                netSpeedText.setText("（上传速度：" + speedText + "）");
            } else {
            	netSpeedText.setVisibility(View.GONE);
            }
        }
    }
    
    public interface UploadEventListener {
        public void onEvent(String event, String id, String url);
    }

    /**
     * Adds onSubmitted, which receives the video id after a successful submit or when no upload
     * path is stored for it.
     */
    public interface UploadListener extends UploadEventListener {
        public void onSubmitted(String videoId);
    }    
}
