package unnamed;

/** Looks up the player's plug-ins in an action model. */
public final class PluginUtils {
    private PluginUtils() {
    }

    /** The first of the model's plug-ins of the kind, or null (also for no model). */
    public static <T> T findPlugin(ActionModel model, Class<T> type) {
        if (model == null || type == null) {
            return null;
        }
        for (Object plugin : model.getPlugins()) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }
}
