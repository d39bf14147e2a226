package cn.seltenix.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps spaces out of a field (passwords, ID numbers): a typed or pasted space is removed at once
 * and the cursor stays where it was.
 */
class SpaceStrippingWatcher implements TextWatcher {
    final EditText textView;

    SpaceStrippingWatcher(EditText textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.indexOf(' ') < 0) {
            return;
        }
        int cursor = textView.getSelectionStart();
        int removedBefore = 0;
        for (int i = 0; i < cursor && i < text.length(); i++) {
            if (text.charAt(i) == ' ') {
                removedBefore++;
            }
        }
        String stripped = text.replace(" ", "");
        textView.setText(stripped);
        textView.setSelection(Math.max(0, Math.min(stripped.length(), cursor - removedBefore)));
    }
}
