/*
 * Hosts a MineFragment in the wrapper activity, under the tag MineFragment.
 */
package com.brivanix.kuaiya.web.ui.mine

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment

class MineActivity: FragmentWrapperActivity() {

    override fun getFragmentTag(): String = "MineFragment"

    override fun createFragment(): BaseFragment = MineFragment()

}
