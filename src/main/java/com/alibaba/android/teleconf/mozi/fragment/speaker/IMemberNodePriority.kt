package com.alibaba.android.teleconf.mozi.fragment.speaker

import unnamed.MemberNode

/** Scores the nodes of one member; the speaker layout shows the node with the highest score. */
interface IMemberNodePriority {
    fun getNodePriority(node: MemberNode?): Int
}
