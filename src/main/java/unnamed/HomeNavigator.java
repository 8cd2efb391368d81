package unnamed;

public class HomeNavigator {
}
