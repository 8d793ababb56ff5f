/*
 * Runs a watchdog for the client session. setMode records a start or ping time, selects a
 * 55-second or 15-second limit, and queues a tick that HeartbeatHandler checks every 5 seconds.
 * Link-state messages, through the listener that start registers, switch to the short limit. A
 * timeout cancels the ticks and resets SessionManager. Scheduling before the first setMode does
 * nothing, because the handler is created there.
 */
package app.device.lock;

import android.os.Handler;

import app.mobile.transfer.ws.common.event.PreviewEncoder;
import app.websocket.WebSocketHub;
import app.core.webshare.AppContextHolder;

public class HeartbeatManager {
    long startTime;

    long lastPingTime;

    /**
     * The limit is 55000 or 15000 ms, and HeartbeatHandler picks which clock to compare by this
     * exact value. Until setMode runs it is 0, so ticks never expire.
     */
    long timeoutMs;
    private final int shortTimeoutMs = 15000;
    private final int pingIntervalMs = 5000;
    private final int longTimeoutMs = 55000;
    private final int idleMode = 0;
    private Handler handler;
    private PreviewEncoder connection;
    private static HeartbeatManager instance;

    private void connect() {
        this.connection = new PreviewEncoder();
        this.connection.register(WebSocketHub.getInstance(), new LinkStateMessageListener(this));
    }

    final void scheduleHeartbeat() {
        if (this.handler != null) {
            // Dropping pending what-0 messages first keeps at most one tick queued, so repeated
            // setMode calls restart the 5-second wait instead of adding ticks.
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    final void onHeartbeatTimeout() {
        cancelHeartbeat();
        SessionManager.getInstance().reset();
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void start() {
        connect();
    }

    public void closeConnection() {
        // If start was never called, connection is null, and the resulting exception is caught and
        // printed.
        try {
            this.connection.unregisterAll();
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelHeartbeat() {
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }
    }

    private HeartbeatManager() {
    }

    public static HeartbeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartbeatManager.class) {
                if (instance == null) {
                    instance = new HeartbeatManager();
                }
            }
        }
        return instance;
    }

    // 0: session started (long timeout), 1: link-state message received (short timeout)
    public void setMode(int mode) {
        if (mode == 0) {
            this.timeoutMs = 55000;
            this.startTime = System.currentTimeMillis();
        } else if (mode == 1) {
            this.timeoutMs = 15000;
            this.lastPingTime = System.currentTimeMillis();
        }
        if (this.handler == null) {
            // Built on first use with the app's main looper, so every tick runs on the main
            // thread.
            this.handler = new HeartbeatHandler(this, AppContextHolder.getInstance().getContext().getMainLooper());
        }
        scheduleHeartbeat();
    }
}
