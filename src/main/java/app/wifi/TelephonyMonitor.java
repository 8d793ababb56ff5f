/*
 * Lazily created singleton that registers one telephony listener for mobile data connection state,
 * which DataConnectionListener forwards to the data connection notifier. init keeps the
 * application context weakly and starts listening once; later init calls do nothing until
 * stopListening unregisters the listener and clears the flag.
 */
package app.wifi;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

import app.system.NetworkChecker;

public class TelephonyMonitor {

    private final String TAG = TelephonyMonitor.class.getSimpleName();
    private static TelephonyMonitor instance;
    private WeakReference<Context> contextRef;
    private PhoneStateListener phoneListener;
    private boolean listening;

    private TelephonyMonitor() {
    }

    public static TelephonyMonitor getInstance() {
        if (instance == null) {
            synchronized (TelephonyMonitor.class) {
                if (instance == null) {
                    instance = new TelephonyMonitor();
                }
            }
        }

        return instance;
    }

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    private void startListening() {
        try {
            Context context = getContext();

            // With no live context nothing is registered, and a registration failure is only
            // logged; either way init still sets listening to true afterwards.
            if (context == null) {
                return;
            }

            TelephonyManager telMgr = NetworkChecker.getTelephonyManager(context);
            phoneListener = new DataConnectionListener(this);
            telMgr.listen(phoneListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopListening() {
        Context context = getContext();
        if (context != null) {
            TelephonyManager telMgr = NetworkChecker.getTelephonyManager(context);
            if (telMgr != null) {
                // LISTEN_NONE on the same listener object removes the registration; if the context
                // is gone, only the flag is cleared.
                telMgr.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            }
        }

        listening = false;
    }

    public synchronized void init(Context context) {
        if (listening) {
            return;
        }

        // Only the application context is stored, and only weakly, so passing an activity here
        // does not keep that activity alive.
        contextRef = new WeakReference<>(context.getApplicationContext());
        startListening();
        listening = true;
    }
}
