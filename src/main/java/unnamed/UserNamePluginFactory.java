package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.plugins.define.LiveUserNameDisplayPlugin;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;

/**
 * Makes the name plug-in of a live held in a chat: a person is shown by the nickname they have in
 * the chat, else by their profile's nick.
 */
public final class UserNamePluginFactory {
    private UserNamePluginFactory() {
    }

    public static LiveUserNameDisplayPlugin create(Context context, final Conversation conversation) {
        final String cid = conversation == null ? null : conversation.conversationId();
        return new LiveUserNameDisplayPlugin() {
            @Override
            public void getUserName(final long uid, final Callback<UserNameInfo> callback) {
                if (TextUtils.isEmpty(cid)) {
                    fromProfile(uid, callback);
                    return;
                }
                IMEngine.getIMService(GroupNickService.class).getGroupNick(cid, uid, new Callback<GroupNickObject>() {
                    @Override
                    public void onSuccess(GroupNickObject nick) {
                        if (nick != null && !TextUtils.isEmpty(nick.getGroupNick())) {
                            callback.onSuccess(new UserNameInfo(nick.getGroupNick()));
                        } else {
                            fromProfile(uid, callback);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        fromProfile(uid, callback);
                    }

                    @Override
                    public void onProgress(GroupNickObject data, int progress) {
                    }
                });
            }
        };
    }

    static void fromProfile(long uid, final Callback<UserNameInfo> callback) {
        ContactInterface.getInstance().getUserProfile(uid, new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                UserProfileObject profile = (UserProfileObject) data;
                callback.onSuccess(profile == null ? null : new UserNameInfo(profile.nick));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }
}
