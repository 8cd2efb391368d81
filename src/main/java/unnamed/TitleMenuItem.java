/*
 * Section header item of type 0. The byte constructor sets showAll to true and ignores the byte's
 * value.
 */
package unnamed;

public final class TitleMenuItem extends MenuItem2 {

    public boolean showAll;
    public String title;

    public TitleMenuItem(String title) {
        super(0, 0);
        this.title = title;
    }

    public TitleMenuItem(String title, byte flag) {
        super(0, 0);
        this.title = title;
        this.showAll = true;
    }
}
