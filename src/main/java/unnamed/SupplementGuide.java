package unnamed;

public class SupplementGuide {
}
