/*
 * Holds a DeviceInfo request plus the caller's SyncStatusListener; dispatch passes both to
 * onSyncRequest, using this.listener because the parameter named listener shadows the field.
 */
package app.events.sync;

import app.server.handlers.state.DeviceInfo;
import app.common.ListenerBroadcaster;

class SyncRequestCall implements ListenerBroadcaster.Listener
{
	final SyncSource source;
	final DeviceInfo request;
	final SyncSource.SyncStatusListener listener;

	SyncRequestCall(SyncSource source, DeviceInfo request, SyncSource.SyncStatusListener listener)
	{
		this.source = source;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void dispatch(Object listener)
	{
		((SyncSource.SyncEventListener) listener).onSyncRequest(request, this.listener);
	}
}
