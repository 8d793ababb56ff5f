/*
 * Holds the File passed to StorageSource.writeFile and, on dispatch, hands that object to the
 * listener's onFileWritten after casting to StorageListener.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;
import java.io.File;

class WriteFileCall implements ListenerBroadcaster.Listener
{
	final StorageSource source;
	final File file;

	WriteFileCall(StorageSource source, File file)
	{
		this.source = source;
		this.file = file;
	}

	@Override
	public void dispatch(Object listener)
	{
		((StorageSource.StorageListener) listener).onFileWritten(file);
	}
}
