/*
 * Wraps Android's CountDownTimer so that every tick and the finish are passed to a listener with
 * one fixed TextView, letting the caller format the remaining time there.
 */
package com.melnelix.xxhn.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CusCountDownTimer extends CountDownTimer{

    private TextView textView;
    private onCountDownListener listener;

    public CusCountDownTimer(long millisInFuture, long countDownInterval,TextView textView,onCountDownListener listener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The listener is called without a null check, so it is required.
        listener.onTick(millisUntilFinished,textView);
    }

    @Override
    public void onFinish() {
        listener.onFinish(textView);
    }

    public interface onCountDownListener{
        void onTick(long millisUntilFinished, TextView textView);
        void onFinish(TextView textView);
    }
}
