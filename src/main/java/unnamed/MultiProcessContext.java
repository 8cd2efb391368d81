package unnamed;

import org.webrtc.mozi.WindowRotationContextHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The window of a client made for the media process: the capturer there follows this window's
 * rotation through the listeners it adds.
 */
public final class MultiProcessContext implements WindowRotationContextHelper.WindowContext {
    private final List<WindowRotationContextHelper.WindowRotationListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addWindowRotationLister(WindowRotationContextHelper.WindowRotationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeWindowRotationListener(WindowRotationContextHelper.WindowRotationListener listener) {
        listeners.remove(listener);
    }
}
