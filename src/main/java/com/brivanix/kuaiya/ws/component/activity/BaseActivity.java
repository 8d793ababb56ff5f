/*
 * Activity shell that registers itself with ActivityTracker on create and again on every resume.
 * On Android Go devices it serves resources from the application context instead of its own.
 */
package com.brivanix.kuaiya.ws.component.activity;

import android.content.res.Resources;
import android.os.Bundle;

import app.layout.AndroidGoUtil;

import com.brivanix.kuaiya.ws.component.activity.listener.BaseListenerActivity;

/**
 * 统一的activity壳
 *
 */
public abstract class BaseActivity extends BaseListenerActivity {
	@Override
	public Resources getResources() {
		return AndroidGoUtil.isAndroidGo() ? getApplicationContext().getResources() : super.getResources();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Runs before the parent onCreate chain, so the tracker already points at this
			// activity while the parent classes set up.
			ActivityTracker.setBaseActivity(this);
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on resume, so an activity the user returns to becomes the tracked one again.
		ActivityTracker.setBaseActivity(this);
	}
}
