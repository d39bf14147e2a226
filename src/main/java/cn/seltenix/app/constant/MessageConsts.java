package cn.seltenix.app.constant;

/**
 * 提示文案
 */
public class MessageConsts {

    /** 请求失败时的网络提示（与 ApiClient 报给界面的网络错误文案相同） */
    public static final String NET_ERROR = "当前网络不太稳定哦~";
}
