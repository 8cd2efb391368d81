package unnamed

import android.view.View
import com.alibaba.android.dingtalk.userbase.ContactInterface

/** The admin's verification entry: it opens the admin verification the contact module offers. */
object ManagerVerifyCubeBlock : CubeModelFactory.CubeBlock {

    override fun getTitle(): String? = CubeModelFactory.getString(ResourceIds4.string.dt_org_manager_verify)

    override fun onClick(view: View) {
        ContactInterface.getInstance().openManagerVerify(view.context)
    }
}
