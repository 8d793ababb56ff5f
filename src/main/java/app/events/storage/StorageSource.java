/*
 * Shared broadcaster for storage events, obtainable only through getInstance because the
 * constructor is private. Each public method packs its arguments into a dedicated call object and
 * hands it to the inherited broadcast; that call's dispatch casts the listener to StorageListener
 * and invokes the matching callback, for example removeKeys reaching onKeysRemoved. None of the
 * methods touch storage themselves: they only announce events.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;
import java.io.File;

public class StorageSource extends ListenerBroadcaster<StorageSource.StorageListener>
{
	private static StorageSource instance = null;

	private StorageSource()
	{

	}

	public static StorageSource getInstance()
	{
		if (instance == null)
		{
			synchronized (StorageSource.class)
			{
				if (instance == null)
				{
					instance = new StorageSource();
				}
			}
		}
		return instance;
	}

	public void saveEntry(String key, long time, String path)
	{
		broadcast(new SaveEntryCall(this, key, time, path));
	}

	public void open()
	{
		broadcast(new OpenStorageCall(this));
	}

	public void close()
	{
		broadcast(new CloseStorageCall(this));
	}

	public void flush()
	{
		broadcast(new FlushCall(this));
	}

	public void clear()
	{
		broadcast(new ClearCall(this));
	}

	public void sync()
	{
		broadcast(new SyncCall(this));
	}

	public void reset()
	{
		broadcast(new ResetCall(this));
	}

	/**
	 * The File object itself is forwarded to onFileWritten; nothing here reads or writes the file.
	 */
	public void writeFile(File file)
	{
		broadcast(new WriteFileCall(this, file));
	}

	public void updateValue(String key)
	{
		broadcast(new UpdateValueCall(this, key));
	}

	public void removeValue(String key)
	{
		broadcast(new RemoveValueCall(this, key));
	}

	/**
	 * The caller's array travels as the same reference through UpdateKeysCall to onKeysUpdated,
	 * with no copy made here.
	 */
	public void updateKeys(String[] keys)
	{
		broadcast(new UpdateKeysCall(this, keys));
	}

	public void removeKeys(String[] keys)
	{
		broadcast(new RemoveKeysCall(this, keys));
	}

	public void setFlag(String key, boolean flag, boolean batch)
	{
		broadcast(new SetFlagCall(this, key, flag, batch));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public void addValue(String key)
	{
		broadcast(new AddValueCall(this, key));
	}

	public void addKeys(String[] keys)
	{
		broadcast(new AddKeysCall(this, keys));
	}

	private interface StorageListenerMarker
	{

	}

	/**
	 * Every callback has an empty body, so subclasses override only the events they handle, and an
	 * event without an override has no effect on that listener.
	 */
	public static class StorageListener implements StorageListenerMarker
	{
		public void onOpened()
		{
		}

		public void onFileWritten(File file)
		{
		}

		public void onValueRemoved(String key)
		{
		}

		public void onEntrySaved(String key, long time, String path)
		{
		}

		public void onFlagSet(String key, boolean flag, boolean batch)
		{
		}

		public void onKeysRemoved(String[] keys)
		{
		}

		public void onClosed()
		{
		}

		public void onValueAdded(String key)
		{
		}

		public void onKeysAdded(String[] keys)
		{
		}

		public void onFlushed()
		{
		}

		public void onValueUpdated(String key)
		{
		}

		public void onKeysUpdated(String[] keys)
		{
		}

		public void onCleared()
		{
		}

		public void onSynced()
		{
		}

		public void onReset()
		{
		}
	}
}
