/*
 * Helpers for speaker mode. sortMembers scores each member with a fixed priority ladder,
 * optionally weights the score by attend state, and passes the score function to
 * CollectionUtils.sort. The other functions check whether any member can be speaker, block
 * invitations in a locked conference with a toast, open the share dialog only when invitations are
 * allowed, and test whether a member may apply to be speaker.
 */
package unnamed

import android.app.Activity
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialogWrapper
import java8.util.function.ToLongFunction

object SpeakerModeUtils {

fun sortMembers(
    session: IConfSession?,
    confMemberList: List<ConfMember>?,
    confMembersWithDoc: List<ConfMember>?,
    checkAttendState: Boolean
) {
    if (CollectionUtils.isEmpty(confMemberList)) return
    // The first matching rule wins: self scores Long.MAX_VALUE, then a positive invite priority,
    // then host 7, special type 6, manager 5, may apply to be speaker 4, co-host 3, has a document
    // 2, mic open 1, and 0 for everything else and for null.
    var comparator = ToLongFunction<ConfMember?> { m ->
        if (m != null) {
            if (m.isSelf)
                return@ToLongFunction Long.MAX_VALUE
            val inviteOrder = MemberPriorityUtils.getPriority(m)
            if (inviteOrder > 0)
                return@ToLongFunction inviteOrder
            else if (m.isHost)
                return@ToLongFunction 7L
            else if (ConfTypeUtils.isSpecialType(m))
                return@ToLongFunction 6L
            else if (ConfMemberUtils.isManager(m))
                return@ToLongFunction 5L
            else if (canApplySpeaker(session, m))
                return@ToLongFunction 4L
            else if (m.isCohost)
                return@ToLongFunction 3L
            else if (confMembersWithDoc != null && confMembersWithDoc.contains(m))
                return@ToLongFunction 2L
            else if (m.isMicOpen)
                return@ToLongFunction 1L
        }
        0L
    }

    // The score is turned into (score + 1) times 1000 for Active, 100 for Inviting, 10 for
    // InviteFailed and 1 for any other state. For example, an Active member with an open mic gets
    // (1+1)*1000 = 2000, while an Inviting host gets (7+1)*100 = 800. Self is skipped, so it stays
    // at Long.MAX_VALUE.
    if (checkAttendState) {
        val baseComparator = comparator
        comparator = object : ToLongFunction<ConfMember?> {
            override fun applyAsLong(m: ConfMember?): Long {
                var priority = baseComparator.applyAsLong(m)
                if (m != null && !m.isSelf) {
                    priority = (priority + 1) *
                            (when (m.attendState) {
                                ConfMember.AttendState.Active ->
                                    1000

                                ConfMember.AttendState.Inviting ->
                                    100

                                ConfMember.AttendState.InviteFailed ->
                                    10

                                else ->
                                    1
                            })
                }
                return priority
            }
        }
    }

    // The list passed in is sorted through CollectionUtils.sort; nothing is returned.
    CollectionUtils.sort(confMemberList, comparator)
}

fun hasSpeakerCandidate(
    session: IConfSession?,
    memberList: List<ConfMember>
): Boolean {
    // An empty list gives false; otherwise the loop stops at the first member that can be speaker.
    if (CollectionUtils.isEmpty(memberList)) {
        return false
    }
    for (member in memberList) {
        if (ConfMemberUtils.canBeSpeaker(session, member)) {
            return true
        }
    }
    return false
}

fun checkInviteForbidden(confSession: IConfSession?): Boolean {
    // Outside a conference, without a self member, in an unlocked conference or for its host or
    // co-host, this returns false and shows no toast.
    if (!ConfTypeUtils.isInConf(confSession) || confSession?.self == null
        || !ConfTypeUtils.isInvitationLocked(confSession) || ConfTypeUtils.isAllowed(confSession, true)) {
        return false
    }
    // True means invitations are blocked: a video conference shows the share-forbidden tip, and
    // any other conference shows the disallow-invite tip.
    TeleConfToast.getInstance().commonNotify(
        if (ConfTypeUtils.isVideoConf(
                confSession,
                true
            )
        ) R.string.dt_conf_video_share_forbidden_tips
        else R.string.dt_conf_disallow_invite_member_tips
    )
    return true
}

internal fun showShareDialog(activity: Activity, session: IConfSession?) {
    // A null session shows a failure toast. Otherwise the dialog opens only when
    // checkInviteForbidden returns false, and that check shows its own toast when it blocks.
    if (session == null) {
        TeleConfToast.getInstance().commonNotify(R.string.conf_txt_video_action_fail_toast)
    } else if (!checkInviteForbidden(session)) {
        ShareConfSelectDialogWrapper.show(activity, session)
    }
}

internal fun canApplySpeaker(
    session: IConfSession?,
    member: ConfMember?
): Boolean {
    // Every condition must hold: a non-null session whose APPLAY_SPEAKER_ENABLE property is true,
    // screen share allowed, a video conference, a member with the speaker role, and a non-null
    // member that is not host as judged by isHost(true).
    return session != null && session.sessionConfig?.getProperty(
            SessionConfig.GrayKey.APPLAY_SPEAKER_ENABLE
        ) == true &&
            ScreenShareUtils.isScreenShareAllowed(session) && ConfTypeUtils.isVideoConf(session, true) && ConfMemberUtils.isSpeakerRole(
            member
        ) &&
            member != null && !member.isHost(true)
}
}
