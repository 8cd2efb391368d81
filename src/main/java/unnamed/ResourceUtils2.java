package unnamed;

/**
 * The circle screens' name for {@link ResourceUtils4}: the application's resources by id.
 */
public final class ResourceUtils2 extends ResourceUtils4 {

    private ResourceUtils2() {
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSize(resId);
    }
}
