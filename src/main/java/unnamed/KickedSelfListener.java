/*
 * Makes the manager's live session leave with code 10002 when an Attend event shows the local
 * member as Kicked.
 */
package unnamed;

import com.alibaba.android.mcslive.LiveMember;

final class KickedSelfListener implements LiveMember.StateChangeListener {
    final MemberManager manager;

    KickedSelfListener(MemberManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChange(LiveMember.StateChangeEvent event) {
        // Events for other members or other state types pass through with no effect.
        if (event != null && event.member != null) {
            if (event.type == LiveMember.StateType.Attend && event.member.getAttendState() == LiveMember.AttendState.Kicked) {
                if (event.member.isSelf()) {
                    this.manager.liveSession.leave(10002);
                }
            }
        }
    }
}
