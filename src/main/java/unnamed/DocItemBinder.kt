/*
 * Binds one document row. The view holder looks up the icon, title and owner views, and its click
 * listener reports a click event and then opens the doc info's url in the common web view, using
 * the binder's context.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.dingtalk.flashminiutesinterface.IFlashMinutesConfDocInfo
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface

class DocItemBinder {

    /**
     * Read when a click happens, not when the holder is built, so it must be set before the user
     * taps; a null here is passed straight to the web view call.
     */
    var context: Context? = null

    inner class DocItemViewHolder(val itemView: View) {
        val iconView: ImageView = itemView.findViewById(R.id.icon_doc)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val ownerView: TextView = itemView.findViewById(R.id.tv_owner)

        // 跳转纪要H5页面
        inner class MinutesClickListener(private val value: IFlashMinutesConfDocInfo?) : View.OnClickListener {
            override fun onClick(v: View) {
                ClickUploader.uploadClickProps("clickMeetingMinutes")
                val bundle = Bundle()
                // A null doc info puts a null url into the bundle.
                bundle.putString("url", value?.url)
                //跳转到通用webview页面
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, bundle)
            }
        }
    }
}
