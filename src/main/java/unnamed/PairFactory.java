package unnamed;

import kotlin.Pair;

/**
 * Makes a key/value pair for Kotlin's map builders.
 */
public final class PairFactory {
    private PairFactory() {
    }

    public static <A, B> Pair<A, B> create(A first, B second) {
        return new Pair<>(first, second);
    }
}
