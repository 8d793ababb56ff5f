/*
 * Event object that, when dispatched, casts the listener it is given to LifecycleListener and
 * calls its onClose method.
 */
package app.events.lifecycle;

import app.common.ListenerBroadcaster;

class CloseCall implements ListenerBroadcaster.Listener
{
	final LifecycleSource source;

	CloseCall(LifecycleSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((LifecycleSource.LifecycleListener) listener).onClose();
	}
}
