package unnamed;

public class ChatItemBase {
}
