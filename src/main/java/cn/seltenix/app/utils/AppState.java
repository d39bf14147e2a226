/*
 * Keeps a static refresh flag shared between screens and the fixed option lists of the application
 * forms and menus. Coded lists map the string code "n" to the label at index n - 1 through
 * labelOf, and map back through codeOf. The huKou and forte helpers differ only in what they
 * return for unknown input.
 */
package cn.seltenix.app.utils;

import java.util.Arrays;
import java.util.List;

import cn.seltenix.app.R;

/**
 * 页面之间共享的状态标记，以及报名信息等表单的选项与代码转换。
 */
public class AppState {

    /** 订阅的院校有变化，订阅列表页回到前台时据此刷新 */
    public static boolean subscribeChanged = false;

    /** 外语，第一项“无”表示没有外语 */
    public static final String[] FOREIGN_LANGS = {"无", "英语", "日语", "俄语", "德语", "法语", "西班牙语"};

    /** 考试语种，代码 i + 1 对应第 i 项（见 DocTypeMatcher） */
    public static final String[] LANGUAGES = {"汉语", "维吾尔语", "哈萨克语", "蒙古语", "柯尔克孜语", "锡伯语"};

    public static final String[] SEXES = {"男", "女"};

    /** 应往届 */
    public static final String[] APPLY_YEARS = {"应届", "往届"};

    public static final String[] WEN_LI_TYPES = {"文科", "理科"};

    public static final String[] POLITICAL_STATUSES = {"群众", "共青团员", "中共党员"};

    public static final String[] EDUCATIONS = {"高中", "中专", "职高", "技校"};

    /** 户口类别，代码 i + 1 对应第 i 项 */
    public static final String[] HUKOU_TYPES = {"城镇", "农村"};

    /** 特长标记：代码 "1" 有特长，"2" 无特长 */
    private static final String[] FORTE_FLAGS = {"有特长", "无特长"};

    /** 图片来源（带查看大图）：0 拍照，1 从相册选择，2 查看大图 */
    public static final String[] photoSourceWithPreview = {"拍照", "从相册选择", "查看大图"};

    public static final List<String> deleteMenuItems = Arrays.asList("删除");

    public static final String DELETE_CONFIRM = "确定要删除吗？";

    /** 意见反馈的问题类型 */
    public static final List<String> questionTypes = Arrays.asList("功能建议", "程序错误", "内容问题", "其他");

    /** 资讯详情菜单：0 分享，1 收藏，2 举报 */
    public static final String[] menuItems = {"分享", "收藏", "举报"};
    /**
     * Parallel to menuItems: same order and length.
     */
    public static final int[] menuIcons = {R.mipmap.ic_share, R.mipmap.ic_collect_normal, R.mipmap.ic_menu_complain};

    /** 图片资讯菜单：0 分享，1 收藏/取消收藏，2 举报 */
    public static final String[] moreMenuItems = {"分享", "收藏", "举报"};

    /**
     * 户口代码转名称；代码未知时原样返回（可能为 null）
     */
    public static String getHuKouName(String code) {
        // Falls back to the code itself, so an unknown "3" comes back as "3" and null stays null.
        String name = labelOf(HUKOU_TYPES, code);
        return name != null ? name : code;
    }

    /**
     * 户口名称转代码；名称未知时返回 null
     */
    public static String getHuKouCode(String name) {
        return codeOf(HUKOU_TYPES, name);
    }

    /**
     * 特长标记代码转文字；代码未知时返回空字符串
     */
    public static String getForteFlagStr(String code) {
        String label = labelOf(FORTE_FLAGS, code);
        // Unknown or null codes give an empty string rather than null.
        return label != null ? label : "";
    }

    /** 代码 "n" 对应 labels[n - 1] */
    private static String labelOf(String[] labels, String code) {
        if (code == null) return null;
        try {
            // Trimmed first, so " 2 " parses to 2 and HUKOU_TYPES gives 农村; text such as "a"
            // throws and ends as null.
            int n = Integer.parseInt(code.trim());
            // The range check keeps 0, negative and too-large codes from indexing outside the
            // array.
            return n >= 1 && n <= labels.length ? labels[n - 1] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String codeOf(String[] labels, String label) {
        if (label == null) return null;
        for (int i = 0; i < labels.length; i++) {
            // The label is trimmed and compared exactly; 农村 at index 1 gives "2".
            if (labels[i].equals(label.trim())) return String.valueOf(i + 1);
        }
        return null;
    }
}
