package unnamed;

public class CachePreloadTask {
}
