/*
 * Shows the org header in org management: the logo or default icon, the name, the number, the
 * certification view and the tag views. All view lookup and styling happens once in the
 * constructor, with the tag style chosen by a switch, and binding adds nothing here. The nested
 * click listeners each keep the holder only for its context and open one destination built from
 * org data, some after a tracking call. The companion resolves an org logo from the current user's
 * profile extension.
 */
package com.alibaba.android.user.contact.orgmanager.viewholder

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.user.contact.homepage.v3.model.OrgComponent
import com.alibaba.android.user.contact.orgmanager.plugin.ManageOrgInfoPlugin
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.android.user.orgauth.RoundTagView
import com.alibaba.android.user.widget.certification.OrgCertificationView
import com.alibaba.dingtalk.oabase.OAInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface
import java.net.URLEncoder
import unnamed.AvatarNavigator
import unnamed.BaseViewHolder
import unnamed.ContactSwitches
import unnamed.DefaultCertificationStyle
import unnamed.DingStandardCertificationStyle
import unnamed.Logger8
import unnamed.MiniAppLauncher
import unnamed.OrgPermissionChecker
import unnamed.ResourceIds4
import unnamed.StringUtils2
import unnamed.TrackerManager

/**
 * 组织头信息的 ViewHolder
 *
 */
class ManageOrgInfoViewHolder(itemView: View) : BaseViewHolder<ManageOrgInfoPlugin.OrgHeaderData>(itemView) {
    val helper = OrgPermissionChecker()
    val orgLogoView: AvatarImageView = itemView.findViewById(ResourceIds4.id.iv_org_logo)
    var defaultOrgIcon: IconFontTextView = itemView.findViewById(ResourceIds4.id.default_org_icon)
    val orgNameView: TextView = itemView.findViewById(ResourceIds4.id.tv_org_name)
    val orgNumberView: TextView = itemView.findViewById(ResourceIds4.id.tv_org_number)
    val certificationView: OrgCertificationView = itemView.findViewById(ResourceIds4.id.v_certification)
    val dingScoreView: RoundTagView = itemView.findViewById(ResourceIds4.id.v_ding_score_container)
    val dingExclusiveView: RoundTagView = itemView.findViewById(ResourceIds4.id.v_ding_exclusive_container)
    val dingProView: RoundTagView = itemView.findViewById(ResourceIds4.id.v_ding_pro_container)
    val dingStandardView: RoundTagView = itemView.findViewById(ResourceIds4.id.v_ding_standard_container)

    /**
     * Sets up the default org icon as a 60sp icon-font glyph on a rounded white background, then
     * gives the score, exclusive and pro tags the gray background.
     */
    init {
        defaultOrgIcon.text = context.getString(ResourceIds4.string.icon_org_fill)
        defaultOrgIcon.setTextColor(ContextCompat.getColor(context, ResourceIds4.color.ui_common_blue2_color))
        defaultOrgIcon.setBackgroundResource(ResourceIds4.drawable.bg_corner_9_white1)
        defaultOrgIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60f)
        certificationView.setStyle(DefaultCertificationStyle())
        dingScoreView.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_gray)
        dingExclusiveView.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_gray)
        dingProView.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_gray)
        // 标准版标签样式：线框背景，标准版标签不显示图标
        if (ContactSwitches.dingStandardTagEnabled()) {
            // This block runs after the defaults above and overrides them: the certification style
            // is replaced, and the score, exclusive and pro tags switch from gray to the line
            // background. The standard tag gets a background only here.
            certificationView.setStyle(DingStandardCertificationStyle())
            dingStandardView.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg)
            dingStandardView.setIconVisible(false)
            dingScoreView.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg)
            dingExclusiveView.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg)
            dingProView.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg)
        }
    }

    override fun onBind() {
    }

    /**
     * Acts only when the org detail has a non-null corpId, and an empty one still passes. It sends
     * the DingtalkPro click event, then launches the mini app on the member rights page. Source
     * and corpId go in as page params, kept in insertion order by the LinkedHashMap.
     */
    class MemberRightsClickListener(private val holder: ManageOrgInfoViewHolder, private val orgInfo: OrgEmployeeExtensionObject?) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (orgInfo != null && orgInfo.orgDetail != null && orgInfo.orgDetail.corpId != null) {
                TrackerManager.getInstance().uploadClickPropsWithSpmD("DingtalkPro")
                val params = LinkedHashMap<String, String>()
                params["source"] = "mobile_org_manage"
                val corpId = orgInfo.orgDetail.corpId
                params["corpId"] = corpId
                MiniAppLauncher("5000000000103675").builder().withPage("pages/member-rights/member-rights", params).launch(holder.context)
            }
        }
    }

    class DiagnosisClickListener(private val holder: ManageOrgInfoViewHolder, private val orgInfo: OrgEmployeeExtensionObject?) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Unlike the member rights listener, this one also skips an empty corpId. The corpId
            // goes into the query string as it is, without URL encoding.
            if (orgInfo != null && orgInfo.orgDetail != null && !TextUtils.isEmpty(orgInfo.orgDetail.corpId)) {
                val url = String.format("https://n.workspace.example/web-pro/mobile_organizationDiagnosis/index.html?channel=Diag_mobile_orgmanagement&corpId=%s", orgInfo.orgDetail.corpId)
                WebViewInterface.getInstance().openUrl(holder.context, url, null)
            }
        }
    }

    class DingScoreClickListener(private val holder: ManageOrgInfoViewHolder, private val orgId: Long?) : View.OnClickListener {
        override fun onClick(v: View?) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD("DingScore")
            // A null orgId asks for the score page of org 0.
            val url = OAInterface.getInstance().getScorePageUrl(orgId ?: 0)
            AvatarNavigator.openPage(holder.context, url)
        }
    }

    class UrlClickListener(private val holder: ManageOrgInfoViewHolder, private val url: String?) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The stored url is passed unchanged, null included.
            WebViewInterface.getInstance().openUrl(holder.context, url, null)
        }
    }

    class JoinTeamClickListener(private val holder: ManageOrgInfoViewHolder, private val orgHeader: ManageOrgInfoPlugin.OrgHeaderData?, private val corpCode: String) : View.OnClickListener {
        override fun onClick(v: View?) {
            var corpName: String? = orgHeader?.title
            // The org title is form-encoded as UTF-8, so spaces become plus signs and non-ASCII
            // characters become percent escapes. On any exception, the error is logged and the
            // name goes into the URL as it was.
            try {
                corpName = URLEncoder.encode(corpName, "UTF-8")
            } catch (e: Exception) {
                Logger8.logError("ManageOrgInfoViewHolder", StringUtils2.concat("url encode error", e.message))
                e.printStackTrace()
            }

            // corpCode is inserted without encoding, unlike the name.
            val h5URL = String.format("https://h5.workspace.example/h5-join-team/guideJoin.html?corpName=%s&corpCode=%s#/idUse", corpName,
                    corpCode)

            WebViewInterface.getInstance().openUrl(holder.context, h5URL, null)

        }
    }

    companion object {

        /**
         * Finds the user's employee record for orgId among the org employees of the profile
         * extension and lets OrgComponent parse the logo from it. A missing profile extension
         * passes null employees to the lookup.
         */
        fun getOrgLogo(orgId: Long): String {
            val userEngine = UserEngineInterface.getInterfaceImpl()
            val profileExObject = userEngine.getUserProfileExtension()
            val orgEmployees = profileExObject?.orgEmployees
            val employeeExObject = UserUtils.findOrgEmployee(orgEmployees, orgId)
            return OrgComponent.parseOrgLogo(employeeExObject)
        }
    }

}
