package unnamed;

import org.webrtc.mozi.EglBase;

import owt.conference.egl.EglController;
import owt.conference.egl.EglPool;

/**
 * The media process's EGL pool: each renderer gets its own controller; the two switches say
 * whether renderers share the render thread model and whether its fix is on.
 */
public final class ThreadModelPolicy implements EglPool {
    final boolean shared;
    final boolean fixThreadModel;

    public ThreadModelPolicy(boolean shared, boolean fixThreadModel) {
        this.shared = shared;
        this.fixThreadModel = fixThreadModel;
    }

    @Override
    public EglController create(EglBase.Context sharedContext, int[] configAttributes) {
        return EglControllerPool.getInstance().create(sharedContext, configAttributes);
    }

    @Override
    public void release() {
        EglControllerPool.getInstance().release();
    }
}
