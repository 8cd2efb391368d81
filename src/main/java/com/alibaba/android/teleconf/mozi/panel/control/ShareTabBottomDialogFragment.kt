/*
 * Shows the same share panel as a standalone bottom dialog instead of a child fragment. Whoever
 * creates it sets the conference context through the public initContext field. createContentView
 * inflates the panel and wires its clicks, onResume hides screen share for restricted members, and
 * onClick starts the chosen share. A feature switch, read once per instance, decides whether each
 * action closes the dialog with dismissAllowingStateLoss or with dismiss.
 */
package com.alibaba.android.teleconf.mozi.panel.control

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.dingtalkui.dialog.DtBottomDialogFragment
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

import unnamed.R
import unnamed.trackClickWithSpm
import unnamed.CollaborativeModeManager
import unnamed.ConfFeatureSwitches
import unnamed.ConfTypeUtils
import unnamed.ScreenShareClickListener
import unnamed.WatermarkPrefs

class ShareTabBottomDialogFragment : DtBottomDialogFragment(), View.OnClickListener {

    companion object

    private var shareScreenView: View? = null
    private var shareDocView: View? = null
    private var shareDocRedDot: View? = null
    private var cancelView: View? = null

    /**
     * Must be set before the dialog resumes. If it stays null, the restricted check gets a null
     * session and both share actions receive null context values.
     */
    @JvmField
    var initContext : AbstractTeleConfView.InitContext? = null

    private val clickHandler = ScreenShareClickListener()

    /**
     * Read once when the fragment object is built, so changing the switch does not affect a dialog
     * that is already open. When true, dismissal allows state loss. When false, dismiss() commits
     * normally, and the library throws if that happens after the state is saved.
     */
    private var dismissOnAction = ConfFeatureSwitches.isFixShareDialogDismissCrashEnabled()

    override fun createContentView(context: Context, root: Dialog): View {
        val inflate = LayoutInflater.from(context)
        // Inflated with a null root, so the layout params on the layout's root tag are not
        // applied. The returned view becomes the dialog content.
        val view =
            inflate.inflate(R.layout.fragment_tele_conf_share_tab_bottom_sheet, null)
        shareScreenView = view?.findViewById(R.id.share_tab_bottom_sheet_share_screen)
        shareDocView = view?.findViewById(R.id.share_tab_bottom_sheet_share_doc)
        shareDocRedDot = view?.findViewById(R.id.share_tab_bottom_sheet_share_doc_red_dot)
        if (!WatermarkPrefs.isShareDocRedDotDismissed()) {
            shareDocRedDot?.visibility = View.VISIBLE
        }
        cancelView = view?.findViewById(R.id.share_tab_bottom_sheet_cancel)

        shareScreenView?.setOnClickListener(this)
        shareDocView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Same rule as the child fragment: only restricted conferences change visibility, and
        // members marked restricted lose the screen share row.
        if(ConfTypeUtils.isRestrictedConf(initContext?.confSession)){
            val self = initContext?.confSession?.self
            if (!ConfTypeUtils.isRestrictedMember(self)) {
                shareScreenView?.visibility = View.VISIBLE
            } else {
                shareScreenView?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when(v) {
            shareScreenView -> {
                trackClickWithSpm("a21hs.b61281006", "shareScreen", null)
                val initContext = initContext
                clickHandler.setPluginContext(IMoziControlFragmentClick.ClickParams().apply {
                    this.context = initContext?.context
                    this.fragment = initContext?.fragment
                    this.fragmentManager = initContext?.fragmentManager
                    this.confSession = this@ShareTabBottomDialogFragment.initContext?.confSession
                })
                clickHandler.onClick(null)
                if (dismissOnAction) {
                    dismissAllowingStateLoss()
                } else {
                    dismiss()
                }
            }
            shareDocView -> {
                trackClickWithSpm("a21hs.b61281006", "shareDocument", null)
                val initContext = initContext
                // The document share is started through the manager for the current session. If
                // there is no session or manager, the ?. chain does nothing, but the red dot and
                // the dialog are still handled below.
                CollaborativeModeManager.getInstance(initContext?.confSession)?.startShareDocument(activity)
                if (shareDocRedDot?.visibility != View.GONE) {
                    shareDocRedDot?.visibility = View.GONE
                    WatermarkPrefs.markShareDocRedDotDismissed()
                }

                if (dismissOnAction) {
                    dismissAllowingStateLoss()
                } else {
                    dismiss()
                }
            }
            // Cancel only closes the dialog and sends no tracking event.
            cancelView -> {
                if (dismissOnAction) {
                    dismissAllowingStateLoss()
                } else {
                    dismiss()
                }
            }
        }
    }
}
