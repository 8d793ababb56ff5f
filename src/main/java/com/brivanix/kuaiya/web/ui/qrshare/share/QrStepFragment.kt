/*
 * Step-state screen that shares the activity-scoped view model and passes its network type changes
 * to the step view through an observer.
 */
package com.brivanix.kuaiya.web.ui.qrshare.share

import android.arch.lifecycle.ViewModelProviders
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.qrshare.QrShareViewModel
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment

class QrStepFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_qr_step

    internal lateinit var mViewModel: QrShareViewModel

    override fun initData() {
        initViewModel()
    }

    override fun initViewModel() {
        // Scoping to the activity gives the same instance that QrEmptyFragment uses, so both see
        // one network type. The fragment must be attached here.
        mViewModel = ViewModelProviders.of(activity!!).get(QrShareViewModel::class.java)
        mViewModel.liveData?.observe(this, StepNetworkTypeObserver(this))
    }
}
