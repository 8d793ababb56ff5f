/*
 * Screen for editing the name and email attached to feedback. On start it creates the view model
 * and observes its loaded user info, which fills both inputs. Leaving by back, or by the title
 * bar's left button, submits both inputs for saving before the screen closes.
 */
package com.brivanix.kuaiya.web.ui.feedback.setting

import android.arch.lifecycle.ViewModelProviders
import android.text.InputType
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.view.itemview.InputItemView
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView

class FbsActivity : BaseActivity() {

    private lateinit var mFbsViewModel : FbsViewModel

    override fun getLayoutId(): Int {
        return R.layout.a8
    }

    override fun initData() {
        initViewModel()
    }

    override fun initViews() {
        initTitleView()
        // The email field gets the email input type, so the keyboard suits email entry.
        findViewById<InputItemView>(id.inputitemview_email).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    }

    protected fun initTitleView() {
        findViewById<TitleView>(id.titleview).setOnTitleViewListener(BackClickListener(this))
    }

    protected fun initViewModel() {
        mFbsViewModel = ViewModelProviders.of(this).get(FbsViewModel::class.java)
        mFbsViewModel.getUserInfo().observe(this, UserInfoObserver(this))
    }

    override fun onBackPressed() {
        // Saves before calling super, while the input views are still in place; initViewModel must
        // already have run, or reading the lateinit field throws.
        mFbsViewModel.submitUserInfo(findViewById<InputItemView>(id.inputitemview_name).getInput(),
                findViewById<InputItemView>(id.inputitemview_email).getInput())
        super.onBackPressed()
    }

}
