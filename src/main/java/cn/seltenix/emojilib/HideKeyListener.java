/*
 * On the back key, hides the emoji panel and consumes the event when the panel is visible or the
 * window's soft input mode is STATE_VISIBLE. Other keys, or back in any other state, pass through
 * unconsumed. The check runs for both the down and up events of a key press.
 */
package cn.seltenix.emojilib;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

class HideKeyListener implements View.OnKeyListener
{
    // outer class reference
    final EmojiPanel panel;
    
    HideKeyListener(EmojiPanel panel)
    {
        this.panel = panel;
    }

    public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
    {
        boolean isAtMode = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (panel.windowParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE || panel.panelVisible))
        {
            this.panel.panelContainer.setVisibility(View.GONE);
            panel.panelVisible = false;
        }
        else
        {
            isAtMode = false;
        }
        
        return isAtMode;
    }
}
