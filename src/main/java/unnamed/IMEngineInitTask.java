/*
 * Sets up the IM engine in the main process. It initializes the SDK first, then installs a message
 * hooker, initializes IMInterface, and connects group-nick pinyin conversion and full-text-search
 * transaction callbacks to SearchInterface. A conversation listener passes unread-count changes
 * for three particular conversations on to ContactInterface. The task waits for the server info,
 * DB, config and auth tasks.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.WukongFtsDBInterface;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.ImsdkInitializer;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageHooker;
import com.alibaba.wukong.im.groupnick.ConvertPinyinManager;

import java.util.List;

public class IMEngineInitTask extends TimedLaunchTask {
    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"ServerInfoTask", "DBTask", "ConfigTask", "AuthInitTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // The SDK is initialized first, because every IMEngine call below depends on it.
        ImsdkInitializer.init(launchContext.application);
        IMEngine.setMessageHooker(new MessageHooker() {
            @Override
            public final Message doAfter(Message message) {
                // Two extracted values are stored into the message's own extras, and the same
                // message object is returned, not a copy.
                MessageExtras.put(message, MessageExtras.extractFirst(message));
                MessageExtras.put(message, MessageExtras.extractSecond(message));
                return message;
            }
        });
        IMInterface.getInstance().init();
        // Group nick pinyin conversion is handed to SearchInterface, so both use one conversion
        // routine.
        IMEngine.getIMService(GroupNickService.class).setConvertPinyinManager(new ConvertPinyinManager.ConvertPinyinHelper() {
            @Override
            public final String convertToPinyin(String str) {
                return SearchInterface.getInstance().convertToPinyin(str);
            }
        });
        IMEngine.getIMService(ConversationService.class).addConversationChangeListener(new ConversationChangeListener() {
            @Override
            public final void onUnreadCountChanged(List<Conversation> list) {
                // Null or empty batches are skipped before any conversation-id lookups happen.
                if (!CollectionUtils.isEmpty(list)) {
                    // The three conversation ids are resolved once per callback and then compared
                    // against every conversation in the batch. A conversation can trigger more
                    // than one handler if its id equals more than one of them.
                    String selfConversationId = ContactInterface.getInstance().getConversationIdByUid(ContactInterface.getInstance().getCurrentUid());
                    String uid237052ConversationId = ContactInterface.getInstance().getConversationIdByUid(237052L);
                    String uid352060019ConversationId = ContactInterface.getInstance().getConversationIdByUid(352060019L);
                    for (Conversation conversation : list) {
                        if (conversation != null) {
                            if (TextUtils.equals(conversation.conversationId(), uid352060019ConversationId)) {
                                ContactInterface.getInstance().onUid352060019ConversationUnreadChanged(conversation);
                            }
                            if (TextUtils.equals(conversation.conversationId(), selfConversationId)) {
                                ContactInterface.getInstance().onSelfConversationUnreadChanged(conversation);
                            }
                            if (TextUtils.equals(conversation.conversationId(), uid237052ConversationId)) {
                                ContactInterface.getInstance().onUid237052ConversationUnreadChanged(conversation);
                            }
                        }
                    }
                }
            }
        });
        // Each FTS transaction hook forwards its arguments to SearchInterface unchanged and
        // returns SearchInterface's int result as-is.
        IMEngine.setFtsDBInterface(new WukongFtsDBInterface() {
            @Override
            public final int notifyAfterTransactionBegin(String str) {
                return SearchInterface.getInstance().notifyAfterTransactionBegin(str);
            }

            @Override
            public final int notifyAfterTransactionBegin(String str, boolean z) {
                return SearchInterface.getInstance().notifyAfterTransactionBegin(str, z);
            }

            @Override
            public final int notifyInTransactionBeforeExecSql(String db, String sql) {
                return SearchInterface.getInstance().notifyInTransactionBeforeExecSql(db, sql);
            }

            @Override
            public final int notifyBeforeTransactionCommit(String str) {
                return SearchInterface.getInstance().notifyBeforeTransactionCommit(str);
            }

            @Override
            public final int notifyAfterTransactionRollback(String str) {
                return SearchInterface.getInstance().notifyAfterTransactionRollback(str);
            }

            @Override
            public final int notifyDeleteTransactionBeforeExecSql(String db, String table, String where) {
                return SearchInterface.getInstance().notifyDeleteTransactionBeforeExecSql(db, table, where);
            }

            @Override
            public final int notifyBeforeTransactionCommit(String str, boolean z) {
                return SearchInterface.getInstance().notifyBeforeTransactionCommit(str, z);
            }

            @Override
            public final void stopFtsSelfChecker() {
                SearchInterface.getInstance().stopFtsSelfChecker();
            }
        });
    }

    @Override
    public final List<Process> loadProcesses() {
        // Runs only in the main process.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "IMEngineTask";
    }
}
