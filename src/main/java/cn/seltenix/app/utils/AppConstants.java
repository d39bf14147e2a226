package cn.seltenix.app.utils;

/**
 * 订餐（考试食宿）信息表单的选项
 */
public class AppConstants {

    /** 出行方式 / 返程方式 */
    public static final String[] TRANSPORT_OPTIONS = {"飞机", "火车", "汽车"};

    /** 是 / 否 */
    public static final String[] YES_NO_OPTIONS = {"是", "否"};
}
