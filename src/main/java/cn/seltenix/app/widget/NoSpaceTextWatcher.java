/*
 * Keeps a YksEditView's text free of spaces and of newly typed emoji by rewriting it inside
 * onTextChanged. When the cleaned text differs, it sets the view's initialized flag, calls setText
 * and puts the cursor at the end; the flag makes the nested callback caused by that setText clear
 * itself and return.
 */
package cn.seltenix.app.widget;

import android.text.Editable;
import android.text.TextWatcher;

import cn.seltenix.app.utils.EmojiUtils;

class NoSpaceTextWatcher implements TextWatcher {
    final YksEditView editView;

    NoSpaceTextWatcher(final YksEditView editView) {
        super();
        this.editView = editView;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        //跳过由本监听器自身调用setText引起的回调
        if (this.editView.initialized) {
            this.editView.initialized = false;
            return;
        }
        String input;
        // Splitting on single spaces and joining drops every space; runs of spaces only yield
        // empty pieces, so "a  b" becomes "ab".
        if (charSequence.toString().contains(" ")) {
            final String[] split = charSequence.toString().split(" ");
            final int length = split.length;
            input = "";
            for (int i = 0; i < length; ++i) {
                input += split[i];
            }
        } else {
            input = charSequence.toString();
        }
        // When emoji remain, the result is rebuilt from the original sequence minus the inserted
        // range start to start + count, e.g. "ab" plus a two-char emoji at start 2 gives back
        // "ab".
        if (EmojiUtils.containsEmoji(input)) {
            // Removes the characters that were just inserted.
            input = (charSequence.subSequence(0, start).toString() + charSequence.subSequence(start + count, charSequence.length())).replace(" ", "");
        }
        // Returning when nothing changed is what ends the rewrite cycle, since setText would fire
        // this callback again.
        if (input.equals(charSequence.toString())) {
            return;
        }
        // The flag must be set before setText, because TextView notifies its watchers
        // synchronously during setText.
        this.editView.initialized = true;
        this.editView.setText(input);
        this.editView.setSelection(input.length());
    }
}
