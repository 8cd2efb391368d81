package unnamed

import android.view.View
import com.alibaba.android.user.contact.utils.UserUtils
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface

/**
 * The certified org's certification entry, under the title the management page gives it: it opens the
 * org's certification rights page, as the org header's certification tag does.
 */
class AuthTitleCubeBlock(private val authTitleText: String?, private val orgId: Long) : CubeModelFactory.CubeBlock {

    override fun getTitle(): String? = authTitleText

    override fun onClick(view: View) {
        val url = UserUtils.decorateUrl(StringUtils2.concat(
                "https://h5.org.example/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=", orgId.toString()))
        WebViewInterface.getInstance().openUrl(view.context, url, null)
    }
}
