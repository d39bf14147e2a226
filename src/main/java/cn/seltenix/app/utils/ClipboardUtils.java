/*
 * Reads, clears and writes the system clipboard, and turns a recognized word-share passage into a
 * full-screen dialog. readClipboard passes the first clip item's text to a callback and empties
 * the clipboard. On Android 10 and later, an empty first read hands off to ClipRetryTask, which
 * polls on the main looper with growing delays. handleWordShareText validates the passage,
 * extracts title, v value and image URL with the private helpers, and wires v into the dialog's
 * buttons.
 */
package cn.seltenix.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.widget.RoundAngleImageView;

import java.net.URLDecoder;

/**
 * 剪贴板相关工具
 */
public class ClipboardUtils {


    /**
     * 读取剪贴板的内容
     */
    public static void readClipboard(Context context, ClipTextCallback callback) {
        // The callback runs synchronously with null if reading threw; on the retry path it runs
        // later or never.
        String text = null;
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cm != null ? cm.getPrimaryClip():null;
            //Android 10及以上剪贴板为空时，延迟后重试读取
            if(clipData==null && android.os.Build.VERSION.SDK_INT>=29){
                Handler handler = new Handler(context.getMainLooper());
                handler.postDelayed(new ClipRetryTask(context,handler,callback),20);
                return;
            }else{
                text = readClipText(cm, clipData);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        callback.execute(text);
    }

    /**
     * 读取剪贴板的内容并清空剪贴板
     */
    private static String readClipText(ClipboardManager cm,ClipData clipData) {
        // Only the first item's text is taken, and the clipboard is emptied even when there was no
        // text, so every read consumes the content.
        String temp=null;
        CharSequence cmText = null;
        if (clipData!=null && clipData.getItemCount()>0) {
            cmText = clipData.getItemAt(0).getText();
        }
        //清空剪贴板
        cm.setPrimaryClip(ClipData.newPlainText(null, ""));
        if(cmText!=null) temp = cmText.toString();
        return temp;
    }


    /** 解析图片地址 */
    private static String extractImageParam(String url) {
        // Everything after the first "&image=" is URL-decoded, so "v=12&image=a%2Fb.png" gives
        // "a/b.png"; without the marker the result is null.
        if(url.contains("&image=")){
            url = url.substring(url.indexOf("&image=") + "&image=".length());
            try{
                url = URLDecoder.decode(url,"utf-8");
            }catch (Exception e){}
            return url;
        }
        return null;
    }

    /** 解析v参数的数据 */
    private static String extractVParam(String url) {
        // Takes the text from after the first "v=" up to the first "&", so "word?v=12&image=x"
        // gives "12"; without "&" it runs to the end.
        if(url.contains("&")){
            url = url.substring(url.indexOf("v=") + "v=".length(),url.indexOf("&")).trim();
        }else{
            url = url.substring(url.indexOf("v=") + "v=".length()).trim();
        }try{
            url = URLDecoder.decode(url,"utf-8");
        }catch (Exception e){}
        return url;
    }
    /** 解析词汇分享的标题 */
    private static String extractWordTitle(String text,int start,int end){
        // The span keeps both brackets and survives only with the share marker, which is stripped:
        // "【Cat(分享自@示例应用)】" becomes "【Cat】".
        String title = text.substring(start, end  ).trim();
        if(title.contains("(分享自@示例应用)")){
            title = title.replace("(分享自@示例应用)","").trim();
        }else{
            title = null;
        }
        return title;
    }

    /**
     * 解析词汇分享口令并弹出打开窗口
     * @param text 当前剪贴板的内容
     * @return 是否进行了弹窗的打开
     */
    public static boolean handleWordShareText(String text){
        if(TextUtils.isEmpty(text)){
            return false;
        }
        text = text.trim();
        //判断前缀是否为【内容】
        if(!text.startsWith("【")){
            return false;
        }
        //判断是否有】
        if(!text.contains("】")){
            return false;
        }
        //判断是否有分享的地址
        if(!text.contains("https://tpl.share-host.example/hlq/#/word?v=") && !text.contains("http://tpl.share-mirror.example/hlq/#/word?v=")){
            return false;
        }
        if(!text.endsWith("复制这段描述后打开示例应用")){
            return false;
        }

        int top = text.indexOf("【");
        int bottom = text.lastIndexOf("】");
        int urlTop = text.indexOf("http");
        // The URL runs from the first "http" to the first "复制", which the required closing phrase
        // ensures is present.
        int copyIndex = text.indexOf("复制");

        String wordTitle = extractWordTitle(text,top,bottom+1);

        String url = text.substring(urlTop,copyIndex).trim() ;

        String v = extractVParam(url);

        //正式环境下的分享链接需要先校验域名
        if( (url.startsWith("http://") || url.startsWith("https://")) && FeatureFlags.ServiceUrls.isProduction()&& !url.contains(".share-host.example")){
            if(FeatureFlags.isUrlRewriteActive()){
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new DomainWarningRunnable());
            }
            return false;
        }

        String image = extractImageParam(url);

        View view = View.inflate(DeviceUtils.getCurrentContext(), R.layout.dialog_yks_words,null);
        TextView yksWordsDesc = view.findViewById(R.id.yksWordsDesc);

        //只有分享标题不为空时，才设置标题
        if(!TextUtils.isEmpty(wordTitle)) {
            yksWordsDesc.setText(wordTitle);
        }

        RoundAngleImageView roundImage = view.findViewById(R.id.image);
        // An empty or missing image hides the picture instead of loading it.
        if(TextUtils.isEmpty(image)){
            roundImage.setVisibility(View.GONE);
        }else{
            roundImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageW400(roundImage,image);
        }
        View yksOpen = view.findViewById(R.id.open);
        View yksClose = view.findViewById(R.id.close);
        DialogUtils.showYksFullScreenDialog(view);

        // Both listeners get the decoded v value and are attached after the dialog is shown.
        yksOpen.setOnClickListener(new PasteboardOpenListener(v));
        yksClose.setOnClickListener(new PasteboardCloseListener(v));
        return true;
    }





    /**
     * 复制文本到剪贴板；没有可用的上下文或剪贴板时返回false
     */
    public static boolean copy(String text) {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) return false;
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return false;
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取剪贴板的文本（不清空剪贴板），没有文本时返回null
     */
    public static String getClipboardText() {
        // Unlike readClipText, this leaves the clipboard unchanged.
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) return null;
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cm != null ? cm.getPrimaryClip() : null;
            if (clipData == null || clipData.getItemCount() == 0) return null;
            CharSequence text = clipData.getItemAt(0).getText();
            return text == null ? null : text.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface ClipTextCallback {
        void execute(String text);
    }

    /**
     * run() executes at most 10 times: first after 20 ms, then after 40, 60 and so on up to 200
     * ms, about 1.1 s in all. If no clip ever appears, the callback is never invoked.
     */
    static class ClipRetryTask implements Runnable{
        private int retryCount = 0;
        private Handler h;
        private Context context;
        private ClipTextCallback callback;
        ClipRetryTask(Context context,Handler h,ClipTextCallback callback){
            this.h = h;
            this.context = context;
            this.callback = callback;
        }
        @Override
        public void run() {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cm != null? cm.getPrimaryClip():null;
            Log.d("获取到的剪切板上的内容", "当前次数：" + retryCount + ";clipData:" + (clipData == null ? "为空" : "不为空") );
            if(clipData!=null){
                String temp = readClipText(cm, clipData);
                callback.execute(temp);
            }else{
                //未获取到时延迟重试，最多尝试10次
                retryCount++ ;
                if(retryCount<10){
                    // retryCount 1 waits 40 ms and retryCount 9 waits 200 ms; at 10, polling
                    // stops.
                    h.postDelayed(this,20+(retryCount*20));
                }
            }
        }
    }

}
