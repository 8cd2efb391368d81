/*
 * A BaseBlankHolder whose toString always yields the empty string.
 */
package unnamed;

public class BlankNameHolder extends BaseBlankHolder {

    @Override
    public String toString() {
        return "";
    }
}
