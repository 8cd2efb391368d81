package unnamed;

/**
 * The calendar's name for {@link ResourceUtils4}: the application's strings by id.
 */
public final class ResourceStrings extends ResourceUtils4 {

    private ResourceStrings() {
    }
}
