package app.ws.shared.lib.core.media;

import android.content.Intent;
import android.net.Uri;

import app.common.ListenerBroadcaster;

import com.brivanix.kuaiya.ws.base.receiver.ActionDispatcher;
import com.brivanix.kuaiya.ws.base.receiver.WsReceiver;

/**
 * Tells listeners that media or an installed package changed: a package broadcast reaches them
 * with the package name, and true when it was added.
 */
public class MediaEventSource extends ListenerBroadcaster<MediaEventSource.MediaEventListener>
        implements ActionDispatcher.ActionListener {

    private static MediaEventSource instance;

    public static MediaEventSource getInstance() {
        if (instance == null) {
            synchronized (MediaEventSource.class) {
                if (instance == null) {
                    instance = new MediaEventSource();
                    ActionDispatcher.getInstance().addListener(instance);
                }
            }
        }
        return instance;
    }

    @Override
    public void onAction(Intent intent, final String action) {
        if (!WsReceiver.isPackageAction(action)) {
            return;
        }
        Uri data = intent.getData();
        final String pkg = data == null ? "" : data.getSchemeSpecificPart();
        broadcast(new Listener() {
            @Override
            public void dispatch(Object listener) {
                ((MediaEventListener) listener).onMediaChanged(pkg, Intent.ACTION_PACKAGE_ADDED.equals(action));
            }
        });
    }

    @Override
    protected void clearInstance() {
        ActionDispatcher.getInstance().removeListener(this);
        instance = null;
    }

    public interface MediaEventListener {
        void onMediaChanged(String pkg, boolean added);
    }
}
