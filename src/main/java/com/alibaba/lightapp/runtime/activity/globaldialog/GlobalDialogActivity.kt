/*
 * Hosts a dialog described by intent extras. onCreate reads "type" and "args" and finishes at once
 * if either is missing. Otherwise it parses args as JSON and posts a ModalDialogRunnable to a
 * handler. The activity registers itself as the dialog's dismiss listener, so closing the dialog
 * also finishes the activity. Both the open and the finish pass 0, 0 to overridePendingTransition,
 * so no transition animation plays.
 */
package com.alibaba.lightapp.runtime.activity.globaldialog

import android.content.DialogInterface
import android.os.Bundle
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.lightapp.runtime.plugin.device.DialogUtils
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.MainHandler4

class GlobalDialogActivity : BaseUIActivity(), DialogInterface.OnDismissListener {

    private var dialogType: GlobalDialogTypeEnum? = null
    private var argsJson: String? = null
    ///////////////////////////////////////////////////////////////////////////
    // lifecycle begin
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Suppresses the enter animation.
        overridePendingTransition(0, 0)
        getIntentData()
        if (isIntentDataValid()) {
            showDialogV1()
        } else {
            finish()
        }
    }

    private fun getIntentData() {
        val intent = intent
        // without an intent the data stays invalid and onCreate finishes
        if (null == intent) {
            return
        }
        // The safe cast turns a missing or differently typed extra into null instead of throwing,
        // and isIntentDataValid then rejects it.
        dialogType = intent.getSerializableExtra("type") as? GlobalDialogTypeEnum
        argsJson = intent.getStringExtra("args")
    }

    private fun isIntentDataValid(): Boolean {
        // An empty args string counts as invalid, just like null.
        return null != dialogType && !argsJson.isNullOrEmpty()
    }

    /**
     * Ties the activity's lifetime to the dialog: dismissal ends it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        finish()
    }
    ///////////////////////////////////////////////////////////////////////////
    // lifecycle end
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    // private begin
    ///////////////////////////////////////////////////////////////////////////
    // show dialog v1
    private fun showDialogV1() {
        // Malformed JSON is logged and ends the activity before any dialog is built.
        val args: JSONObject = try {
            JSONObject(argsJson)
        } catch (e: JSONException) {
            AppLogger.log("JsApi", "GlobalDialogActivity", "exception:" + e.message)
            finish()
            return
        }
        val dialogUtils = DialogUtils(this)
        // Must be set before posting, or dismissing the dialog would leave this activity open.
        dialogUtils.setOnDismissListener(this)

        if (null != dialogType) {
            when (dialogType) {
                GlobalDialogTypeEnum.Modal -> {
                    // Posting defers showing the dialog to a later message on that handler instead
                    // of doing it inside onCreate.
                    MainHandler4.getHandler()
                        .post(ModalDialogRunnable(dialogUtils, args))
                }

                else -> {
                    // Any type other than Modal closes the activity without showing anything.
                    finish()
                    return
                }
            }
        } else {
            finish()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // private end
    ///////////////////////////////////////////////////////////////////////////
    override fun finish() {
        // Every finish path, including the ones above, goes through here and so skips the exit
        // animation.
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object
}
