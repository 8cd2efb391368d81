package unnamed;

/** The mini widgets' experiment: whether a widget's forced refresh asks for a newer template. No file names its switch, so it is off. */
public final class ExperimentFlags {

    private ExperimentFlags() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
