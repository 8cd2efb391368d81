/*
 * Lays out shortcut entries as a two-column grid whose horizontal padding is 12dp on each side.
 * Behind a config flag, it also strips each item's background.
 */
package com.alibaba.android.user.contact.orgmanager.viewholder

import android.content.Context
import android.support.v4.view.ViewCompat
import android.view.View
import com.alibaba.android.user.settings.dingtalkx.framework.model.CubeModel
import com.alibaba.android.user.settings.dingtalkx.framework.viewholder.GridViewHolder
import unnamed.ConfigFlags
import unnamed.DimenUtil

/**
 * 快捷方式入口的 ViewHolder
 *
 */
class PivotEntryViewHolder(itemView: View) : GridViewHolder(itemView) {

    override fun getHorizontalPadding(): Int {
        // 12dp per side, doubled for left and right: 24dp in total.
        return DimenUtil.dpToPx(context, 12f) * 2
    }

    override fun createItemView(context: Context, data: CubeModel, i: Int): View {
        val item = super.createItemView(context, data, i)
        // Clears whatever background the base class set, and only after the base class has built
        // the item.
        if (ConfigFlags.isEnabled("enable_null_bg_drawable")) {
            ViewCompat.setBackground(item, null)
        }
        return item
    }

    override fun getSpanCount(): Int {
        return 2
    }

    companion object
}
