/*
 * Hosts one of two running-conference child fragments and swaps between them as the device's fold
 * state changes. The session fetched in onActivityCreated is used to look up the
 * FoldStatusManager. onResume applies the current fold state and then subscribes, and onPause
 * unsubscribes, so swaps happen only while resumed. Each swap updates activity state and replaces
 * the child inside the code-built root FrameLayout, and back presses go to whichever child is
 * shown.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager

import unnamed.AppStateHelper
import unnamed.ConfResource
import unnamed.TeleLogger

class MoziVideoConfRunningFragment : DingtalkBaseFragment(),
    FoldStatusManager.OnFoldStatusChangedListener, IBackPressConsumer {

    /**
     * Built once on first use and reused, so changing the fold state back returns to the same
     * instance.
     */
    private val normalRunningFragment: TeleVideoConfRunningV3Fragment by lazy { TeleVideoConfRunningV3Fragment() }
    private val halfFoldRunningFragment: TeleVideoConfRunningV3HalfFoldFragment by lazy { TeleVideoConfRunningV3HalfFoldFragment() }
    private var kSession: IConfSession? = null
    /**
     * Null until the first fold-state callback; compared with the chosen child to skip redundant
     * transactions.
     */
    private var currentFragment: Fragment? = null

    // The root view is built in code, so there is no layout resource.
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = FrameLayout(inflater.context)
        // Every child transaction replaces into this id, so it must match the container id in the
        // replace call.
        rootView.id = ConfResource.id.layout_root
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        kSession = ConfEngine.getInstance().getConfSession()
    }

    override fun onResume() {
        super.onResume()
        val foldStatusManager = FoldStatusManager.getInstance(kSession)
        if (foldStatusManager != null) {
            // Applying the current state before subscribing puts the right child in place at once
            // instead of waiting for the next fold change.
            onFoldStatusChanged(foldStatusManager.halfFolding)
            foldStatusManager.addOnFoldStatusChangedListener(this)
        }
    }

    override fun onPause() {
        super.onPause()
        val foldStatusManager = FoldStatusManager.getInstance(kSession)
        foldStatusManager?.removeOnFoldStatusChangedListener(this)
    }

    override fun onBackPressed(): Boolean {
        // If no child has been chosen yet, or the child lacks the interface, the press is reported
        // as unhandled.
        return if (currentFragment is IBackPressConsumer) {
            (currentFragment as IBackPressConsumer).onBackPressed()
        } else false
    }

    // Shows the half-fold layout while the device is half folded, the normal one otherwise.
    override fun onFoldStatusChanged(isHalfFolding: Boolean) {
        // The choice re-reads halfFolding from the manager, so with no manager the normal fragment
        // is chosen.
        val foldStatusManager = FoldStatusManager.getInstance(kSession)
        val fragment = if (foldStatusManager != null && foldStatusManager.halfFolding)
            halfFoldRunningFragment
        else
            normalRunningFragment
        // When the chosen child is already shown, nothing happens, so repeated callbacks with the
        // same state cause no transaction.
        if (fragment != currentFragment) {
            currentFragment = fragment
            val changeToHalfFoldFragment: Boolean = if (fragment == normalRunningFragment) {
                TeleLogger.log(TAG, "refreshFragment: changing to normalRunningFragment")
                false
            } else {
                TeleLogger.log(TAG, "refreshFragment: changing to halfFoldRunningFragment")
                true
            }
            AppStateHelper.updateActivityState(activity as DingtalkBaseActivity?, changeToHalfFoldFragment, changeToHalfFoldFragment, !changeToHalfFoldFragment)
            childFragmentManager
                .beginTransaction()
                .replace(ConfResource.id.layout_root, fragment, "fragment_mozi_running_content")
                .commitAllowingStateLoss()
        }
    }

    companion object {

        private const val TAG = "MoziVideoConfRunningFragment"
    }
}
