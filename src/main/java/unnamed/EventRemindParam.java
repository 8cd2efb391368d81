package unnamed;

public class EventRemindParam {
}
