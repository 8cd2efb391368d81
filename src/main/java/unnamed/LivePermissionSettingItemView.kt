/*
 * Shows two mutually exclusive rows for who may view a live stream: members of the organization
 * only, or external viewers as well. initView reads the LiveManager and its license, builds both
 * SelectionSettingView rows, sets their checkboxes and adds the rows to the container. Clicks on
 * either row go to onClick, which flips the pair of checkboxes and calls setUrlPublicEnabled on
 * the manager. When the license does not allow public URLs, the external row instead opens an
 * upgrade dialog and the internal option stays selected.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import com.alibaba.android.rimet.R as CommonR

class LivePermissionSettingItemView : SettingItemView(), View.OnClickListener {

    /**
     * These lateinit fields are assigned only in initView; its early returns leave them unset and
     * add no rows.
     */
    private lateinit var liveManager: LiveManager
    private lateinit var permissionInternal: SelectionSettingView
    private lateinit var permissionExternal: SelectionSettingView
    private lateinit var internalCheckbox: DtIconfontCheckbox
    private lateinit var externalCheckbox: DtIconfontCheckbox

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)

        val liveManager: LiveManager? = LiveManager.getInstance(initContext.confSession)
        // Without a LiveManager the view only logs and stays empty.
        if (liveManager == null) {
            DDLog.d("LivePermissionSettingItemView", "init liveManager is null")
            return
        }
        this.liveManager = liveManager

        val license = this.liveManager.liveState.license
        if (license == null) {
            DDLog.d("LivePermissionSettingItemView", "live license is null")
            return
        }

        // When license.enableUrlPublic is false, the external option is locked further down.
        val isNotEnableOpenPublic = !license.enableUrlPublic

        val context = initContext.context
        val rootView: View = rootView
        rootView.setBackgroundColor(ResourceUtils4.getColor(R.color.final_ui_common_bg_z1_color))

        //判断组织名称是否能获取到
        var orgName: String? = null
        // Only the first employee's orgName is used, because the loop breaks after one pass; a
        // null or empty list leaves orgName null.
        val employees: List<OrgEmployeeExtensionObject>? = OrgEmployeeManager.getEmployees()
        if (employees != null && employees.isNotEmpty()) {
            for (employee in employees) {
                orgName = employee.orgName
                break
            }
        }

        var internalSubtitle = ""
        // With no organization name, the internal subtitle stays an empty string.
        if (!TextUtils.isEmpty(orgName)) {
            internalSubtitle = context.getString(R.string.dt_conf_live_permission_internal_subtitle, orgName)
        }

        val internalView = SelectionSettingView()
        internalView.initView(initContext)
        internalView.setTitle(context.getString(R.string.dt_conf_live_permission_internal))
        internalView.setSubtitle(internalSubtitle)
        permissionInternal = internalView

        val externalView = SelectionSettingView()
        externalView.initView(initContext)
        externalView.setTitle(context.getString(R.string.dt_conf_live_permission_external))
        externalView.setSubtitle(context.getString(R.string.dt_conf_live_permission_external_subtitle))
        permissionExternal = externalView

        internalCheckbox = permissionInternal.checkbox
        val internalRootView: View? = permissionInternal.getView()

        // Both rows share this listener, and onClick tells them apart by comparing the clicked
        // view with each row's view.
        internalRootView?.setOnClickListener(this)
        setCheckboxStyle(internalCheckbox)

        externalCheckbox = permissionExternal.checkbox
        val externalRootView: View? = permissionExternal.getView()
        externalRootView?.setOnClickListener(this)

        setCheckboxStyle(externalCheckbox)

        // In the locked case, the external row's listener is replaced by
        // QuestionIconClickListener, so tapping it opens the upgrade dialog. Its title and
        // subtitle are greyed out, and internal is forced checked.
        if (isNotEnableOpenPublic) {
            //条件不满足，展示Tips和灰色字体
            externalRootView?.setOnClickListener(QuestionIconClickListener(context, initContext))
            permissionExternal.titleIconView.text = context.getString(R.string.icon_question)
            permissionExternal.titleIconView.visibility = View.VISIBLE

            val subtitleColor = ResourceUtils4.getColor(R.color.final_dark_common_level4_base_color)
            permissionExternal.titleView.setTextColor(subtitleColor)
            permissionExternal.subtitleView.setTextColor(subtitleColor)
            internalCheckbox.setChecked(true)
        } else {
            //条件满足，按当前配置勾选
            val liveLayoutConfig: LiveSettings? = this.liveManager.liveState.layoutConfig
            // A null layoutConfig counts as not public, so internal is then the checked option.
            if (liveLayoutConfig != null && liveLayoutConfig.enableUrlPublic) {
                externalCheckbox.setChecked(true)
                internalCheckbox.setChecked(false)
            } else {
                externalCheckbox.setChecked(false)
                internalCheckbox.setChecked(true)
            }
        }

        val container = getContainer()
        container.addView(internalRootView)
        container.addView(externalRootView)
    }

    /**
     * Tapping a row that is already checked does nothing, with no tracking and no manager call;
     * otherwise the two checkboxes are always set opposite.
     */
    override fun onClick(v: View?) {
        if (v == permissionInternal.getView()) {
            if (!internalCheckbox.isChecked()) {
                //打点
                ConfLiveHelper.trackEvent("InsideView")
                internalCheckbox.setChecked(true)
                externalCheckbox.setChecked(false)
                // Choosing internal turns public URL access off; choosing external turns it on.
                liveManager.setUrlPublicEnabled(false)
            }
        } else {
            if (v == permissionExternal.getView()) {
                if (!externalCheckbox.isChecked()) {
                    //打点
                    ConfLiveHelper.trackEvent("ExternalView")
                    externalCheckbox.setChecked(true)
                    internalCheckbox.setChecked(false)
                    liveManager.setUrlPublicEnabled(true)
                }
            }
        }
    }

    /**
     * Keeps the context and initContext, so the session is read from initContext only when the row
     * is tapped.
     */
    private class QuestionIconClickListener(private val context: Context, private val initContext: AbstractTeleConfView.InitContext) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            LiveConfirmDialogs.showUpgradeDialog(context, initContext.confSession)
        }
    }

    companion object {
        /**
         * Both states use the same icon. The unchecked style uses the transparent colour where the
         * checked style uses blue, so the mark is visible only when checked.
         */
        private fun setCheckboxStyle(checkbox: DtIconfontCheckbox) {
            checkbox.setCheckedStyle(
                    ResourceUtils4.getString(CommonR.string.icon_wd_finish),
                    ResourceUtils4.getColor(CommonR.color.ui_common_blue1_color),
                    ResourceUtils4.getColor(CommonR.color.ui_common_transparent_cell_bg_color)
            )
            checkbox.setUncheckedStyle(
                    ResourceUtils4.getString(CommonR.string.icon_wd_finish),
                    ResourceUtils4.getColor(CommonR.color.ui_common_transparent_cell_bg_color),
                    ResourceUtils4.getColor(CommonR.color.ui_common_transparent_cell_bg_color)
            )
        }
    }
}
