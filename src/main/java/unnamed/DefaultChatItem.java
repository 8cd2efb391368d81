/*
 * Concrete ChatItemBase that adds no behavior of its own.
 */
package unnamed;

public class DefaultChatItem extends ChatItemBase {
    public DefaultChatItem() {
    }
}
