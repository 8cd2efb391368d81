package unnamed;

/**
 * The space (cloud drive) RPC client; its calls answer through the callbacks that take it as
 * their outer instance.
 */
public class SpaceRpc {

    /** A tip text of the space module. */
    public static String getString(int resId) {
        return AppContextHolder3.getInstance().getContext().getString(resId);
    }
}
