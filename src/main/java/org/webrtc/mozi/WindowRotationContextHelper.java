package org.webrtc.mozi;

/** Finds the window whose rotation the capturer follows. */
public class WindowRotationContextHelper {
    public interface WindowContext {
    }

    public interface WindowRotationListener {
    }
}
