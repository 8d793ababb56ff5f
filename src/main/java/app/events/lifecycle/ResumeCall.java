/*
 * Built by LifecycleSource.notifyResume; its dispatch casts the listener it is given to
 * LifecycleListener and calls onResume.
 */
package app.events.lifecycle;

import app.common.ListenerBroadcaster;

class ResumeCall implements ListenerBroadcaster.Listener
{
	final LifecycleSource source;

	ResumeCall(LifecycleSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((LifecycleSource.LifecycleListener) listener).onResume();
	}
}
