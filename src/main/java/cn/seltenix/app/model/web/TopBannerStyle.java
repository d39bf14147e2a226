/*
 * Holds the settings for a page's top bar as a plain serializable bean: colours, title text and
 * icon, a search hint, and the labels, styles and targets of up to two right-side buttons. Each
 * field is read and written only through its own getter and setter, with no checks or derived
 * values, so a String left unset stays null. The flags start with the bar visible, the back button
 * shown, the bar not floating and not acting as a search bar.
 */
package cn.seltenix.app.model.web;

import java.io.Serializable;

/**
 * 顶部栏参数
 */
public class TopBannerStyle implements Serializable {

    //左侧的图标
    private String backIcon;
    //顶部栏背景色
    private String bgColor;
    //搜索事件的提示语
    private String hint;
    //右侧按钮文字
    private String rightBtn;
    //右侧第二个按钮文字
    private String rightBtn2;
    //右侧按钮文字样式
    private String rightBtnStyle;
    //右侧第二个按钮文字样式
    private String rightBtnStyle2;
    //右侧按钮的跳转地址
    private String rightBtnUrl;
    //右侧第二个按钮的跳转地址
    private String rightBtnUrl2;
    //标题文字
    private String title;
    //标题文字颜色
    private String titleColor;
    //标题图标网络地址
    private String url;
    //是否显示顶部
    private Boolean visible = true;
    //是否浮起在顶部栏上
    private boolean floatTop = false;
    //是否显示左侧返回按钮
    private boolean backBtnShow = true;
    //是否是搜索事件
    private boolean search = false;

    public String getBackIcon() {
        return backIcon;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getHint() {
        return hint;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public String getRightBtn2() {
        return rightBtn2;
    }

    public String getRightBtnStyle() {
        return rightBtnStyle;
    }

    public String getRightBtnStyle2() {
        return rightBtnStyle2;
    }

    public String getRightBtnUrl() {
        return rightBtnUrl;
    }

    public String getRightBtnUrl2() {
        return rightBtnUrl2;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the boxed flag, which starts as true but can be set to null through setVisible, so
     * callers that unbox it need a null check; the primitive flags below can never be null.
     */
    public Boolean getVisible() {
        return visible;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean, while getVisible uses get for
     * the boxed Boolean; bean-style mappers derive property names from these prefixes.
     */
    public boolean isBackBtnShow() {
        return backBtnShow;
    }

    public boolean isFloatTop() {
        return floatTop;
    }

    public boolean isSearch() {
        return search;
    }

    public void setBackBtnShow(boolean backBtnShow) {
        this.backBtnShow = backBtnShow;
    }

    public void setBackIcon(String backIcon) {
        this.backIcon = backIcon;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setFloatTop(boolean floatTop) {
        this.floatTop = floatTop;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }

    public void setRightBtn2(String rightBtn2) {
        this.rightBtn2 = rightBtn2;
    }

    public void setRightBtnStyle(String rightBtnStyle) {
        this.rightBtnStyle = rightBtnStyle;
    }

    public void setRightBtnStyle2(String rightBtnStyle2) {
        this.rightBtnStyle2 = rightBtnStyle2;
    }

    public void setRightBtnUrl(String rightBtnUrl) {
        this.rightBtnUrl = rightBtnUrl;
    }

    public void setRightBtnUrl2(String rightBtnUrl2) {
        this.rightBtnUrl2 = rightBtnUrl2;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Accepts null, which replaces the initial true; nothing in this class turns null back into a
     * default.
     */
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}
