package cn.seltenix.app.utils;

import android.view.View;

/**
 * Hides the soft keyboard when the watched field loses focus.
 */
class FocusCheckListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            DeviceUtils.hideKeyboard(v);
        }
    }
}
