package lib.common.android.kit.biz.transfer.record.model;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One send record. type: 0 one file, 1 several files (pathsJson), 2 a folder; category is the send
 * position (5 marks apps, whose path is the package name); state 1 once the browser was told.
 */
public class RecordItem {

    public String title;
    public int type;
    public int category;
    public String path;
    public String pathsJson;
    public long time;
    public int state;

    public RecordItem(String title, int type, int category, String path, List<File> files, long time, int state) {
        this.title = title;
        this.type = type;
        this.category = category;
        this.path = path;
        JSONArray array = new JSONArray();
        if (files != null) {
            for (File file : files) {
                array.put(file.getAbsolutePath());
            }
        }
        this.pathsJson = array.toString();
        this.time = time;
        this.state = state;
    }

    public File getFile() {
        return new File(path);
    }

    /**
     * The paths listed in pathsJson; empty when it does not parse.
     */
    public ArrayList<String> mediaList() {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(pathsJson);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean isValid() {
        return path != null && !path.isEmpty();
    }

    /**
     * False while the record waits for a linked browser.
     */
    public boolean isSelectable() {
        return state == 1;
    }
}
