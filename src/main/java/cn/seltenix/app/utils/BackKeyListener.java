/*
 * Dialog key listener that consumes the search and back keys, so they neither close nor reach the
 * dialog. All other keys pass on.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final DialogKeyHandler handler;

    BackKeyListener(DialogKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
    }
}
