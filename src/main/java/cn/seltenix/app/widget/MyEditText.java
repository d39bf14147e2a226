/*
 * EditText that handles a paste itself when the clipboard text has a "[" before a "]". It inserts
 * the text at the cursor, runs the whole result through EmojiHelper.toEmojiTextDefault, and moves
 * the cursor past the paste, capped at 160. Any other menu action, or a paste without such
 * brackets, goes to the default handling.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.ClipboardUtils;

public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The clipboard is read for every menu id but used only for paste.
        CharSequence clipBoardPassage = ClipboardUtils.getClipboardText();
        if (null != clipBoardPassage && id == android.R.id.paste) {
            // 处理自己的粘贴
            String pasteStr = clipBoardPassage.toString();
            int start = pasteStr.indexOf("[");
            int end = pasteStr.indexOf("]");
            // E.g. "hi[smile]" gives start 2 and end 8 and is handled here; "]a[" gives end 0 <
            // start 2 and falls through.
            if (start != -1 && end > start) {
                // Inserts at the selection end; any selected text is kept, not replaced.
                int selection = getSelectionEnd();
                String str = getText().toString();
                setText(EmojiHelper.toEmojiTextDefault(str.substring(0, selection) + pasteStr + str.substring(selection)));

                // Cursor goes after the pasted text, counted on the raw text.
                selection = selection + pasteStr.length();

                // Capped at 160, e.g. 150 + 20 = 170 becomes 160.
                selection = selection > 160 ? 160 : selection;
                setSelection(selection);
                // Returns without calling super, so the default paste does not also run.
                return false;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
