package cn.seltenix.app.model.groups;

/**
 * <pre>
 *     desc   : 圈子动态显示类型
 * </pre>
 */
public enum GroupPostType {

    /**
     * Declaration order fixes ordinal(); add new constants at the end so existing ordinals keep
     * their values.
     */
    SHOWBOTH_1,

    SHOWBOTH_2,

    /**
     * 置顶
     */
    TOP,

    /**
     * 热点
     */
    HOT,

    OTHER,

    /**
     * 最新
     */
    NEW,

    /**
     * 精华
     */
    FINE
}
