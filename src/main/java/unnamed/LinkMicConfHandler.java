/*
 * Acknowledges a batch of link-mic conference pushes, skips malformed or stale entries, and routes
 * each remaining payload by its push type to one of two dispatchers. An LRU cache keyed by uuid,
 * conference id and push type remembers the last accepted syncVersion. A push is handled only when
 * its version is strictly greater than that value. The dispatcher for types 1 to 5 is fixed at
 * construction from a feature flag, while type 6 goes to InvitePushHelper regardless of the flag.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicApplyMemberPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfInfoChangePushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfMemberCommandPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicConfPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicInvitePushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicStopRingingPushModel;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

/**
 * 连麦推送处理类
 * 
 */
public final class LinkMicConfHandler extends SyncDataHandler<LinkMicConfPushModel> {

    /**
     * Holds at most 100 version keys. Once a key is evicted, its lookup returns null and falls
     * back to the default of 0 passed to toLong. Any later push for that key with a positive
     * version is then accepted again.
     */
    private LruCache<String, Long> conferenceVersionCache = new LruCache<>(100);
    private final boolean useNewDispatcher;

    public LinkMicConfHandler() {
        super(SyncType.SYNC_A, "10", 10007, LinkMicConfPushModel.class);
        // The flag is read once here, so changing it later does not change the routing of an
        // existing handler.
        useNewDispatcher = GaeaFeatureUtils.isMultiLinkMicPushEnabled;
    }

    @Override 
    public final void onReceived(List<LinkMicConfPushModel> pushModels, SyncAck ack) {
        if (ack != null) {
            ack.success();
        }
        if (CollectionUtils3.isEmpty(pushModels)) {
            LogHelper.logLive("list = null for 10007");
            return;
        }

        for (LinkMicConfPushModel pushModel : pushModels) {
            // Entries without a conference id are skipped, because the id forms part of the
            // version key and of every dispatch log line.
            if (pushModel == null || TextUtils.isEmpty(pushModel.conferenceId)) {
                LogHelper.logLive("process pushModel = null");
                continue;
            }
            final String conferenceId = pushModel.conferenceId;
            // The push type is parsed with a default of 0. A type that yields 0 passes the version
            // check but ends in the default branch.
            final int pushType = NumberUtils.toInt(pushModel.pushType, 0);

            // 同一会议同类推送只处理更新的syncVersion
            String versionKey = DDStringBuilderProxy.getDDStringBuilder().append(pushModel.uuid).append(pushModel.conferenceId)
                    .append(pushType).toString();
            // Example: uuid "u1", conference "c9" and type 3 give the key "u1c93". If the cache
            // holds 5 for that key, pushes with syncVersion 5 or lower are skipped, and 6 is
            // accepted and stored.
            long oldSyncVersion = NumberUtils.toLong(conferenceVersionCache.get(versionKey), 0L);
            long newSyncVersion = NumberUtils.toLong(pushModel.syncVersion, 0L);
            // Equal versions are skipped, so a redelivered push is handled only once. On a fresh
            // key the old value is 0, so a push whose version parses to 0 is never handled.
            if (oldSyncVersion >= newSyncVersion) {
                LogHelper.logLive("old version is bigger than newVersion");
                continue;
            }
            // The version is stored before the payload is checked. A push whose payload field is
            // null, or whose type is unknown, still uses up its version.
            conferenceVersionCache.put(versionKey, newSyncVersion);
            // Each case reads only the payload field that matches its type, and ignores the other
            // payload fields on the model.
            switch (pushType) {
                // 邀请推送
                case 1:
                    final LinkMicInvitePushModel invitePushModel = pushModel.invitePushModel;
                    LogHelper.logLive("[mcs] rcv invite, confId = ", conferenceId);
                        if (invitePushModel == null) {
                            LogHelper.logLive( "invitePushModel = null, while confId = ", conferenceId);
                        } else {
                            // The flag picks InvitePushHelper or LiveEventCenter. Each receives
                            // the same payload and its own constant for the event kind.
                            if (useNewDispatcher) {
                                InvitePushHelper.dispatch(invitePushModel, InvitePushHelper.INVITE,
                                        "invitePushMode = null");
                            } else {
                                LiveEventCenter.dispatch(invitePushModel, LiveEventCenter.INVITE,
                                        "invitePushMode = null");
                            }
                        }
                        break;
                // 用户状态推送
                case 2:
                    final LinkMicMemberStatusPushModel memberStatusPushModel = pushModel.memberStatusPushModel;
                    LogHelper.logLive("[mcs] rcv member status changed, confId = ", conferenceId);
                        if (memberStatusPushModel == null) {
                            LogHelper.logLive( "memberStatus = null while confId = ", conferenceId);
                        } else {
                            // Same routing pattern as case 1, with the member-status constant of
                            // whichever dispatcher the flag selects.
                            if (useNewDispatcher) {
                                InvitePushHelper.dispatch(memberStatusPushModel, InvitePushHelper.MEMBER_STATUS,
                                        "memberStatusModel = null");
                            } else {
                                LiveEventCenter.dispatch(memberStatusPushModel, LiveEventCenter.MEMBER_STATUS,
                                        "memberStatusModel = null");
                            }
                        }
                        break;
                // 成员操作推送
                case 3:
                    final LinkMicConfMemberCommandPushModel memberCommandPushModel = pushModel.memberCommandPushModel;
                    LogHelper.logLive("[mcs] rcv member cmd, confId = ", conferenceId);
                        if (memberCommandPushModel == null) {
                            LogHelper.logLive("memberCommand = null while confId = ", conferenceId);
                        } else {
                            if (useNewDispatcher) {
                                InvitePushHelper.dispatch(memberCommandPushModel, InvitePushHelper.MEMBER_COMMAND,
                                        "confMemberCommandPushModel = null");
                            } else {
                                LiveEventCenter.dispatch(memberCommandPushModel, LiveEventCenter.MEMBER_COMMAND,
                                        "confMemberCommandPushModel = null");
                            }
                        }
                        break;
                // 停止响铃
                case 4:
                    final LinkMicStopRingingPushModel stopRingingPushModel = pushModel.stopRingingPushModel;
                    LogHelper.logLive("[mcs] rcv stopRing, confId = ", conferenceId);
                        if (stopRingingPushModel == null) {
                            LogHelper.logLive("stopRing = null while confId = ", conferenceId);
                        } else {
                            // Stop-ringing pushes follow the same flag-based choice between the
                            // two dispatchers.
                            if (useNewDispatcher) {
                                InvitePushHelper.dispatch(stopRingingPushModel, InvitePushHelper.STOP_RINGING,
                                        "stopRingPushModel = null");
                            } else {
                                LiveEventCenter.dispatch(stopRingingPushModel, LiveEventCenter.STOP_RINGING,
                                        "stopRingPushModel = null");
                            }
                        }
                        break;
                // 连麦申请push
                case 5:
                        final LinkMicApplyMemberPushModel applyMemberPushModel = pushModel.applyMemberPushModel;
                        LogHelper.logLive("[mcs] rcv apply member, confId = ", conferenceId);
                        if (applyMemberPushModel == null) {
                            LogHelper.logLive("applyMember = null while confId = ", conferenceId);
                        } else {
                            if (useNewDispatcher) {
                                InvitePushHelper.dispatch(applyMemberPushModel, InvitePushHelper.APPLY_MEMBER,
                                        "applyMemberPushModel = null");
                            } else {
                                LiveEventCenter.dispatch(applyMemberPushModel, LiveEventCenter.APPLY_MEMBER,
                                        "applyMemberPushModel = null");
                            }
                        }
                        break;
                // 连麦信息改变push
                case 6:
                        final LinkMicConfInfoChangePushModel confInfoChangePushModel = pushModel.confInfoChangePushModel;
                        LogHelper.logLive("[mcs] rcv conf info change, confId = ", conferenceId);
                        if (confInfoChangePushModel == null) {
                            LogHelper.logLive("confInfoChangePushModel = null while confId = ", conferenceId);
                        } else {
                            // Only this case has no LiveEventCenter branch, so conference info
                            // changes reach InvitePushHelper even when the flag is off.
                            InvitePushHelper.dispatch(confInfoChangePushModel, InvitePushHelper.CONF_INFO_CHANGE,
                                    "confInfoChangePushModel = null");
                        }
                        break;
                default:
                    // Types outside 1 to 6 are only logged, and their version has already been
                    // recorded in the cache.
                    LogHelper.logLive("unknown push type");
                    break;
            }
        }
    }
}
