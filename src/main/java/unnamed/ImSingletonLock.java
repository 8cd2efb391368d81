package unnamed;

public class ImSingletonLock {
}
