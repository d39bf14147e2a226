/*
 * Handles taps on an emoji page's grid. The last cell deletes text before the cursor, and any
 * other cell inserts an emoji there. The tapped cell's position and the panel's current page give
 * one index into both the table's resource ids and the panel's key list. These line up because
 * both come from the same insertion-ordered map. Inserted emoji become 18dp images spanned over
 * their key text; if the resource can't be decoded, the plain key text is inserted instead.
 */
package cn.seltenix.emojilib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles clicks on the items of an emoji page: the last item deletes, the others insert an
 * emoji.
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener
{
    // class field
    final EmojiPanel panel;
    /**
     * Supplies the resources to decode from and the context for the dp-to-pixel conversion.
     */
    final Activity activity;
    
    EmojiItemClickListener(EmojiPanel panel, Activity activity)
    {
        this.panel = panel;
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The last position deletes (PAGE_SIZE on a full page); the ones before it insert an emoji.
        if (position == parent.getCount() - 1)
        {
            // delete emoji
            int start = panel.editText.getSelectionStart();
            // Read as a plain string, so only characters are examined here; any spans on the text
            // are ignored.
            String content = panel.editText.getText().toString();
            if (start > 0)
            {
                // This takes everything from start - 1 to the end of the text, not one character,
                // so it equals "]" only when the cursor sits right after a closing bracket that
                // ends the text.
                String lastString = content.substring(start - 1);
                if ("]".equals(lastString))
                {
                    // The search runs over the whole text for the last '['. With "hi[微笑]" and the
                    // cursor at the end, it deletes from index 2 to the end, removing the key in
                    // one step.
                    int bracketIndex = content.lastIndexOf("[");
                    panel.editText.getText().delete(bracketIndex >= 0 ? bracketIndex : start - 1, start);
                }
                else
                {
                    // This removes a single character; nothing is deleted when the cursor is at
                    // position 0.
                    panel.editText.getText().delete(start - 1, start);
                }
            }
        }
        else
        
        {
            // insert emoji
            int offset = (panel.currentPage) * EmojiTable.PAGE_SIZE + position;
            // The offset indexes the map's values in insertion order. For example, page 1,
            // position 3 gives 1 * 31 + 3 = 34, and the same index picks the key from
            // panel.emojiKeys below.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    ((Integer) EmojiTable.getEmojiMap().values().toArray()[offset]));
            
            if (bitmap != null)
            {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                
                // Both sides target 18dp, so the result is square whatever the source's aspect
                // ratio.
                int newWidth = DisplayUtils.dipToPx(activity, 18.0f);
                int newHeight = DisplayUtils.dipToPx(activity, 18.0f);
                
                // scale the original emoji resource
                Matrix matrix = new Matrix();
                // The factors are relative, so a 72-pixel-wide source scaled to 36 pixels uses
                // 0.5.
                matrix.postScale((float) newWidth / width, (float) newHeight / height);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                
                EmojiImageSpan imageSpan = new EmojiImageSpan(activity, bitmap);
                
                String emojiText = panel.emojiKeys.get(offset);
                SpannableString spannableString = new SpannableString(emojiText);
                // The span runs from '[' through ']' inclusive; for a table key such as "[微笑]"
                // that is the whole string.
                spannableString.setSpan(
                        imageSpan,
                        emojiText.indexOf('['),
                        emojiText.indexOf(']') + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                int start = panel.editText.getSelectionStart();
                Editable editable = panel.editText.getText();
                int length = editable.length();
                
                // A maxLength of 0 or less disables the check. With maxLength 10, 8 characters
                // present and a 4-character key, 12 exceeds 10, so the tap is ignored.
                if ((panel.maxLength > 0) && (panel.maxLength < length + spannableString.length()))
                {
                    return;
                }
                
                // append the spannable to the end
                if (start == editable.length())
                {
                    // Appending keeps the spans already in the field, so earlier emoji stay as
                    // images.
                    panel.editText.append(spannableString);
                }
                else
                // insert at specified position
                {
                    // Insertion in the middle goes through a plain string, which drops every
                    // existing span.
                    String content = editable.toString();
                    
                    StringBuilder sb = new StringBuilder(content);
                    sb.insert(start, spannableString);
                    
                    // This rebuilds image spans for all emoji keys in the new text, with no link
                    // listener, to restore what the string round-trip lost.
                    CharSequence newContent = EmojiPanel.buildEmojiText(activity, sb.toString(), null);
                    panel.editText.setText(newContent);
                    // This places the cursor right after the inserted key, e.g. start 5 plus a
                    // 4-character key gives 9.
                    panel.editText.setSelection(start + spannableString.length());
                }
            }
            else
            {
                // fall back when emoji resource can't be retrieved
                String content = panel.editText.getText().toString();
                // Without an image, the key text itself is inserted at the cursor.
                int start = panel.editText.getSelectionStart();
                StringBuilder sb = new StringBuilder(content);
                sb.insert(start, panel.emojiKeys.get(offset));
                panel.editText.setText(sb.toString());
                panel.editText.setSelection(start + panel.emojiKeys.get(offset).length());
            }
        }
    }
}
