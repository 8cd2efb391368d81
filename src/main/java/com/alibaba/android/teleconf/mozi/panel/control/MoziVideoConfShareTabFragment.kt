/*
 * Shows an in-conference panel with screen share, document share and cancel rows, hosted as a
 * child of a parent fragment. The parent supplies the conference context through
 * AbstractTeleConfView.InitContextProvider. On each resume that context decides whether the screen
 * share row is shown, and each click reads it again to start the chosen share. A red dot on the
 * document row stays until the first document share, and that dismissal is saved in
 * WatermarkPrefs. Every choice ends by closing the parent, if it is an added DialogFragment.
 */
package com.alibaba.android.teleconf.mozi.panel.control

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

import unnamed.R
import unnamed.trackClickWithSpm
import unnamed.CollaborativeModeManager
import unnamed.ConfTypeUtils
import unnamed.ScreenShareClickListener
import unnamed.WatermarkPrefs

/**
 * 会中弹出的分享模式选择面板
 *
 */

class MoziVideoConfShareTabFragment : DingtalkBaseFragment(), View.OnClickListener {

    companion object

    /**
     * Bound in onViewCreated. Until then, or if the layout lacks an id, these stay null and the ?.
     * calls below do nothing.
     */
    private var shareScreenView: View? = null
    private var shareDocView: View? = null
    private var shareDocRedDot: View? = null
    private var cancelView: View? = null

    /**
     * One listener is kept for the fragment's life, and its plugin context is replaced before
     * every screen share click.
     */
    private val clickHandler = ScreenShareClickListener()

    override fun getLayoutId(): Int {
        return R.layout.fragment_tele_conf_share_tab_bottom_sheet
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shareScreenView = view?.findViewById(R.id.share_tab_bottom_sheet_share_screen)
        shareDocView = view?.findViewById(R.id.share_tab_bottom_sheet_share_doc)
        shareDocRedDot = view?.findViewById(R.id.share_tab_bottom_sheet_share_doc_red_dot)
        // Shown only while the saved flag is unset. Otherwise the dot keeps the visibility set in
        // the layout.
        if(!WatermarkPrefs.isShareDocRedDotDismissed()){
            shareDocRedDot?.visibility = View.VISIBLE
        }
        cancelView = view?.findViewById(R.id.share_tab_bottom_sheet_cancel)

        shareScreenView?.setOnClickListener(this)
        shareDocView?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Only restricted conferences change visibility, and in any other conference the row keeps
        // its current state. Because this runs on every resume, a change in the member's
        // restriction takes effect when the panel comes back.
        if(ConfTypeUtils.isRestrictedConf(getTeleConfContext()?.confSession)){
            val self = getTeleConfContext()?.confSession?.self
            if(!ConfTypeUtils.isRestrictedMember(self)) {
                shareScreenView?.visibility = View.VISIBLE
            } else {
                shareScreenView?.visibility = View.GONE
            }

        }
    }

    /**
     * Returns null when there is no parent or the parent is not a provider. Every use then passes
     * the nulls along.
     */
    private fun getTeleConfContext() : AbstractTeleConfView.InitContext? {
        return (parentFragment as? AbstractTeleConfView.InitContextProvider)?.initContext
    }

    override fun onClick(v: View?) {
        when(v) {
            shareScreenView -> {
                trackClickWithSpm("a21hs.b61281006", "shareScreen", null)
                val initContext = getTeleConfContext()
                // A fresh ClickParams is built on each click, so the handler always sees the
                // session current at click time.
                clickHandler.setPluginContext(IMoziControlFragmentClick.ClickParams().apply {
                    this.context = initContext?.context
                    this.fragment = initContext?.fragment
                    this.fragmentManager = initContext?.fragmentManager
                    this.confSession = initContext?.confSession
                })
                // The view argument is null, so the handler has to work from the plugin context
                // set above.
                clickHandler.onClick(null)
                dismissParentDialog()
            }
            shareDocView -> {
                trackClickWithSpm("a21hs.b61281006", "shareDocument", null)
                val initContext = getTeleConfContext()
                CollaborativeModeManager.getInstance(initContext?.confSession)?.startShareDocument(activity)
                // The preference is written only the first time the dot is hidden in this panel.
                // Later clicks find it GONE and skip the write.
                if (shareDocRedDot?.visibility != View.GONE) {
                    shareDocRedDot?.visibility = View.GONE
                    WatermarkPrefs.markShareDocRedDotDismissed()
                }
                dismissParentDialog()

            }
            cancelView-> dismissParentDialog()
        }

    }

    /**
     * The let maps a DialogFragment that is not added to null, so dismissAllowingStateLoss is
     * skipped. A parent that is not a DialogFragment is never dismissed here.
     */
    private fun dismissParentDialog() {
        (parentFragment as? DialogFragment)?.let { dialogFragment->
            if (dialogFragment.isAdded) {
                dialogFragment
            } else {
                null
            }
        }?.dismissAllowingStateLoss()

    }

}
