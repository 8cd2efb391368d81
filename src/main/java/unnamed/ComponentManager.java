/*
 * Registry of ConfModule components for one client, kept in insertion order in a LinkedList.
 * Adding a component binds the client to it, and lookups filter by runtime type, returning the
 * first match, all matches, or the newest capturer with a given name.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

import java.util.LinkedList;
import java.util.List;

public final class ComponentManager {
    public List<ConfModule> components = new LinkedList<>();
    private McsClientInterface client;

    public ComponentManager(McsClientInterface client) {
        this.client = client;
    }

    public final void addComponent(ConfModule component) {
        // Null components and components already registered (by equals) are ignored, so setClient
        // runs once per registration.
        if (component != null && !this.components.contains(component)) {
            component.setClient(this.client);
            components.add(component);
        }
    }

    public final void removeComponent(ConfModule component) {
        if (component != null && this.components.contains(component)) {
            this.components.remove(component);
        }
    }

    public final MoziCapturer findCapturer(String capturerName) {
        List<MoziCapturer> capturers = this.getComponents(MoziCapturer.class);
        // Searches from the end so the most recently added capturer with that name wins;
        // TextUtils.equals treats two null names as equal.
        for (int i = capturers.size() - 1; i >= 0; i--) {
            MoziCapturer capturer = capturers.get(i);
            if (capturer != null && TextUtils.equals(capturerName, capturer.getCapturerName())) {
                return capturer;
            }
        }
        return null;
    }

    public final <T> T getComponent(Class<? extends ConfModule> clazz) {
        for (ConfModule component : this.components) {
            if (clazz.isInstance(component)) {
                // Unchecked cast: a mismatched T fails at the call site with a ClassCastException.
                return (T) component;
            }
        }
        return null;
    }

    public final <T extends ConfModule> List<T> getComponents(Class<T> clazz) {
        // Builds a fresh list on each call, so callers may modify it without touching the
        // registry.
        List<T> result = new LinkedList<>();
        for (ConfModule component : this.components) {
            if (clazz.isInstance(component)) {
                result.add((T) component);
            }
        }
        return result;
    }
}
