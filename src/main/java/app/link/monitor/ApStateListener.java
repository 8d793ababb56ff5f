/*
 * Hotspot-state listener for ConnectionTypeManager that forwards every transition, whatever its
 * old and new values, to NetworkChangeNotifier as a generic network change.
 */
package app.link.monitor;

import app.mobile.transfer.ws.base.network.state.ApStateNotifier;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;

class ApStateListener implements ApStateNotifier.ApStateChangeListener {
    final ConnectionTypeManager owner;

    ApStateListener(ConnectionTypeManager connectionTypeManager) {
        this.owner = connectionTypeManager;
    }

    @Override
    public void onStateChanged(int newState, int previousState) {
        NetworkChangeNotifier.getInstance().notifyChange();
    }
}
