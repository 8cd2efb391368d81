/*
 * Turns a Wukong conversation lookup into a display name for a DDCallback. A found conversation
 * leads to a second, asynchronous fetch of the name, keyed by the stored nameKey and using the
 * chat-category name scheme. A missing conversation, a failed lookup, a failed fetch or a null
 * name result all fall back to the current user's name. The wrapped callback only ever receives
 * onSuccess from this class, never onException.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * Wukong Callback的带名字实现。
 * <p>会话存在时查询名字；会话不存在或出错时，返回当前用户名。
 */
public final class ConversationCallback implements Callback {
    public ConversationCallback(DDCallback callback, long nameKey) {
        in = callback;
        key = nameKey;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result of any other type would throw ClassCastException here.
        Conversation v = (Conversation) result;
        if (v == null) {
            //会话不存在时返回当前用户名
            in.onSuccess(AccountManager2.getInstance().getCurrentUserName());
        } else {
            // The conversation's uid and its chat name scheme go with key into fetchDisplayName.
            long uid = IMInterface.getInstance().getConversationUid(v);
            DingtalkBaseConsts.NAME_SCHEME name_scheme = IMInterface.getInstance().getNameScheme(v,
                    DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT);
            NameInterface.getInstance().fetchDisplayName(v.conversationId(), uid, key, name_scheme, new Callback() {
                @Override
                public final void onSuccess(Object result) {
                    UserNameInfo info = (UserNameInfo) result;
                    //返回名字信息中的name字段 或 当前用户名
                    in.onSuccess(info != null ? info.displayName : AccountManager2.getInstance().getCurrentUserName());
                }

                @Override
                public final void onException(String code, String reason) {
                    in.onSuccess(AccountManager2.getInstance().getCurrentUserName());
                }

                @Override
                public final void onProgress(Object data, int progress) {
                }
            });
        }
    }

    @Override
    public final void onException(String code, String reason) {
        in.onSuccess(AccountManager2.getInstance().getCurrentUserName());
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    /**
     * Package-private fields, set by the constructor and read by both callback paths.
     */
    DDCallback in;
    long key;
}
