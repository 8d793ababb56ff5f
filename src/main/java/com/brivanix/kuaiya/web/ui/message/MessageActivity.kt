/*
 * Hosts MessageFragment in a wrapper activity under the tag "MessageFragment", with finish
 * animation type 22 passed to FragmentWrapperActivity.
 */
package com.brivanix.kuaiya.web.ui.message

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment

class MessageActivity: FragmentWrapperActivity() {
    override fun createFragment(): BaseFragment = MessageFragment()

    override fun getFragmentTag(): String? = "MessageFragment"

    override fun getFinishAnimationType(): Int = 22
}
