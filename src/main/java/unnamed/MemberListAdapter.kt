/*
 * Renders a group's member list as a RecyclerView in which header rows (at-all, at-current-all,
 * at-role, select-all, empty divider) take the first positions and member rows follow.
 * getItemViewType asks getHeaderAt for a header type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills each row from the shared memberArgs. Member rows get name,
 * avatar, org, role labels, a letter or org group heading, a divider and a checkbox, worked out by
 * comparing each member with its neighbours. Clicks are routed through this adapter to
 * itemClickListener. itemClickListener and showDeviceStatus are read only when holders are
 * created, so they must be set before the list inflates its rows.
 */
package unnamed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.dingtalk.plugin.biz.BizCode
import com.alibaba.android.dingtalk.plugin.biz.Module
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkim.chat.member.adapter.MemberHeader
import com.alibaba.android.dingtalkim.chat.member.arg.OnItemClickListener
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.plugin.extension.IGroupCustomRolePlugin

class MemberListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, View.OnClickListener, View.OnLongClickListener {
    private val context: Context
    private val memberArgs: MemberListArgs
    /**
     * Receives clicks and long clicks from all rows; if it is still null when a holder is created,
     * that holder's views get no click handlers at all.
     */
    var itemClickListener: OnItemClickListener? = null
    /**
     * Copied into each MemberViewHolder's isSelectable at creation, which later decides whether
     * the device-status view can show; changing it afterwards affects only newly created holders.
     */
    var showDeviceStatus: Boolean = false

    constructor(context: Context, memberArgs: MemberListArgs) : super() {
        this.context = context
        this.memberArgs = memberArgs
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView: View
        val holder: RecyclerView.ViewHolder
        // Each MemberHeader type gets its own layout and holder, and any type not listed here
        // falls through to a member row.
        if (viewType == MemberHeader.AT_ALL.type) {
            rootView = LayoutInflater.from(context).inflate(R.layout.header_at_all, parent, false)
            holder = AtAllViewHolder(rootView)
        } else if (viewType == MemberHeader.AT_CURRENT_ALL.type) {
            rootView = LayoutInflater.from(context).inflate(R.layout.header_at_current_all, parent, false)
            holder = AtCurrentAllViewHolder(rootView)
        } else if (viewType == MemberHeader.AT_ROLE.type) {
            rootView = LayoutInflater.from(context).inflate(R.layout.header_at_role, parent, false)
            holder = AtRoleViewHolder(rootView)
        } else if (viewType == MemberHeader.SELECT_ALL.type) {
            rootView = LayoutInflater.from(context).inflate(R.layout.header_check, parent, false)
            holder = SelectAllViewHolder(rootView)
        } else if (viewType == MemberHeader.TOP_EMPTY_DIVIDER.type) {
            rootView = LayoutInflater.from(context).inflate(R.layout.header_empty, parent, false)
            holder = NonClickableViewHolder(rootView)
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.im_member_item, parent, false)
            // Member rows register on the inner background view rather than the root; onClick and
            // onLongClick then swap that view for its parent so the listener receives the row
            // root.
            if (itemClickListener != null) {
                val vMemberItemBg = rootView.findViewById<View>(R.id.v_memberItemBg)
                if (vMemberItemBg != null) {
                    vMemberItemBg.setOnClickListener(this)
                }
                if (vMemberItemBg != null) {
                    vMemberItemBg.setOnLongClickListener(this)
                }
            }
            val memberViewHolder = MemberViewHolder(context, rootView)
            memberViewHolder.isSelectable = showDeviceStatus
            // Returning here skips the root-level click wiring below, which applies only to header
            // rows.
            return memberViewHolder
        }
        if (itemClickListener != null) {
            rootView.setOnClickListener(this)
            rootView.setOnLongClickListener(this)
        }
        return holder
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AtAllViewHolder) {
            // The at-all header shows the count from AtAllViewHolder.countActiveMembers inserted
            // into a format string.
            holder.atAllText.text = ResourceUtils4.getContext().getString(R.string.at_all_format, AtAllViewHolder.countActiveMembers(memberArgs))
        } else if (holder is AtCurrentAllViewHolder) {
            holder.atCurrentAllText.text = StringUtils2.concat(ResourceUtils4.getContext().getString(R.string.dt_at_current_all), " (", AtCurrentAllViewHolder.countActiveMembers(memberArgs), ")")
        } else if (holder is AtRoleViewHolder) {
            // Header positions match indices in headerItems directly, because headers occupy the
            // first positions. If the item is not a GroupRoleItem or has no role, the name stays
            // empty and id 0 is counted.
            val headerItem = memberArgs.headerItems.get(position)
            var roleName = ""
            var customRoleId: Long = 0
            if (headerItem is GroupRoleItem) {
                val role = headerItem.role
                if (role != null) {
                    roleName = role.name
                    customRoleId = role.id
                }
            }
            val countMembersWithRole = AtRoleViewHolder.countMembersWithRole(customRoleId, memberArgs)
            // The " (n)" suffix is added only when at least one member holds the role, so a role
            // with 0 members shows just its name.
            if (countMembersWithRole > 0) {
                holder.roleText.text = StringUtils2.concat(ResourceUtils4.getContext().getString(R.string.dt_at_role, roleName), " (", countMembersWithRole, ")")
            } else {
                holder.roleText.text = ResourceUtils4.getContext().getString(R.string.dt_at_role, roleName)
            }
            val groupCustomRolePlugin: IGroupCustomRolePlugin? = PluginManager2.getInstance().getModule(Module.IM).getPlugin(ConversationModuleResolver.resolve(memberArgs.conversation) as BizCode, IGroupCustomRolePlugin::class.java)
            val atRoleTextColor: Int
            // Without a custom-role plugin for this conversation's module, the icon falls back to
            // the common blue color.
            if (groupCustomRolePlugin != null) {
                atRoleTextColor = groupCustomRolePlugin.atRoleIconColor
            } else {
                atRoleTextColor = AppContextHolder3.getInstance().getApplication().getResources().getColor(R.color.ui_common_blue1_color)
            }
            holder.iconText.setTextColor(atRoleTextColor)
        } else if (holder is SelectAllViewHolder) {
            val selectAllViewHolder = holder as SelectAllViewHolder
            selectAllViewHolder.checkBox.isChecked = memberArgs.isAllSelected()
        } else if (holder is MemberViewHolder) {
            // Members are indexed after the headers, e.g. with 3 headers position 5 binds
            // members[2].
            val memberItemPosition = position - memberArgs.headerItems.size
            val memberViewHolder = holder as MemberViewHolder
            memberViewHolder.member = memberArgs.members.get(memberItemPosition)
            memberViewHolder.conversation = memberArgs.conversation
            memberViewHolder.showPersonStatus = ImGrayUtil.isGroupRoleEnabledFor(memberViewHolder.conversation)
            // Recycled holders keep their old text and visibility, so these fields are reset
            // before the profile and org data are applied.
            memberViewHolder.orgText.text = ""
            memberViewHolder.personStatus.text = ""
            memberViewHolder.inactiveText.visibility = View.GONE
            memberViewHolder.personStatus.visibility = View.GONE
            // A cached profile is bound at once. Otherwise an async fetch is started with a
            // listener that holds this holder.
            val userProfileObject = ContactInterface.getInstance().getUserProfile(memberViewHolder.member.uid)
            if (userProfileObject != null) {
                memberViewHolder.bindProfile(userProfileObject)
            } else {
                ContactInterface.getInstance().fetchUserProfile(memberViewHolder.member.uid, MemberViewHolder.UserProfileListener(memberViewHolder))
            }
            val authLevel = memberViewHolder.member.authOrg?.authLevel ?: memberViewHolder.member.authLevel
            // True when the current user owns the conversation or appears in the member list with
            // roleType 2 (shown as admin below). This scans the whole member list on every bind.
            val groupOwnerOrAdminConfig = ConversationPermissions2.isConversationOwner(memberArgs.conversation) || memberArgs.members.any { it.uid == AccountManager2.getInstance().currentUid && it.roleType == 2L }
            // The org name is shown inline only in sortType 1, and only when the conversation's
            // org id is 0 or the viewer is owner/admin. The line below hides the view when nothing
            // was set.
            if (memberArgs.sortType == 1 && !TextUtils.isEmpty(memberViewHolder.member.getOrgName()) && (ConversationUtils.getOrgId(memberArgs.conversation) == 0L || groupOwnerOrAdminConfig)) {
                memberViewHolder.orgText.text = memberViewHolder.member.getOrgName()
            }
            memberViewHolder.orgText.visibility = if (memberViewHolder.orgText.text.length == 0) View.GONE else View.VISIBLE
            memberViewHolder.orgText.setCompoundDrawables(RightsUtils.getAuthIcon(authLevel), null, null, null)
            memberViewHolder.orgText.compoundDrawablePadding = ActivityUtils2.dp2px(memberViewHolder.context, 6.0f)
            if (memberViewHolder.member.robot) {
                memberViewHolder.robotText.visibility = View.VISIBLE
                MemberViewHolder.decorateText(memberViewHolder.context, memberViewHolder.robotText, R.string.icon_assistant, R.color.ui_common_level2_base_color)
            } else {
                memberViewHolder.robotText.visibility = View.GONE
            }
            memberViewHolder.avatar.showAvatar(memberViewHolder.member.avatarName, memberViewHolder.member.avatarMediaId)
            memberViewHolder.nameText.text = memberViewHolder.member.displayName
            val groupCustomRolePlugin: IGroupCustomRolePlugin? = PluginManager2.getInstance().getModule(Module.IM).getPlugin(ConversationModuleResolver.resolve(memberArgs.conversation) as BizCode, IGroupCustomRolePlugin::class.java)
            // Role labels need showPersonStatus, plus either no plugin or a plugin that allows
            // custom role labels.
            if (memberViewHolder.showPersonStatus && (groupCustomRolePlugin == null || groupCustomRolePlugin.showCustomRoleLabel())) {
                memberViewHolder.labelLayout.visibility = View.VISIBLE
                val config = DimenConfig()
                config.labelSize = 13.0f
                config.iconSize = 24.0f
                // Label clicks open the owner menu only in displayMode 2, when activityIdentify is
                // empty or the show-member value, and when the viewer can manage roles. Otherwise
                // no click listener is passed.
                val shouldShowOwnerMenu = memberArgs.displayMode == 2 && (TextUtils.isEmpty(memberArgs.activityIdentify) || "activity_identify_show_member" == memberArgs.activityIdentify) && ConversationPermissions2.canManageRoles(memberArgs.conversation)
                CustomRoleRenderer.renderRoleLabels(memberViewHolder.context, memberArgs.conversation, memberViewHolder.labelLayout as ViewGroup, memberViewHolder.member.customRoleIds, config, if (shouldShowOwnerMenu) memberViewHolder.clickListener else null, true)
                // Red dot hint for members who have no custom role yet
                if (shouldShowOwnerMenu && ConversationPermissions2.canSetRoleFor(memberArgs.conversation, memberViewHolder.member.uid)) {
                    // The red dot appears only when the menu applies, the viewer may set this
                    // member's role, the member has no custom roles, the label layout is still
                    // visible after rendering, and the preference flag (default true) is still
                    // set.
                    if (!memberViewHolder.member.customRoleIds.isNullOrEmpty() || memberViewHolder.labelLayout.visibility != View.VISIBLE || !PreferenceUtils.getBoolean("pref_key_set_group_role_not_clicked", true)) {
                        MemberViewHolder.setRedDot(memberViewHolder.customRoleAds, false)
                    } else {
                        MemberViewHolder.setRedDot(memberViewHolder.customRoleAds, true)
                    }
                } else {
                    MemberViewHolder.setRedDot(memberViewHolder.customRoleAds, false)
                }
            } else {
                memberViewHolder.labelLayout.visibility = View.GONE
            }
            // roleType 1 is labelled owner and 2 admin. Any other value hides the role text.
            if (memberViewHolder.member.roleType == 1L) {
                memberViewHolder.roleText.visibility = View.VISIBLE
                memberViewHolder.roleText.setText(R.string.conversation_owner)
            } else if (memberViewHolder.member.roleType == 2L) {
                memberViewHolder.roleText.visibility = View.VISIBLE
                memberViewHolder.roleText.setText(R.string.dt_im_conversation_setting_admin_title)
            } else {
                memberViewHolder.roleText.visibility = View.GONE
            }
            // '#' stays the group key for org sorting and robots. It is replaced by the pinyin
            // first character only for non-robot members in other sort types.
            var firstChar = '#'
            // sortType 2 groups by organization, and members without an org fall under the
            // "others" heading without an auth icon.
            if (memberArgs.sortType == 2) {
                if (TextUtils.isEmpty(memberViewHolder.member.getOrgName())) {
                    memberViewHolder.letterText.text = ResourceUtils4.getString(R.string.dt_im_grouo_member_others)
                    memberViewHolder.letterText.setCompoundDrawables(null, null, null, null)
                } else {
                    memberViewHolder.letterText.text = memberViewHolder.member.getOrgName()
                    memberViewHolder.letterText.setCompoundDrawables(RightsUtils.getAuthIcon(authLevel), null, null, null)
                    memberViewHolder.letterText.compoundDrawablePadding = ActivityUtils2.dp2px(memberViewHolder.context, 6.0f)
                }
            } else {
                memberViewHolder.letterText.setCompoundDrawables(null, null, null, null)
                if (memberViewHolder.member.robot) {
                    memberViewHolder.letterText.setText(R.string.dt_im_robot_robotmark)
                } else {
                    firstChar = StringUtils2.getFirstChar(memberViewHolder.member.pinyin)
                    memberViewHolder.letterText.text = firstChar.toString() + ""
                }
                // A member with a recommendIndex of 0 or more is relabelled with the default
                // intimacy heading, overriding the robot or letter text.
                if (memberViewHolder.member.recommendIndex >= 0) {
                    memberViewHolder.letterText.text = ResourceUtils4.getString(R.string.dt_search_intimacy_type_default)
                }
            }
            var showMemberRole = false
            // Each member after the first compares its group key with the previous member's. For
            // example, "Wang" then "Wu" share W, so the second row hides its heading. A robot
            // after a letter group changes the key to "robot" and shows it.
            if (memberItemPosition > 0) {
                // Show the letter only when the group differs from the previous member's
                var showMemberEducateLetter: Boolean
                val lastPosMemberItem = memberArgs.members.get(memberItemPosition - 1)
                if (memberArgs.sortType == 2) {
                    showMemberEducateLetter = !TextUtils.equals(lastPosMemberItem.getOrgName(), memberViewHolder.member.getOrgName())
                } else {
                    val currentGroupKey = if (memberViewHolder.member.recommendIndex >= 0) "rec" else if (memberViewHolder.member.robot) "robot" else firstChar.toString()
                    val lastGroupKey = if (lastPosMemberItem.recommendIndex >= 0) "rec" else if (lastPosMemberItem.robot) "robot" else StringUtils2.getFirstChar(lastPosMemberItem.pinyin).toString()
                    showMemberEducateLetter = lastGroupKey != currentGroupKey
                }
                memberViewHolder.letterText.visibility = if (showMemberEducateLetter) View.VISIBLE else View.GONE
            } else {
                // For the first member, the heading is hidden only when forceShowFirstLetter is
                // false, the member is the owner (roleType 1), and either sortType is 1 or the org
                // name is empty. In every other case it shows.
                var showMemberEducateLetter = false
                if (!memberArgs.forceShowFirstLetter && memberViewHolder.member.roleType == 1L) {
                    if (memberArgs.sortType != 1) {
                        showMemberEducateLetter = TextUtils.isEmpty(memberViewHolder.member.getOrgName()).not().not()
                    } else {
                        showMemberEducateLetter = true
                    }
                }
                memberViewHolder.letterText.visibility = if (showMemberEducateLetter) View.GONE else View.VISIBLE
            }
            // The divider shows only when the next member is in the same group: the next member is
            // recommended, has the same org in sortType 2, both are robots, or both share a pinyin
            // first character. The last member never gets one.
            if (memberItemPosition < memberArgs.members.size - 1) {
                val nextPosMemberItem = memberArgs.members.get(memberItemPosition + 1)
                if (nextPosMemberItem.recommendIndex >= 0) {
                    showMemberRole = true
                } else if (memberArgs.sortType == 2) {
                    showMemberRole = nextPosMemberItem.getOrgName() == memberViewHolder.member.getOrgName()
                } else if (memberViewHolder.member.robot || nextPosMemberItem.robot) {
                    showMemberRole = memberViewHolder.member.robot && nextPosMemberItem.robot
                } else {
                    showMemberRole = StringUtils2.getFirstChar(nextPosMemberItem.pinyin) == StringUtils2.getFirstChar(memberViewHolder.member.pinyin)
                }
            }
            memberViewHolder.divider.visibility = if (showMemberRole) View.VISIBLE else View.GONE
            val identityObject = MemberUtils.toIdentityObject(memberViewHolder.member)
            var disable: Boolean
            var requestSelect = false
            var hasSelected = false
            // A chooseControl, when present, decides all three states. Otherwise the static
            // requestSelectedUsers, disabledUsers and selected uids are used.
            if (memberArgs.chooseControl != null) {
                val disableAccessor = memberArgs.chooseControl!!.isDisable(identityObject)
                requestSelect = memberArgs.chooseControl!!.isRequestSelect(identityObject)
                hasSelected = memberArgs.chooseControl!!.isHasSelected(identityObject)
                disable = disableAccessor
            } else {
                requestSelect = memberArgs.requestSelectedUsers.contains(identityObject)
                disable = memberArgs.disabledUsers.contains(identityObject)
                hasSelected = memberArgs.isSelected(memberViewHolder.member.uid)
            }
            // Priority is disabled (unchecked, locked), then required (checked, locked), then
            // selected (checked, editable), then plain unchecked.
            if (disable) {
                memberViewHolder.checkBox.isChecked = false
                memberViewHolder.checkBox.isEnabled = false
            } else if (requestSelect) {
                memberViewHolder.checkBox.isChecked = true
                memberViewHolder.checkBox.isEnabled = false
            } else if (hasSelected) {
                memberViewHolder.checkBox.isChecked = true
                memberViewHolder.checkBox.isEnabled = true
            } else {
                memberViewHolder.checkBox.isChecked = false
                memberViewHolder.checkBox.isEnabled = true
            }
            // The checkbox is visible only in displayMode 0, though its checked and enabled state
            // is set in every mode.
            memberViewHolder.checkBox.visibility = if (memberArgs.displayMode == 0) View.VISIBLE else View.GONE
            // The device-status view shows only for selectable holders whose user has at least one
            // device-status entry.
            memberViewHolder.stateView.visibility = if (!memberViewHolder.isSelectable) View.GONE else if (!CollectionUtils4.isEmpty(DeviceStatusApiHolder.getApi().getUserDeviceStatus(memberViewHolder.member.uid).getDeviceStatusInfoList())) View.VISIBLE else View.GONE
            // Listeners run after all adapter logic, so they can override the role text, heading
            // and divider set above for this member index.
            for (eventHandler in memberArgs.viewHolderListeners) {
                eventHandler.onRefreshMemberRole(memberViewHolder.roleText, memberItemPosition)
                eventHandler.onRefreshItemLetter(memberViewHolder.letterText, memberItemPosition)
                eventHandler.onRefreshDividerLine(memberViewHolder.divider, memberItemPosition)
            }
        }
    }

    public override fun getItemCount(): Int {
        // Headers and members share one position space, headers first.
        return memberArgs.members.size + memberArgs.headerItems.size
    }

    public override fun getItemViewType(position: Int): Int {
        val headerItem = getHeaderAt(position)
        // Positions past the headers, or headers with no header type, map to the member row type.
        return headerItem?.header?.type ?: MemberHeader.DEFAULT.type
    }

    fun getHeaderAt(position: Int): HeaderItem? {
        return if (position < memberArgs.headerItems.size) memberArgs.headerItems.get(position) else null
    }

    fun getMemberAt(position: Int): MemberItem? {
        val memberItemPosition = position - memberArgs.headerItems.size
        // Returns null for header positions and for any position past the last member.
        return if (memberItemPosition >= 0 && memberItemPosition < memberArgs.members.size) memberArgs.members.get(memberItemPosition) else null
    }

    public override fun onClick(v: View?) {
        val listener = itemClickListener
        if (listener != null) {
            var view: View? = v
            // A click on a member row's background view is reported as its parent row, while
            // header rows report their root directly.
            if (v != null && v.id == R.id.v_memberItemBg) {
                view = v.parent as View
            }
            listener.onClicked(view)
        }
    }

    public override fun onLongClick(v: View?): Boolean {
        val listener = itemClickListener
        if (listener != null) {
            var view: View? = v
            if (v != null && v.id == R.id.v_memberItemBg) {
                view = v.parent as View
            }
            listener.onLongClicked(view)
        }
        // The long click is consumed even when no listener is set.
        return true
    }
}
