/*
 * Holds the single client session: its ids, name, device info, session id, remote address and
 * connection mode. startSession picks the mode from the link flag and the local Wi-Fi, hotspot and
 * Wi-Fi Direct state. It also records the client, starts the long heartbeat, turns visibility on
 * and acquires the power and Wi-Fi locks, and reset undoes all of this. startListeners creates the
 * connection that stopSession unregisters, and it hooks network changes and the ready event to
 * reset.
 */
package app.device.lock;

import app.AppContext;
import app.mobile.transfer.ws.base.network.CellularUtils;
import app.wifi.PortUtils;
import app.wifi.WifiDirectManager;
import app.mobile.transfer.ws.base.network.state.NetworkChangeNotifier;
import app.mobile.transfer.ws.common.event.PreviewEncoder;
import app.server.handlers.state.DeviceInfo;
import app.events.storage.ReadySource;
import app.events.visibility.VisibilitySource;
import app.remote.control.RemoteControlSession;

import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApManager;
import com.brivanix.kuaiya.ws.component.camera.WsCameraManager;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private static SessionManager instance;
    private String clientName = "";
    /**
     * Client ids in order of arrival. A non-empty list is what marks a session as active for
     * hasClients and reset.
     */
    private List<String> clientIds = new ArrayList<>();
    private PreviewEncoder connection;
    private boolean linked;
    private String sessionId;
    private String remoteAddress;
    private boolean phone;
    private DeviceInfo client;
    // 0 none, 1 LAN, 2 Wi-Fi Direct, 3 hotspot, 4 USB
    private int state;
    private PowerLockHelper sessionNotifier;
    private WifiLockHelper relayManager;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    private void addClient(String clientId) {
        this.clientIds.add(clientId);
    }

    /**
     * Created on first use with the app context and then reused, so acquire and release reach the
     * same helper object.
     */
    private PowerLockHelper getSessionNotifier() {
        if (this.sessionNotifier == null) {
            synchronized (this) {
                if (this.sessionNotifier == null) {
                    this.sessionNotifier = new PowerLockHelper(AppContext.getInstance().getContext());
                }
            }
        }
        return this.sessionNotifier;
    }

    private WifiLockHelper getRelayManager() {
        if (this.relayManager == null) {
            synchronized (this) {
                if (this.relayManager == null) {
                    this.relayManager = new WifiLockHelper(AppContext.getInstance().getContext());
                }
            }
        }
        return this.relayManager;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setName(String name) {
        this.clientName = name;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isPhone() {
        return this.phone;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public int getState() {
        return this.state;
    }

    public void startSession(String clientId) {
        // A linked client counts as LAN when Wi-Fi is connected and as USB otherwise, so linked
        // with Wi-Fi off gives state 4.
        if (this.linked) {
            if (PortUtils.isWifiConnected()) {
                this.state = 1;
            } else {
                this.state = 4;
            }
        } else if (WifiApManager.INSTANCE.isStarted()) {
            this.state = 3;
        } else if (WifiDirectManager.getInstance().isGroupOwner() && this.remoteAddress.equals(WifiDirectManager.getInstance().getGroupOwnerAddress())) {
            this.state = 2;
        } else {
            this.state = 1;
        }
        // Ids are appended without a duplicate check, so the same id can be stored twice.
        addClient(clientId);
        // Mode 0 starts the 55-second heartbeat, measured from now.
        HeartbeatManager.getInstance().setMode(0);
        VisibilitySource.getInstance().changeVisibility(true);
        getSessionNotifier().acquire();
        getRelayManager().acquire();
    }

    public String getDeviceType() {
        return this.phone ? "phone" : "pc";
    }

    public String getName() {
        return this.clientName;
    }

    public boolean containsClient(String clientId) {
        return this.clientIds.contains(clientId);
    }

    public void setClient(DeviceInfo deviceInfo) {
        this.client = deviceInfo;
    }

    public boolean hasClients() {
        return !this.clientIds.isEmpty();
    }

    public boolean isLinked() {
        return this.linked;
    }

    public boolean isModeUsb() {
        return this.state == 4;
    }

    public boolean hasValidClient() {
        DeviceInfo deviceInfo = this.client;
        // A missing client, or one whose text form contains '@', counts as invalid.
        if (deviceInfo == null || deviceInfo.toString().contains("@")) {
            return false;
        }
        return true;
    }

    public boolean isModeHotspot() {
        return this.state == 3;
    }

    public boolean isModeWifiDirect() {
        return this.state == 2;
    }

    public boolean isModeLan() {
        return this.state == 1;
    }

    public void startListeners() {
        this.connection = new PreviewEncoder();
        this.connection.register(NetworkChangeNotifier.getInstance(), new ClientListChangeListener(this));
        this.connection.register(ReadySource.getInstance(), new SessionStopListener(this));
    }

    public void stopSession() {
        try {
            reset();
            // reset runs before unregistering. If startListeners never ran, the null connection
            // throws here, and that exception is caught and printed.
            this.connection.unregisterAll();
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        // Guarded by hasClients, so resetting an idle manager does nothing, and repeated calls
        // from listeners and the heartbeat have no further effect.
        if (hasClients()) {
            RemoteControlSession.getInstance().closeClipboardSocket();
            this.linked = false;
            this.sessionId = "";
            this.remoteAddress = "";
            this.phone = false;
            this.client = null;
            this.clientIds.clear();
            this.state = 0;
            // Cancels pending ticks so the watchdog cannot call reset again for a session that is
            // already gone.
            HeartbeatManager.getInstance().cancelHeartbeat();
            WsCameraManager.getInstance().releaseCamera();
            WsCameraManager.getInstance().reset();
            RemoteControlSession.getInstance().closeAllSockets();
            VisibilitySource.getInstance().changeVisibility(false);
            // Releases the power and Wi-Fi locks taken in startSession.
            getSessionNotifier().release();
            getRelayManager().release();
        }
    }

    public String getLocalAddress() {
        if (isModeLan() || isModeUsb()) {
            return PortUtils.getIpAddress();
        }
        if (isModeHotspot()) {
            return WifiApManager.INSTANCE.getIpAddress();
        }
        if (isModeWifiDirect()) {
            return WifiDirectManager.getInstance().getGroupOwnerAddress();
        }
        if (PortUtils.isWifiConnected()) {
            return PortUtils.getIpAddress();
        }
        if (WifiApManager.INSTANCE.isStarted()) {
            return WifiApManager.INSTANCE.getIpAddress();
        }
        if (WifiDirectManager.getInstance().isGroupOwner()) {
            return WifiDirectManager.getInstance().getGroupOwnerAddress();
        }
        if (CellularUtils.isAvailable()) {
            return PortUtils.getIpAddress();
        }
        return "0.0.0.0";
    }

    public String getFirstClientId() {
        // Returns the earliest added id, or an empty string when no client is recorded.
        return this.clientIds.size() > 0 ? this.clientIds.get(0) : "";
    }

    public DeviceInfo getClient() {
        return this.client;
    }
}
