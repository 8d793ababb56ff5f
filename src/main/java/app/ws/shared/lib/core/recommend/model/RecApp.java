package app.ws.shared.lib.core.recommend.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 推荐应用：包名、名称、介绍、图标地址和apk下载地址，来自 /kynj/dmapp 的 data 数组。
 */
public class RecApp {

    public String packageName;
    public String name;
    public String desc;
    public String icon;
    public String apkUrl;

    public String getTitle() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Items without a package name are skipped; a null array gives an empty list.
     */
    public static ArrayList<RecApp> parseList(JSONArray array) {
        ArrayList<RecApp> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null || json.optString("pkg").isEmpty()) {
                continue;
            }
            RecApp app = new RecApp();
            app.packageName = json.optString("pkg");
            app.name = json.optString("name");
            app.desc = json.optString("desc");
            app.icon = json.optString("icon");
            app.apkUrl = json.optString("url");
            list.add(app);
        }
        return list;
    }

    // 同一包名即同一应用，缓存重新解析后仍能在列表中找到当前应用
    @Override
    public boolean equals(Object o) {
        return o instanceof RecApp && packageName != null && packageName.equals(((RecApp) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }
}
