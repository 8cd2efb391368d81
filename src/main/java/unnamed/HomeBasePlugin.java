package unnamed;

/**
 * The home screen's plain plugin: every lifecycle callback keeps HomeLifecycleBase's default.
 */
public class HomeBasePlugin extends HomeLifecycleBase {

    @Override
    public String getTAG() {
        return "HomeBasePlugin";
    }
}
