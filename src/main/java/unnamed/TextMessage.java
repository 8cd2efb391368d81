/*
 * Carries one text string and passes 1 to the CalendarTabObjectModel constructor.
 */
package unnamed;

public final class TextMessage extends CalendarTabObjectModel {
    public String text;

    public TextMessage(String text) {
        super(1);
        this.text = text;
    }
}
