package unnamed;

import com.alibaba.lightapp.runtime.permission.JsapiDataSource;

/** Gives the program's one JS API table. */
public final class JsapiDataSourceProvider {
    private static final JsapiDataSource INSTANCE = new JsapiDataSource();

    private JsapiDataSourceProvider() {
    }

    public static JsapiDataSource get() {
        return INSTANCE;
    }
}
