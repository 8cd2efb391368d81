/*
 * Shows conference member rows and section headers for the joined and pending groups. Clicks on a
 * section header either switch a group's expanded flag or invite every pending member. Binding
 * gives each holder its item, this adapter and the expanded flag of the item's attend group. Each
 * flag change is reported through ExpandStateChangeListener.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.member

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.adapters.BaseRecyclerViewAdapter
import com.alibaba.android.teleconf.mozi.fragment.IFragmentProxy
import com.alibaba.android.teleconf.mozi.v3.view.MoziMemberListItemView
import unnamed.ActivityUtils
import unnamed.trackClickWithSpm
import unnamed.ConfMemberItem
import unnamed.ActivityUtils2
import unnamed.AppResources9
import unnamed.ErrorInfo
import unnamed.Logger7
import unnamed.MemberItemViewHolder
import unnamed.MemberItemViewHolder2
import unnamed.PlaceholderMemberViewHolder
import unnamed.SectionItem
import unnamed.SectionMemberViewHolder
import unnamed.ConfMemberInviter

class TeleConfMemberListAdapterV4 @JvmOverloads constructor(context:Context, private val confSession:IConfSession,
                                  private val fragmentProxy:IFragmentProxy,
                                  private val expandStateChangeListener: ExpandStateChangeListener?=null):BaseRecyclerViewAdapter<TeleConfMemberItem>(context) {

    companion object {
        const val TAG="TeleConfMemberListAdapterV4"
    }



    /**
     * 列表是否展开
     */
    private var expanded:Boolean = true

    /**
     * 待入会列表是否展开
     */
    private var expandedInactive:Boolean = true

    /**
     * Only the flag changes here and the listener is told; no rows are rebound.
     */
    fun setExpanded(e:Boolean){
        expanded = e
        expandStateChangeListener?.onListExpandStateChange()
    }


    /**
     * 成员列表展开回调
     */
    interface ExpandStateChangeListener {

        /**
         * 成员列表展开的回调
         */
        fun onListExpandStateChange()

    }

    /**
     * Clicks within the fast-click window are dropped, and only views tagged with a SectionItem
     * act.
     */
    override fun onClick(v: View) {
        if (ActivityUtils.isFastClick()){
            return
        }
        val t=v.tag
        if (t is SectionItem){
            // Every joined-header click is tracked, but only action 1 acts: it expands the joined
            // rows and sets action to 0, so later clicks change nothing.
            if (t.attendState == ConfMember.AttendState.Active){
                /*
                 * 已加入列表相关操作
                 */
                trackClickWithSpm(fragmentProxy.sourcePageSpm, "switchSCToJoined", null)
                when(t.action){
                    1 -> {
                        setExpanded(true)
                        t.action = 0
                    }
                }
            } else{
                /*
                 * 待入会列表相关操作
                 */
                when(t.action){
                    // Action 1 sets the pending flag to true and -2 sets it to false. For example,
                    // with action 1 a click sets the flag true and leaves -2, and the next click
                    // sets it false and leaves 1.
                    1, -2 -> {
                        expandedInactive = t.action == 1
                        expandStateChangeListener?.onListExpandStateChange()
                        // toggles between 1 and -2
                        t.action = t.action.inv()
                        trackClickWithSpm(fragmentProxy.sourcePageSpm, "switchSCToUnjoined", null)
                    }

                    // The header stays disabled until InviteAllCallback re-enables it, so a second
                    // invite cannot start while one is running.
                    3 -> {//邀请全部
                        v.isEnabled = false
                        // Takes every member row in the current list whose member is not Active,
                        // whatever the pending flag is.
                        val members = mInfoList.filter { it is ConfMemberItem && it.member.attendState!= ConfMember.AttendState.Active }.map { (it as ConfMemberItem).member }
                        ConfMemberInviter.inviteMembers(confSession, members, com.alibaba.android.teleconf.mozi.v3.conf.running.member.TeleConfMemberListAdapterV4.InviteAllCallback(v))
                        trackClickWithSpm(fragmentProxy.sourcePageSpm, "inviteAll", null);//All大写
                    }
                }
            }
        }
    }


    /**
     * 邀请人员回调接口
     */
    class InviteAllCallback(val view: View): DDCallback<Any>{
        /**
         * The header is re-enabled whether the invite succeeds or fails.
         */
        override fun onSuccess(p0: Any?) {
            view.isEnabled = true
        }

        override fun onFail(err: ErrorInfo?) {
            view.isEnabled = true
            Logger7.error(TeleConfMemberListAdapterV4.TAG, "invite all member failed: ${ErrorInfo.describe(err)}")
        }
    }

    /**
     * Type 1 builds a member row, type 2 inflates a section header and type 3 builds a spacer bar.
     * Any other type, including the -1 from getItemViewType, gives a null holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder? {
        var holder:RecyclerView.ViewHolder? = null
        when(i){
            1 -> {
                val memberItemView = MoziMemberListItemView(parent.context)
                holder = MemberItemViewHolder(memberItemView)

            }
            2 -> {
                holder = SectionMemberViewHolder(
                        LayoutInflater.from(parent.context).inflate(AppResources9.layout.layout_conf_member_section, parent, false))
            }
            3 -> {
                holder = PlaceholderMemberViewHolder(View(parent.context).apply {
                    // A full-width bar 8dp high; -0x1000000 is
                    // opaque black (0xFF000000).
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActivityUtils2.dp2px(parent.context, 8f))
                    setBackgroundColor(-0x1000000)
                })
            }
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, i: Int) {
        viewHolder ?: return
        // Every holder made by onCreateViewHolder must be a MemberItemViewHolder2, or this cast
        // throws.
        viewHolder as MemberItemViewHolder2<TeleConfMemberItem>
        val item = mInfoList[i]
        viewHolder.bind(item, confSession, fragmentProxy, this)
        // Member and section rows get the flag of their group: joined rows follow expanded and all
        // others follow expandedInactive. Other items are bound without a checked state.
        if (item is ConfMemberItem){
            if (item.member.attendState == ConfMember.AttendState.Active){
                viewHolder.setChecked(expanded)
            } else{
                viewHolder.setChecked(expandedInactive)
            }
        } else if (item is SectionItem){
            if (item.attendState == ConfMember.AttendState.Active){
                viewHolder.setChecked(expanded)
            } else{
                viewHolder.setChecked(expandedInactive)
            }
        }
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getItem(i: Int): TeleConfMemberItem? {
        return mInfoList.getOrNull(i)
    }

    override fun getItemViewType(position: Int): Int {
        val t  = mInfoList.getOrNull(position)
        // A missing position or a null item gives -1.
        return t?.getItemViewType() ?:-1
    }




    /**
     * The member dialog reads this as true while the joined rows are shown (it then builds them and
     * gives their header no expand action) and sets it false to fold them, so it is the expanded
     * state itself (setting it tells the listener).
     */
    var isCollapsed: Boolean
        get() = expanded
        set(value) = setExpanded(value)
}
