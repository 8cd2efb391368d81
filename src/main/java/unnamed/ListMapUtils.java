package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A list made of another, item by item, in the same order. */
public final class ListMapUtils {
    public interface Mapper<A, B> {
        B map(A item);
    }

    private ListMapUtils() {
    }

    public static <A, B> List<B> map(List<A> list, Mapper<A, B> mapper) {
        List<B> result = new ArrayList<>(list.size());
        for (A item : list) {
            result.add(mapper.map(item));
        }
        return result;
    }
}
