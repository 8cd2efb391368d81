/*
 * Engine implementation holding the app Context, a session factory built from it and at most one
 * active ILiveSession. setContext must run before either prepare method, since it creates the
 * factory they delegate to. setSession accepts a session only when none is active and announces it
 * to the LiveListeners. It also hooks the session's state so the slot empties once that session
 * reaches Ended, letting the next session be set.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mcslive.ILiveFactory;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveEngineImpl extends LiveEngine {

    private Context context;
    private ILiveFactory liveFactory;
    private List<LiveListener> liveListeners = new CopyOnWriteArrayList<>();
    private LiveDataHolder liveDataHolder = new LiveDataHolder();
    ILiveSession liveSession;

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void prepareSession(DDCallback<ILiveSession> callback) {
        liveFactory.prepareLiveSession(callback, false);
    }

    @Override
    public final void prepareSessionWithConfig(DDCallback<ILiveSession> callback, LiveOptions liveOptions) {
        liveFactory.prepareLiveSession(callback, liveOptions);
    }

    @Override
    public final void setSession(final ILiveSession liveSession) {
        DDLog.d("LiveEngineImpl", "activate live session");

        // A null session, or a second session while one is active, is refused, and the current
        // session stays in place.
        if (liveSession == null) {
            CallbackUtils3.dispatch(null, ErrorInfo.create("no live session"));
            return;
        }

        if (this.liveSession != null) {
            CallbackUtils3.dispatch(null, ErrorInfo.create("already has live session"));
            return;
        }

        if (liveSession != null) {
            this.liveSession = liveSession;
            this.liveSession.addLiveStateListener(new ILiveSession.LiveStateListener() {
                @Override
                public void onStateChange(ILiveSession.LiveState from, ILiveSession.LiveState to) {
                    // 对应ended时直播数据销毁
                    if (to == ILiveSession.LiveState.Ended) {
                        // The identity check stops a late Ended from an earlier session clearing a
                        // newer one.
                        if (LiveEngineImpl.this.liveSession == liveSession) {
                            LiveEngineImpl.this.liveSession = null;
                        }
                    }
                }
            });

            // Listeners are told only after the Ended hook is registered.
            for (LiveListener liveListener : liveListeners) {
                if (liveListener != null) {
                    liveListener.onNewLive(this.liveSession);
                }
            }
        }
        CallbackUtils3.dispatch((DDCallback<Object>) null, (Object) null);
    }

    @Override
    public final ILiveSession getSession() {
        return liveSession;
    }

    @Override
    public final LiveDataHolder getFactory() {
        return this.liveDataHolder;
    }

    @Override
    public final void setContext(Context context) {
        this.context = context;
        // Each call replaces the factory with one bound to the new context.
        this.liveFactory = new LiveSessionFactory(context);
    }
}
