package org.webrtc.mozi;

/** Finds the window whose rotation the capturer follows. */
public class WindowRotationContextHelper {
    public interface WindowContext {
        void addWindowRotationLister(WindowRotationListener listener);

        void removeWindowRotationListener(WindowRotationListener listener);
    }

    public interface WindowRotationListener {
        /** rotation: quarter turns of the window (0 to 3). */
        void onWindowRotation(int rotation);
    }

    private static volatile WindowContext windowContext;

    /** The window the conference client follows; set with the client's window context. */
    public static WindowContext getWindowContext() {
        return windowContext;
    }

    public static void setWindowContext(WindowContext context) {
        windowContext = context;
    }

    /** Names the screen whose window the capturer follows. */
    public interface WindowHostActivityProvider {
        android.app.Activity getHostActivity();
    }

    private static volatile WindowHostActivityProvider hostActivityProvider;

    public static void setWindowHostActivityProvider(WindowHostActivityProvider provider) {
        hostActivityProvider = provider;
    }

    /** The context whose display rotation counts: the host screen where there is one, else context. */
    public static android.content.Context wrapGetRotationContext(android.content.Context context) {
        WindowHostActivityProvider provider = hostActivityProvider;
        android.app.Activity host = provider == null ? null : provider.getHostActivity();
        return host != null ? host : context;
    }
}
