/*
 * Countdown for a send-code control. Bind a send view and an input before starting the timer. Each
 * tick disables both and shows the seconds left; finish restores the label and re-enables both.
 * Binding also attaches an InputValidationWatcher to the input. Until both views are bound, ticks
 * and finish do nothing.
 */
package cn.seltenix.app.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SmsCodeCountdown extends CountDownTimer {

    View sendView;
    private EditText codeInput;
    int type = 0;

    /**
     * Both durations are in milliseconds, as CountDownTimer expects.
     */
    public SmsCodeCountdown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (sendView == null || codeInput == null) {
            return;
        }
        setViewEnabled(sendView, false);
        // Integer division floors the seconds, so 59500 ms shows as "59s". Button is a TextView
        // subclass, so for a Button both branches run and set the same text.
        if (sendView instanceof Button) {
            ((Button) sendView).setText("重新发送(" + millisUntilFinished / 1000 + "s)");
        }
        if (sendView instanceof TextView) {
            ((TextView) sendView).setText(("重新发送(" + millisUntilFinished / 1000 + "s)"));
        }
        codeInput.setEnabled(false);
    }

    @Override
    public void onFinish() {
        if (sendView == null || codeInput == null) {
            return;
        }
        if (sendView instanceof Button) {
            ((Button) sendView).setText("获取验证码");
        }
        if (sendView instanceof TextView) {
            ((TextView) sendView).setText(("获取验证码"));
        }
        setViewEnabled(sendView, true);
        codeInput.setEnabled(true);
    }

    /**
     * Works like bindInputWithType with type 0.
     */
    public void bindInput(View sendView, EditText codeInput, int inputType) {
        this.sendView = sendView;
        this.codeInput = codeInput;
        this.type = 0;
        watchInput(inputType);
    }


    public void bindInputWithType(View sendView, EditText codeInput, int inputType, int type) {
        this.sendView = sendView;
        this.codeInput = codeInput;
        this.type = type;
        watchInput(inputType);
    }

    /**
     * A null view is ignored.
     */
    public void setViewEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        if (enabled) {
            view.setEnabled(true);
        } else {
            view.setEnabled(false);
        }
    }

    /**
     * With inputType 1, the send view is enabled immediately if the input's trimmed text already
     * passes isPhoneNumber. Each call adds a new watcher, so binding the same input twice leaves
     * two watchers attached.
     */
    private void watchInput(int inputType) {
        if (codeInput == null) {
            return;
        }
        if (inputType == 1) {
            if (ValidationUtils.isPhoneNumber(codeInput.getText().toString().trim())) {
                setViewEnabled(sendView, true);
            }
        }
        codeInput.addTextChangedListener(new InputValidationWatcher(this, inputType));
    }
}
