package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

/**
 * The kinds of conference a session holds, read from its type and business type.
 */

/** A voice meeting of several people. */
fun IConfSession.isAudioConference(): Boolean = ConfTypeUtils.isAudioConf(this)

/** A one-to-one voice call. */
fun IConfSession.isAudioCall(): Boolean = ConfTypeUtils.isAudioTalk(this)

/** A video meeting of several people. */
fun IConfSession.isVideoConference(): Boolean = ConfTypeUtils.isVideoConf(this)

/** A one-to-one video call. */
fun IConfSession.isVideoCall(): Boolean = ConfTypeUtils.isVideoCall(this)

/** A class (the classroom scene of the conference's ext info). */
val IConfSession.isClassroom: Boolean
    get() = ClassroomScene.isClassroom(this)
