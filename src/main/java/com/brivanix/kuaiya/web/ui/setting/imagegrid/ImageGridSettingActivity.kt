/*
 * Lets the user pick a three- or four-cell image grid. Two GridNumView previews act as buttons,
 * and each click listener saves its number in SettingPreferences and then calls refreshSelection,
 * which updates the tip text and the check marks from the saved value. initViews sets up the
 * title, the listeners and the first selection display, in that order.
 */
package com.brivanix.kuaiya.web.ui.setting.imagegrid

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.web.ui.setting.SettingPreferences
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView

class ImageGridSettingActivity : BaseActivity() {
    override fun initViews() {
        initTitle()
        bindListeners()
        updateSelectionViews()
    }

    protected fun initTitle() {
        val titleView: TitleView = findViewById(id.titleview)
        titleView.setOnTitleViewListener(TitleBackListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.ap
    }

    private fun bindListeners() {
        // Only the four-cell view needs setNum; the three-cell view keeps GridNumView's default of
        // 3.
        findViewById<GridNumView>(id.gridNumView_four).setNum(4)
        findViewById<GridNumView>(id.gridNumView_three).setOnClickListener(ThreeGridClickListener(this))
        findViewById<GridNumView>(id.gridNumView_four).setOnClickListener(FourGridClickListener(this))
    }

    private fun updateSelectionViews() {
        val settingManager = SettingPreferences.getInstance()
        // Any stored value other than 3 shows the four option as selected.
        val selectThree = (settingManager.getImageGridNum() == 3)
        findViewById<TextView>(id.textview_tip).setText(if (selectThree) R.string.ve else R.string.vd)
        findViewById<ImageView>(id.imageview_select_three).visibility = if (selectThree) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(id.imageview_select_four).visibility = if (selectThree) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        fun refreshSelection(activity: ImageGridSettingActivity) {
            activity.updateSelectionViews()
        }
    }
}
