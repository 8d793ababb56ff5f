/*
 * On dispatch it casts the listener it is given to TimerSource.TimerListener and calls onTick.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class TimerCall implements ListenerBroadcaster.Listener
{
	final TimerSource source;

	TimerCall(TimerSource source)
	{
		this.source = source;
	}

	@Override
	public void dispatch(Object listener)
	{
		((TimerSource.TimerListener) listener).onTick();
	}
}
