/*
 * Declares the native operations that WishFillJsBridge forwards page actions to; the query methods
 * return strings the bridge hands straight back to the page, and the wish-list changes return
 * nothing.
 */
package cn.seltenix.app.widget.webview;

/**
 * 志愿填报 Web 页经 {@link WishFillJsBridge} 调用的原生处理接口。
 */
public interface WishFillBridgeHandler {
    void openDetail(String params);

    String getExamType(String schoolID);

    String getLocalItemInfo();

    String canAddToWishList(String params);

    void addToWishList(String pbType, String pbID, Long groupNum);

    void removeFromWishList(String pbType, String pbID, Long groupNum);

    String hasDownloadedData();

    String getSchoolProfList(String schoolID);
}
