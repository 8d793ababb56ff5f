/*
 * Holds one visibility flag from VisibilitySource.changeVisibility and, on dispatch, passes it to
 * the listener's onVisibilityChanged after casting the listener to VisibilityListener.
 */
package app.events.visibility;

import app.common.ListenerBroadcaster;

class VisibilityCall implements ListenerBroadcaster.Listener
{
	final VisibilitySource source;

	final boolean visible;

	VisibilityCall(VisibilitySource source, boolean visible)
	{
		this.source = source;
		this.visible = visible;
	}

	@Override
	public void dispatch(Object listener)
	{
		((VisibilitySource.VisibilityListener) listener).onVisibilityChanged(visible);
	}
}
