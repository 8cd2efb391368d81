package unnamed;

/**
 * Handles one JS call of an extension.
 */
public interface JsHandler {
}
