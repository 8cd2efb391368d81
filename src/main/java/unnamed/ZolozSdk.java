package unnamed;

import android.content.Context;

import com.mybank.android.api.IDependents;

/** The face verification set up for a page: its app key and what it needs of the program. */
public final class ZolozSdk {
    private static String appKey;
    private static IDependents dependents;

    private ZolozSdk() {
    }

    public static synchronized void init(Context context, String key, IDependents deps) {
        appKey = key;
        dependents = deps;
    }

    public static synchronized void release() {
        appKey = null;
        dependents = null;
    }

    public static synchronized IDependents getDependents() {
        return dependents;
    }
}
