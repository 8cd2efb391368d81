/*
 * Edits the live title for the current conference session. onViewCreated fills the text field with
 * the LiveManager title and puts the cursor at its end, then routes clicks on back, confirm and
 * clear to onClick. Confirm writes the text into the live state's layout config, notifies the
 * title-change listener and closes the parent dialog.
 */
package com.alibaba.android.teleconf.mozi.panel.settings

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDLog
import unnamed.LiveManager
import unnamed.R

class MoziVideoConfRunningLiveTitleFragment : AbstractMoziVideoConfRunningSettingFragment(),
    View.OnClickListener {

    /**
     * Taken from ConfEngine's currentSession in onCreate; a null value stops all view setup.
     */
    private var session: IConfSession? = null
    private lateinit var titleEditText: EditText
    private lateinit var titleEditConfirm: TextView
    private lateinit var titleClear: IconFontTextView
    private lateinit var backBtn: IconFontTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = ConfEngine.getInstance().currentSession
    }

    override fun getLayoutId(): Int = R.layout.teleconf_fragment_mozi_video_conf_running_live_title

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // Unlike the settings panel, this early exit does not dismiss the dialog, so the sheet
        // stays open with no listeners attached.
        if (session == null || view == null) {
            DDLog.d(TAG, "onViewCreated $session $view")
            return
        }

        backBtn = view.findViewById(R.id.conf_back_btn) as IconFontTextView
        titleEditConfirm = view.findViewById(R.id.conf_live_title_edit_confirm) as TextView
        titleEditText = view.findViewById(R.id.conf_live_title_edit_text) as EditText
        titleEditText.background = null
        titleClear = view.findViewById(R.id.conf_live_title_clear_text) as IconFontTextView

        // setText初始值
        val liveManager = LiveManager.getInstance(session)
        // Falls back to an empty string when the manager or title is null; the cursor is placed at
        // the end, e.g. after "Demo" at position 4.
        var title = liveManager?.liveTitle ?: ""
        titleEditText.setText(title)
        titleEditText.setSelection(title.length)

        backBtn.setOnClickListener(this)
        titleEditConfirm.setOnClickListener(this)
        titleClear.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            backBtn -> {
                dismissParentDialog()
            }

            titleEditConfirm -> {
                // The manager is looked up again at click time; if it is null nothing is stored,
                // but the dialog still closes.
                val liveManager = LiveManager.getInstance(session)
                if (liveManager != null) {
                    // 仅修改本地数据
                    val newTitle = titleEditText.text.toString()
                    // If layoutConfig is null the title is not stored, yet the listener below is
                    // still told the new title.
                    liveManager.liveState.layoutConfig?.title = newTitle
                    liveManager.titleChangeListener?.onLiveTitleUpdate(newTitle)
                }
                // 需要dismiss的是父的dialog
                dismissParentDialog()
            }

            titleClear -> {
                // Only empties the field; nothing reaches the live state until confirm is tapped.
                titleEditText.setText("")
            }
        }
    }

    companion object {
        private const val TAG = "MoziVideoConfRunningLiveTitleFragment"
    }
}
