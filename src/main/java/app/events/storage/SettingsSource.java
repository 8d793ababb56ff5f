/*
 * Shared broadcaster for settings events, obtainable only through getInstance because the
 * constructor is private; each public method wraps its arguments in a call object that, once
 * broadcast, invokes the matching SettingsListener callback, such as setLocked reaching
 * onLockChanged.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

public class SettingsSource extends ListenerBroadcaster<SettingsSource.SettingsListener>
{
	private static SettingsSource instance = null;

	private SettingsSource()
	{

	}

	public static SettingsSource getInstance()
	{
		if (instance == null)
		{
			synchronized (SettingsSource.class)
			{
				if (instance == null)
				{
					instance = new SettingsSource();
				}
			}
		}
		return instance;
	}

	/**
	 * The json string goes out as it is, without parsing, and arrives in onIndexedValueSet
	 * together with the index.
	 */
	public void setIndexedValue(int index, String json)
	{
		broadcast(new SettingsIndexedCall(this, index, json));
	}

	public void reset()
	{
		broadcast(new SettingsResetCall(this));
	}

	public void clear()
	{
		broadcast(new SettingsClearCall(this));
	}

	public void commit()
	{
		broadcast(new SettingsCommitCall(this));
	}

	public void setEnabled(boolean enabled)
	{
		broadcast(new SettingsEnabledCall(this, enabled));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public void setLocked(boolean locked)
	{
		broadcast(new SettingsLockCall(this, locked));
	}

	private interface SettingsListenerMarker
	{

	}

	/**
	 * Callbacks have empty bodies, so a listener subclass overrides only the settings events it
	 * handles.
	 */
	public static class SettingsListener implements SettingsListenerMarker
	{
		public void onReset()
		{
		}

		public void onIndexedValueSet(int index, String json)
		{
		}

		public void onEnabledChanged(boolean enabled)
		{
		}

		public void onCleared()
		{
		}

		public void onLockChanged(boolean locked)
		{
		}

		public void onCommitted()
		{
		}
	}
}
