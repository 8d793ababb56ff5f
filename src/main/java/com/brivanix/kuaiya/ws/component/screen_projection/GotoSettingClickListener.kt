/*
 * A single shared listener that ignores the clicked view and opens settings from the tracked base
 * activity.
 */
package com.brivanix.kuaiya.ws.component.screen_projection

import android.view.View

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker

import app.core.FileOpener

object GotoSettingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        FileOpener.openSettings(ActivityTracker.getBaseActivity())
    }
}
