/*
 * Base for the app's dialogs: a DialogBuilder carries the host Activity and a cancelable flag, and
 * the constructor reads both to create the dialog with the shared base theme. Subclasses can call
 * applyWindowStyle to turn the window into a full-width sheet anchored to the bottom, with the
 * menu animation.
 */
package com.brivanix.kuaiya.ws.component.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import app.core.DialogStyleResources;

import java.lang.ref.WeakReference;

/**
 * @see BaseWrapperDialog
 */
public abstract class BaseDialog extends Dialog {
	protected BaseDialog(DialogBuilder builder) {
		super(builder.getActivity(), DialogStyleResources.Theme_BaseDialog);
		// A single flag controls both back-key cancel and cancel on touch outside; it defaults to
		// true.
		setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
	}
    
    protected void applyWindowStyle() {
        getWindow().setGravity(Gravity.BOTTOM);
        LayoutParams lp = getWindow().getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(DialogStyleResources.menudialog_anim);
    }
    
    public static class DialogBuilder {
        /**
         * Held weakly, so getActivity returns null once the Activity has been collected.
         */
        private WeakReference<Activity> activityRef;
        public boolean cancelable = true;
        
        protected DialogBuilder(Activity context) {
            activityRef = new WeakReference<Activity>(context);
        }
        
        public Activity getActivity() {
            return activityRef.get();
        }
        
        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
