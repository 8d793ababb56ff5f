/*
 * Built by ReadySource.notifyReady; its dispatch casts the listener to ReadyListener and calls
 * onReady.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class ReadyCall implements ListenerBroadcaster.Listener
{
	final ReadySource source;

	ReadyCall(ReadySource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((ReadySource.ReadyListener) listener).onReady();
	}
}
