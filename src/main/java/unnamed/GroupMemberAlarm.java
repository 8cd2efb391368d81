/*
 * Checks a loaded group member list against its conversation's member count on a new background
 * thread, and reports any mismatch. After feature-gate and input checks, the worker splits members
 * into robots and owners (roleType 1). It then runs three independent steps: an alarm with full
 * counts and member versions, a one-time reset of the conversation's local member version to 0,
 * and a rate-fail statistic carrying an error code and whether the reset ran. Three process-wide
 * sets of conversation ids keep each step from repeating for an id already recorded.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMemberAlarm {
    /**
     * Conversation ids already alarm-reported. Ids are never removed, so each id stays suppressed
     * for the life of the process.
     */
    private static Set<String> reportedMemberCids = new CopyOnWriteArraySet<>();
    /**
     * Conversation ids whose local member version has already been set to 0.
     */
    private static Set<String> resetCids = new CopyOnWriteArraySet<>();
    /**
     * Conversation ids already committed as a rate-fail statistic.
     */
    private static Set<String> ratedFailCids = new CopyOnWriteArraySet<>();

    public static void checkGroupMembers( final MemberListArgs memberArgs, final List<MemberItem> members) {
        // Returns early when the statistic gate is off, there is nothing to compare, or the load
        // is a preload; preload results are never checked.
        if (!ImGrayUtil.isGroupMemberExceptionAlarmStatisticEnabled() || memberArgs == null || CollectionUtils6.isEmpty((Collection)members) || memberArgs.preLoad) {
            return;
        }
        final Conversation conversation = memberArgs.conversation;
        if (conversation == null) {
            return;
        }
        // The comparison runs on a new named thread so the caller is not blocked. Members is read
        // from that thread, so changing the list afterwards would race with the read.
        DimenUtil.newThread("AlarmGroupMember").start(new Runnable() {
            @Override
            public final void run() {
                String cid = conversation.conversationId();
                int convMemSize = conversation.totalMembers();
                int dbMemSize = members.size();
                long localVersion;
                long serverVersion;
                List<Long> robots = new ArrayList();
                List<Long> owners = new ArrayList<>();
                // The robot check comes first, so a robot is never counted as an owner even with
                // roleType 1. Robots are kept apart because the conversation total is compared
                // against non-robot members only.
                for (MemberItem mem : members) {
                    long id = mem.uid;
                    if(mem.robot) {
                        robots.add(id);
                    } else if (mem.roleType == 1) {
                        owners.add(id);
                    }
                }
                int robotSize = robots.size();
                int ownerSize = owners.size();
                // Alarm step, gated separately from the statistic gate checked at entry.
                if (ImGrayUtil.isGroupMemberExceptionAlarmEnabled()) {
                    long uid = UserEngineInterface.getInstance().getCurrentUid();
                    if (!TextUtils.isEmpty(cid) && !reportedMemberCids.contains(cid)) {
                        localVersion = conversation.getLocalMemberVersion();
                        serverVersion = conversation.getServerMemberVersion();
                        // A consistent group has exactly one owner and a total equal to the loaded
                        // non-robot count. For example, convMemSize 10, dbMemSize 12, robotSize 2
                        // and ownerSize 1 passes, while dbMemSize 13 or two owners triggers the
                        // alarm.
                        if (convMemSize != dbMemSize - robotSize || ownerSize != 1) {
                            // Recorded before sending, so later loads of the same conversation are
                            // not reported again.
                            reportedMemberCids.add(cid);
                            ImLogger.log("AlarmGroupMemberException", new Object[]{"alarmGroupMemberException uid=", uid, ", cid=", cid, ", localMemberVersion= ", localVersion, ", serverMemberVersion =", serverVersion, ", convMemSize=", convMemSize, ", robotSize=", robotSize, ", robots=", robots.toString(), ", dbMemSize=", dbMemSize, ", ownerSize=", ownerSize, "owners=", owners.toString()});
                            Map<String, String> attrs = new HashMap<>();
                            attrs.put("bizType", "GroupMem");
                            attrs.put("uid", String.valueOf(uid));
                            attrs.put("cid", cid);
                            attrs.put("convMemCount", String.valueOf(convMemSize));
                            attrs.put("dbMemCount", String.valueOf(dbMemSize));
                            attrs.put("robotCount", String.valueOf(robots.size()));
                            attrs.put("robots", robots.toString());
                            attrs.put("ownerCount", String.valueOf(ownerSize));
                            attrs.put("owners", owners.toString());
                            attrs.put("serverMemberVersion", String.valueOf(serverVersion));
                            attrs.put("localMemberVersion", String.valueOf(localVersion));
                            // Sends the collected attribute map through the main module's alarm
                            // reporting.
                            MainModuleInterface.getInstance().reportAlarm("+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFp6y2a2tVxowEmZc+0iefD6wEMQmRTWTVRl5Zs2+FoarvFEx+24XM1yA5aX+ZxPfZ1r9V4WU9YkCiL7hRp5W/pD5hK+weACeNhFWLfRsi5MM=", attrs);
                        }
                    }
                }

                // True only when this run performed the reset below; the statistic passes it along
                // so that result can be read.
                boolean isReset = false;

                // 每个会话只重置一次本地成员版本
                if (ImGrayUtil.isFixGroupMemberExceptionEnabled()) {
                    if (!TextUtils.isEmpty(cid) && !resetCids.contains(cid)) {
                        // The reset does not depend on a detected mismatch. With the fix gate on,
                        // every conversation that reaches this point has its local version zeroed
                        // once per process.
                        resetCids.add(cid);

                        // Both versions are read and logged first, because the next call
                        // overwrites the local one.
                        localVersion = conversation.getLocalMemberVersion();
                        serverVersion = conversation.getServerMemberVersion();
                        ImLogger.log("AlarmGroupMemberException", new Object[]{"resetMemberVersion localVersion =", localVersion, ", serverVersion =", serverVersion});

                        conversation.setLocalMemberVersion(0L);
                        isReset = true;
                    }
                }

                // The statistic step runs whether or not the alarm gate is on. Owner rules take
                // precedence, so two owners plus a count mismatch still yields code 1.
                if (!TextUtils.isEmpty(cid) && !ratedFailCids.contains(cid)) {
                    String errCode = null;
                    String errMessage = null;
                    if (ownerSize <= 0) {
                        errCode = "0";
                        errMessage = "ownerSize < 1";
                    } else if (ownerSize > 1) {
                        errCode = "1";
                        errMessage = "ownerSize > 1";
                    } else if (convMemSize != dbMemSize - robotSize) {
                        errCode = "2";
                        errMessage = "convMemSize != (dbMemSize - robotSize)";
                    }

                    // Both stay null when no rule matched. A consistent group therefore commits
                    // nothing and its id stays out of ratedFailCids, so a later inconsistent load
                    // can still be recorded.
                    if (!TextUtils.isEmpty(errCode) && !TextUtils.isEmpty(errMessage)) {
                        ratedFailCids.add(cid);

                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("cid", cid);
                            jsonObj.put("isReset", isReset);
                        } catch (JSONException e) {
                            ImLogger.log("AlarmGroupMemberException", new String[]{"statistic exception = ", e.getMessage()});
                        }

                        // Commits a rate-fail under im/group_member_exception, with the JSON as
                        // its argument plus the code and message.
                        ClickTracker.getMonitor().commitRateFail("im", "group_member_exception", jsonObj.toString(), errCode, errMessage);
                    }
                }
            }
        });
    }
}
