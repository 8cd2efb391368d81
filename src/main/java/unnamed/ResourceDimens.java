package unnamed;

/**
 * The calendar's name for {@link ResourceUtils4}'s dimensions, in pixels.
 */
public final class ResourceDimens {

    private ResourceDimens() {
    }

    public static int getDimenPixels(int resId) {
        return ResourceUtils4.getDimensionPixelSize(resId);
    }
}
