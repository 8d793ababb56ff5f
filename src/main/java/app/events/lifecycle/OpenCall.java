/*
 * Built by LifecycleSource.notifyOpen; its dispatch casts the listener to LifecycleListener and
 * calls onOpen.
 */
package app.events.lifecycle;

import app.common.ListenerBroadcaster;

class OpenCall implements ListenerBroadcaster.Listener
{
	final LifecycleSource source;

	OpenCall(LifecycleSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((LifecycleSource.LifecycleListener) listener).onOpen();
	}
}
