package org.webrtc.mozi;

/** Finds the window whose rotation the capturer follows. */
public class WindowRotationContextHelper {
    public interface WindowContext {
    }

    public interface WindowRotationListener {
    }

    /** Names the screen whose window the capturer follows. */
    public interface WindowHostActivityProvider {
        android.app.Activity getHostActivity();
    }

    private static volatile WindowHostActivityProvider hostActivityProvider;

    public static void setWindowHostActivityProvider(WindowHostActivityProvider provider) {
        hostActivityProvider = provider;
    }
}
