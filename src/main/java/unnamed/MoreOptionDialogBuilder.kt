package unnamed

import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.widget.AdapterView
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment
import com.alibaba.dingtalk.flashminutes.engine.plugin.FlashMinutesMoreOptionType

/**
 * The "more" sheet of the minutes title bar: one item a option, reporting the option's id, then
 * cancel.
 */
class MoreOptionDialogBuilder(private val context: Context?, private val fragmentManager: FragmentManager?) {

    fun create(options: List<FlashMinutesMoreOptionType>?, listener: AdapterView.OnItemClickListener): DialogFragment? {
        val context = context ?: return null
        val fragmentManager = fragmentManager ?: return null
        val items = ArrayList<DtActionSheetItemBuilder>()
        options?.forEach {
            items.add(DtActionSheetItemBuilder(context).setContentText(context.getString(it.titleRes)).setId(it.id).showDivider(true))
        }
        items.add(DtActionSheetItemBuilder(context).setContentText(context.getString(android.R.string.cancel)).setId(-1L).showDivider(false))
        return DtBottomSheetDialogFragment.Builder(context, fragmentManager)
            .setItems(items, ActionSheetClickListener(items, listener))
            .show()
    }
}
