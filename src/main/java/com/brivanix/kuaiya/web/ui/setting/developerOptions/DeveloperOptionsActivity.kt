/*
 * Builds the developer options screen from layout a6. initViews wires the title bar back button,
 * an EEA switch backed by SettingPreferences, a feedback row that opens LookFeedbackActivity, and
 * a history row that opens VersionChangeActivity. The switch reads the stored flag during setup
 * and writes every toggle straight back, so the preference and the switch stay in step.
 */
package com.brivanix.kuaiya.web.ui.setting.developerOptions

import android.content.Intent
import android.widget.CompoundButton
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R as WebR
import com.brivanix.kuaiya.web.ui.aboutus.versionchange.VersionChangeActivity
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView
import com.brivanix.kuaiya.ws.component.view.itemview.SwitchItemView
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView

/**
 * 开发者模式页面
 */
class DeveloperOptionsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.a6
    }

    override fun initViews() {
        initTitleView()
        initEEA()

        initNone()
        initFeedback()
        initHistory()
    }

    protected fun initTitleView() {
        findViewById<TitleView>(WebR.id.titleview).setOnTitleViewListener(TitleBackListener(this))
    }

    private fun initEEA() {
        val switchTheme = findViewById<SwitchItemView>(WebR.id.itemview_eea)
        // The stored value is applied before the listener is attached, so this initial assignment
        // writes nothing back.
        switchTheme.isChecked = SettingPreferences.getInstance().isEea()
        findViewById<SwitchItemView>(WebR.id.itemview_eea)
            .setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                SettingPreferences.getInstance().setEea(isChecked)
            })
    }

    private fun initNone() {

    }

    private fun initFeedback() {
        val itemview = findViewById<ItemView>(WebR.id.itemview_feedback)
        itemview.setOnClickListener(FeedbackClickListener(this))
    }

    private fun initHistory() {
        // About hides its version history row; this one opens the history
        findViewById<ItemView>(WebR.id.itemview_history).setOnClickListener {
            // Opens the history screen through BaseActivity's animated start, passing 11 as the
            // feedback row does.
            startActivityWithAnim(Intent(this, VersionChangeActivity::class.java), 11)
        }
    }
}
