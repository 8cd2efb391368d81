package unnamed

import android.content.Context
import android.content.DialogInterface
import android.support.v4.app.FragmentManager
import android.widget.AdapterView
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment

/**
 * The sheet of the detail screen's "ask for access" button: a title, the three kinds of access
 * (item ids 1, 2 and 3) and cancel (-1). The builder and items are made once and kept.
 */
class ActionSheetHelper2(val context: Context?, val fragmentManager: FragmentManager?) {

    var sheetBuilder: DtBottomSheetDialogFragment.Builder? = null
    var items: List<DtActionSheetItemBuilder>? = null

    /** Passes a tap on an access item on with the item's id; cancel closes the sheet. */
    class SheetClickListener(private val helper: ActionSheetHelper2, private val listener: AdapterView.OnItemClickListener) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val item = helper.items?.getOrNull(which) ?: return
            if (item.id == -1L) {
                dialog?.dismiss()
                return
            }
            if (item.isClickable) {
                listener.onItemClick(null, null, which, item.id)
            }
        }
    }

    companion object {
        private fun item(context: Context, textRes: Int, id: Long) =
            DtActionSheetItemBuilder(context).setContentText(context.getString(textRes)).setId(id).showDivider(true)

        @JvmStatic
        fun buildFirstItem(context: Context): DtActionSheetItemBuilder =
            item(context, R.string.dt_flash_minutes_apply_rights, 0L).setClickable(false)

        @JvmStatic
        fun buildSecondItem(context: Context): DtActionSheetItemBuilder = item(context, R.string.dt_flash_minutes_apply_read, 1L)

        @JvmStatic
        fun buildThirdItem(context: Context): DtActionSheetItemBuilder = item(context, R.string.dt_flash_minutes_apply_edit, 2L)

        @JvmStatic
        fun buildFourthItem(context: Context): DtActionSheetItemBuilder = item(context, R.string.dt_flash_minutes_apply_manage, 3L)

        @JvmStatic
        fun buildFifthItem(context: Context): DtActionSheetItemBuilder =
            DtActionSheetItemBuilder(context).setContentText(context.getString(android.R.string.cancel)).setId(-1L).showDivider(false)
    }
}
