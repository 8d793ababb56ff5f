/*
 * Lazily created shared broadcaster for download requests: startDownload wraps its arguments in a
 * DownloadCall and hands it to the inherited broadcast, and that call's dispatch delivers them to
 * DownloadListener implementations through onDownload.
 */
package app.events.download;

import app.common.ListenerBroadcaster;

public class DownloadSource extends ListenerBroadcaster<DownloadSource.DownloadListener>
{
	private static volatile DownloadSource instance = null;

	public static DownloadSource getInstance()
	{
		if (instance == null)
		{
			synchronized (DownloadSource.class)
			{
				if (instance == null)
				{
					instance = new DownloadSource();
				}
			}
		}
		return instance;
	}

	public void startDownload(String url, boolean forceReload)
	{
		broadcast(new DownloadCall(this, url, forceReload));
	}

	@Override
	protected void clearInstance()
	{
		instance = null;
	}

	public interface DownloadListener
	{
		void onDownload(String url, boolean forceReload);
	}
}
