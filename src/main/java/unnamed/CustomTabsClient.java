package unnamed;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

/**
 * A client of the custom tabs service: the service bound and its component (the support library's
 * CustomTabsClient, whose constructor only its own package may call).
 */
public class CustomTabsClient {
    public final ICustomTabsService service;
    public final ComponentName componentName;

    public CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
