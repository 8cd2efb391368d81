package unnamed;

public class DingNotification {
}
