/*
 * Copies loaded user info into the activity's name and email inputs each time the observed
 * LiveData changes.
 */
package com.brivanix.kuaiya.web.ui.feedback.setting

import android.arch.lifecycle.Observer
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.web.ui.feedback.model.UserInfo
import com.brivanix.kuaiya.ws.component.view.itemview.InputItemView

internal class UserInfoObserver(private val activity: FbsActivity) : Observer<UserInfo> {
    override fun onChanged(userInfo: UserInfo?) {
        val inputName = activity.findViewById<InputItemView>(id.inputitemview_name)
        // A null update passes null to both inputs instead of skipping them.
        inputName.setInput(userInfo?.mName)
        val inputEmail = activity.findViewById<InputItemView>(id.inputitemview_email)
        inputEmail.setInput(userInfo?.mEmail)
    }
}
