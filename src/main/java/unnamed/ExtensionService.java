package unnamed;

/**
 * The host of the home header's extension points, under the page config id "home".
 */
public class ExtensionService {
    public final String id = "home";
}
