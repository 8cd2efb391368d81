package unnamed

import android.app.Dialog
import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.dingtalkui.dialog.DtCommonDialogFragment
import com.alibaba.dingtalk.flashminutes.engine.plugin.FlashMinutesMoreOptionType

/**
 * Shows the "more" options of a minutes page as a list; a tap reports the option's id and closes
 * the list.
 */
class ListDialogBuilder(private val context: Context?, private val fragmentManager: FragmentManager?) {

    fun show(items: List<*>?, listener: AdapterView.OnItemClickListener): DialogFragment? {
        val ctx = context ?: return null
        val fm = fragmentManager ?: return null
        val options = items?.filterIsInstance<FlashMinutesMoreOptionType>() ?: emptyList()
        var fragment: DtCommonDialogFragment? = null
        fragment = DtCommonDialogFragment.newInstance(object : DtCommonDialogFragment.OnCallDialog {
            override fun getDialog(context: Context): Dialog {
                val list = ListView(context)
                list.adapter = object : BaseAdapter() {
                    override fun getCount() = options.size
                    override fun getItem(position: Int) = options[position]
                    override fun getItemId(position: Int) = options[position].id
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                        val view = (convertView as? TextView) ?: TextView(context).apply { setPadding(48, 36, 48, 36) }
                        view.setText(options[position].titleRes)
                        return view
                    }
                }
                list.setOnItemClickListener { parent, view, position, id ->
                    listener.onItemClick(parent, view, position, id)
                    fragment?.dismissAllowingStateLoss()
                }
                return AlertDialog.Builder(context).setView(list).create()
            }
        })
        fragment.showNow(fm, "ListDialog")
        return fragment
    }
}
