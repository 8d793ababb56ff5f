/*
 * Runs the QR share screen. It sets up the title bar and loads share data on a background
 * executor, delivering it to TipTextConsumer on the main thread. It adds a banner ad only when
 * NativeAdGate reports no low memory. It switches its container between an empty child fragment
 * and a step child fragment, and the companion functions let outside listeners and observers call
 * these private methods. The network type comes from an activity-scoped QrShareViewModel, both
 * through its LiveData and through results with request code 5.
 */
package com.brivanix.kuaiya.web.ui.qrshare

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.v4.app.Fragment
import android.widget.LinearLayout
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.application.NativeAdGate
import com.brivanix.kuaiya.web.ui.qrshare.share.QrStepFragment
import com.brivanix.kuaiya.web.ui.qrshare.share.empty.QrEmptyFragment
import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.BigBannerAdWrapperView
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView
import com.brivanix.kuaiya.ws.component.webshareSdk.webrequest.handlers.handler4.QrShareManager
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.base.executor.BackgroundExecutor

class QrShareFragment : BaseFragment(), BackPressHandler {

    override fun getLayoutId(): Int {
        return R.layout.bz
    }

    /**
     * Set when the step fragment is shown, so repeated showStepState calls add it once.
     * removeStepFragment clears it.
     */
    private var stepShown = false

    private var emptyFragment: QrEmptyFragment? = null

    private var stepFragment: QrStepFragment? = null

    companion object {
        /**
         * These static entry points let code that holds only a fragment reference reach private
         * methods.
         */
        fun showEmptyStateFrom(fragment: QrShareFragment) {
            fragment.showEmptyState()
        }

        fun showStepStateFrom(fragment: QrShareFragment) {
            fragment.showStepState()
        }

        fun clearShareAndExitFrom(fragment: QrShareFragment) {
            fragment.clearShareAndExit()
        }

        fun getViewModel(fragment: QrShareFragment): QrShareViewModel {
            return fragment.viewModel
        }
    }

    /**
     * The shared file is reset before the activity finishes, so a later screen does not see it.
     */
    private fun clearShareAndExit() {
        QrShareManager.reset()
        finishActivity()
    }

    /**
     * Passes the existing empty fragment to showFragment, which hides it. With toCreate false,
     * nothing is created when none exists.
     */
    private fun removeEmptyFragment() {
        val fragment = getEmptyFragment(false)
        if (fragment != null) {
            showFragment(fragment)
        }
    }

    /**
     * Hides an existing step fragment and clears stepShown, so the next showStepState adds it
     * again.
     */
    private fun removeStepFragment() {
        val fragment = getStepFragment(false)
        if (fragment != null) {
            showFragment(fragment)
        }
        stepShown = false
    }

    /**
     * Tries the cached field first, then the child manager by tag, which finds a fragment restored
     * after recreation. A new fragment is created only when toCreate is true. Once set, the field
     * is never cleared.
     */
    private fun getEmptyFragment(toCreate: Boolean): QrEmptyFragment? {
        if (this.emptyFragment == null) {
            val fragment = childFragmentManager.findFragmentByTag("fragment_tag_empty")
            this.emptyFragment = if (fragment != null) {
                fragment as QrEmptyFragment
            } else if (toCreate) {
                QrEmptyFragment()
            } else {
                null
            }
        }
        return this.emptyFragment
    }

    private fun getStepFragment(toCreate: Boolean): QrStepFragment? {
        if (this.stepFragment == null) {
            val fragment = getChildFragmentManager().findFragmentByTag("fragment_tag_step")
            this.stepFragment = if (fragment != null) {
                fragment as QrStepFragment
            } else if (toCreate) {
                QrStepFragment()
            } else {
                null
            }
        }

        return this.stepFragment
    }

    /**
     * The tag must match the one searched for in getEmptyFragment and getStepFragment, or restored
     * fragments are not found.
     */
    private fun showTaggedFragment(fragment: Fragment?, tag: String) {
        showChildFragment(R.id.gg, fragment, 3, tag)
    }

    /**
     * Despite its name, this calls hideChildFragment with mode 7.
     */
    private fun showFragment(fragment: Fragment?) {
        hideChildFragment(fragment, 7)
    }

    private lateinit var adWrapperView: BigBannerAdWrapperView

    /**
     * Catches Error as well as Exception, so a failing ad view does not break the screen. If
     * construction throws, adWrapperView stays uninitialized.
     */
    private fun showBannerAd() {
        try {
            adWrapperView = BigBannerAdWrapperView(this.context).apply { mAnimFromBottom = true }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            val layoutParams = LinearLayout.LayoutParams(-1, -2)
            layoutParams.topMargin = ResourcesUtil.getDimensionPixelSize(R.dimen.cm)
            view!!.findViewById<LinearLayout>(com.brivanix.kuaiya.web.R.id.layout_sendbannerad).addView(this.adWrapperView, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e2: Error) {
            e2.printStackTrace()
        }

    }

    private fun loadShareData() {
        // The work runs on the shared background executor, and TipTextConsumer receives the result
        // on the main thread.
        io.reactivex.Observable.create(QrFileInfoSubscriber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TipTextConsumer(this))
    }

    private fun showEmptyState() {
        removeStepFragment()
        showTaggedFragment(getEmptyFragment(true), "fragment_tag_empty")
    }

    /**
     * The empty fragment is hidden and released, and the step fragment is added only if it is not
     * already shown.
     */
    private fun showStepState() {
        removeEmptyFragment()
        emptyFragment?.release()
        if (!stepShown) {
            stepShown = true
            showTaggedFragment(getStepFragment(true), "fragment_tag_step")
        }
    }

    override fun initViews() {
        initViewModel()
    }

    protected fun initTitleView() {
        view!!.findViewById<TitleView>(com.brivanix.kuaiya.web.R.id.titleview).apply {
            setTitle(R.string.fp)
            setLeftButtonText(R.string.dv)
            setLeftArrowShown(false)
            setOnTitleViewListener(QrShareTitleListener(this@QrShareFragment))
        }

    }

    /**
     * Sets up the title, starts loading share data and, memory permitting, adds the banner ad.
     */
    override fun initPreViews() {
        initTitleView()
        loadShareData()
        if (NativeAdGate.isNotLowMemory()) {
            showBannerAd()
        }
    }

    private lateinit var viewModel: QrShareViewModel

    /**
     * The view model is scoped to the activity, so it outlives this fragment's view and is shared
     * with other fragments of that activity. The LiveData is observed only when it exists.
     */
    override fun initViewModel() {
        val info = ViewModelInfo()
        info.maxCacheSize = 200
        info.app = getActivity()!!.application
        viewModel = ViewModelProviders.of(getActivity()!!, QrShareViewModelFactory(info)).get(QrShareViewModel::class.java)
        val networkTypeLD = viewModel.liveData
        if (networkTypeLD != null) {
            networkTypeLD.observe(this, NetworkTypeObserver(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 5 with data is handled. A missing extra yields -1, which leaves the
        // network type unchanged.
        if (requestCode == 5 && data != null) {
            val type = data.getIntExtra("intent_extra_network_type", -1)
            if (type != -1) {
                this.viewModel.setNetworkType(type)
            }
        }
    }

    /**
     * Always consumes the back press. When a share is ready, the dialog's right button goes to
     * QrShareClickListener. Otherwise the share is reset and the activity finishes at once.
     */
    override fun onBackPressed(): Boolean {
        if (QrShareManager.isReady()) {
            MessageDialog.MessageDialogBuilder(activity).run {
                setTitleRes(R.string.hb)
                messageRes(R.string.sj)
                setLeftButton(R.string.i2, null)
                setRightButton(R.string.dw, com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle.BLUE, QrShareClickListener(this@QrShareFragment))
                show()
            }
        } else clearShareAndExit()
        return true
    }
}
