/*
 * Contract for choosing a member node, with lifecycle calls, a change listener and the current
 * selection.
 */
package com.alibaba.android.teleconf.mozi.interfaces.node

import unnamed.MemberNode

interface INodeSelector {
    fun init()
    fun onConfRunning()
    fun destroy()
    fun setOnSelectedNodeChangedListener(listener: OnSelectedNodeChangedListener?)
    fun getSelectedNode(): MemberNode?
}
