/*
 * Tells whether a conference is in the classroom scene by checking that "bizScene" is "classroom",
 * read from a parsed ext-info string or from a session's remote extension.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

object ClassroomScene {

    @JvmStatic
    fun isClassroom(extInfo: String?): Boolean {
        return "classroom" == ExtInfoParser.parse(extInfo)["bizScene"] as String?
    }

    @JvmStatic
    fun isClassroomSession(confSession: IConfSession?): Boolean = isClassroom(confSession)

    @JvmStatic
    fun isClassroom(confSession: IConfSession?): Boolean {
        // A null session or a missing remote extension counts as not classroom.
        val remoteExt = confSession?.remoteExtension ?: return false
        return "classroom".equals(remoteExt.get("bizScene"))
    }
}
