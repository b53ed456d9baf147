/*
 * Extends android.os.CountDownTimer unchanged; subclasses still supply onTick and onFinish and
 * call start.
 */
package com.dormeto.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * 倒计时器：每 countDownInterval 毫秒回调 onTick(剩余毫秒)，结束时回调 onFinish()
 */
public abstract class CountdownTimer extends CountDownTimer {

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
