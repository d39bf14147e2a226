/*
 * Keyboard listener that ValidateClickListener hands to KeyboardView. Both onConfirm and onClose
 * do nothing, so confirming or closing the custom keyboard triggers no further action from this
 * class.
 */
package cn.seltenix.app.act.user;

import android.widget.TextView;

import cn.seltenix.app.keyboard.KeyboardView;

    class EmptyTextViewCallback implements KeyboardView.KeyboardListener {

        final ValidateClickListener owner;

        EmptyTextViewCallback(ValidateClickListener validateClickListener) {
            this.owner = validateClickListener;
        }

        @Override
        public void onConfirm(TextView tv) {

        }

        @Override
        public void onClose(TextView textView) {
        }
    }
