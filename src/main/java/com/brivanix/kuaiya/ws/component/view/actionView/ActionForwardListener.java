/*
 * Passes action ids picked in the MoreDialog on to the ActionView's listener, reading the field at
 * click time so a later replacement is used.
 */
package com.brivanix.kuaiya.ws.component.view.actionView;

class ActionForwardListener implements ActionClickListener {
    final ActionView actionView;

    ActionForwardListener(ActionView actionView) {
        this.actionView = actionView;
    }

    @Override
    public void onActionClick(int actionId) {
        if (actionView.mListener != null) {
            actionView.mListener.onActionClick(actionId);
        }
    }
}
