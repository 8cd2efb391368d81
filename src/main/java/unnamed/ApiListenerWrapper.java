package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** A listener whose answers reach it on the main thread, and only while its screen is alive. */
public final class ApiListenerWrapper {

    private ApiListenerWrapper() {
    }

    public static <T> ApiEventListener<T> wrap(final ApiEventListener<T> listener, final Context context) {
        return new ApiEventListener<T>() {
            @Override
            public void onDataReceived(final T data) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataReceived(data);
                    }
                });
            }

            @Override
            public void onException(final String code, final String reason) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException(code, reason);
                    }
                });
            }

            @Override
            public void onProgress(final T data, final int progress) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(data, progress);
                    }
                });
            }

            private void post(final Runnable runnable) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!(context instanceof Activity) || ActivityUtils2.isActivityAlive((Activity) context)) {
                            runnable.run();
                        }
                    }
                });
            }
        };
    }
}
