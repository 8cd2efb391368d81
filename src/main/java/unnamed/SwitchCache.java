package unnamed;

public class SwitchCache {
}
