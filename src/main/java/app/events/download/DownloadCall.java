/*
 * Carries one download request's URL and reload flag, and on dispatch casts the given listener to
 * DownloadListener and passes both values to onDownload.
 */
package app.events.download;

import app.common.ListenerBroadcaster;

class DownloadCall implements ListenerBroadcaster.Listener
{
	final DownloadSource source;
	final String url;
	final boolean forceReload;

	DownloadCall(DownloadSource source, String url, boolean forceReload)
	{
		this.source = source;
		this.url = url;
		this.forceReload = forceReload;
	}

	@Override
	public void dispatch(Object listener)
	{
		((DownloadSource.DownloadListener) listener).onDownload(url, forceReload);
	}
}
