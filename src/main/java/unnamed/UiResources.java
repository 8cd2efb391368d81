package unnamed;


/**
 * Styleables of the UI library's views.
 */
public class UiResources {
    public static final class Styleable {
        /** 0 the icon resource, 1 the icon-font text, 2 the description. */
        public static final int[] HomeActionBarButton = {android.R.attr.src, android.R.attr.text, android.R.attr.contentDescription};
    }
}
