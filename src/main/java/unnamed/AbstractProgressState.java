package unnamed;

public class AbstractProgressState {
}
