package unnamed;

import java.util.Collection;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/** Streams over collections. */
public final class StreamUtil {
    private StreamUtil() {
    }

    public static <T> Stream<T> stream(Collection<T> collection) {
        return StreamSupport.stream(collection);
    }
}
