package cn.seltenix.emojilib;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Holds the typed text to the panel's maxLength (0 or less means no limit), the same limit an
 * inserted emoji is held to: characters beyond it are dropped from the end.
 */
class EmojiTextWatcher implements TextWatcher
{
    final EmojiPanel panel;

    EmojiTextWatcher(EmojiPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (panel.maxLength > 0 && s.length() > panel.maxLength)
        {
            s.delete(panel.maxLength, s.length());
        }
    }
}
