package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A request a page's opener started before the page, named in the page's intent under a key: the
 * page takes its result through its listener. No opener in this program starts one, so a page finds
 * none and makes its own request.
 */
public final class PreloadHolder<T> {
    private static final Map<String, PreloadHolder<?>> HOLDERS = new ConcurrentHashMap<>();

    private ApiEventListener<T> listener;

    /** The holder the activity's intent names under the extra key; null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> PreloadHolder<T> fromActivity(Activity activity, String extraKey) {
        String key = activity == null || activity.getIntent() == null ? null : activity.getIntent().getStringExtra(extraKey);
        return key == null ? null : (PreloadHolder<T>) HOLDERS.remove(key);
    }

    public synchronized void setListener(ApiEventListener<T> listener) {
        this.listener = listener;
    }

    public synchronized void releaseListener() {
        listener = null;
    }
}
