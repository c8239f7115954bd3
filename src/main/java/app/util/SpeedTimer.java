/*
 * Posts a self-repeating runnable on the given handler: each tick asks TrafficMonitor for the
 * speed text and sends it as the obj of message MSG_SPEED. start and stop flip a flag that the
 * runnable checks, so a tick that is already running after stop sends nothing.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

/**
 * While running, sends the handler message 101010 with the download speed as text, first after
 * the delay and then once each period.
 */
public class SpeedTimer {
    public static final int MSG_SPEED = 101010;
    private final Context context;
    private final TrafficMonitor monitor;
    private final Handler handler;
    private long delay;
    /**
     * Read at every tick, so a new period applies from the next post on. delay is read only by
     * start.
     */
    private long period = 1000;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                handler.obtainMessage(MSG_SPEED, monitor.getSpeedText(context)).sendToTarget();
                handler.postDelayed(this, period);
            }
        }
    };

    public SpeedTimer(Context context, TrafficMonitor monitor, Handler handler) {
        this.context = context;
        this.monitor = monitor;
        this.handler = handler;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void start() {
        running = true;
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
