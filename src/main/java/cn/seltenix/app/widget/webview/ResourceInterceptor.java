/*
 * Lets both kinds of web view answer http(s) requests from files bundled under the web asset
 * folder, matched only by the last path segment of the url. Returning null sends the request to
 * the network. The asset list is read once into localNames on first use. The class also wraps HTML
 * fragments into a page, pulls img addresses out of HTML, routes tapped links, and opens the image
 * viewer at a tapped image.
 */
package cn.seltenix.app.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面资源本地化：assets/web/下有同名文件(js、css、图片等)时由本地文件应答，否则走网络
 */
public class ResourceInterceptor {
    private static final String ASSET_DIR = "web";
    private static Set<String> localNames;

    /** 读取本地资源清单 */
    public static synchronized void init() {
        // Once localNames is set, later calls return at once, even when the first call found no
        // context and stored an empty set.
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
        // The set is assigned only after it is filled, under the lock, so a caller going through
        // init never sees a partial list.
        localNames = names;
    }

    /** url对应的本地文件名，没有时为null */
    private static String localName(String url) {
        // Urls with other schemes are never served locally.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return null;
        init();
        String path = url;
        int n = path.indexOf('?');
        if (n != -1) path = path.substring(0, n);
        n = path.indexOf('#');
        if (n != -1) path = path.substring(0, n);
        // A url ending in /js/app.js?v=3#top is cut to /js/app.js and yields app.js; directories
        // are ignored, so every url with that file name gets the same local copy.
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.length() == 0 || !localNames.contains(name)) return null;
        return name;
    }

    private static String mimeType(String name) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // Fallbacks for js and css in case the platform map has no entry; anything still unknown
        // becomes application/octet-stream.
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
        // The open stream is handed to the response for the web view to read; every local file is
        // declared UTF-8, images included.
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

    /**
     * Lazily scans an img tag up to a src attribute preceded by whitespace, quoted with single or
     * double quotes; <IMG class="a" src='p.png'> gives p.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    /** html内容中图片(img标签)的地址，按出现顺序；内容为null时为null */
    public static List<String> extractImageUrls(String html) {
        if (html == null) return null;
        List<String> urls = new ArrayList<String>();
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            // Spaces inside the quotes are trimmed, and duplicates are kept, so a repeated image
            // appears twice.
            urls.add(m.group(1).trim());
        }
        return urls;
    }

    /**
     * 把html片段包成完整页面：适配屏幕宽度、图片不超出屏幕，点击图片交给yksPhoneObj.showImage(ImageClickBridge)；
     * 内容为null时为null
     */
    public static StringBuilder buildHtml(String content) {
        if (content == null) return null;
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>");
        html.append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\"/>");
        html.append("<style>body{margin:0;padding:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>");
        html.append("</head><body>");
        html.append(content);
        // The inline script comes after the content, so every img in it already exists when the
        // click handlers are attached.
        html.append("<script>(function(){var imgs=document.getElementsByTagName('img');");
        html.append("for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){");
        html.append("if(window.yksPhoneObj){window.yksPhoneObj.showImage(this.src);}};}})();</script>");
        html.append("</body></html>");
        return html;
    }

    /**
     * 资讯正文里点击的链接：app自己的链接(yks://)和网址由YksLinkRouter打开，打开了返回true
     */
    public static boolean handleUrl(String url, Long infoId, WebActionCallback callback) {
        if (url == null || url.trim().length() == 0) return false;
        if (infoId != null) {
            AnalyticsHelper.trackInfoAction("info_detail_onclick", "链接", infoId);
        }
        // infoId only decides whether an analytics event is recorded; the result comes from
        // YksLinkRouter alone.
        return YksLinkRouter.handleHttpLink(url);
    }

    /**
     * 打开图片浏览：urls为页面中的全部图片时从被点的那张开始翻看，否则只看这一张
     */
    public static void openImage(String url, List<String> urls) {
        if (url == null || url.length() == 0) return;
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), ImagesShowActivity.class);
        // indexOf matches with equals, so the tapped address must equal a list entry exactly; with
        // [a, b, c] and b, the viewer opens at position 1 over all three.
        int position = urls == null ? -1 : urls.indexOf(url);
        if (position == -1) {
            intent.putExtra("imgUrl", url);
        } else {
            List<PictureScanInfo> scanList = ModelListUtils.toPictureScanInfosFromUrls(urls);
            intent.putExtra("position", position);
            intent.putExtra("list", (Serializable) scanList);
        }
        intent.putExtra("online", true);
        ActivityLauncher.startActivity(intent);
    }
}
