/*
 * Shared broadcaster for sync events. syncWith reposts itself through HandlerUtils when the
 * current thread's looper is not the main one, including threads with no looper at all, and
 * otherwise broadcasts a SyncRequestCall carrying the caller's SyncStatusListener to the event
 * listeners. setAutoSync broadcasts directly on whatever thread calls it.
 */
package app.events.sync;

import android.os.Looper;

import app.server.handlers.state.DeviceInfo;
import app.common.ListenerBroadcaster;
import app.common.handler.HandlerUtils;

public class SyncSource extends ListenerBroadcaster<SyncSource.SyncEventListener>
{
	private static volatile SyncSource instance = null;

	public static SyncSource getInstance()
	{
		if (instance == null)
		{
			synchronized (SyncSource.class)
			{
				if (instance == null)
				{
					instance = new SyncSource();
				}
			}
		}
		return instance;
	}

	public void syncWith(final DeviceInfo request, final SyncStatusListener listener)
	{
		// The listener asks with a dialog: a request on a server thread reaches it on the main one
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			// The posted lambda calls syncWith again, which passes the looper check on the main
			// thread and broadcasts; the return keeps the current thread from broadcasting as
			// well.
			HandlerUtils.post(() -> syncWith(request, listener));
			return;
		}
		broadcast(new SyncRequestCall(this, request, listener));
	}

	public void setAutoSync(boolean enabled)
	{
		broadcast(new AutoSyncCall(this, enabled));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public interface SyncStatusListener
	{
		void onSyncSuccess();

		void onSyncFailure();
	}

	public interface SyncEventListener
	{
		void onSyncRequest(DeviceInfo request, SyncStatusListener listener);

		void onAutoSyncChanged(boolean enabled);
	}
}
