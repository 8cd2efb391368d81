package unnamed;

import com.alibaba.android.mozisdk.utils.RequestCallback;

/** A callback whose request is sent again on failure until its total time has passed. */
public abstract class AutoRetryCallback<T> extends RequestCallback<T> {
    /** Milliseconds the request may take, with its retries. */
    public abstract long getTotalTimeout();
}
