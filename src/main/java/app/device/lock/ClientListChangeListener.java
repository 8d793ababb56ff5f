/*
 * Network-change callback for SessionManager: on each change it resets the session when the saved
 * connection type's link is no longer up, ignoring the list it receives.
 */
package app.device.lock;

import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;
import app.link.monitor.ConnectionTypeManager;

import java.util.ArrayList;

class ClientListChangeListener implements NetworkChangeNotifier.NetworkChangeListener {
    final SessionManager owner;

    ClientListChangeListener(SessionManager sessionManager) {
        this.owner = sessionManager;
    }

    @Override
    public void onChange(ArrayList<Integer> arrayList) {
        if (!ConnectionTypeManager.getInstance().isCurrentTypeEnabled()) {
            this.owner.reset();
        }
    }
}
