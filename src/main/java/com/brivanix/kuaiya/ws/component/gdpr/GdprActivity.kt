/*
 * Screen for choosing personalized or non-personalized ads consent. initData first marks the
 * personalized option, then reads the stored ConsentStatus on an IO thread. Back on the main
 * thread, it keeps that status in consentStatus and redraws the options. The select listeners, the
 * title back listener and the back key all read that field. While it is UNKNOWN, choices only
 * change the views, system back is ignored, and leaving via the title bar stores the marked
 * option; once it is known, each choice is stored at once.
 */
package com.brivanix.kuaiya.ws.component.gdpr

import android.content.Intent
import android.widget.TextView
import app.core.DialogLayoutResources
import app.core.DialogViewIds
import common.ui.base.core.util.text.TextViewUtils
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.view.itemview.SelectItemView
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GdprActivity : BaseActivity() {

    /**
     * Only set from the stored value in initData; updateConsentInformation does not change it, so
     * hasUnknownConsent reflects the loaded status.
     */
    private var consentStatus = ConsentStatus.UNKNOWN

    //region Manage initialization =========================================================
    override fun getLayoutId(): Int = DialogLayoutResources.activity_gdpr

    override fun initViews() {
        initTitleView()
        initSelectViews()
        initHowUseLink()
    }

    override fun initData() {
        // This default stays on screen until the stored status arrives.
        updateSelectionViews(ConsentStatus.PERSONALIZED)
        GlobalScope.launch(Dispatchers.Main) {
            consentStatus = withContext(Dispatchers.IO) {
                ConsentInformation.getInstance(this@GdprActivity).consentStatus
            }
            updateSelectionViews(consentStatus)
        }
    }

    protected fun initTitleView() {
        findViewById<TitleView>(DialogViewIds.titleview).setOnTitleViewListener(TitleBackListener(this))
    }

    private fun initSelectViews() {
        findViewById<SelectItemView>(DialogViewIds.selectitemview_yes)
            .setOnSelectItemViewListener(PersonalizedSelectListener(this))
        findViewById<SelectItemView>(DialogViewIds.selectitemview_no)
            .setOnSelectItemViewListener(NonPersonalizedSelectListener(this))
    }

    private fun initHowUseLink() {
        TextViewUtils.underline(findViewById(DialogViewIds.textview_how_use))
        findViewById<TextView>(DialogViewIds.textview_how_use).setOnClickListener(OpenAdProviderClickListener(this))
    }

    //endregion

    //region Manage logic ==================================================================

    internal fun hasUnknownConsent() = consentStatus == ConsentStatus.UNKNOWN

    internal fun updateConsentInformation(status: ConsentStatus) {
        ConsentInformation.getInstance(this).apply {
            this.consentStatus = status
        }
    }

    /**
     * UNKNOWN and PERSONALIZED both mark the yes option; only NON_PERSONALIZED marks no, so
     * exactly one is selected.
     */
    internal fun updateSelectionViews(status: ConsentStatus) {
        findViewById<SelectItemView>(DialogViewIds.selectitemview_yes).isSelected =
            status != ConsentStatus.NON_PERSONALIZED
        findViewById<SelectItemView>(DialogViewIds.selectitemview_no).isSelected =
            status == ConsentStatus.NON_PERSONALIZED
    }

    //endregion

    override fun onBackPressed() {
        // The status is also UNKNOWN before the stored value loads, so back is ignored during that
        // time too.
        if (consentStatus != ConsentStatus.UNKNOWN) {
            super.onBackPressed()
        }
    }

    companion object Launcher {
        fun launch(activity: BaseActivity) {
            activity.startActivityWithAnim(Intent(activity, GdprActivity::class.java), 12)
        }
    }

}
