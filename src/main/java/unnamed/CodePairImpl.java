package unnamed;

/**
 * The code pair that ResultFactory hands out.
 */
final class CodePairImpl extends CodePair {
    CodePairImpl(int code, String message) {
        super(code, message);
    }
}
