/*
 * Process-wide singleton EglPool that builds a new EglControllerImpl from the shared context and
 * config attributes on each create call. It keeps no reference to the controllers it makes, so
 * release has nothing to free.
 */
package unnamed;

import org.webrtc.mozi.EglBase;

import owt.conference.egl.EglController;
import owt.conference.egl.EglPool;

public final class EglControllerPool implements EglPool {

    private static EglControllerPool instance = new EglControllerPool();

    private EglControllerPool() {

    }

    public static EglControllerPool getInstance() {
        return instance;
    }

    @Override
    public EglController create(EglBase.Context sharedContext, int[] configAttributes) {
        return new EglControllerImpl(sharedContext,configAttributes);
    }

    @Override
    public void release() {
        // do nothing
    }

}
