package app.events.storage;

import app.common.ListenerBroadcaster;

/**
 * Tells its listeners once the timed wait it stands for ends; stop() ends it.
 */
public class TimerSource extends ListenerBroadcaster<TimerSource.TimerListener>
{
	private static TimerSource instance = null;

	private TimerSource()
	{

	}

	public static TimerSource getInstance()
	{
		if (instance == null)
		{
			synchronized (TimerSource.class)
			{
				if (instance == null)
				{
					instance = new TimerSource();
				}
			}
		}
		return instance;
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public void stop()
	{
		broadcast(new TimerCall(this));
	}

	public interface TimerListener
	{
		void onTick();
	}
}
