/*
 * Telephony listener that forwards each mobile data connection state change, with its network
 * type, to the shared data connection notifier; the stored monitor is not read here.
 */
package app.wifi;

import android.telephony.PhoneStateListener;

import app.wifi.state.DataConnectionNotifier;

class DataConnectionListener extends PhoneStateListener {
    final TelephonyMonitor monitor;

    DataConnectionListener(TelephonyMonitor telephonyMonitor) {
        this.monitor = telephonyMonitor;
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        DataConnectionNotifier.getInstance().onDataConnectionStateChanged(state, networkType);
    }
}
