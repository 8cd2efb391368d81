/*
 * Shows the user's organizations in a RecyclerView and, when a config flag is on, turns the first
 * row into a main-organization tip. The row type comes from the flag and the position, and each
 * type inflates its own layout. Binding fills the tip text, or the organization's name, logo,
 * nickname, title, manage button and tag badges. Both holder types act as click listeners for
 * their child views, so taps come back to the holder's onClick, which opens a page based on the
 * organization stored during binding.
 */
package unnamed

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkui.widget.button.DtButton
import com.alibaba.android.user.contact.homepage.OrganizationGroup
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.android.user.orgauth.RoundTagView
import com.alibaba.android.user.widget.certification.OrgCertificationView
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface

class MyOrgsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** 组织列表 */
    var orgs = ArrayList<OrgEmployeeExtensionObject>()
    /** 主企业切换简化开关 */
    val mainOrgSwitchSimplified = ConfigFlags.isEnabled("enable_main_org_switch_simplify_android")

    /**
     * Type 0 is the tip row, used only at position 0 while the simplified flag is on; every other
     * row is type 1. The tip row still reads orgs[0], so that entry is shown as the tip instead of
     * as a regular item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mainOrgSwitchSimplified && position == 0) 0 else 1
    }

    /**
     * The layout is inflated without attaching it to the parent, because RecyclerView attaches the
     * view itself; parent is nullable in this signature.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> OrgTipViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_my_org_info_tip, parent, false))
            1 -> OrgItemViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_my_org_info, parent, false))
            else -> throw IllegalArgumentException("MyOrgsAdapter' ViewHolder's type not matched")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseOrgViewHolder<*>).let {
            when (it) {
                is OrgTipViewHolder -> {
                    // With the flag on, orgs[0] supplies the main organization; a null entry shows
                    // the no-main-org text instead.
                    val org = orgs[position]
                    it.itemView.visibility = View.VISIBLE
                    if (org == null) {
                        it.tipText.text = it.itemView.context.resources.getString(R.string.dt_no_main_org)
                    } else {
                        // The hint resource is a format pattern that receives the organization
                        // name.
                        it.tipText.text = String.format(it.itemView.context.resources.getString(R.string.dt_my_org_info_main_org_hint), org.orgName)
                    }
                    // Taps on the switch area reach OrgTipViewHolder.onClick, which checks the
                    // view against switchLayout.
                    it.switchLayout.setOnClickListener(it)
                }
                is OrgItemViewHolder -> {
                    val org = orgs[position]
                    // A null entry skips all binding and leaves the holder's views unchanged.
                    if (org != null) {
                        // Stored on the holder so that onClick can navigate with this organization
                        // later.
                        it.org = org
                        it.tagMainOrg.visibility = if (org.isMainOrg) View.VISIBLE else View.GONE
                        // The wrapper supplies the display name, logo, management permission and
                        // auth level used below.
                        val orgGroup = OrganizationGroup(org)
                        //更新组织名称
                        it.orgName.text = orgGroup.name
                        //更新组织logo,需要区分是否显示默认logo
                        if (!TextUtils.isEmpty(orgGroup.orgLogo)) {
                            it.orgLogo.visibility = View.VISIBLE
                            it.defaultOrgLogo.visibility = View.GONE
                            it.orgLogo.setAvatar(null, orgGroup.orgLogo)
                        } else {
                            ContactSwitches.defaultOrgLogoEnabled()
                            it.orgLogo.visibility = View.GONE
                            it.defaultOrgLogo.visibility = View.VISIBLE
                        }
                        //设置昵称,隐藏或者显示
                        if (!TextUtils.isEmpty(org.orgUserName)) {
                            it.userName.text = org.orgUserName
                            it.userName.visibility = View.VISIBLE
                        } else {
                            it.userName.visibility = View.GONE
                        }
                        //设置职位,隐藏或显示
                        if (!TextUtils.isEmpty(org.orgTitle)) {
                            it.userPosition.text = org.orgTitle
                            it.userPosition.visibility = View.VISIBLE
                        } else {
                            it.userPosition.visibility = View.GONE
                        }
                        //设置管理员标签显示或者隐藏
                        it.manageButton.visibility = if (orgGroup.canManage()) View.VISIBLE else View.GONE
                        // The listener is set even when the button is GONE; a hidden view receives
                        // no taps.
                        it.manageButton.setOnClickListener(it)
                        // The exclusive tag appears only when the checker does not hide it for
                        // this orgId and UserUtils reports the org as exclusive.
                        val needShowExclusive = !orgStatusChecker.isExclusiveHidden(org.orgId)
                        it.exclusiveTag.visibility = if (needShowExclusive && UserUtils.isExclusiveOrg(org.orgId)) View.VISIBLE else View.GONE
                        // With the standard-tag switch on, the exclusive tag's text is replaced
                        // with a string resource.
                        if (ContactSwitches.dingStandardTagEnabled()) {
                            it.exclusiveTag.text = ResourceUtils4.getString(R.string.dt_contact_org_exclusive)
                        }
                        // 设置专业版标签
                        val needShowPro = !orgStatusChecker.isProTagHidden(org.orgId)
                        // Like the exclusive tag, the pro tag needs both the checker's permission
                        // and a pro org.
                        it.proTag.visibility = if (needShowPro && UserUtils.isProOrg(org)) View.VISIBLE else View.GONE
                        it.proTag.setOnClickListener(it)
                        if (ContactSwitches.dingStandardTagEnabled()) {
                            // 设置标准版标签
                            it.standardTag.visibility = if (UserUtils.isStandardOrg(org) && !UserUtils.isExclusiveOrg(org.orgId)) View.VISIBLE else View.GONE
                            it.standardTag.setOnClickListener(it)
                            it.standardTag.setIconVisible(false)
                            // Under this switch, all three tags use the same outlined background
                            // and the certification view uses the simple style.
                            it.standardTag.setBackgroundResource(R.drawable.bg_corner_round_tag_line_bg)
                            it.proTag.setBackgroundResource(R.drawable.bg_corner_round_tag_line_bg)
                            it.exclusiveTag.setBackgroundResource(R.drawable.bg_corner_round_tag_line_bg)
                            it.certificationView.setStyle(SimpleCertificationStyle())
                        }
                        // 设置实名icon
                        if (CertificationHelper.shouldShow(org.orgId)) {
                            it.certificationView.setAuthLevel(orgGroup.authLevel)
                            it.certificationView.setOnClickListener(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts every entry, including the first one, which becomes the tip row when the flag is on.
     */
    override fun getItemCount(): Int {
        return orgs.size
    }

    /**
     * Tip row holder: the base class also registers the row itself, but only a tap on the switch
     * area opens the main-organization selection page.
     */
    inner class OrgTipViewHolder(itemView: View) : BaseOrgViewHolder<OrgEmployeeExtensionObject>(itemView) {
        val tipText: TextView = itemView.findViewById(R.id.tv_main_org_name_tip)
        val switchLayout: View = itemView.findViewById(R.id.layout_main_org_switch)
        override fun onClick(v: View) {
            if (v == switchLayout) {
                WebViewInterface.getInstance().openUrl(
                        v.context, "https://page.app.example/wow/app/act/selectmainorg?wh_biz=tm", null)
            }
        }
    }

    /**
     * Regular organization row; a single onClick decides what to open from which child view was
     * tapped, using the org set during binding.
     */
    inner class OrgItemViewHolder(itemView: View) : BaseOrgViewHolder<OrgEmployeeExtensionObject>(itemView) {
        /**
         * Null until onBindViewHolder sets it; the click branches reach it through safe calls or
         * after null checks.
         */
        var org: OrgEmployeeExtensionObject? = null
        val tagMainOrg: TextView = itemView.findViewById(R.id.tv_tag_main_org)
        val orgName: TextView = itemView.findViewById(R.id.tv_org_name)
        val orgLogo: AvatarImageView = itemView.findViewById(R.id.iv_org_logo)
        val defaultOrgLogo: IconFontTextView = itemView.findViewById(R.id.iv_default_org_logo)
        val userName: TextView = itemView.findViewById(R.id.tv_user_nick)
        val userPosition: TextView = itemView.findViewById(R.id.tv_user_position)
        val manageButton: DtButton = itemView.findViewById(R.id.btn_manager)
        val certificationView: OrgCertificationView = itemView.findViewById(R.id.v_certification)
        val exclusiveTag: RoundTagView = itemView.findViewById(R.id.v_ding_exclusive_container)
        val proTag: RoundTagView = itemView.findViewById(R.id.v_ding_pro_container)
        val standardTag: RoundTagView = itemView.findViewById(R.id.v_ding_standard_container)
        override fun onClick(v: View) {
            // The view's context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            val activity = v.context as Activity
            if (v == itemView) {
                // A tap on the row itself opens the organization info page.
                AvatarNavigator.openOrgInfo(activity, org)
            } else if (v == manageButton) {
                AvatarNavigator.openOrgManage(activity, OrganizationGroup(org))
            } else if (v == certificationView) {
                // Appends the orgId to the auth-rights page query and wraps the URL with UserUtils
                // before opening it.
                WebViewInterface.getInstance().openUrl(activity, UserUtils.wrapUrl(StringUtils2.concat("https://h5.app.example/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=", org?.orgId)), null)
            } else if (v == proTag) {
                // Runs only when the org detail has a corpId. It records the click, then opens the
                // member-rights mini program page, passing the corpId and the fixed source
                // mobile_my_info.
                if (org?.orgDetail != null && requireNotNull(org).orgDetail.corpId != null) {
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("DingtalkPro")
                    val params = LinkedHashMap<String, String>()
                    params["source"] = "mobile_my_info"
                    params["corpId"] = requireNotNull(org).orgDetail.corpId
                    val launcher = MiniAppLauncher("YOUR_MINI_APP_ID")
                    launcher.useDefaultConfig().setPage("pages/member-rights/member-rights", params).launch(itemView.context)
                }
            } else if (v == standardTag &&
                    org?.orgDetail != null && !TextUtils.isEmpty(requireNotNull(org).orgDetail.corpId)) {
                // The corpId fills the %s of the diagnosis page URL; this branch needs a non-empty
                // corpId, not just a non-null one.
                val url = String.format("https://n.app.example/app/web-pro/mobile_organizationDiagnosis/index.html?channel=Diag_mobile_mysetuporg&corpId=%s", requireNotNull(org).orgDetail.corpId)
                WebViewInterface.getInstance().openUrl(activity, url, null)
            }
        }
    }

    /**
     * Decides for each orgId whether the exclusive and pro tags are hidden. It is set up during
     * construction, before any binding uses it.
     */
    private val orgStatusChecker = OrgPermissionChecker()
}
