/*
 * Lazily created singleton that loads the FFI native libraries on a worker thread named
 * DTFFIManager and then registers FlutterFfiInterfaceImpl with DTFFI. getInstance uses
 * double-checked locking on a volatile field.
 */
package unnamed;

import com.alibaba.dingtalk.flutter_ffi.DTFFI;

public class FfiManager {
    private volatile static FfiManager instance = null;

    private FfiManager() {
    }

    public static FfiManager getInstance() {
        if (instance == null) {
            synchronized (FfiManager.class) {
                if (instance == null) {
                    instance = new FfiManager();
                }
            }
        }
        return instance;
    }

    public void loadFfiLibrary() {
        ActivityUtils2.createThread("DTFFIManager").start(new Runnable() {
            @Override
            public void run() {
                try {
                    // dmojo_support is loaded before flutter_ffi, and the interface is set only
                    // after both loads succeed. Any Throwable, including link errors, is logged,
                    // and setFfiInterface is then not reached.
                    NativeLibLoader.load("dmojo_support");
                    NativeLibLoader.load("flutter_ffi");
                    DTFFI.setFfiInterface(new FlutterFfiInterfaceImpl());
                    FlutterLog.logTagged("DTFFIManager", "load flutter ffi library success");
                } catch (Throwable throwable) {
                    FlutterLog.logTagged("DTFFIManager", "load flutter ffi library failed", throwable);
                }
            }
        });
    }
}
