/*
 * Opens the conference report page in a mini app. The user id and label are packed as JSON,
 * URL-encoded, into the bizInfo query parameter.
 */
package unnamed

import android.content.Context
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 打开会议举报页面
 *
 */
internal object ReportOpener {

    @JvmStatic
    fun openReportPage(context: Context?, uid: String?, ulabel: String?) {
        // The label goes under the key cid. JSONObject.put with a null value stores no mapping, so
        // a null uid or label is left out of bizInfo.
        val jsonObject = JSONObject()
        jsonObject.put("uid", uid)
        jsonObject.put("cid", ulabel)
        try {
            val url = "page/report/reportIndex/reportIndex?source=Conference&bizInfo=${URLEncoder.encode(jsonObject.toString(), "UTF-8")}"
            // Without a caller context, the lifecycle monitor's foreground top activity is used to
            // open the page.
            val realContext = context ?: (Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor)
                    .foregroundTopActivity
            // If encoding throws, the exception is swallowed and no page is opened.
            LightAppRuntimeReverseInterface.getInterfaceImpl().openMiniApp(realContext, "YOUR_MINI_APP_ID", null, url)
        } catch (ignore: UnsupportedEncodingException) {
        }
    }
}
