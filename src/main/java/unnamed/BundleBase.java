package unnamed;

import android.app.Application;

/**
 * A bundle of the app: a part with its own id that runs in the application's context.
 */
public abstract class BundleBase {
    public final Application context;
    public final String id;

    protected BundleBase(Application context, String id) {
        this.context = context;
        this.id = id;
    }
}
