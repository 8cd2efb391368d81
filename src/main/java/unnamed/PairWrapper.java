/*
 * A mutable pair of two values with value-based equality. Two pairs are equal when both fields
 * match under EqualsUtils.equal. The hash XORs the two fields' hashes, counting null as 0.
 */
package unnamed;

public final class PairWrapper<A, B> {
    public A first;
    public B second;

    public PairWrapper(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof PairWrapper)) {
            return false;
        }
        PairWrapper p = (PairWrapper) o;
        return EqualsUtils.equal(p.first, first) && EqualsUtils.equal(p.second, second);
    }

    @Override
    public final int hashCode() {
        // XOR makes (a, b) and (b, a) collide, and any (x, x) hashes to 0. Because the fields are
        // public, changing one after inserting the pair into a hash set changes its hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString() {
        return "PairWrapper{" + first + " " + second + "}";
    }
}
