package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** What the actions of a playing live's "more" panel are given: the player's plug-ins. */
public class ActionModel {
    private final List<Object> plugins = new ArrayList<>();

    public ActionModel(Collection<?> plugins) {
        if (plugins != null) {
            this.plugins.addAll(plugins);
        }
    }

    public List<Object> getPlugins() {
        return Collections.unmodifiableList(plugins);
    }
}
