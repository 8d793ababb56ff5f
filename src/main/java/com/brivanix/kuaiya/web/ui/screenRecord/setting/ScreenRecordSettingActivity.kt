/*
 * Shows and edits the screen recording settings: whether audio is recorded, the output size, the
 * bit rate and the frame rate. On start, initViews fills each row's description from
 * RecordSettings, reading the stored value on a background dispatcher and writing the text on the
 * main thread, then wires click listeners that open lazily built single-choice dialogs. Each
 * dialog's adapter preselects whatever text its row shows when the adapter is first created. When
 * the screen is left, by back press or by being stopped, saveSettings parses the row texts back
 * into RecordSettings and fades in the control view, and the backPressed flag keeps that save from
 * running twice.
 */
package com.brivanix.kuaiya.web.ui.screenRecord.setting

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.widget.CompoundButton
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle
import com.brivanix.kuaiya.ws.component.dialog.singlechoice.SingleChoiceAdapter
import com.brivanix.kuaiya.ws.component.dialog.singlechoice.SingleChoiceDialog
import com.brivanix.kuaiya.ws.component.view.itemview.ItemView
import com.brivanix.kuaiya.ws.component.view.itemview.SwitchItemView
import com.brivanix.kuaiya.ws.component.view.titleview.TitleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenRecordSettingActivity : BaseActivity() {
    /**
     * Set by onBackPressed so that the onStop that follows skips its own finish-and-save; without
     * it a back press would save the settings twice.
     */
    internal var backPressed: Boolean = false

    /**
     * Built only on first use, so its adapter, and with it the preselected item, is created the
     * first time the dialog is shown.
     */
    internal val mSelectSizeDialog: SingleChoiceDialog by lazy {
        val builder = SingleChoiceDialog.SingleChoiceDialogBuilder(this)
        builder.setTitleRes(com.brivanix.kuaiya.filez.R.string.u6)
        builder.setChoiceAdapter(mSelectSizeAdapter)
        builder.setMiddleButton(com.brivanix.kuaiya.filez.R.string.h7, DialogButtonStyle.PRESS_BLUE, null)
        builder.build()
    }

    private val mSelectSizeAdapter: SingleChoiceAdapter by lazy {
        val adapter = SingleChoiceAdapter(this)
        val sizes = SizeOptions().options()
        adapter.setItems(sizes)
        // The row's displayed text is the selection key, so an option string from SizeOptions has
        // to equal the text initSizeItemView writes, width then SizeOptions.separator then height,
        // for the stored size to come up selected.
        val sizeView = findViewById<ItemView>(R.id.itemview_size)
        val desc = sizeView.desc
        adapter.setSelectedItem(desc)
        adapter.setOnItemClickListener(SizeItemSelectListener(this))
        adapter
    }

    internal val mSelectBitRateDialog: SingleChoiceDialog by lazy {
        val builder = SingleChoiceDialog.SingleChoiceDialogBuilder(this)
        builder.setTitleRes(com.brivanix.kuaiya.filez.R.string.u2)
        builder.setChoiceAdapter(mSelectBitRateAdapter)
        builder.setMiddleButton(com.brivanix.kuaiya.filez.R.string.h7, DialogButtonStyle.PRESS_BLUE, null)
        builder.build()
    }

    private val mSelectBitRateAdapter: SingleChoiceAdapter by lazy {
        val adapter = SingleChoiceAdapter(this)
        val bitRates = BitRateFormatter.options()
        adapter.setItems(bitRates)
        val bitRateView = findViewById<ItemView>(R.id.itemview_bitRate)
        val desc = bitRateView.desc
        adapter.setSelectedItem(desc)
        adapter.setOnItemClickListener(BitRateItemSelectListener(this))
        adapter
    }

    internal val mSelectFrameRateDialog: SingleChoiceDialog by lazy {
        val builder = SingleChoiceDialog.SingleChoiceDialogBuilder(this)
        builder.setTitleRes(com.brivanix.kuaiya.filez.R.string.u4)
        builder.setChoiceAdapter(mSelectFrameRateAdapter)
        builder.setMiddleButton(com.brivanix.kuaiya.filez.R.string.h7, DialogButtonStyle.PRESS_BLUE, null)
        builder.build()
    }

    private val mSelectFrameRateAdapter: SingleChoiceAdapter by lazy {
        val adapter = SingleChoiceAdapter(this)
        val frameRate = FrameRateFormatter.options()
        adapter.setItems(frameRate)
        val frameRateView = findViewById<ItemView>(R.id.itemview_frameRate)
        val desc = frameRateView.desc
        adapter.setSelectedItem(desc)
        adapter.setOnItemClickListener(FrameRateItemSelectListener(this))
        adapter
    }

    /**
     * Every value is parsed back from the text its row displays, not from a held field, so each
     * parse call has to accept exactly what the matching format call or option list produced.
     */
    internal fun saveSettings() {
        val audioEnabledView = findViewById<SwitchItemView>(R.id.switchitemview_audio)
        RecordSettings.setRecordAudio(audioEnabledView.isChecked)

        val sizeView = findViewById<ItemView>(R.id.itemview_size)
        val sizeDesc = sizeView.desc
        // Width and height are both taken from the same combined text, so one size row yields two
        // stored settings.
        RecordSettings.setWidth(SizeOptions.parseWidth(sizeDesc))
        RecordSettings.setHeight(SizeOptions.parseHeight(sizeView.desc))

        val bitRateView = findViewById<ItemView>(R.id.itemview_bitRate)
        val brDesc = bitRateView.desc
        RecordSettings.setBitRate(BitRateFormatter.parse(brDesc))

        val frameRateView = findViewById<ItemView>(R.id.itemview_frameRate)
        val frameRateDesc = frameRateView.desc
        RecordSettings.setFrameRate(FrameRateFormatter.parse(frameRateDesc))

        ControlViewManager.fadeInControlView()
    }

    private fun initAudioSwitchItemView() {
        // The switch shows on only when the stored setting asks for audio and RECORD_AUDIO is
        // granted right now; if the permission was revoked, the switch shows off and the next save
        // stores false.
        GlobalScope.launch(Dispatchers.Main) {
             val switchItemView = findViewById<SwitchItemView>(R.id.switchitemview_audio)
             val checked = withContext(Dispatchers.Default) {
                 val granted = ContextCompat.checkSelfPermission(
                     this@ScreenRecordSettingActivity, Manifest.permission.
                         RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                 RecordSettings.isRecordAudio() && granted
             }
            switchItemView.setChecked(checked)
        }
        // This listener is attached before the coroutine above sets the initial state, because a
        // launch on Dispatchers.Main runs later rather than in place.
        val switchItemView = findViewById<SwitchItemView>(R.id.switchitemview_audio)
        switchItemView.setOnSwitchCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only switching on asks for the permission; switching off just leaves the
                // unchecked state for saveSettings to read.
                if (isChecked) {
                    requestSinglePermission(Manifest.permission.RECORD_AUDIO,
                            ResourcesUtil.getString(com.brivanix.kuaiya.filez.R.string.ri), AudioPermissionCallback(this@ScreenRecordSettingActivity))
                }
            }
        })
    }

    private fun initBitRateItemView() {
        // The click listener is set after the description, so the row cannot open its dialog,
        // whose adapter reads the row text as the current choice, before that text is filled in.
        GlobalScope.launch(Dispatchers.Main) {
            val view = findViewById<ItemView>(R.id.itemview_bitRate)
            val desc = withContext(Dispatchers.Default) {
                BitRateFormatter.format(RecordSettings.getBitRate())
            }
            view.setDesc(desc)

            val bitRateView = findViewById<ItemView>(R.id.itemview_bitRate)
            bitRateView.setOnClickListener(BitRateClickListener(this@ScreenRecordSettingActivity))
        }
    }


    private fun initFrameRateItemView() {
        GlobalScope.launch(Dispatchers.Main) {
            val view = findViewById<ItemView>(R.id.itemview_frameRate)
            val desc = withContext(Dispatchers.Default) {
                FrameRateFormatter.format(RecordSettings.getFrameRate())
            }
            view.setDesc(desc)

            val frameView = findViewById<ItemView>(R.id.itemview_frameRate)
            frameView.setOnClickListener(FrameRateClickListener(this@ScreenRecordSettingActivity))
        }
    }

    private fun initSizeItemView() {
        GlobalScope.launch(Dispatchers.Main) {
            // Width and height are read in two separate background hops before the row text is
            // built.
            val width = withContext(Dispatchers.Default) {
                RecordSettings.getWidth()
            }

            val height = withContext(Dispatchers.Default) {
                RecordSettings.getHeight()
            }

            // With a stored width of 720 and height of 1280, the row shows 720, then the
            // separator, then 1280, and saveSettings later splits that text back apart.
            findViewById<ItemView>(R.id.itemview_size).setDesc("${width}${SizeOptions.separator}${height}")
            findViewById<ItemView>(R.id.itemview_size).setOnClickListener(SizeClickListener(this@ScreenRecordSettingActivity))
        }
    }

    internal fun showBitRateDialog() {
        mSelectBitRateDialog.show()
    }

    internal fun showFrameRateDialog() {
        mSelectFrameRateDialog.show()
    }

    internal fun showSizeDialog() {
        mSelectSizeDialog.show()
    }

    override fun getLayoutId(): Int {
        return com.brivanix.kuaiya.filez.R.layout.ak
    }

    override fun onBackPressed() {
        // The superclass handles the back press before the flag is set and the settings are saved.
        super.onBackPressed()
        backPressed = true
        saveSettings()
    }

    /**
     * Covers leaving by any path other than back, such as another app coming to the front.
     */
    override fun onStop() {
        super.onStop()
        // Leaving the screen in any other way closes it and still keeps the chosen settings
        if (!backPressed) {
            // Finishing here keeps this screen from staying in the back stack once it has been
            // left.
            finish()
            saveSettings()
        }
    }

    /**
     * Each row sets up its own view lookups and listeners, and the three rows that read stored
     * values fill their text asynchronously after this method returns.
     */
    override fun initViews() {
        initTitleView()
        initAudioSwitchItemView()
        initSizeItemView()
        initBitRateItemView()
        initFrameRateItemView()
    }

    protected fun initTitleView() {
        val titleView = findViewById<TitleView>(R.id.titleview)
        titleView.setOnTitleViewListener(ScreenRecordTitleBarListener(this))
    }
}
