/*
 * Mutable holder pairing an integer code with a message, both public fields.
 */
package unnamed;

public class CodePair {
    public int code;
    public String message;

    public CodePair(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
