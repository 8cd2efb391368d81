package unnamed;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

/** A session with the custom tabs service: the service bound and its component. */
public class by {
    public final ICustomTabsService service;
    public final ComponentName componentName;

    public by(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
