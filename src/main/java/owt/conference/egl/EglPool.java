/*
 * Creates EGL controllers on a given shared context and config attributes; release frees the pool.
 */
package owt.conference.egl;

import org.webrtc.mozi.EglBase;

public interface EglPool {
    void release();
    EglController create(EglBase.Context sharedContext, int[] configAttributes);
}
