package unnamed;

import android.app.Activity;

import com.alibaba.android.mozisdk.bean.ConfActivityProvider;

import java.lang.ref.WeakReference;

/** Holds the open conference page weakly, so a closed page is not kept alive. */
public final class ConfActivityProviderImpl implements ConfActivityProvider {
    private WeakReference<Activity> confActivity;

    @Override
    public void setConfActivity(Activity activity) {
        confActivity = activity == null ? null : new WeakReference<>(activity);
    }

    @Override
    public Activity getConfActivity() {
        return confActivity == null ? null : confActivity.get();
    }
}
