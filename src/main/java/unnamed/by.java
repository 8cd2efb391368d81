package unnamed;

public class by {
}
