/*
 * Splits the VAD speaker screen into two roles: VadView is what the fragment shows when told, and
 * VadPresenter receives the fragment's lifecycle calls.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.vad

import unnamed.MemberNode

interface SpeakerModeContract {

    interface VadView {
        fun onVadMemberChanged(memberNode: MemberNode)
        fun showVadVideoView()
        fun showCollaborativeView()
        fun showMemberInfoView(memberNode: MemberNode, definiteCurrent: Boolean)
        fun alertVadServiceUnavailable()
    }

    interface VadPresenter {
        fun onViewCreated()
        fun onActivityCreated()
        fun onResume()
        fun onPause()
        fun onDestroy()
    }

}
