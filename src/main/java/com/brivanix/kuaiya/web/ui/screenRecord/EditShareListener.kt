/*
 * On a successful share it leaves the fragment's edit mode and records an event; editView must be
 * non-null at that point, or the !! throws.
 */
package com.brivanix.kuaiya.web.ui.screenRecord

import common.lib.base.app.logic.share.ShareFileManager
import common.framework.app.core.business.stats.EventTracker

class EditShareListener(private val fragment: ScreenRecordFragment) : ShareFileManager.TaskListener {
    override fun onSuccess(path: String?) {
        fragment.editView!!.doCancelEdit()
        EventTracker.track("sreenrecord_edit_share")
    }

    override fun onFailure(s: String?) {

    }
}
