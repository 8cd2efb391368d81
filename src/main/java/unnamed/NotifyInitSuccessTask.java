/*
 * Posted by VirtualBgEffectService after the effect initialises. It reports success to each init
 * listener with a null message, then stores a result whose message is "", which is what later
 * listeners receive.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.virtualbg.IVBInitListener;

final class NotifyInitSuccessTask implements Runnable {
    final VirtualBgEffectService service;

    NotifyInitSuccessTask(VirtualBgEffectService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        for (IVBInitListener listener : service.initListeners) {
            listener.onInitFinish(true, null);
        }
        service.initResult = new VirtualBgEffectService.InitResult(true, "");
    }
}
