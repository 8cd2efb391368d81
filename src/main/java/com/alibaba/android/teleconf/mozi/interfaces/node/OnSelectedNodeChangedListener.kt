/*
 * Callback told of the previous and the new selected node, either of which may be null.
 */
package com.alibaba.android.teleconf.mozi.interfaces.node

import unnamed.MemberNode

interface OnSelectedNodeChangedListener {
    fun onSelectedNodeChanged(old: MemberNode?, new: MemberNode?)
}
