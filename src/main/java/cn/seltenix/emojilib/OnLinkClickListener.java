package cn.seltenix.emojilib;

/**
 * The callback receives the value attribute from the tag, not the displayed LINK_TEXT.
 */
public interface OnLinkClickListener
{
    /**
     * callback on a link is clicked within emoji text.
     * The format of the link is
     * "<tag type='link' value='LINK'>LINK_TEXT</tag>"
     * @param link the link clicked
     */
    public void onLinkClick(String link);
}
