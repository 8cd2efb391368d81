package unnamed;

/** The line break that texts shown on screen use. */
public class LineBreakUtils {

    public static String getLineBreak() {
        return "\n";
    }
}
