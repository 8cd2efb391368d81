package unnamed;

public class StartupTaskRoot {
}
