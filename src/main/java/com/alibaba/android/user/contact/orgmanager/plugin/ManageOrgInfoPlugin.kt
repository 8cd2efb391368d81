/*
 * Supplies the header row of an org-management list: it adds itself to the adapter list, fills a
 * ManageOrgInfoViewHolder with the org's name, logo, join code, certification, index score and
 * tier tags, and handles header taps according to admin permission. Construction starts an RPC for
 * the score data. Its callback stores the result in a shared field and asks for a rebind, so the
 * score reads "--" until data arrives. Between onAttached and onDetached a local broadcast
 * receiver also triggers a rebind on employee-change events. Each bind builds a fresh
 * OrgHeaderData snapshot from the constructor values and the latest score.
 */
package com.alibaba.android.user.contact.orgmanager.plugin

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.user.contact.homepage.v3.model.OrgComponent
import com.alibaba.android.user.contact.orgmanager.viewholder.ManageOrgInfoViewHolder
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.android.user.model.DingIndexData
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.BasePlugin
import com.alibaba.android.user.settings.dingtalkx.framework.widget.BaseRecyclerViewAdapter
import unnamed.AppContextHolder
import unnamed.ActivityUtils
import unnamed.TrackerManager
import unnamed.StringUtils
import unnamed.ResourceUtils
import unnamed.R
import unnamed.OrgScoreRpc
import unnamed.ManageMoreDecorator
import unnamed.ContactHelper
import unnamed.BaseViewHolder
import unnamed.ContactSwitches
import unnamed.ConfigFlags
import unnamed.Logger

class ManageOrgInfoPlugin(val mActivity: Activity,
                          val orgName: String?,
                          val orgId: Long?,
                          val manageMoreDecorator: ManageMoreDecorator) : BasePlugin() {

    /**
     * Written by the RPC callback and read on every bind. A later null reply overwrites an earlier
     * score with null but does not trigger a rebind.
     */
    private var mOrgScoreDataObject: DingIndexData? = null

    /**
     * Only the employee-change action triggers a rebind; any other action is ignored.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == "com.workapp.org_employee_change") {
                notifyDataSetChange()
            }
        }
    }

    init {
        // Runs during construction, before the plugin is attached; a null orgId is sent to the RPC
        // as 0.
        loadDingScore(orgId ?: 0L)
    }

    override fun onAttached(adapter: BaseRecyclerViewAdapter) {
        super.onAttached(adapter)

        val filter = IntentFilter()
        filter.addAction("com.workapp.org_employee_change")
        // The application context is used, so registration is not tied to mActivity. Each
        // registration here needs the matching unregister in onDetached, or the receiver stays
        // registered.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext() as Context).registerReceiver(mReceiver, filter)
    }

    override fun onDetached() {
        // Removes the same mReceiver instance that onAttached registered.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext() as Context).unregisterReceiver(mReceiver)
        super.onDetached()
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // Other holder types receive only the base binding.
        if (viewHolder is ManageOrgInfoViewHolder) {
            val orgHeaderData = OrgHeaderData(orgName, orgId, mOrgScoreDataObject)
            // A null org id falls back to 0 for every lookup below; for example, orgId null gives
            // orgKey 0, which also selects the help-page URL.
            val orgKey = orgHeaderData.orgKey ?: 0L
            // The default icon and the avatar view are always toggled opposite each other; an
            // empty logo shows the default icon.
            if (TextUtils.isEmpty(ManageOrgInfoViewHolder.getOrgLogo(orgKey))) {
                viewHolder.defaultOrgIcon.visibility = View.VISIBLE
                viewHolder.orgLogoView.visibility = View.GONE
            } else {
                viewHolder.defaultOrgIcon.visibility = View.GONE
                viewHolder.orgLogoView.apply {
                    visibility = View.VISIBLE
                    loadAvatar(orgHeaderData.title, ManageOrgInfoViewHolder.getOrgLogo(orgKey))
                }
            }
            viewHolder.orgNameView.text = orgHeaderData.title
            val joinTeamCode = UserUtils.getJoinTeamCode(orgKey)
            // The number row needs a non-empty join code and the flag turned off. For example,
            // with code "" the container is hidden and no click listener is set.
            if (!TextUtils.isEmpty(joinTeamCode) && !ConfigFlags.isEnabled("hide_org_number_android")) {
                viewHolder.itemView.findViewById<View>(R.id.ll_org_number_container).visibility = View.VISIBLE
                viewHolder.orgNumberView.text = StringUtils.concat(
                        viewHolder.context.getString(R.string.dt_contact_org_number), ": ", joinTeamCode)
                viewHolder.orgNumberView.setOnClickListener(ManageOrgInfoViewHolder.JoinTeamClickListener(viewHolder, orgHeaderData, joinTeamCode))
            } else {
                viewHolder.itemView.findViewById<View>(R.id.ll_org_number_container).visibility = View.GONE
            }

            // The level comes from the current user's employee records for this org; if there is
            // no profile, null is passed as the employee list.
            val authLevel = OrgComponent.parseAuthLevel(UserUtils.getOrgAuthLevel(
                    UserEngineInterface.getInterfaceImpl().getCurrentUserProfile()?.orgEmployees, orgKey))
            var verifyUrl = UserUtils.decorateUrl(StringUtils.concat(
                    "https://h5.org.example/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=", orgKey.toString()))
            // Without a valid org id the help page is shown instead
            if (orgKey <= 0L) {
                verifyUrl = "https://support.help.example/detailSolution.htm?knowledgeType=1&scene=dd_qyrz&questionId=201602046030"
            }
            // When the helper hides the tag, no listener or level is set.
            if (viewHolder.helper.shouldHideAuthTag(orgKey)) {
                viewHolder.certificationView.visibility = View.GONE
            } else {
                viewHolder.certificationView.setOnClickListener(ManageOrgInfoViewHolder.UrlClickListener(viewHolder, verifyUrl))
                viewHolder.certificationView.setAuthLevel(authLevel)
            }

            val scoreDataObject = orgHeaderData.scoreData
            // There are three cases: hidden by the helper; score present, shown as "label: 85"
            // with a tap listener; or score missing, shown as "label: --" with the listener
            // cleared, so a listener from an earlier bind does not remain.
            if (viewHolder.helper.shouldHideDingIndex(orgKey)) {
                viewHolder.dingScoreView.visibility = View.GONE
            } else if (scoreDataObject != null) {
                viewHolder.dingScoreView.setText(StringUtils.concat(
                        viewHolder.context.getString(R.string.dt_org_ding_index), ": ", scoreDataObject.dingIndex.toString()))
                viewHolder.dingScoreView.setOnClickListener(ManageOrgInfoViewHolder.DingScoreClickListener(viewHolder, orgHeaderData.orgKey))
            } else {
                viewHolder.dingScoreView.setText(StringUtils.concat(
                        viewHolder.context.getString(R.string.dt_org_ding_index), ": ", "--"))
                viewHolder.dingScoreView.setOnClickListener(null)
            }

            // The tag block runs only when orgId was non-null, so requireNotNull cannot throw
            // here; when it is null, the tag views keep their previous state.
            if (null != orgHeaderData.orgKey) {
                val employeeExtension = ContactHelper.getOrgEmployee(
                        UserEngineInterface.getInterfaceImpl().getCurrentUserProfile(), requireNotNull(orgHeaderData.orgKey))
                // Shown only when the helper allows the tag and the org is exclusive.
                viewHolder.dingExclusiveView.visibility = if (!viewHolder.helper.shouldHideExclusiveTag(orgKey)
                        && UserUtils.isExclusiveOrg(orgKey)) View.VISIBLE else View.GONE

                // The exclusive label text is replaced only while the standard-tag switch is on.
                if (ContactSwitches.dingStandardTagEnabled()) {
                    viewHolder.dingExclusiveView.setText(ResourceUtils.getString(R.string.dt_contact_org_exclusive))
                }

                viewHolder.dingProView.visibility = if (!viewHolder.helper.shouldHideProTag(orgKey)
                        && UserUtils.isProOrg(employeeExtension)) View.VISIBLE else View.GONE
                // The listener is attached even when the pro tag is gone.
                viewHolder.dingProView.setOnClickListener(ManageOrgInfoViewHolder.MemberRightsClickListener(viewHolder, employeeExtension))

                if (ContactSwitches.dingStandardTagEnabled()) {
                    // A standard org that is also exclusive gets no standard tag, so these two
                    // tags never show together. For example, standard plus exclusive gives GONE.
                    viewHolder.dingStandardView.visibility = if (UserUtils.isStandardOrg(employeeExtension) && !UserUtils.isExclusiveOrg(orgKey)) View.VISIBLE else View.GONE
                    viewHolder.dingStandardView.setOnClickListener(ManageOrgInfoViewHolder.DiagnosisClickListener(viewHolder, employeeExtension))
                }
            }

            // A new click listener is set on every bind and replaces the previous one.
            viewHolder.itemView.setOnClickListener {
                TrackerManager.getStatistics().uploadClickPropsWithSpmD(it, "OrgHeader", null, "OrgHeader")
                val decorator = manageMoreDecorator
                // Admins of this role, or with the "more setting" permission, may open the org settings
                val hasPermission = decorator.adminRole == 1
                        || decorator.orgManageInfo?.mOrgAdminPermissionObject?.mMoreSetting == true
                // With permission, navigation passes the decorator through its intent rewriter;
                // without it, only a toast is shown.
                if (hasPermission) {
                    TrackerManager.getNavigator(it?.context).to("https://qr.dingtalk.com/manager_org_setting.html", ManageMoreDecorator.ManageMoreIntentRewriter(decorator))
                } else {
                    ActivityUtils.showToast(R.string.dt_manage_org_no_perm_tip)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.layout_manage_org_info_header

    override fun getViewHolderClazz() = ManageOrgInfoViewHolder::class.java

    override fun add2Adapter(adapterList: MutableList<BaseRecyclerViewAdapter.Item>) {
        // The plugin occupies exactly one item in the adapter list.
        adapterList.add(this)
    }

    private fun loadDingScore(orgId: Long) {
        // The listener is wrapped with mActivity through TrackerManager.newCallback. The result is
        // cast with as?, so the RPC receives null if the wrapper is not an ApiEventListener.
        OrgScoreRpc.getInstance().getOrgScoreData(TrackerManager.newCallback(object : ApiEventListener<DingIndexData> {
            override fun onDataReceived(orgScoreDataObject: DingIndexData?) {
                mOrgScoreDataObject = orgScoreDataObject
                // A rebind is requested only for non-null data, since the score row would
                // otherwise show "--" unchanged.
                if (null != mOrgScoreDataObject) {
                    notifyDataSetChange()
                }
            }

            override fun onProgress(data: DingIndexData?, progress: Int) {}

            override fun onException(errorCode: String?, errorMsg: String?) {
                // Failures are only logged; the stored score is left as it was, so a header that
                // never loaded keeps showing "--".
                Logger.error("ManageOrgInfoViewHolder", StringUtils.concat("Error loadOrgScoreData", errorCode, errorMsg))
            }
        }, ApiEventListener::class.java, mActivity) as? ApiEventListener<DingIndexData>, orgId)
    }

    /**
     * A mutable snapshot rebuilt on each bind; orgKey can be null, which the bind code treats as 0
     * or uses to skip the tag block.
     */
    class OrgHeaderData(@JvmField var title: String?, @JvmField var orgKey: Long?, @JvmField var scoreData: DingIndexData?)
}
