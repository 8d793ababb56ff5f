/*
 * Main-looper handler that runs each heartbeat tick for HeartbeatManager. It reads the manager's
 * shared timing fields and then ends the session, queues the next tick, or refreshes the ping
 * clock.
 */
package app.device.lock;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.remote.control.RemoteControlSession;

class HeartbeatHandler extends Handler {
    final HeartbeatManager owner;

    HeartbeatHandler(HeartbeatManager heartbeatManager, Looper looper) {
        super(looper);
        this.owner = heartbeatManager;
    }

    @Override
    public void handleMessage(Message message) {
        boolean pingExpired = false;
        if (message.what == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long timeout = this.owner.timeoutMs;
            // The session-start limit applies only in long-timeout mode. For example, with mode 0
            // set at t=0, a tick at t=56000 exceeds 55000 and ends the session.
            boolean sessionExpired = timeout == 55000 && currentTimeMillis - this.owner.startTime > this.owner.timeoutMs;
            if (this.owner.timeoutMs == 15000 && currentTimeMillis - this.owner.lastPingTime > this.owner.timeoutMs) {
                pingExpired = true;
            }
            if (sessionExpired) {
                this.owner.onHeartbeatTimeout();
            } else if (!pingExpired) {
                this.owner.scheduleHeartbeat();
            } else if (RemoteControlSession.getInstance().getSocket(2) == null) {
                this.owner.onHeartbeatTimeout();
            } else {
                // Otherwise the ping clock restarts and the next tick is queued.
                this.owner.lastPingTime = System.currentTimeMillis();
                this.owner.scheduleHeartbeat();
            }
        }
    }
}
