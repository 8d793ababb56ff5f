/*
 * Holds one int from IntEventSource.fireValue and, when dispatched, passes it to the listener's
 * onValue after casting the listener to IntListener.
 */
package app.events.listeners;

import app.common.ListenerBroadcaster;

class IntNotifyCall implements ListenerBroadcaster.Listener
{
	final IntEventSource source;
	final int value;

	IntNotifyCall(IntEventSource source, int value)
	{
		this.source = source;
		this.value = value;
	}

	@Override
	public void dispatch(Object listener)
	{
		((IntEventSource.IntListener) listener).onValue(value);
	}
}
