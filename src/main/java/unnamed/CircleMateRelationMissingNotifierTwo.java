/*
 * Runnable that sends err_parameter and a fixed message about a missing mate relation service to
 * the stored listener's onException.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CircleMateRelationMissingNotifierTwo implements Runnable {
    final CircleApi circleApi;
    final ApiEventListener listener;

    public CircleMateRelationMissingNotifierTwo(CircleApi circleApi, ApiEventListener apiEventListener) {
        this.circleApi = circleApi;
        this.listener = apiEventListener;
    }

    @Override
    public final void run() {
        // Running it more than once reports the error once per run.
        this.listener.onException("err_parameter", "CircleMateRelationIService is null");
    }
}
