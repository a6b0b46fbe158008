/*
 * Runs a countdown of totalMillis that lasts across app restarts by saving the start time under
 * key. startCountDown begins a fresh countdown and records the start time. When the lifecycle
 * reaches ON_START, onStart rebuilds a timer for the time still left, or reports that it has
 * expired. ON_STOP cancels the running timer. Ticks and the finish are forwarded to the listener
 * through the inner CountDownTicker.
 */
package com.zendelia.youxin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lee.module_common.base.BaseApplication;
import app.ui.UiUtils;

import java.util.Calendar;
import java.util.Date;

public final class CountDownHelper implements LifecycleObserver {
    /**
     * Replaced on every start. After onStop it still points to the cancelled timer.
     */
    public CountDownTicker timer;
    public final CountDownListener listener;
    public final long totalMillis;
    /**
     * onStart uses this as both the preferences file name and the entry name.
     */
    public final String key;

    /**
     * Cancels any running timer first, so only one countdown ever reports to the listener from
     * here.
     */
    public final void startCountDown() {
        CountDownTimer oldTimer = this.timer;
        if (oldTimer != null) {
            oldTimer.cancel();
            this.timer = null;
        }

        // Ticks every 1000 ms over the full totalMillis, whatever time was left before.
        this.timer = new CountDownHelper.CountDownTicker(totalMillis, 1000L);
        this.timer.start();
        Context context = BaseApplication.instance;
        // Remember when the countdown was started
        UiUtils.saveString(context, key, key, String.valueOf(System.currentTimeMillis()));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Context context = BaseApplication.instance;
        // onStart expects the saved start time in the preferences file named key, under the entry
        // key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        String lastTime = sharedPreferences.getString(key, "");
        // getString gives "" when nothing is saved. The null check covers a stored null, and both
        // cases end up as a start time of 0.
        if (lastTime == null) {
            lastTime = "0";
        }

        Long lastStartTime;
        try {
            // An empty or non-numeric value fails to parse and falls back to 0. Since 0 is far in
            // the past, a countdown that was never started is reported as expired.
            lastStartTime = Long.valueOf(lastTime);
        } catch (Exception e) {
            lastStartTime = 0L;
        }
        long startMillis = lastStartTime;
        Calendar startCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(startMillis));
        nowCalendar.setTime(new Date());
        // Elapsed time since the last start, then the time still left
        long millis = nowCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
        if (millis >= totalMillis) {
            millis = -1;
        } else {
            millis = totalMillis - millis;
        }

        // A remaining time of exactly 0 cannot happen here, because that case sets millis to -1,
        // which fails this check.
        if (millis > 0) {
            this.timer = new CountDownHelper.CountDownTicker(millis, 1000L);
            this.timer.start();
        } else {
            CountDownListener countDownListener = this.listener;
            if (countDownListener != null) {
                // Passing true tells the listener the countdown ran out while no timer was
                // running, including when it was never started.
                countDownListener.onFinish(true);
            }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        // Only cancels the timer. The saved start time stays, so the next onStart resumes from the
        // real elapsed time.
        CountDownTimer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

    }

    public CountDownHelper(CountDownListener listener, long totalMillis, String key) {
        this.listener = listener;
        this.totalMillis = totalMillis;
        this.key = key;
    }

    /**
     * onTick receives whole seconds left, rounded down. onFinish(false) means the timer ran to its
     * end; onFinish(true) means onStart found it already expired.
     */
    public interface  CountDownListener {
        void onTick(long seconds);

        void onFinish(boolean isExpired);
    }

    public final class CountDownTicker extends CountDownTimer {
        @Override
        public void onFinish() {
            if (CountDownHelper.this.listener != null) {
                CountDownHelper.this.listener.onFinish(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (CountDownHelper.this.listener != null) {
                // Integer division rounds down. For example, 45999 ms left is reported as 45.
                CountDownHelper.this.listener.onTick(millisUntilFinished / 1000L);
            }
        }

        public CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }
}
