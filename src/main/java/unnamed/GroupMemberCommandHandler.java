/*
 * Installs a listener for remote ConvMemberLocalVersion commands, which either print a group's
 * member roles to a trace log or set a conversation's local member version to 0. Nothing listens
 * until registerCommandListener is called, and that call does nothing when the feature switch is
 * off. Each command's content is JSON with cid and type. Print and printAll query members through
 * GroupMemberDataSource and write them in its callback, while reset acts only on the in-memory
 * conversation.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.Collection;
import java.util.List;

public final class GroupMemberCommandHandler {
    public static void registerCommandListener() {
        // The switch is read only here, at registration; turning it on later has no effect unless
        // this method runs again.
        if (!FeatureSwitch.isMemberVersionSupportCmdEnabled()) {
            return;
        }
        WKManager.registerListener(new CommandListener("ConvMemberLocalVersion") {
            public final void onReceived(CommandEvent message) {
                if (message == null) {
                    return;
                }
                try {
                    String  cid ;
                    String  type ;
                    // Malformed content throws here and is caught and logged below.
                    JSONObject jo = JSON.parseObject(message.content);
                    cid = jo.getString("cid");
                    type = jo.getString("type");
                    LogUtil.log("GroupMemberCmdUtil", "cid=", cid, ", type=", type);

                    // Commands missing either field, or with an unknown type, are ignored. Type
                    // matching is exact and case-sensitive.
                    if (TextUtils.isEmpty(cid)||TextUtils.isEmpty(type)) {
                        return;
                    } else if (TextUtils.equals(type, "print")) {
                        printMemberTrace(cid, false);
                    } else if (TextUtils.equals(type, "printAll")) {
                        printMemberTrace(cid, true);
                    } else if (TextUtils.equals(type, "reset")) {
                        ConversationService convService = IMEngine.getIMService(ConversationService.class);
                        // Only a conversation already held in memory is reset; one not loaded is
                        // logged and skipped, not fetched.
                        Conversation conv = convService.getConversationFromMemory(cid);
                        if (conv != null) {
                            conv.setLocalMemberVersion(0L);
                        } else {
                            LogUtil.log("GroupMemberCmdUtil", "conversation is null");
                        }
                    }

                } catch (Exception e) {
                    // Any failure while handling a command is printed, logged and swallowed.
                    e.printStackTrace();
                    LogUtil.log("GroupMemberCmdUtil", e.getMessage());
                }

            }
        });
    }

    // 打印群主、管理员、机器人（printAll 时包括普通成员）的 uid
    private static void printMemberTrace(final String cid, final boolean printAll) {
        // The query result arrives through onSuccess or onException.
        GroupMemberDataSource.getInstance().query(cid, new SimpleCallback() {
            @Override
            public final void onSuccess(Object result) {
                // The result is treated as a list of MemberItem. An element of another type fails
                // the cast inside the loop and its message is appended to the trace by the catch.
                List list = (List) result;
                if (CollectionUtils6.isEmpty((Collection) list)) {
                    ImLogger.log("GroupMemberCmdUtil", "GroupMemberCmdUtil printTrace cache or db no member");
                    return;
                }
                // All lines go into one trace, and flush in finally writes them even if the loop
                // fails part way.
                TraceLog trace = TraceLogFactory.create("GroupMemberCmdUtil", "im");
                trace.append("GroupMemberCmdUtil cid=" + cid + ", memberSize=" + list.size());
                try {
                    for (MemberItem mem : (List<MemberItem>) list) {
                        long uid = mem.uid;
                        // The order of checks sets precedence: a robot is logged as a robot
                        // whatever its role, then role 1 as owner and role 2 as admin. Any other
                        // role prints only with printAll.
                        if (mem.robot) {
                            trace.append("GroupMemberCmdUtil robot uid = ".concat(String.valueOf(uid)));
                            continue;
                        }
                        long role = mem.roleType;
                        if (role == 1L) {
                            trace.append("GroupMemberCmdUtil owner uid=".concat(String.valueOf(uid)));
                            continue;
                        }
                        if (role == 2L) {
                            trace.append("GroupMemberCmdUtil admin uid=".concat(String.valueOf(uid)));
                            continue;
                        }
                        if (printAll) {
                            trace.append("GroupMemberCmdUtil normal uid=".concat(String.valueOf(uid)));
                        }
                    }
                } catch (Exception e) {
                    trace.append("GroupMemberCmdUtil" + e.getMessage());
                } finally {
                    trace.flush();
                }
            }

            @Override
            public final void onException(String code, String reason) {
                // A query failure is only logged; nothing is retried.
                ImLogger.log("GroupMemberCmdUtil", new String[]{"GroupMemberCmdUtil printTrace code=", code, ", reason=", reason});
            }
        });
    }
}
