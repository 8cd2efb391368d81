package unnamed;

import com.alibaba.android.mozisdk.utils.RequestCallback;

/** A callback whose method is held back locally while the server has asked it to wait. */
public abstract class FastRequestCallback<T> extends RequestCallback<T> {
}
