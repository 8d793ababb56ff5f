/*
 * Singleton that drives Wi-Fi Direct group creation and tracks the resulting group. init gets the
 * P2P manager and channel and subscribes to broadcast actions. requestGroup runs CreateGroupTask
 * in the background, which posts to a private handler thread where message 0 tries to set a
 * channel and message 1 creates the group. Outcomes come back through GroupRetryListener,
 * broadcast events through WsReceiverCallback and group details through GroupInfoHandler, all of
 * which write the package-private fields below.
 */
package app.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;
import com.brivanix.kuaiya.ws.base.receiver.WsReceiver;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

import app.base.executor.BackgroundExecutor;
import app.message.handler.FragmentWeakHandler;
import app.system.NetworkChecker;
import app.wifi.state.WifiDirectStateNotifier;
import app.mobile.transfer.ws.common.event.PreviewEncoder;

public class WifiDirectManager {

    private static WifiDirectManager instance;
    private final int[] DEFAULT_CHANNELS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    private WifiP2pManager p2pManager;
    private WifiP2pManager.Channel channel;
    private PreviewEncoder helper;
    private WifiDirectHandler handler;
    private boolean initialized;
    private WeakReference<Context> contextRef;
    private String groupOwnerAddress;

    /**
     * Shared with this package's listener and task classes: groupOwner and connecting hold the
     * group status, networkName and passphrase its credentials, and pendingListener, channels,
     * channelIndex and wantGroupOwner the current request.
     */
    boolean groupOwner;
    boolean connecting;
    String networkName;
    String passphrase;
    WifiP2pManager.ActionListener pendingListener;
    int[] channels;
    int channelIndex = 0;
    boolean wantGroupOwner;
    /**
     * Counts consecutive BUSY results from createGroup; GroupRetryListener resets it on success or
     * after giving up.
     */
    int retryCount = 0;

    private WifiDirectManager() {
    }

    static class WifiDirectHandler extends FragmentWeakHandler<WifiDirectManager> {
        public WifiDirectHandler(WifiDirectManager manager, Looper looper) {
            super(manager, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler reaches the manager through getTarget and drops the message when that
            // returns null.
            WifiDirectManager manager = getTarget();
            if (manager == null) {
                return;
            }

            if (msg.what == 0) {
                // Uses the channel at channelIndex, or channel 0 once the index has passed the
                // end. If the reflective call cannot be made at all, the index jumps to the end
                // and group creation follows at once; otherwise ChannelActionListener picks the
                // next message.
                int channel = manager.channelIndex >= manager.channels.length ? 0 : manager.channels[manager.channelIndex];
                if (!manager.setWifiP2pChannels(channel, new ChannelActionListener(this, manager))) {
                    manager.channelIndex = manager.channels.length;
                    sendEmptyMessage(1);
                }
            } else if (msg.what == 1) {
                manager.createGroup(manager.pendingListener);
            }
        }
    }

    final WifiDirectHandler getHandler() {
        if (handler == null) {
            // The handler thread is started once, on first use, and reused for every later
            // request.
            HandlerThread handlerThread = new HandlerThread("WebShareWifiDirect");
            handlerThread.start();
            handler = new WifiDirectHandler(this, handlerThread.getLooper());
        }
        return handler;
    }

    /**
     * For a group owner, picks one channel from the device list, preferring 149, then 136, then
     * the last listed; otherwise, or when the list is null or empty, channels 1 to 11. For
     * example, {36, 40, 44} gives {44}.
     */
    final void updateChannels() {
        if (wantGroupOwner) {
            List<Integer> availableChannels = PortUtils.getAvailableChannels();
            if (availableChannels == null || availableChannels.size() == 0) {
                channels = DEFAULT_CHANNELS;
            } else {
                if (availableChannels.contains(149)) {
                    channels = new int[]{149};
                } else if (availableChannels.contains(136)) {
                    channels = new int[]{136};
                } else {
                    channels = new int[]{availableChannels.get(availableChannels.size() - 1)};
                }
            }
        } else {
            channels = DEFAULT_CHANNELS;
        }
    }

    private void initP2p() {
        Context context = getContext();
        // Without a live context or Wi-Fi Direct support, p2pManager and channel stay null and
        // isP2pReady reports false; channel callbacks run on the main looper.
        if (context == null) {
            return;
        }

        try {
            if (NetworkChecker.isWifiDirectSupported(context)) {
                p2pManager = NetworkChecker.getWifiP2pManager(context);
                channel = p2pManager.initialize(context, context.getMainLooper(), new P2pChannelListener(this));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static WifiDirectManager getInstance() {
        if (instance == null) {
            synchronized (WifiDirectManager.class) {
                if (instance == null) {
                    instance = new WifiDirectManager();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public boolean isGroupOwner() {
        return groupOwner;
    }

    public boolean isConnecting() {
        return connecting;
    }


    public boolean isP2pReady() {
        return p2pManager != null && channel != null;
    }

    /**
     * Removes any group without a result callback and unregisters the broadcast subscription, so a
     * later init sets everything up again.
     */
    public synchronized void disconnect() {
        try {
            removeGroupQuietly(null);

            if (helper != null) {
                helper.unregisterAll();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        initialized = false;
    }


    public String getPassphrase() {
        return passphrase;
    }

    private void removeGroupQuietly(WifiP2pManager.ActionListener actionListener) {
        try {
            // The flags are cleared right after the request is sent, before its outcome is known;
            // when P2P is not ready, nothing changes.
            if (isP2pReady()) {
                p2pManager.removeGroup(channel, actionListener);
                groupOwner = false;
                connecting = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getNetworkName() {
        return networkName;
    }

    final void createGroup(WifiP2pManager.ActionListener actionListener) {
        try {
            if (isP2pReady()) {
                // A fixed device name is set first without waiting for its result;
                // GroupRetryListener retries BUSY results and forwards the final outcome. If P2P
                // is not ready, actionListener is never called.
                setDeviceName("WebShare", null);
                p2pManager.createGroup(channel, new GroupRetryListener(this, actionListener));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public synchronized void init(Context context) {
        // Later calls are ignored until disconnect clears initialized. Unlike TelephonyMonitor,
        // the passed context itself is held weakly, so if it is collected getContext returns null.
        if (initialized) {
            return;
        }

        this.contextRef = new WeakReference<>(context);
        initP2p();

        if (isP2pReady()) {
            helper = new PreviewEncoder();
            helper.register(ActionDispatcher.getInstance(), new WsReceiverCallback(this));
        }
        initialized = true;
    }

    public boolean setDeviceName(String devName, WifiP2pManager.ActionListener listener) {
        if (!isP2pReady()) {
            return false;
        }

        if (p2pManager != null && channel != null) {
            try {
                // Called by reflection; true only means the call was made, and any reflection or
                // invocation failure gives false.
                Method method = WifiP2pManager.class.getDeclaredMethod("setDeviceName",
                        new Class[]{WifiP2pManager.Channel.class,
                                String.class, WifiP2pManager.ActionListener.class});
                method.invoke(p2pManager, channel, devName, listener);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private boolean setWifiP2pChannels(int channel, WifiP2pManager.ActionListener actionListener) {
        if (!isP2pReady()) {
            return false;
        }

        if (p2pManager != null && this.channel != null) {
            try {
                // Invoked by reflection with 0 as the first channel argument and the chosen
                // channel as the second; true only means the call was made, and the outcome
                // reaches actionListener.
                Method method = p2pManager.getClass().getMethod("setWifiP2pChannels",
                        new Class[]{WifiP2pManager.Channel.class, Integer.TYPE, Integer.TYPE,
                                WifiP2pManager.ActionListener.class});
                method.invoke(p2pManager, this.channel, Integer.valueOf(0), Integer.valueOf(channel), actionListener);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    void handleWifiP2pEvent(Intent intent, String action) {
        // Runs on the background executor. Connectivity and hotspot-state actions clear both group
        // flags when the hotspot is started or enabled, and clear groupOwner when Wi-Fi is off. A
        // P2P state action with connection info either records the owner address and asks for
        // group details, or, with no owner address, marks the group as down.
        if (!WsReceiver.isConnectivityAction(action) && !WsReceiver.isWifiApStateAction(action)) {
            if (WsReceiver.isWifiP2pStateAction(action)) {
                WifiP2pInfo info = (WifiP2pInfo) intent.getParcelableExtra("wifiP2pInfo");

                if (info == null) {
                    return;
                }

                if (info.groupOwnerAddress != null) {
                    String owner = info.groupOwnerAddress.getHostAddress();

                    // An empty host address falls back to a fixed default address.
                    groupOwnerAddress = TextUtils.isEmpty(owner) ? "192.168.49.1" : owner;

                    WifiDirectManager.getInstance().requestGroupInfo(new GroupInfoHandler(this));
                } else {
                    groupOwner = false;
                    WifiDirectStateNotifier.getInstance().notifyGroupState(false);
                }
            }
        } else {
            if (WifiApManager.INSTANCE.isStarted() || WifiApManager.INSTANCE.isEnabled()) {
                connecting = false;
                groupOwner = false;
            }

            if (!PortUtils.isWifiEnabled()) {
                groupOwner = false;
            }
        }
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public String getGroupOwnerAddress() {
        return groupOwnerAddress;
    }

    public void requestGroup(WifiP2pManager.ActionListener actionListener, boolean wantGroupOwner) {
        // Set at once, before the background task runs, so isConnecting is already true while
        // Wi-Fi is being enabled and the channel chosen.
        this.connecting = true;
        BackgroundExecutor.getInstance().execute(new CreateGroupTask(this, actionListener, wantGroupOwner));
    }

    public void requestGroupInfo(WifiP2pManager.GroupInfoListener groupInfoListener) {
        try {
            if (isP2pReady()) {
                p2pManager.requestGroupInfo(channel, groupInfoListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeGroup(WifiP2pManager.ActionListener actionListener) {
        removeGroupQuietly(actionListener);
    }
}
