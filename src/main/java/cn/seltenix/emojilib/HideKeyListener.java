package cn.seltenix.emojilib;

import android.view.KeyEvent;
import android.view.View;

class HideKeyListener implements View.OnKeyListener
{
    // outer class reference
    final EmojiPanel panel;
    
    HideKeyListener(EmojiPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Back with the panel open hides the panel and consumes the key. Every other key returns false
     * and gets default handling.
     */
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
    {
        boolean isAtMode = true;
        if ((keyCode == 4) && (panel.windowParams.softInputMode == 4 || panel.panelVisible))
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
