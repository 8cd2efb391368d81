/*
 * Lightweight fragment-like host that is not a platform Fragment. attach builds a FrameLayout
 * container for an activity, and start inflates the subclass view into it and fires the subclass
 * hooks. resume, pause and stop drive a LifecycleRegistry so lifecycle observers see the same
 * transitions. attach must run before start, because start and stop use the container it creates.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.utils.DDLog;

public abstract class LifecycleFragment implements LifecycleOwner {
    private static final String TAG = LifecycleFragment.class.getSimpleName();
    public Activity activity;
    /**
     * Changed only by resume and pause; start and stop leave it as it is.
     */
    public boolean isResumed;
    public FrameLayout container;
    private boolean started;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    public void onConfigChanged(Configuration configuration) {
    }

    public void onInit(Bundle bundle) {
    }

    public void onViewCreated(View view, Bundle bundle) {
    }

    public void onViewDetached() {
    }

    public void onDestroyed() {
    }

    public final LifecycleFragment attach(Activity activity) {
        this.activity = activity;
        this.container = new FrameLayout(activity);
        return this;
    }

    public final void start() {
        // The started flag turns repeated start calls into no-ops until stop runs.
        if (this.started) {
            return;
        }
        this.started = true;
        this.container.addView(createView(LayoutInflater.from(this.activity), this.container));
        // onViewCreated receives the container, not the view createView returned, and both hooks
        // get a null bundle. ON_CREATE is dispatched only after they finish.
        onViewCreated(this.container, null);
        onInit(null);
        log("frag start");
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void resume() {
        // resume and pause have no started guard. Each call sets isResumed and forwards its event
        // to the registry.
        log("frag resume");
        this.isResumed = true;
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void pause() {
        log("frag pause");
        this.isResumed = false;
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    protected String getTitle() {
        return getClass().getSimpleName();
    }

    public final void stop() {
        if (!this.started) {
            return;
        }
        this.started = false;
        // Views are removed before onViewDetached and onDestroyed run, and ON_DESTROY is
        // dispatched last.
        this.container.removeAllViews();
        onViewDetached();
        onDestroyed();
        log("frag stop");
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    private void log(String str) {
        // Log lines combine the message, the title and this instance's hash code, which tells
        // instances of one class apart.
        DDLog.d(TAG, StringUtils.concat(str, getTitle(), " : ", String.valueOf(hashCode())));
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
