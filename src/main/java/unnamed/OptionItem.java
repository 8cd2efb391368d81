/*
 * A text option holding either a boolean flag or an int value; isIntType records which constructor
 * built it.
 */
package unnamed;

public final class OptionItem {
    public String text;
    public boolean flag;
    public int value;
    public boolean isIntType = false;

    public OptionItem(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public OptionItem(String text, int value) {
        this.isIntType = true;
        this.text = text;
        this.value = value;
    }
}
