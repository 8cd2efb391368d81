package unnamed

import android.view.View

/**
 * The org's professional version entry: it opens the corp's member rights, as the org header's
 * professional tag does.
 */
class CorpCubeBlock(private val corpId: String?) : CubeModelFactory.CubeBlock {

    override fun getTitle(): String? = CubeModelFactory.getString(ResourceIds4.string.dt_org_pro_version)

    override fun onClick(view: View) {
        if (corpId != null) {
            val params = LinkedHashMap<String, String>()
            params["source"] = "mobile_org_manage"
            params["corpId"] = corpId
            MiniAppLauncher("5000000000103675").builder().withPage("pages/member-rights/member-rights", params).launch(view.context)
        }
    }
}
