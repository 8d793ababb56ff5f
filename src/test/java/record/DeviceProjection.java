package record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device for screen recording: the capture grant gives a projection session, its
 * virtual display takes the frames, and the recorder leaves an MP4 header in its output file when
 * it stops. Robolectric has no MediaProjection of its own.
 */
@Implements(MediaProjectionManager.class)
public class DeviceProjection {

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        return resultCode == Activity.RESULT_OK && resultData != null ? Shadow.newInstanceOf(MediaProjection.class) : null;
    }

    @Implements(MediaProjection.class)
    public static class Session {
        private final List<MediaProjection.Callback> callbacks = new ArrayList<>();

        @Implementation
        protected void registerCallback(MediaProjection.Callback callback, Handler handler) {
            callbacks.add(callback);
        }

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            return Shadow.newInstanceOf(VirtualDisplay.class);
        }

        /** The system tells the callbacks later, on the main thread. */
        @Implementation
        protected void stop() {
            for (MediaProjection.Callback callback : callbacks) {
                new Handler(Looper.getMainLooper()).post(callback::onStop);
            }
        }
    }

    @Implements(VirtualDisplay.class)
    public static class Display {
        @Implementation
        protected void release() {
        }
    }

    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
