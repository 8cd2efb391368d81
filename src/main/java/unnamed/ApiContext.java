package unnamed;

/**
 * A call of a native API, handed to NativeApiService.
 */
public class ApiContext {
}
