/*
 * Turns a bound service's IBinder into a Custom Tabs service proxy, wraps it with the component
 * name in a CustomTabsClient, and hands that client to subclasses through onSessionReady.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class SessionConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName name,IBinder service) {
        onSessionReady(new CustomTabsClient(ICustomTabsService.Stub.asInterface(service),name) {
        });
    }

    public abstract void onSessionReady(CustomTabsClient session);
}
