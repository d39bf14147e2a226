package cn.seltenix.app.widget.slidebar;

/**
 * A list item filed under one index letter of the SlideBar.
 */
public interface SlideBarItem {

    /**
     * The index letter ("A".."Z", or "#" for anything else).
     */
    String getKey();
}
