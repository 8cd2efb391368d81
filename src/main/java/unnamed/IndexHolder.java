package unnamed;

/**
 * The answer to querying a document's signing.
 */
public class IndexHolder {
}
