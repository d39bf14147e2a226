/*
 * Consumes only move events on an emoji grid, so drags never reach the grid's own handling while
 * other touches still do.
 */
package cn.seltenix.emojilib;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener
{
    // outer class reference
    final EmojiPanel panel;
    
    MoveTouchListener(EmojiPanel panel)
    {
        this.panel = panel;
    }
    
    public boolean onTouch(View view, MotionEvent event)
    {
        return (event.getAction() == MotionEvent.ACTION_MOVE);
    }
}
