/*
 * Builds five conference services for one session, keyed by the interface or class they serve, and
 * restarts them all on a new session. The LinkedHashMap keeps registration order, so updateSession
 * visits the services in the order the constructor registered them.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.DumpAudioService;
import com.alibaba.android.mozisdk.conf.service.StatService;

import java.util.LinkedHashMap;

/**
 * Registry of conference services; passes the session to each service and starts it.
 */
final class ConfServiceRegistry {
    
    LinkedHashMap<Class, BaseService> services = new LinkedHashMap<>();

    public ConfServiceRegistry(final Context context, final IConfSession session) {
        // Register the conference services
        registerService(PstnStateService.class, new PstnStateService(context, session));
        registerService(ConfSignalService.class, new ConfSignalService(session));
        registerService(ConfMediaService.class, new ConfMediaService(session));
        registerService(DumpAudioService.class, new DumpAudioServiceImpl(context, session));
        registerService(StatService.class, new P2pStatService(session));
    }

    private void registerService(Class clazz, BaseService service) {
        // Registering the same class again replaces the earlier service but keeps the key's
        // original place in the order.
        services.put(clazz, service);
    }

    public final void updateSession(final IConfSession session) {
        for (BaseService service : services.values()) {
            if (service != null) {
                // The session is assigned before onStart so each service starts against the new
                // session; null entries are skipped.
                service.session = session;
                service.onStart();
            }
        }
    }
}
