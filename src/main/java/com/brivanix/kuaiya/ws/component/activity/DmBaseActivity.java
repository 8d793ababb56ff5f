/*
 * Root activity that logs each lifecycle step and reports resume and pause to MobclickAgent. It
 * keeps two public flags. finished is set once the activity finishes, is destroyed or is detached
 * from its window. resumed is true only from onResume until the next onPause, onSaveInstanceState
 * or onStop. On destroy the activity passes itself to ActivityUtils.release.
 */
package com.brivanix.kuaiya.ws.component.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import common.app.shared.core.base.activity.ActivityUtils;
import app.log2.Logger;

public abstract class DmBaseActivity extends AppCompatActivity {
	/**
	 * Taken from the runtime subclass, so each activity logs under its own name.
	 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * Only ever set to true, never reset, so it stays true for the rest of the instance's life.
	 */
	public boolean finished;
	public boolean resumed;

	@Override
	public void finish() {
		finished = true;
		super.finish();
		Logger.logDebug(TAG, "onFinish");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logDebug(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logDebug(TAG, "onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.logDebug(TAG, "onDestroy");
		finished = true;
		ActivityUtils.release((Context) this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		finished = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.logDebug(TAG, "onNewIntent");
	}

	/**
	 * Errors from the platform call or the analytics call are caught and printed. If super.onPause
	 * throws, resumed keeps its previous value.
	 */
	@Override
	protected void onPause() {
		try {
			super.onPause();
			resumed = false;
			Logger.logDebug(TAG, "onPause");
			MobclickAgent.onPause(this);
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.logDebug(TAG, "onRestart");
	}

	/**
	 * Sets resumed only after super.onResume returns. If that call throws, the flag stays false.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
			resumed = true;
			Logger.logDebug(TAG, "onResume");
			MobclickAgent.onResume(this);
		} catch (Exception | Error e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.logDebug(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Cleared here as well as in onPause and onStop, so resumed is false whenever state has
		// been saved.
		resumed = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
		Logger.logDebug(TAG, "onStop");
	}

}
