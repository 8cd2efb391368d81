/*
 * Keeps each remote member's network-quality value in step with the receiving state of that
 * member's camera stream. onStart hooks three sources: observers on camera streams, a
 * conference-state listener and a member listener. It does so only when the feature is enabled and
 * a media client exists. Receiving-state updates are posted to the main handler and dropped until
 * bPrepared is set, which happens after a delay once the conference enters Running. At that point
 * every remote member is refreshed through updateMemberQuality. A cut-off camera stream can end
 * the session, and other media events go to McsEventHandler.
 */
package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.NetworkQuality;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.Collection;
import java.util.List;

import org.webrtc.mozi.McsEvent;

import owt.base.MediaConstraints;
import owt.base.RemoteStream;
import owt.conference.api.IRemoteStream;

/**
 * Declares the engine scope that ServiceHub.ServiceStore reads from the class when engine
 * insulation is switched on; a class without it throws on registration in non-release builds.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public class NetworkQualityService extends BaseService implements ApiService {
    /**
     * Set in the constructor and read by every callback below; this field, not the session
     * ServiceHub.start assigns to BaseService, is what these methods use.
     */
    private IConfSession session;
    /**
     * Stays false until the delayed check after entering Running succeeds, so receiving-state
     * callbacks that arrive earlier are dropped; nothing here sets it back to false.
     */
    private boolean bPrepared;
    /**
     * Receives each non-null media event; it is released on destroy, and also when the conference
     * has already left Running by the time the delayed check runs.
     */
    private final McsEventHandler eventHandler;

    public NetworkQualityService(IConfSession session) {
        this.session = session;
        eventHandler = new McsEventHandler(session);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // When the feature is off or there is no media client, nothing is registered, so this
        // service never updates any member's quality.
        if (!ScreenShareUtils.isNetworkQualityEnabled(session)) {
            return;
        }

        final McsClientInterface mcsClient = session.getMcsClient();
        if (mcsClient == null) {
            return;
        }
        mcsClient.addObserver(new McsClientObserverAdapter() {
            @Override
            public final void onStreamAdded(final MoziRemoteStream mozi) {
                super.onStreamAdded(mozi);
                // Only camera streams get an observer; any other video type returns here.
                if (!StringUtils3.isEqual(mozi.getVideoType(), "camera")) {
                    return;
                }

                mozi.remoteStream.addObserver(new IRemoteStream.RemoteStreamObserver() {
                    @Override
                    public final void onUpdated() {
                    }

                    @Override
                    public final void onEnded() {
                    }

                    @Override
                    public final void onStreamMuteOrUnmute(final String id, final MediaConstraints.TrackKind kind, final boolean muted) {
                    }

                    @Override
                    public final void onReceivingStateChange(final RemoteStream.ReceivingState state) {
                        // The member lookup, the bPrepared check and the update all run inside the
                        // posted Runnable rather than on the callback's own thread.
                        MainHandler5.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (!bPrepared) {
                                    return;
                                }
                                final ConfMember member = session.getMemberByPid(mozi.getOrigin());
                                if (member != null && !member.isSelf()) {
                                    member.updateNetworkQuality(NetworkTypeMapper.toNetworkQuality(state));
                                }
                            }
                        });
                    }

                    @Override
                    public final void onCutoffChange(final boolean cutoff) {
                        // Only the switch into cut-off matters, and only while the engine-wide
                        // remote-media-timeout setting is on.
                        if (!cutoff) {
                            return;
                        }
                        if (!ConfEngine.Holder.getInstance().getEngineConfig().isRemoteMediaTimeoutEnabled) {
                            return;
                        }
                        MainHandler5.post(new Runnable() {
                            @Override
                            public final void run() {
                                final ConfMember member = session.getMemberByPid(mozi.getOrigin());
                                // Termination needs a remote member who still has the mic open and
                                // a conference whose timeSinceState(Running) exceeds 30000; a
                                // value of exactly 30000 returns here, while 30001 goes on to
                                // terminate.
                                if (member == null || member.isSelf() || !member.isMicOpen()) {
                                    return;
                                }
                                if (session.timeSinceState(IConfSession.ConfState.Running) <= 30000L) {
                                    return;
                                }
                                // Ends the whole session with code 16000, not just this stream.
                                session.terminate(16000);
                            }
                        });
                    }
                });
            }

            @Override
            public final void onMcsEvent(final McsEvent mcsEvent) {
                if (mcsEvent == null) {
                    return;
                }
                eventHandler.handleEvent(mcsEvent);
            }
        });

        session.addConfStateListener(new IConfSession.ConfStateListener() {
            @Override
            public final void onStateChange(final IConfSession.ConfState confState, final IConfSession.ConfState confState2) {
                // Only transitions whose second argument is Running start the delayed check, which
                // runs 2000 later through the main handler's postDelayed.
                if (confState2 == IConfSession.ConfState.Running) {
                    MainHandler5.getHandler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // The state is read again because the conference may have left Running
                            // during the delay; in that case the event handler is released and
                            // bPrepared stays false.
                            if (session.getState() == IConfSession.ConfState.Running) {
                                bPrepared = true;
                                // This one-time sweep also covers members whose stream callbacks
                                // were dropped before bPrepared was set.
                                final List<ConfMember> memberList = session.getMemberList(null);
                                for (final ConfMember member : memberList) {
                                    if (member != null && !member.isSelf()) {
                                        updateMemberQuality(member);
                                    }
                                }
                            } else {
                                eventHandler.release();
                            }
                        }
                    }, 2000L);
                }
            }
        });

        session.addMemberListener(new IConfSession.MemberListener() {
            @Override
            public final void onMemberAdd(final ConfMember confMember) {
            }

            @Override
            public final void onMemberRemove(final ConfMember confMember) {
            }

            @Override
            public final void onMemberStateChange(final ConfMember.StateChangeEvent change) {
                // Only a SessionId change triggers a refresh, because updateMemberQuality finds
                // streams by session id; unlike the stream callbacks, this path does not wait for
                // bPrepared.
                if (change == null || change.member == null || change.member.isSelf()) {
                    return;
                }
                if (change.type != ConfMember.StateType.SessionId) {
                    return;
                }
                updateMemberQuality(change.member);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventHandler.release();
    }

    /**
     * A member that is not Active, has an empty stream list, or has no camera stream with a
     * remoteStream gets Unknown; with no media client, the member is left unchanged.
     */
    private void updateMemberQuality(final ConfMember member) {
        if (member == null || member.isSelf()) {
            return;
        }
        if (member.getAttendState() != ConfMember.AttendState.Active) {
            member.updateNetworkQuality(NetworkQuality.Unknown);
            return;
        }

        final McsClientInterface mcsClient = session.getMcsClient();
        if (mcsClient == null) {
            return;
        }
        final List<MoziRemoteStream> participantStreams = mcsClient.getParticipantStreams(member.getSessionId());
        if (CollectionUtil.isEmpty((Collection) participantStreams)) {
            member.updateNetworkQuality(NetworkQuality.Unknown);
            return;
        }

        // The filter skips null entries and accepts only camera streams; the chosen stream's
        // receiving state goes through the same NetworkTypeMapper mapping the stream observer
        // uses.
        final MoziRemoteStream stream = CollectionUtil.find(participantStreams, new Filter() {
            @Override
            public final boolean filter(final Object o) {
                final MoziRemoteStream mozi = (MoziRemoteStream) o;
                return mozi != null && StringUtils3.isEqual(mozi.getVideoType(), "camera");
            }
        });
        if (stream == null || stream.remoteStream == null) {
            member.updateNetworkQuality(NetworkQuality.Unknown);
            return;
        }
        member.updateNetworkQuality(NetworkTypeMapper.toNetworkQuality(stream.remoteStream.getReceivingState()));
    }
}
