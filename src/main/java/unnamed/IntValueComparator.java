/*
 * Orders PairWrapper objects ascending by their Integer first value, and sorts null wrappers
 * before any non-null one.
 */
package unnamed;

import java.util.Comparator;

/**
 * 对值进行升序排序
 */
public final class IntValueComparator implements Comparator {
    @SuppressWarnings("unchecked")
    @Override
    public final int compare(final Object ob1, final Object ob2) {
        PairWrapper<Integer, ?> op1 = (PairWrapper<Integer, ?>) ob1;
        PairWrapper<Integer, ?> op2 = (PairWrapper<Integer, ?>) ob2;
        // The same reference, including both null, compares equal; a null op1 with a non-null op2
        // falls through to -1.
        if (op1 != op2) {
            if (op1 != null && op2 != null) {
                if (op1.first > op2.first) {
                    return 1;
                } else if (op1.first.equals(op2.first)) {
                    return 0;
                }
            } else if (op2 == null) {
                return 1;
            }
        } else {
            return 0;
        }
        return -1;
    }
}
