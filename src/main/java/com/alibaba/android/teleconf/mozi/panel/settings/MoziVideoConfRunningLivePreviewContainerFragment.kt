/*
 * Configures a non-draggable bottom sheet container, using the same background and sheet mode as
 * the live settings container, around a live preview page. It copies stream_id from its own
 * arguments into the arguments of a new preview fragment, which reads that id to decide which
 * stream to render.
 */
package com.alibaba.android.teleconf.mozi.panel.settings

import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.teleconf.mozi.fragment.AbstractBottomSheetDialogContainerFragment

import unnamed.R

class MoziVideoConfRunningLivePreviewContainerFragment : AbstractBottomSheetDialogContainerFragment() {
    override fun getBackgroundResId(): Int {
        return R.color.ui_common_black1_color
    }

    override fun getSheetMode(): Int {
        return SHEET_MODE
    }

    override fun createContentFragment(): Fragment? {
        // The arguments must be set, or the !! throws. A missing key becomes an empty string, and
        // the preview then shows nothing.
        val streamId: String = arguments!!.getString("stream_id", "")
        val fragment = MoziVideoConfRunningLivePreviewFragment()
        val args = Bundle()
        args.putString("stream_id", streamId)
        fragment.arguments = args
        return fragment
    }

    override fun isDraggable(): Boolean {
        return false
    }

    companion object {
        private const val SHEET_MODE = 2
    }
}
