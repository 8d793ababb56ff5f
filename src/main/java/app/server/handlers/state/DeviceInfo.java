package app.server.handlers.state;

import android.text.TextUtils;

public class DeviceInfo {
    public String os;
    public String ip;

    // A loopback client without an OS name is shown as "Windows".
    @Override
    public String toString() {
        return TextUtils.isEmpty(os) ? ip.equals("127.0.0.1") ? "Windows" : ip : ip.equals("127.0.0.1") ? os.replace("_", " ") : os.replace("_", " ") + "@" + ip;

    }
}
