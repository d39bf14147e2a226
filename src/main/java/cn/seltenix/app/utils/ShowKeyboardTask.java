package cn.seltenix.app.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Being a TimerTask, run() executes on the timer thread; it posts the focus and the keyboard to
 * the edit text's UI thread.
 */
final class ShowKeyboardTask extends TimerTask {
    final EditText editText;

    ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.post(new Runnable() {
            @Override
            public void run() {
                // showSoftInput only serves the focused view; it shows the keyboard and leaves it
                // shown when already visible.
                editText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }
}
