/*
 * Turns a dialog click into an AdapterView item click that carries the tapped entry's id. An entry
 * with id -1 only closes the dialog.
 */
package unnamed

import android.content.DialogInterface
import android.widget.AdapterView
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder

internal class ActionSheetClickListener(private val list:List<DtActionSheetItemBuilder>, private val listener :AdapterView.OnItemClickListener ) :DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, position: Int) {
        val builder = list[position]
        if (builder.id == -1L) {
            dialog?.dismiss()
            return
        }
        // No AdapterView or row view exists here, so both are passed as null.
        listener.onItemClick(null, null, position, builder.id)
    }

}
