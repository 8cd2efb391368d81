package unnamed

import android.content.Context
import android.support.v4.app.FragmentManager
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession

/** Opens what the host may do to one member of the meeting (the member's action dialog). */
object ManageMemberLauncher {
    @JvmStatic
    fun launch(context: Context?, fragmentManager: FragmentManager?, session: IConfSession?, member: ConfMember?, spm: String?) {
        ConfMemberOperateDialog.showMoreOptionDialog(context, fragmentManager, session, member, spm)
    }
}
