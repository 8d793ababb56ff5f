package app.events.sync;

import app.server.handlers.state.DeviceInfo;
import app.common.ListenerBroadcaster;

public class SyncSource extends ListenerBroadcaster<SyncSource.SyncEventListener>
{
	private static SyncSource instance = null;

	/**
	 * Creates the shared instance on first use; the inner null check keeps two racing threads from
	 * building two sources.
	 */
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

	/**
	 * The status listener is not called here; it travels with the request to each
	 * SyncEventListener's onSyncRequest.
	 */
	public void syncWith(DeviceInfo request, SyncStatusListener listener)
	{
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

	/**
	 * Both methods must be implemented; syncWith reaches onSyncRequest and setAutoSync reaches
	 * onAutoSyncChanged.
	 */
	public interface SyncEventListener
	{
		void onSyncRequest(DeviceInfo request, SyncStatusListener listener);

		void onAutoSyncChanged(boolean enabled);
	}
}
