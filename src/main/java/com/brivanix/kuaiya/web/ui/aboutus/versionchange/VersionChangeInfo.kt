/*
 * Holds three string resource IDs: version label, date and change text.
 */
package com.brivanix.kuaiya.web.ui.aboutus.versionchange

data class VersionChangeInfo(
    val mVersionResId: Int,
    val mDateResId: Int,
    val mContentResId: Int
)
