package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;

/**
 * The record of how one session got into its conference: each phase (access info, connect,
 * subscribe, publish, mix stream) has a state (0 not begun, 1 begun, 2 done, -1 failed), a start
 * time and a cost in ms of elapsed realtime; the join has its start, the time it ended and its result.
 */
public final class PublishStats {
    private static final String TAG = "SessionRecord";
    private final IConfSession session;

    public int accessInfoState;
    public long accessInfoStartTime;
    public long accessInfoCost;
    public int connectState;
    public long connectStartTime;
    public long connectCost;
    public int subscribeState;
    public long subscribeStartTime;
    public long subscribeCost;
    public int publishState;
    public long publishStartTime;
    public long publishCost;
    public int mixStreamState;
    public long mixStreamStartTime;
    public long mixStreamCost;
    public long joinTimestamp;
    /** When the join succeeded; 0 until then. */
    public long joinedTime;
    public int joinState;
    public int remoteSyncState;
    public int remoteMissingState;
    public int memberStateChanges;
    /** The most members the session had at once, and the most of them in the conference at once. */
    public int maxMemberCount;
    public int maxActiveMemberCount;

    public PublishStats(IConfSession session) {
        this.session = session;
    }

    private static long since(long start) {
        return start == 0 ? 0 : SystemClock.elapsedRealtime() - start;
    }

    public void recordAccessInfoStart() {
        accessInfoState = 1;
        accessInfoStartTime = SystemClock.elapsedRealtime();
    }

    public void recordAccessInfoSuccess() {
        accessInfoState = 2;
        accessInfoCost = since(accessInfoStartTime);
    }

    public void recordAccessInfoFail() {
        accessInfoState = -1;
        accessInfoCost = since(accessInfoStartTime);
    }

    public void recordConnectStart() {
        connectState = 1;
        connectStartTime = SystemClock.elapsedRealtime();
    }

    public void recordConnectSuccess() {
        connectState = 2;
        connectCost = since(connectStartTime);
    }

    public void recordConnectFail() {
        connectState = -1;
        connectCost = since(connectStartTime);
    }

    public void recordSubscribeStart() {
        subscribeState = 1;
        subscribeStartTime = SystemClock.elapsedRealtime();
    }

    public void recordSubscribeSuccess() {
        subscribeState = 2;
        subscribeCost = since(subscribeStartTime);
    }

    public void recordSubscribeFail() {
        subscribeState = -1;
        subscribeCost = since(subscribeStartTime);
    }

    public void onPublishSuccess() {
        publishState = 2;
        if (publishCost == 0) {
            publishCost = since(publishStartTime);
        }
    }

    public void onMixStreamSuccess() {
        mixStreamState = 2;
        if (mixStreamCost == 0) {
            mixStreamCost = since(mixStreamStartTime);
        }
    }

    public void recordJoinStart() {
        joinState = 1;
    }

    public void markSuccess() {
        joinState = 2;
        joinedTime = SystemClock.elapsedRealtime();
        DDLog.d(TAG, "joined conf=" + session.getConfId() + " cost=" + since(joinTimestamp)
                + " connect=" + connectCost + " subscribe=" + subscribeCost);
    }

    public void markFailure() {
        joinState = -1;
        DDLog.d(TAG, "join failed conf=" + session.getConfId() + " connect=" + connectState
                + " subscribe=" + subscribeState);
    }

    public void recordMemberState(ConfMember.StateChangeEvent change) {
        if (change != null) {
            memberStateChanges++;
            List<ConfMember> members = session.getMemberList(null);
            if (members != null) {
                int active = 0;
                for (ConfMember member : members) {
                    if (member != null && member.getAttendState() == ConfMember.AttendState.Active) {
                        active++;
                    }
                }
                maxMemberCount = Math.max(maxMemberCount, members.size());
                maxActiveMemberCount = Math.max(maxActiveMemberCount, active);
            }
        }
    }
}
