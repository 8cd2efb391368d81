package unnamed;

/**
 * The program's environment as its helpers read it: its resources.
 */
public final class AppEnv {

    private AppEnv() {
    }

    /** The colour of the resource id. */
    @SuppressWarnings("deprecation")
    public static int getColor(int resId) {
        return AppContextHolder3.getInstance().getContext().getResources().getColor(resId);
    }
}
