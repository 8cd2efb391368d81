/*
 * Turns a list of bottom-sheet item builders into rows, all inflated from one layout and bound by
 * BottomSheetViewHolder. In init the adapter registers itself as the item listener, so every click
 * and long click reaches it first. Null data and disabled items are dropped. Enabled items go to
 * the outside listener, and then the row's red dot is hidden if one was showing. While no listener
 * is set, taps do nothing at all.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalkui.rvcommon.AdapterListener
import com.alibaba.android.teleconf.mozi.v3.dialog.TeleConfBottomSheetItemBuilder

class BottomSheetAdapter(private val dataBuilders: List<TeleConfBottomSheetItemBuilder>) :
    BaseListAdapter<TeleConfBottomSheetItemBuilder>(dataBuilders),
    AdapterListener<TeleConfBottomSheetItemBuilder> {

    var listener: AdapterListener<TeleConfBottomSheetItemBuilder>? = null

    init {
        // This must run at construction, or clicks would skip the enabled check and the red-dot
        // clearing below.
        setItemListener(this)
    }

    override fun getLayoutId(): Int {
        return ConfigKeys.layout.layout_conf_bottom_sheet_item
    }

    override fun createViewHolder(view: View): BaseListAdapter.BaseViewHolder<TeleConfBottomSheetItemBuilder> {
        return BottomSheetViewHolder(view)
    }

    override fun onItemClick(holder: BaseListAdapter.BaseViewHolder<*>?, data: TeleConfBottomSheetItemBuilder?) {
        listener?.let {
            val item = data ?: return
            if (!item.isEnabled()) {
                return
            }
            it.onItemClick(holder, item)
            // clearRedDot changes only the view. It does not touch the builder's redDotHidden
            // flag.
            if (item.redDotHidden.not()) {
                clearRedDot(holder)
            }
        }
    }

    override fun onItemLongClick(holder: BaseListAdapter.BaseViewHolder<*>?, data: TeleConfBottomSheetItemBuilder?) {
        listener?.let {
            val item = data ?: return
            if (!item.isEnabled()) {
                return
            }
            it.onItemLongClick(holder, item)
            if (item.redDotHidden.not()) {
                clearRedDot(holder)
            }
        }
    }

    companion object {
        private fun clearRedDot(holder: BaseListAdapter.BaseViewHolder<*>?) {
            if (holder is BottomSheetViewHolder) {
                holder.hideRedDot()
            }
        }
    }

}
