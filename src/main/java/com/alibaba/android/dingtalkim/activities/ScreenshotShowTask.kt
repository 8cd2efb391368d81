/*
 * Shows the screenshot preview overlay on the chat activity. It dismisses the loading dialog,
 * resolves the source's bitmap, creates the view on first use and resets its state before showing
 * it. A null source only dismisses the dialog.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkim.chat.screenshot.ScreenshotView
import unnamed.ConversationLoader
import unnamed.ImResources
import unnamed.ScreenshotSource

internal class ScreenshotShowTask(
    private val activity: ChatMsgActivity,
    private val source: ScreenshotSource?,
    private val showEdit: Boolean
) : Runnable {

    override fun run() {
        activity.dismissLoadingDialog()
        val screenshotSource = source
        if (screenshotSource != null) {
            // Resolve a pending bitmap provider once before showing the preview
            if (screenshotSource.bitmapProvider != null) {
                screenshotSource.bitmap = screenshotSource.bitmapProvider.provide()
                screenshotSource.bitmapProvider = null
            }
            // The view is created on the first run and reused afterwards, so the fields below are
            // reset each time instead of relying on fresh state.
            if (activity.screenshotView == null) {
                activity.initScreenshotView()
            }
            val screenshotView: ScreenshotView = activity.screenshotView
            var screenshotSource = source
            var showEditButton = showEdit
            // compressed is cleared before the preview is read, so getPreview receives false here.
            screenshotView.compressed = false
            screenshotView.checkBox.isChecked = false
            screenshotView.source = screenshotSource
            if (screenshotView.source != null) {
                screenshotView.imageView.setImageBitmap(screenshotView.source.getPreview(screenshotView.compressed))
            }
            if (screenshotView.listener != null) {
                screenshotView.listener.onStart()
            }
            screenshotView.visibility = View.VISIBLE
            screenshotView.showEditButton = showEditButton
            // The edit button is hidden when ConversationLoader.canEdit rejects the flag; this
            // task only ever sets it to GONE.
            if (!ConversationLoader.canEdit(screenshotView.showEditButton)) {
                screenshotView.findViewById<View>(ImResources.id.btn_edit).setVisibility(View.GONE)
            }
        }
    }
}
