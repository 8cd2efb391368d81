/*
 * Runnable that, each time it runs, sends an err_parameter error to the stored listener with a
 * message that names no particular service.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ServiceMissingNotifierTwo implements Runnable {
    final CircleApi circleApi;
    final ApiEventListener listener;

    public ServiceMissingNotifierTwo(CircleApi circleApi, ApiEventListener apiEventListener) {
        this.circleApi = circleApi;
        this.listener = apiEventListener;
    }

    @Override
    public final void run() {
        // Repeated runs mean repeated reports.
        this.listener.onException("err_parameter", "service is null");
    }
}
