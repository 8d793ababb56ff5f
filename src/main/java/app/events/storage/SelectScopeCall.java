/*
 * Holds the domain given to ScopeSource.selectScope and, on dispatch, passes it to the listener's
 * onScopeSelected after casting the listener to ScopeListener.
 */
package app.events.storage;

import app.common.ListenerBroadcaster;

class SelectScopeCall implements ListenerBroadcaster.Listener
{
	final ScopeSource source;
	final String scope;

	SelectScopeCall(ScopeSource source, String scope)
	{
		this.source = source;
		this.scope = scope;
	}

	@Override
	public void dispatch(Object listener)
	{
		((ScopeSource.ScopeListener) listener).onScopeSelected(scope);
	}
}
