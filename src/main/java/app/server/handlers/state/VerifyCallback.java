package app.server.handlers.state;

import app.events.sync.SyncSource;

class VerifyCallback implements SyncSource.SyncStatusListener {
    final VerifyHandler handler;

    VerifyCallback(VerifyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSyncSuccess() {
        handler.verified = true;
    }

    @Override
    public void onSyncFailure() {
        handler.finished = false;
        handler.verified = false;
    }
}
