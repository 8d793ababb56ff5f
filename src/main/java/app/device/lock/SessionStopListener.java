/*
 * Ready-event listener that resets the owning SessionManager each time the ready source fires,
 * ending any active session.
 */
package app.device.lock;

import app.events.storage.ReadySource;

class SessionStopListener implements ReadySource.ReadyListener {
    final SessionManager owner;

    SessionStopListener(SessionManager sessionManager) {
        this.owner = sessionManager;
    }

    @Override
    public void onReady() {
        this.owner.reset();
    }
}
