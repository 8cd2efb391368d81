/*
 * Receives the result of a conversation lookup made for sharing a live record. On success it hands
 * the conversation, with the text and number captured at creation, to the helper's
 * shareToConversation. On failure it shows an error toast and logs the code and reason. Progress
 * updates are ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

public final class LiveRecordShareHelper$1 implements Callback {
    final LiveRecordShareHelper helper;
    final String text;
    final long value;

    public LiveRecordShareHelper$1(LiveRecordShareHelper helper, String text, long value) {
        this.helper = helper;
        this.text = text;
        this.value = value;
    }

    @Override
    public final void onException(String code, String reason) {
        ActivityUtils2.showErrorToast(code, reason);
        LogHelper.logLive(StringHelper.concat(new String[] {"live record share getConversation failed, code=", code, ", reason=", reason}));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object result) {
        this.helper.shareToConversation((Conversation) result, this.text, this.value);
    }
}
