/*
 * Builds the certification-and-exclusive section of the org management page as a list of cubes.
 * Construction starts an asynchronous request for the org's realm manage entrance. Its result is
 * applied on the main handler, stored in two fields and followed by notifyDataSetChange, so
 * getCubeData is expected to run again and may then add the exclusive entry. Until that result
 * arrives, or if the request fails, showExclusiveEntry returns false.
 */
package com.alibaba.android.user.contact.orgmanager.plugin

import android.text.TextUtils
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.rimet.realm.RealmInterface
import com.alibaba.android.rimet.realm.model.EntRealmManageEntranceModel
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel
import unnamed.AccountUtils2
import unnamed.ActivityUtils2
import unnamed.AuthTitleCubeBlock
import unnamed.ContactSwitches
import unnamed.CorpCubeBlock
import unnamed.CubeModelFactory
import unnamed.ExclusiveCubeBlock
import unnamed.ManagerVerifyCubeBlock
import unnamed.MainHandler4
import unnamed.NumberUtils
import unnamed.OrgVerifyUtils
import unnamed.ResourceIds4

/**
 * 组织管理中的认证与专属设置分组
 */
class VerifyAndCustomizePlugin(val orgId: Long?, val corpId: String?) : OrgManageSessionPlugin(){
    internal var mEntRealmManageEntranceModel: EntRealmManageEntranceModel? = null
    /**
     * Read once at construction. It hides the manager verify entry and also the exclusive entry.
     */
    private val mShieldMvpEntry = AccountUtils2.shouldShieldMvpEntry()
    internal var mExclusiveJumpUrl: String = ""
    init {
        val realmInterface = RealmInterface.getInstance()
        // A null orgId is sent as 0.
        realmInterface.getManageEntrance(orgId?:0, object : ApiEventListener<Any> {
            override fun onDataReceived(data: Any?) {
                // A null payload passes this cast and is dropped by the let below. A payload of
                // any other type would throw ClassCastException.
                val entRealmManageEntranceModel = data as EntRealmManageEntranceModel?
                MainHandler4.getHandler().post{
                    entRealmManageEntranceModel?.let {
                        mExclusiveJumpUrl = it.link
                        mEntRealmManageEntranceModel = it
                        notifyDataSetChange()
                    }
                }
            }
            // Errors are ignored, which leaves the model null and the exclusive entry hidden.
            override fun onException(code: String?, reason: String?) {
            }

            override fun onProgress(data: Any?, progress: Int) {
            }

        })
    }
    override fun getSessionTitleModel(): CubeModel {
        return CubeModelFactory.create { setTitle(CubeModelFactory.getString(ResourceIds4.string.dt_certify_and_exclusive)) }
    }

    override fun getCubeData(): MutableList<CubeModel> {
        // Cubes are appended in a fixed order: auth title, manager verify, corp, exclusive. Each
        // has its own condition, so the list can be empty.
        val result = mutableListOf<CubeModel>()
        // A null orgId leaves the auth title cube out.
        if (orgId != null && OrgVerifyUtils.isOrgVerified(orgId)) {
            // The title text may be null, and AuthTitleCubeBlock then receives null.
            val mOrgManageInfoObject = mOrgManageInfoObject
            val authTitleText = mOrgManageInfoObject?.authTitleText
            result.add(CubeModelFactory.create(AuthTitleCubeBlock(authTitleText,orgId)))
        }
        if (showManagerVerifyEntry()) {
            result.add(CubeModelFactory.create(ManagerVerifyCubeBlock))
        }
        if (ContactSwitches.dtOrgProVersionEnabled()) {
            result.add(CubeModelFactory.create(CorpCubeBlock(corpId)))
        }
        if (showExclusiveEntry()) {
            result.add(CubeModelFactory.create(ExclusiveCubeBlock(mExclusiveJumpUrl)))
        }
        return result
    }

    /**
     * 是否展示管理员认证入口
     */
    private fun showManagerVerifyEntry(): Boolean {
        return ActivityUtils2.isDomesticVersion() && !mShieldMvpEntry
    }

    /**
     * 展示独立域名入口
     */
    private fun showExclusiveEntry(): Boolean {
        // Example: a disable value that counts as true gives false. A false disable with a
        // non-empty link and no shield still needs the domestic version or the
        // internationalization switch to return true.
        if (mEntRealmManageEntranceModel == null) {
            return false
        }
        val disableFlag = NumberUtils.isTrue(mEntRealmManageEntranceModel?.disable)
        val infiniteFlag = TextUtils.isEmpty(mEntRealmManageEntranceModel?.link) || mShieldMvpEntry
        return !disableFlag && !infiniteFlag && (ActivityUtils2.isDomesticVersion() || ContactSwitches.exclusiveEntryInternationalizationEnabled())
    }

}
