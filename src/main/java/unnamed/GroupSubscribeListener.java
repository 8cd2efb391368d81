/*
 * ApiEventListener for a group subscribe call: failures are logged and shown, progress is ignored,
 * and success posts a GroupSubscribeEvent marked true for the stored conversation and uid.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.monitor.events.GroupSubscribeEvent;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class GroupSubscribeListener implements ApiEventListener {
    final CircleApi circleApi;
    final String conversationId;
    final long uid;

    public GroupSubscribeListener(CircleApi circleApi, String conversationId, long uid) {
        this.circleApi = circleApi;
        this.conversationId = conversationId;
        this.uid = uid;
    }

    @Override
    public final void onException(String errorCode, String errorMessage) {
        // The uid becomes text through Long.toString so it can join the other log strings,
        // followed by the error code and message.
        CircleLog.log("subscribeForGroup failed : conversationId ", this.conversationId, ", uid ", Long.toString(this.uid), errorCode, errorMessage);
        ActivityUtils2.showError(errorCode, errorMessage);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        // The received payload is not read; the event carries only the conversation id and uid
        // captured at construction.
        GroupSubscribeEvent groupSubscribeEvent = new GroupSubscribeEvent(this.conversationId, this.uid, true);
        CircleEventDispatcher.getInstance().post(groupSubscribeEvent);
    }
}
