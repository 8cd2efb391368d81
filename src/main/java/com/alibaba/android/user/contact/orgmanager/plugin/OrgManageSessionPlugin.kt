package com.alibaba.android.user.contact.orgmanager.plugin

import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject
import com.alibaba.android.user.contact.orgmanager.viewholder.PivotEntryViewHolder
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel
import com.alibaba.android.user.settings.dingtalkx.framework.plugin.BasePlugin
import com.alibaba.android.user.settings.dingtalkx.framework.widget.BaseRecyclerViewAdapter
import unnamed.BaseViewHolder
import unnamed.R

/**
 * A session of the org management page: its entries (cubes) in the page's entry grid, under the
 * session's title.
 */
abstract class OrgManageSessionPlugin : BasePlugin() {

    /** The page's management info of the org (what its admin may manage, its certification's title). */
    @JvmField
    var mOrgManageInfoObject: OrgManageInfoObject? = null

    abstract fun getSessionTitleModel(): CubeModel

    abstract fun getCubeData(): MutableList<CubeModel>

    override fun onBindViewHolder(viewHolder: BaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder is PivotEntryViewHolder) {
            viewHolder.setCubes(getCubeData())
            val title = TextView(viewHolder.context)
            title.text = getSessionTitleModel().title
            (viewHolder.itemView as ViewGroup).addView(title, 0)
        }
    }

    override fun getLayoutId() = R.layout.layout_org_manage_session

    override fun getViewHolderClazz() = PivotEntryViewHolder::class.java

    override fun add2Adapter(adapterList: MutableList<BaseRecyclerViewAdapter.Item>) {
        adapterList.add(this)
    }
}
