package unnamed;

public class BaseLogger {
}
