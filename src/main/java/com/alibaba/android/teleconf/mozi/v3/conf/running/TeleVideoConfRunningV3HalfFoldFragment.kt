/*
 * Adapts the running-conference fragment for half-folded use with its own layout. It forces the
 * gallery display, remaps display and collaborative modes, and ties the landscape and mode checks
 * to the fold state.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running

import com.alibaba.android.moziapp.extra.DisplayModeManager
import com.alibaba.android.moziapp.extra.DisplayModeManager.DisplayMode
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager

import unnamed.ConfResource

class TeleVideoConfRunningV3HalfFoldFragment : TeleVideoConfRunningV3Fragment(),
    TeleConfRunningContractV3.View {

    override fun getLayoutResId(): Int {
        return ConfResource.layout.fragment_tele_video_conf_running_v3_half_fold_mozi
    }

    override fun isDingtalkLandscapeCapable(): Boolean {
        // Landscape needs the parent's approval plus a known state that is not half folded; a
        // missing manager yields false.
        return if (super.isDingtalkLandscapeCapable()) {
            val foldStatusManager = FoldStatusManager.getInstance(session)
            foldStatusManager != null && !foldStatusManager.halfFolding
        } else false
    }

    override fun isOneToOneOrGalleryMode(): Boolean {
        val foldStatusManager = FoldStatusManager.getInstance(session)
        return foldStatusManager != null && !foldStatusManager.halfFolding
    }

    /**
     * Ignores the session and always reports Gallery.
     */
    override fun getSettingDisplayMode(session: IConfSession): DisplayMode {
        return DisplayModeManager.DisplayMode.Gallery
    }

    override fun mapDisplayMode(mode: DisplayMode): DisplayMode {
        // Example: Pager becomes Gallery, and Gallery stays Gallery.
        return if (mode == DisplayMode.Pager) DisplayMode.Gallery else mode
    }

    override fun mapCollaborativeMode(mode: Int): Int {
        // Example: 1 becomes 3, and any other value passes through unchanged.
        return if (mode == 1) 3 else mode
    }
}
