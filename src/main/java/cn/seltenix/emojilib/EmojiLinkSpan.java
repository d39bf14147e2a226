/*
 * A clickable span that passes the value of a link tag to a listener; EmojiPanel's link pass
 * builds it, with end set where "'>" begins.
 */
package cn.seltenix.emojilib;

import android.text.style.ClickableSpan;
import android.view.View;

final class EmojiLinkSpan extends ClickableSpan
{
    final String text;
    final int end;
    final OnLinkClickListener listener;
    
    EmojiLinkSpan(String text, int end, OnLinkClickListener listener)
    {
        this.text = text;
        this.end = end;
        this.listener = listener;
    }
    
    @Override
    public void onClick(View widget)
    {
        // 24 is the length of "<tag type='link' value='", so this yields exactly the quoted value.
        String url = text.substring(24, end);
        
        if (listener != null)
        {
            listener.onLinkClick(url);
        }
    }
}
