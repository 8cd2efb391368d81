/*
 * Wraps one modal dialog request as a Runnable so it can be posted. When run, it passes the parsed
 * arguments and the shared DialogCallbacks.instance to DialogUtils.popModalDialog.
 */
package com.alibaba.lightapp.runtime.activity.globaldialog

import com.alibaba.lightapp.runtime.plugin.device.DialogUtils
import org.json.JSONObject
import unnamed.DialogCallbacks

internal class ModalDialogRunnable(
    private val dialogUtils: DialogUtils,
    private val dialogArgs: JSONObject
) :
    Runnable {
    override fun run() {
        dialogUtils.popModalDialog(dialogArgs, DialogCallbacks.instance)
    }
}
