package cn.seltenix.app.utils;

/**
 * Menu labels of the private chat screen.
 */
public class PostTypeConfig {

    /**
     * The more-menu of a P2P session: 0 block / unblock and 1 pin / unpin (both set from the
     * contact's state before the menu shows), 2 message history.
     */
    public static final String[] sessionMenuItems = {"拉黑", "置顶", "聊天记录"};
}
