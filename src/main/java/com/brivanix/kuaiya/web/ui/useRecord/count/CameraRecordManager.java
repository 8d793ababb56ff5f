/*
 * Keeps persistent usage counters for the remote camera in their own SharedPreferences file:
 * opens, photos taken, GIFs created and a new-added tally. init registers listeners on
 * SettingsSource and GifCreateNotifier through a PreviewEncoder, then seeds the counters once from
 * existing photos and GIFs, and release unregisters the listeners. Each counter update reads the
 * stored value and writes back the sum. Every call that changes one of the three counters also
 * adds one to the new-added tally, which resetNewAdded sets back to zero.
 */
package com.brivanix.kuaiya.web.ui.useRecord.count;

import android.content.SharedPreferences;

import app.mobile.transfer.ws.common.event.PreviewEncoder;
import shared.lib.android.common.module.gif.event.GifCreateNotifier;
import app.core.webshare.AppContextHolder;
import app.events.storage.SettingsSource;
import core.sdk.lib.kit.util.pref.PrefUtils;
import core.sdk.lib.kit.util.res.ResourcesUtil;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.camera.CameraActivity;
import com.brivanix.kuaiya.web.ui.gif.GifActivity;

import java.lang.ref.WeakReference;

public class CameraRecordManager {

    private static CameraRecordManager instance;
    private PreviewEncoder encoder;
    /**
     * Weak reference; getPrefs fetches the preferences again from the application context whenever
     * it is unset or cleared.
     */
    private WeakReference<SharedPreferences> prefsRef;

    private final String prefName = "pref_name_remote_camera";
    private final String openKey = "pref_key_open_num";
    private final String takenKey = "pref_key_taken_num";
    private final String createGifKey = "pref_key_create_gif_num";
    private final String newAddedKey = "pref_key_camera_new_added_num";
    private final String calculatedKey = "pref_key_has_calculate_num";

    /**
     * Creates the instance on the first call and checks again inside the class lock before
     * creating it, so racing first calls build only one.
     */
    public static CameraRecordManager getInstance() {
        if (instance == null) {
            synchronized (CameraRecordManager.class) {
                if (instance == null) {
                    instance = new CameraRecordManager();
                }
            }
        }
        return instance;
    }

    private void incrementNewAdded() {
        int value = getNewAddedNum();
        // Adds one to the tally that resetNewAdded clears to zero.
        PrefUtils.put(getPrefs(), newAddedKey, value + 1);
    }

    final void incrementOpen() {
        int value = getOpenCount();
        PrefUtils.put(getPrefs(), openKey, value + 1);
        // Each open also counts as one new-added item.
        incrementNewAdded();
    }

    private SharedPreferences getPrefs() {
        if (prefsRef == null || prefsRef.get() == null) {
            SharedPreferences prefs = AppContextHolder.getInstance().getContext()
                    .getSharedPreferences(prefName, 0);
            prefsRef = new WeakReference<SharedPreferences>(prefs);
        }
        return prefsRef.get();
    }

    private boolean isCalculated() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(calculatedKey, false);
    }

    /**
     * In-memory guard that limits seeding to one attempt per manager instance, apart from the
     * persisted flag.
     */
    private boolean calculated;

    // Seeds the counters once from the photos and GIFs that already exist
    private void ensureCalculated() {
        if (calculated) {
            return;
        }
        calculated = true;
        // The persisted flag means an earlier run already seeded the counters.
        if (isCalculated()) {
            return;
        }
        int takenCount = CameraActivity.getRemotePhotoCount();
        int gifCount = GifActivity.getGifCount();
        // Existing photos imply the camera was opened, so seeding counts one open. With 3 photos
        // and 2 GIFs, opens rise by 1, taken by 3, GIFs by 2 and new-added by 3, because the tally
        // moves once per call and not once per item.
        if (takenCount > 0) {
            incrementOpen();
        }
        // Both add calls run even for zero counts, and each still raises the new-added tally by
        // one.
        addTakenCount(takenCount);
        addGifCount(gifCount);
        markCalculated();
    }

    private void register() {
        encoder = new PreviewEncoder();
        SettingsSource source = SettingsSource.getInstance();
        // Settings events count photos and opens; GIF events count created GIFs.
        encoder.register(source, new CameraSettingsListener(this));
        GifCreateNotifier gifNotifier = GifCreateNotifier.getInstance();
        encoder.register(gifNotifier, new CameraRecordCallback(this));
    }

    private void markCalculated() {
        PrefUtils.put(getPrefs(), calculatedKey, true);
    }

    public int getGifCount() {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(createGifKey, 0);
    }

    public int getGifColor() {
        // Each counter has a fixed display color read from a color resource.
        return ResourcesUtil.getColor(R.color.hb);
    }

    public int getOpenCount() {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(openKey, 0);
    }

    public int getOpenColor() {
        return ResourcesUtil.getColor(R.color.hc);
    }

    public int getTakenCount() {
        SharedPreferences prefs = getPrefs();
        return prefs.getInt(takenKey, 0);
    }

    public int getTakenColor() {
        return ResourcesUtil.getColor(R.color.hd);
    }

    public void calculate() {
        ensureCalculated();
    }

    public void init() {
        // Listeners are registered first and the counters are then seeded.
        register();
        calculate();
    }

    public void release() {
        try {
            if (encoder != null) {
                // Errors while unregistering are only printed.
                encoder.unregisterAll();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    final void addTakenCount(int count) {
        int value = getTakenCount();
        // Adds count to the stored total and then one to the new-added tally. For example, a
        // stored 5 plus a count of 3 gives 8, and new-added rises by 1.
        PrefUtils.put(getPrefs(), takenKey, value + count);
        incrementNewAdded();
    }

    final void addGifCount(int newCount) {
        int value = getGifCount();
        PrefUtils.put(getPrefs(), createGifKey, value + newCount);
        incrementNewAdded();
    }

    public int getNewAddedNum() {
        return getPrefs().getInt(newAddedKey, 0);
    }

    public void resetNewAdded() {
        PrefUtils.put(getPrefs(), newAddedKey, 0);
    }

}
