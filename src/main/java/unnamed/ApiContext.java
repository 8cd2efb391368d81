package unnamed;

/**
 * A call of a native API, handed to NativeApiService: the module and the action (method) it names,
 * made for an app. The app whose call runs on the thread is the current app.
 */
public class ApiContext {
    private static final ThreadLocal<String> CURRENT_APP_ID = new ThreadLocal<>();

    private final String moduleName;
    private final String methodName;

    public ApiContext(String appId, String moduleName, String methodName) {
        this.moduleName = moduleName;
        this.methodName = methodName;
        CURRENT_APP_ID.set(appId);
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getMethodName() {
        return methodName;
    }

    /** The app of the call made last on this thread; null before any. */
    public static String getCurrentAppId() {
        return CURRENT_APP_ID.get();
    }
}
