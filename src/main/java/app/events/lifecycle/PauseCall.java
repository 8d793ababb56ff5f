/*
 * Built by LifecycleSource.notifyPause; its dispatch casts the listener it is given to
 * LifecycleListener and calls onPause.
 */
package app.events.lifecycle;

import app.common.ListenerBroadcaster;

class PauseCall implements ListenerBroadcaster.Listener
{
	final LifecycleSource source;

	PauseCall(LifecycleSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((LifecycleSource.LifecycleListener) listener).onPause();
	}
}
