package unnamed;

/**
 * A native API that an extension registers under a name.
 */
public class ApiModule {
}
