package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/** Hands out the chat module's services. */
public class ImServiceProvider {
    private static final ImServiceProvider INSTANCE = new ImServiceProvider();
    private final GroupService groupService = new GroupService();
    private final GroupManager groupManager = new GroupManager();
    private final com.alibaba.android.dingtalkim.chat.toolbar.api.IToolbarApi toolbarService = new com.alibaba.android.dingtalkim.chat.toolbar.api.ToolbarApi();

    public static ImServiceProvider getInstance() {
        return INSTANCE;
    }

    public GroupService getGroupService() {
        return groupService;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    public com.alibaba.android.dingtalkim.chat.toolbar.api.IToolbarApi getToolbarService() {
        return toolbarService;
    }

    /** What the server keeps about groups beyond their conversations. */
    public static class GroupService {

        /** The page a group is entered through (its "entryGroupMode" extension), as the server keeps it. */
        public void getEntryGroupMode(String cid, final ApiEventListener listener) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(Conversation conversation) {
                    GroupPriceResponse response = new GroupPriceResponse();
                    response.url = conversation == null ? null : conversation.extension("entryGroupMode");
                    listener.onDataReceived(response);
                }

                @Override
                public void onException(String code, String reason) {
                    listener.onException(code, reason);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }
            }, cid);
        }
    }

    /** The owner's rules for a group's members ("1" forbids, "0" allows). */
    public static class GroupManager {

        public void setMembersToSingleChatWithAdmin(String cid, String status, ApiEventListener listener) {
            update(cid, "singleChatWithAdminForbidden", status, listener);
        }

        public void setAddFriendForbidden(String cid, String status, ApiEventListener listener) {
            update(cid, "addFriendForbidden", status, listener);
        }

        private static void update(String cid, final String key, final String status, final ApiEventListener listener) {
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    conversation.updateExtension(key, status, new Callback<Void>() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void onSuccess(Void data) {
                            listener.onDataReceived(null);
                        }

                        @Override
                        public void onException(String code, String reason) {
                            listener.onException(code, reason);
                        }

                        @Override
                        public void onProgress(Void data, int progress) {
                        }
                    });
                }

                @Override
                public void onException(String code, String reason) {
                    listener.onException(code, reason);
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }
            }, cid);
        }
    }
}
