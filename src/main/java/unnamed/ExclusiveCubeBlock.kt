package unnamed

import android.view.View
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface

/** The org's exclusive (own domain) entry: it opens the link of the realm's manager entrance. */
class ExclusiveCubeBlock(private val jumpUrl: String) : CubeModelFactory.CubeBlock {

    override fun getTitle(): String? = CubeModelFactory.getString(ResourceIds4.string.dt_contact_org_exclusive)

    override fun onClick(view: View) {
        WebViewInterface.getInstance().openUrl(view.context, jumpUrl, null)
    }
}
