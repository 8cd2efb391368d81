package unnamed;

import android.view.LayoutInflater;

/**
 * The app-wide view factory that screens install into their inflater, if one is set.
 */
public class LayoutFactoryProvider {
    private static LayoutFactoryProvider provider;

    private final LayoutInflater.Factory2 factory;

    public LayoutFactoryProvider(LayoutInflater.Factory2 factory) {
        this.factory = factory;
    }

    public static LayoutFactoryProvider get() {
        return provider;
    }

    public static void set(LayoutFactoryProvider p) {
        provider = p;
    }

    public LayoutInflater.Factory2 getFactory() {
        return factory;
    }
}
