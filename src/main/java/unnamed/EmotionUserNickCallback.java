/*
 * Gets a user's display name and passes it to the wrapped callback. When the binder has a user
 * provider, the name is first handed to it for a nickname, whose result comes back through
 * EmotionUserNickCallbackWrapper.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;

final class EmotionUserNickCallback implements Callback {
    EmotionUserNickCallback(TopicEmotionBinder.EmotionViewHolder viewHolder, Callback callback) {
        this.viewHolder = viewHolder;
        this.callback = callback;
    }

    private final TopicEmotionBinder.EmotionViewHolder viewHolder;
    /**
     * Package-visible so EmotionUserNickCallbackWrapper can forward the provider's result to it.
     */
    final Callback callback;

    @Override
    public final void onSuccess(Object userInfo) {
        UserNameInfo userNameInfo = (UserNameInfo) userInfo;
        // A null result or an empty display name ends here: the wrapped callback gets neither
        // onSuccess nor onException.
        if (userNameInfo != null && !TextUtils.isEmpty(userNameInfo.displayName)) {
            if (viewHolder.binder.userProvider != null) {
                viewHolder.binder.userProvider.getUserNick(MessageConverter.convert(viewHolder.binder.message), userNameInfo.displayName, new EmotionUserNickCallbackWrapper(this));
            } else {
                callback.onSuccess(userNameInfo.displayName);
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        callback.onException(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
