package owt.base;

import android.content.Context;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.NativeLibraryLoader;

/**
 * Stand-in for the native media engine's start: keeps the application context, the EGL contexts
 * and the library loader; initialize() marks the engine ready. No native library exists to load.
 */
public class ContextInitialization {
    private static volatile boolean sInitialized;
    private Context applicationContext;
    private EglBase.Context localEglContext;
    private EglBase.Context remoteEglContext;
    private NativeLibraryLoader libraryLoader;

    public static ContextInitialization create() {
        return new ContextInitialization();
    }

    public ContextInitialization setApplicationContext(Context context) {
        this.applicationContext = context;
        return this;
    }

    public ContextInitialization setVideoHardwareAccelerationOptions(EglBase.Context localContext, EglBase.Context remoteContext) {
        this.localEglContext = localContext;
        this.remoteEglContext = remoteContext;
        return this;
    }

    public ContextInitialization loadLibrary(NativeLibraryLoader loader) {
        this.libraryLoader = loader;
        return this;
    }

    public void initialize() {
        PCFactoryProxy.setContext(applicationContext);
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
