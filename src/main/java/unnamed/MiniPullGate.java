package unnamed;

/** Whether mini apps can be pulled down from the top of the home screen ("my mini apps"). */
public final class MiniPullGate {

    private MiniPullGate() {
    }

    public static boolean isMiniPullEnabled() {
        return FeatureToggle3.isGrayEnabled("ga_6310x_mini_pull_android");
    }
}
