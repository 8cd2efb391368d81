package unnamed;

import com.airbnb.lottie.model.KeyPathElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class KeyPath {
    private final List<String> keys;
    public KeyPathElement resolvedElement;

    public KeyPath(String... keys) {
        // Arrays.asList gives a fixed-size list. addKey can append only because the copy
        // constructor below switches to an ArrayList.
        this.keys = Arrays.asList(keys);
    }

    private KeyPath(KeyPath toCopy) {
        // Copies the list, so addKey never changes the path it was called on.
        this.keys = new ArrayList<>(toCopy.keys);
        this.resolvedElement = toCopy.resolvedElement;
    }

    /**
     * Returns a new KeyPath with k added to the end.
     */
    public KeyPath addKey(String k) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.keys.add(k);
        return keyPath;
    }

    public KeyPath withResolvedElement(KeyPathElement element) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.resolvedElement = element;
        return keyPath;
    }

    public boolean matchesKeyAt(String key, int depth) {
        // "__container" matches at any depth, even past the last key.
        if (key.equals("__container")) {
            return true;
        }
        if (depth >= keys.size()) {
            return false;
        }
        // "*" matches one key at this depth; "**" matches any key.
        return keys.get(depth).equals(key) || keys.get(depth).equals("**") || keys.get(depth).equals("*");
    }

    /**
     * This assumes that matchesKeyAt(key, depth) is true.
     */
    public int getNextDepth(String key, int depth) {
        // The result is a step, not a depth: 0 stays, 1 moves on, and 2 also skips a "**". With
        // keys [a, **, c] at depth 1, key "c" gives 2 and key "x" gives 0.
        if (key.equals("__container")) {
            return 0;
        }
        if (keys.get(depth).equals("**")) {
            if (depth != keys.size() - 1) {
                if (keys.get(depth + 1).equals(key)) {
                    // We also want to skip the deeper nesting "**" key
                    return 2;
                }
                return 0;
            }
            return 0;
        }
        return 1;
    }

    /**
     * These paths are partial matches but we don't want to apply the property at this depth
     * so we want to fast-forward as deep as we can.
     * We assume that matchesKeyAt(key, depth) is true before this call.
     */
    public boolean fullyMatches(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == keys.size() - 1;
        String keyAtDepth = keys.get(depth);
        boolean isGlobstar = keyAtDepth.equals("**");
        if (!isGlobstar) {
            boolean matches = keyAtDepth.equals(key) || keyAtDepth.equals("*");
            // With keys [a, **] at depth 0, key "a" fully matches, because a trailing "**" may
            // also match nothing.
            return (isLastDepth || (depth == keys.size() - 2 && endsWithGlobstar())) && matches;
        }
        boolean matches = !isLastDepth && keys.get(depth + 1).equals(key);
        if (matches) {
            return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithGlobstar());
        }
        if (isLastDepth) {
            return true;
        }
        // With keys [**, b, c] at depth 0 and key "x", more than one key follows the globstar, so
        // this returns false.
        if (depth + 1 < keys.size() - 1) {
            // We are a globstar but there is more than 1 key after the globstar we we can't fast forward
            return false;
        }
        return keys.get(depth + 1).equals(key);
    }

    /**
     * Propagate the property to child trees if this isn't the leaf node.
     */
    public boolean isPartialMatch(String key, int depth) {
        if (key.equals("__container")) {
            return true;
        }
        // True at every depth before the last, and at any "**", so the property keeps propagating
        // below it.
        return depth < keys.size() - 1 || keys.get(depth).equals("**");
    }

    private boolean endsWithGlobstar() {
        return keys.get(keys.size() - 1).equals("**");
    }

    @Override public String toString() {
        return "KeyPath{" +
                "keys=" + keys +
                ",resolved=" + (resolvedElement != null) +
                '}';
    }
}
