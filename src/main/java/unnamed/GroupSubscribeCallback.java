/*
 * ApiEventBase typed for Void results that only passes the listener to its base and stores a
 * CircleApi reference.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class GroupSubscribeCallback extends ApiEventBase<Void> {
    final CircleApi circleApi;

    public GroupSubscribeCallback(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }
}
