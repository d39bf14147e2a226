/*
 * Holds fixed option texts and icons for sheets, menus and pickers, and converts certificate type
 * names to 1-based codes and back. Each menu's label array and icon array are parallel and matched
 * by index. ProbabilityRange keeps mutable static bounds that every caller shares.
 */
package cn.seltenix.app.utils;

import java.util.Arrays;
import java.util.List;

import cn.seltenix.app.R;

/**
 * 选项列表（ActionSheet、弹出菜单、选择框共用的文字与图标），以及证件类型名称与代码的转换。
 * 选项的顺序就是各监听器按下标处理的顺序，不能随意调整。
 */
public class ActionSheetItems {

    /** 图片来源：0 拍照，1 从相册选择 */
    public static final String[] PHOTO_SOURCES = {"拍照", "从相册选择"};

    /** 视频来源：拍摄，从相册选择 */
    public static final String[] VIDEO_SOURCES = {"拍摄", "从相册选择"};

    /** 考生种类，下标 i 对应代码 i + 1（见 StdInfo.stuType） */
    public static final String[] stuTypes = {"艺术文化统考", "艺术专业统考", "少数民族", "港澳台", "外校协议生"};

    /** 统考情况，下标 i 对应代码 i + 1；前两项需要填写成绩 */
    public static final String[] passFlags = {"统考合格", "统考不合格", "未参加统考", "无需参加统考"};

    /** 证件类型，下标 i 对应代码 i + 1，1 为身份证 */
    public static final String[] idTypeItems = {"身份证", "军官证", "港澳台居民证件"};

    /** 未开放证件号注册时可选的证件类型 */
    public static final String[] legacyIdTypes = {"身份证"};

    /** 找回密码时可选的证件类型 */
    public static final String[] idTypes = idTypeItems;

    /** 安全问题 */
    public static final String[] securityQuestions = {
            "您母亲的姓名是？",
            "您父亲的姓名是？",
            "您配偶的姓名是？",
            "您的出生地是？",
            "您高中班主任的名字是？",
            "您小学的校名是？"
    };

    /** 志愿专业序号：专业一、专业二… */
    public static final String[] orderLabels = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** 私信中心右上角菜单：0 全部已读，1 清空消息 */
    public static final String[] moreMenuItems = {"全部已读", "清空消息"};

    /** 消息条目的操作 */
    public static final String[] itemActions = {"删除"};

    /** 帖子详情菜单（圈主）：分享，收藏，设置精华，投诉，删除帖子 */
    public static final String[] groupOwnerItems = {"分享", "收藏", "设置精华", "投诉", "删除帖子"};
    /**
     * Parallel to groupOwnerItems: icon i goes with label i, so both arrays must keep the same
     * length and order.
     */
    public static final int[] groupOwnerIcons = {R.mipmap.ic_share, R.mipmap.ic_collect_normal,
            R.mipmap.ic_post_fine_flag, R.mipmap.ic_menu_complain, R.mipmap.ic_del_gray_style_2};

    /** 帖子详情菜单（作者）：分享，收藏，投诉，删除帖子 */
    public static final String[] authorItems = {"分享", "收藏", "投诉", "删除帖子"};
    /**
     * Parallel to authorItems, one icon per label in the same order.
     */
    public static final int[] authorIcons = {R.mipmap.ic_share, R.mipmap.ic_collect_normal,
            R.mipmap.ic_menu_complain, R.mipmap.ic_del_gray_style_2};

    /** 帖子详情菜单（成员）：分享，收藏，投诉 */
    public static final String[] memberItems = {"分享", "收藏", "投诉"};
    /**
     * Parallel to memberItems, matched index by index.
     */
    public static final int[] memberIcons = {R.mipmap.ic_share, R.mipmap.ic_collect_normal,
            R.mipmap.ic_menu_complain};

    /** 资讯详情菜单：0 分享，1 收藏/取消收藏，2 投诉 */
    public static final int[] menuItems = {R.mipmap.ic_share, R.mipmap.ic_collect_normal, R.mipmap.ic_menu_complain};
    /**
     * Text for the icons in menuItems above, matched by index; here the icon array is menuItems
     * and the text array is menuLabels.
     */
    public static final String[] menuLabels = {"分享", "收藏", "投诉"};

    /** 长按帖子内容时的操作 */
    public static final List<String> copyOptions = Arrays.asList("复制");

    /** 评论作者本人可做的操作 */
    public static final List<String> ownerTypes = Arrays.asList("删除");

    /**
     * 证件类型名称转代码：idTypeItems 中第 i 项为 i + 1，未知名称为 0
     */
    public static int parseIdType(String name) {
        // Null gives 0, the same code as an unknown name.
        if (name == null) return 0;
        // Surrounding spaces are dropped before comparing, so " 身份证 " gives 1; otherwise matching
        // is exact.
        name = name.trim();
        for (int i = 0; i < idTypeItems.length; i++) {
            // The code is the index plus one: 军官证 at index 1 gives 2.
            if (idTypeItems[i].equals(name)) return i + 1;
        }
        return 0;
    }

    /**
     * 证件类型代码转名称，未知代码为 null
     */
    public static String getIdTypeName(Integer code) {
        // Accepts only 1 to idTypeItems.length (1 to 3); null, 0, negatives and larger codes give
        // null, so the index below stays in range.
        if (code == null || code < 1 || code > idTypeItems.length) return null;
        // Reverses parseIdType: code 3 reads index 2, 港澳台居民证件.
        return idTypeItems[code - 1];
    }

    /** 肖像认证的考生类别 */
    public static class StuType {
        /** 艺术类考生 */
        public static final int ART = 1;
    }

    /**
     * 录取概率分档：min 以下为冲刺，min 到 max 为稳妥，max 以上为保底。
     * 两个分界由服务端下发后更新（只接受正数）。
     */
    public static class ProbabilityRange {
        /** 自定义筛选未填写下限/上限时使用 */
        public static final Integer DEFAULT_MIN = 0;
        public static final Integer DEFAULT_MAX = 100;

        /**
         * Not final and static, so an update made anywhere is seen by every reader; 60.0 holds
         * until then.
         */
        public static Double min = 60.0;
        public static Double max = 85.0;
    }
}
