/*
 * A click listener base that passes a click to onClickOne only when more than 750 ms of uptime
 * have passed since the last accepted click.
 */
package br.com.telnetia.g2framework;

import android.os.SystemClock;
import android.view.View;

public abstract class OnOneClickListener implements View.OnClickListener {

    private final static long MIN_CLICK_INTERVAL = 750;
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        // elapsedRealtime counts up steadily and is not affected by wall-clock changes. Rejected
        // clicks do not reset the timer.
        if ((currentTime - lastClickTime) > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onClickOne(v);
        }
    }

    public abstract void onClickOne(View v);
}
