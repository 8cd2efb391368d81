/*
 * Carries an asynchronous load across an Intent: putInBundle starts the subclass's load and stores
 * the binder in a Bundle, and the receiving activity gets it back with fromActivity and attaches a
 * listener. PreloadCallback records the outcome (value, or error code and message) in the binder
 * under the binder's monitor. setListener either replays a recorded outcome at once or keeps the
 * listener so the callback can deliver later. Both sides lock the same binder, so a listener
 * attached while the result arrives is served by exactly one of the two paths rather than falling
 * between them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public abstract class PreloadBinder<T> extends Binder {
    private ApiEventListener<T> listener;
    private String errorCode;
    /**
     * hasResult says an outcome is recorded; isSuccess then says whether value or
     * errorCode/errorMessage holds it.
     */
    private boolean hasResult = false;
    private boolean isSuccess = false;
    private String errorMessage;
    private T value;

    public abstract void load(PreloadCallback<T> preloadCallback);

    public final ApiEventListener<T> getListener() {
        return this.listener != null ? this.listener : null;
    }

    public final synchronized void setListener(ApiEventListener<T> apiEventListener) {
        // With a recorded outcome, the listener is called on the caller's thread and is not
        // stored. A null argument falls to the else branch and clears the stored listener.
        if (this.hasResult && apiEventListener != null) {
            if (this.isSuccess) {
                apiEventListener.onDataReceived(this.value);
            } else {
                apiEventListener.onException(this.errorCode, this.errorMessage);
            }
        } else {
            this.listener = apiEventListener;
        }
    }

    public final void putInBundle(Bundle bundle, String str) {
        // Loading starts before the binder goes into the bundle, and each call starts a new load,
        // so calling this twice loads twice.
        startLoading();
        bundle.putBinder(str, this);
    }

    public static <T extends PreloadBinder> T fromActivity(Activity activity, String str) {
        IBinder binder;
        Intent intent = activity != null ? activity.getIntent() : null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Returns null when the activity, intent, extras or entry is missing or the entry is
            // not a PreloadBinder. The cast to T is unchecked, so a binder of another subclass
            // fails only where the caller assigns it.
            if (extras != null && (binder = extras.getBinder(str)) != null && (binder instanceof PreloadBinder)) {
                return (T) binder;
            }
            return null;
        }
        return null;
    }

    private void startLoading() {
        final PreloadCallback<T> preloadCallback = new PreloadCallback<>(this);
        // load runs through the thread object from ActivityUtils2.createThread, named after the
        // concrete subclass plus the current time in milliseconds.
        ActivityUtils2.createThread(getClass().getName() + System.currentTimeMillis()).start(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PreloadBinder.this.load(preloadCallback);
            }
        });
    }

    /**
     * Not synchronized. After release, a later outcome is recorded but not delivered until a new
     * listener is set and replays it.
     */
    public final void releaseListener() {
        if (this.listener != null) {
            this.listener = null;
            ProfileLogger.log("release apiEventListener is null");
        }
    }

    public static final class PreloadCallback<T> implements ApiEventListener<T> {
        private final PreloadBinder<T> binder;

        public PreloadCallback(PreloadBinder<T> preloadBinder) {
            this.binder = preloadBinder;
        }

        @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
        public final void onDataReceived(T t) {
            PreloadBinder<T> preloadBinder = this.binder;
            if (preloadBinder != null) {
                ApiEventListener<T> listener;
                // The outcome is stored and the listener read in one locked step, matching
                // setListener. The listener itself is called after the lock is released.
                synchronized (preloadBinder) {
                    preloadBinder.hasResult = true;
                    preloadBinder.isSuccess = true;
                    preloadBinder.value = t;
                    listener = preloadBinder.getListener();
                }
                ProfileLogger.log("onDataReceived: getApiEventListener");
                if (listener != null) {
                    ProfileLogger.log("preload from rpc, loadAsync apiEventListener is not null");
                    listener.onDataReceived(t);
                    return;
                }
                ProfileLogger.log("preload from rpc, loadAsync apiEventListener is null");
            }
        }

        @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
        public final void onException(String code, String reason) {
            PreloadBinder<T> preloadBinder = this.binder;
            if (preloadBinder != null) {
                ApiEventListener<T> listener;
                // Same locking as onDataReceived. A stored errorCode/errorMessage replaces nothing
                // in value, and isSuccess false makes setListener replay the error.
                synchronized (preloadBinder) {
                    preloadBinder.hasResult = true;
                    preloadBinder.isSuccess = false;
                    preloadBinder.errorCode = code;
                    preloadBinder.errorMessage = reason;
                    listener = preloadBinder.getListener();
                }
                ProfileLogger.log("onException: getApiEventListener, code: " + code + " ,msg: " + reason);
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        }

        /**
         * Progress updates are dropped; only the final outcome is recorded.
         */
        @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
        public final void onProgress(T obj, int i) {
        }
    }
}
