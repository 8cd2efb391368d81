/*
 * Builds and shows a three-row bottom sheet: a non-clickable title row, a delete row with id 1 and
 * a cancel row with id -1. Clicks go through ActionSheetClickListener, so cancel only dismisses.
 * When no title is given, one is formatted from a string resource and the current user's name. The
 * chosen title is stored in a field before the rows are built from it.
 */
package unnamed

import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.widget.AdapterView
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment

/**
 * Actionsheet 工具类
 */
class ActionSheetHelper3(mContext: Context?, mFragmentManager: FragmentManager?) {

    private val context: Context? = mContext
    private val fragmentManager: FragmentManager? = mFragmentManager

    private var title: String = ""

    fun showActionSheet(title: String?, onItemClickListener: AdapterView.OnItemClickListener): DialogFragment? {

        // Without a context or fragment manager nothing can be shown, so null is returned and the
        // listener is never registered.
        if (context == null) {
            return null
        }
        if (fragmentManager == null) {
            return null
        }

        var tempTitle: String? = title
        if (tempTitle == null) {
            tempTitle = String.format(ResourceUtils.getString(AppResources.StringIds.dt_offline_flash_minutes_create_title),
                    UserEngineInterface.getInterfaceImpl().getCurrentUserName())
        }
        this.title = tempTitle

        val builder = DtBottomSheetDialogFragment.Builder(context, fragmentManager)

        val items: List<DtActionSheetItemBuilder> = if (context == null) {
            emptyList()
        } else {
            val list = ArrayList<DtActionSheetItemBuilder>()
            // The title row is not clickable but still takes position 0, so delete reaches the
            // listener at position 1 with id 1.
            list.add(DtActionSheetItemBuilder(context)
                    .setContentText(this.title)
                    .setStyle(ActionSheetTextStyle())
                    .setClickable(false)
                    .showDivider(true))
            val deleteText = ResourceUtils.getString(AppResources.StringIds.dt_common_delete)
            list.add(DtActionSheetItemBuilder(context)
                    .setContentText(deleteText)
                    .setStyle(ActionSheetDeleteStyle())
                    .setId(1L)
                    .showDivider(true))
            // Cancel carries id -1, which ActionSheetClickListener treats as dismiss-only.
            list.add(DtActionSheetItemBuilder(context)
                    .setStyle(ActionSheetCancelStyle())
                    .setContentText(context.getString(AppResources.StringIds.cancel))
                    .setId(-1L)
                    .showDivider(false))
            list
        }
        builder.setItems(items, ActionSheetClickListener(items, onItemClickListener))
        return builder.show()
    }

    companion object
}
