package unnamed;

public class ScaleStrategy {
}
