/*
 * Builds a CodePair as a CodePairImpl from the given code and message.
 */
package unnamed;

public final class ResultFactory {

    public static CodePair createCodePair(int code, String message) {
        return new CodePairImpl(code, message);
    }

}
