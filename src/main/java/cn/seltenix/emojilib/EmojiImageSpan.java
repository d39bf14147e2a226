package cn.seltenix.emojilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * Shows an emoji bitmap in place of its bracketed keyword, sitting on the text's bottom line.
 */
public class EmojiImageSpan extends ImageSpan
{
    public EmojiImageSpan(Context context, Bitmap bitmap)
    {
        super(context, bitmap, ImageSpan.ALIGN_BOTTOM);
    }
}
