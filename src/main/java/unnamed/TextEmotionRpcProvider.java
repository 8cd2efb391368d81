package unnamed;

/**
 * Where the text emotion calls go.
 */
public class TextEmotionRpcProvider {

    public static TextEmotionService getService() {
        return TextEmotionService.getInstance();
    }
}
