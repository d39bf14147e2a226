package cn.seltenix.app.widget.webview;

import android.content.Context;
import android.webkit.MimeTypeMap;

import cn.seltenix.app.utils.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * 页面资源本地化：assets/web/下有同名文件(js、css、图片等)时由本地文件应答，否则走网络
 */
public class ResourceInterceptor {
    private static final String ASSET_DIR = "web";
    private static Set<String> localNames;

    /** 读取本地资源清单 */
    public static synchronized void init() {
        if (localNames != null) return;
        Set<String> names = new HashSet<String>();
        Context ctx = DeviceUtils.getCurrentContext();
        if (ctx != null) {
            try {
                String[] list = ctx.getAssets().list(ASSET_DIR);
                if (list != null) {
                    for (String name : list) names.add(name);
                }
            } catch (IOException e) {
            }
        }
        localNames = names;
    }

    /** url对应的本地文件名，没有时为null */
    private static String localName(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return null;
        init();
        String path = url;
        int n = path.indexOf('?');
        if (n != -1) path = path.substring(0, n);
        n = path.indexOf('#');
        if (n != -1) path = path.substring(0, n);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.length() == 0 || !localNames.contains(name)) return null;
        return name;
    }

    private static String mimeType(String name) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null && "js".equals(ext)) mime = "application/javascript";
        if (mime == null && "css".equals(ext)) mime = "text/css";
        return mime == null ? "application/octet-stream" : mime;
    }

    private static InputStream open(String name) {
        Context ctx = DeviceUtils.getCurrentContext();
        if (ctx == null) return null;
        try {
            return ctx.getAssets().open(ASSET_DIR + "/" + name);
        } catch (IOException e) {
            return null;
        }
    }

    /** 系统WebView使用 */
    public static android.webkit.WebResourceResponse getLocalResponse(String url) {
        String name = localName(url);
        if (name == null) return null;
        InputStream in = open(name);
        if (in == null) return null;
        return new android.webkit.WebResourceResponse(mimeType(name), "UTF-8", in);
    }

    /** X5 WebView使用 */
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse intercept(String url) {
        String name = localName(url);
        if (name == null) return null;
        InputStream in = open(name);
        if (in == null) return null;
        return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeType(name), "UTF-8", in);
    }
}
