package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.alibaba.android.moziapp.ui.MoziMemberItemView
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.mozisdk.conf.SubscribeOption
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import unnamed.MemberNode
import unnamed.MoziConstants
import unnamed.RecyclerScrollTracker
import unnamed.SubscribeProvider

/**
 * The speaker gallery's row of member tiles. In data center mode the nodes are read from the
 * session's node manager, otherwise from the list handed in.
 */
class MoziVideoConfRunningSpeakerModeGalleryAdapter : RecyclerView.Adapter<MoziVideoConfRunningSpeakerModeGalleryAdapter.ItemHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }

    class ItemHolder(val memberView: MoziMemberItemView) : RecyclerView.ViewHolder(memberView)

    var initContext: AbstractTeleConfView.InitContext? = null
    var useDataCenter = false
    var scrollTracker: RecyclerScrollTracker? = null
    var onItemClickListener: OnItemClickListener? = null
    var dataCenter: MemberNodeManager? = null
    var memberNodes: List<MemberNode> = ArrayList()
    private var renderEnabled = true

    private fun nodeAt(position: Int): MemberNode? =
        if (useDataCenter) dataCenter?.getMemberNode(position) else memberNodes.getOrNull(position)

    override fun getItemCount(): Int = if (useDataCenter) dataCenter?.memberNodeCount ?: 0 else memberNodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val size = (parent.resources.displayMetrics.density * 96).toInt()
        val memberView = MoziMemberItemView(parent.context)
        memberView.layoutParams = RecyclerView.LayoutParams(size, size)
        memberView.bindSession(initContext?.confSession)
        val holder = ItemHolder(memberView)
        memberView.setOnClickListener { onItemClickListener?.onItemClick(holder.adapterPosition) }
        memberView.setOnLongClickListener {
            onItemClickListener?.onItemLongClick(holder.adapterPosition)
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val provider = SubscribeProvider(MoziConstants.DEFAULT_STREAM_TYPE, MoziConstants.DEFAULT_MEDIA_TYPE)
        provider.setResolutionLevel(SubscribeOption.ResolutionLevel.Low)
        holder.memberView.bindNode(nodeAt(position), provider)
        holder.memberView.setRenderEnabled(renderEnabled)
        holder.memberView.resume()
    }

    /** Starts or stops the render of every tile shown, and of those bound later. */
    fun setRenderEnabled(recyclerView: RecyclerView, enabled: Boolean) {
        renderEnabled = enabled
        for (i in 0 until recyclerView.childCount) {
            (recyclerView.getChildAt(i) as? MoziMemberItemView)?.setRenderEnabled(enabled)
        }
    }
}
