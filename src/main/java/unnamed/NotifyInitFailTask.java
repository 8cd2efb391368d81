/*
 * Posted by VirtualBgEffectService when environment or effect initialisation fails. It reports
 * failure with the message to each init listener, then stores the result so that listeners added
 * later are told at once.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.virtualbg.IVBInitListener;

final class NotifyInitFailTask implements Runnable {
    final VirtualBgEffectService service;
    final String message;

    NotifyInitFailTask(VirtualBgEffectService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        for (IVBInitListener listener : service.initListeners) {
            listener.onInitFinish(false, message);
        }
        service.initResult = new VirtualBgEffectService.InitResult(false, message);
    }
}
