package unnamed;

/**
 * The result of signing a document.
 */
public class Payload {
}
