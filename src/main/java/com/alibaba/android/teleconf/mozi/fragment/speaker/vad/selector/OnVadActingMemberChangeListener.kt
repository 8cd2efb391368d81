/*
 * Callback receiving the new member node chosen for a node type.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.vad.selector

import unnamed.MemberNode

interface OnVadActingMemberChangeListener {
    fun onVadActingNodeChanged(vadModeNodeType: VadModeNodeType, newNode: MemberNode)
}
