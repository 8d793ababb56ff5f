package app.update;

import org.json.JSONObject;

/**
 * One version of a package as the web API describes it: what the update check and the APK
 * downloads work from.
 */
public class VersionInfo {
    public int versionCode;
    public String versionName;
    public String updateDesc;
    public String updatePkgName;
    public String apkUrl;

    /**
     * Null when the answer holds no version code.
     */
    public static VersionInfo fromJson(JSONObject json) {
        if (json == null || !json.has("versionCode")) {
            return null;
        }
        VersionInfo info = new VersionInfo();
        info.versionCode = json.optInt("versionCode");
        info.versionName = json.optString("versionName");
        info.updateDesc = json.optString("updateDesc");
        info.updatePkgName = json.optString("pkg");
        info.apkUrl = json.optString("apkUrl");
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("versionCode", versionCode);
            json.put("versionName", versionName);
            json.put("updateDesc", updateDesc);
            json.put("pkg", updatePkgName);
            json.put("apkUrl", apkUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
