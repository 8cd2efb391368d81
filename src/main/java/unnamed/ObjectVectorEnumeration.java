package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** Walks the elements of an ObjectVector in order, up to its last index. */
final class ObjectVectorEnumeration implements Enumeration {
    private final ObjectVector vector;
    private int index;

    ObjectVectorEnumeration(ObjectVector vector) {
        this.vector = vector;
    }

    @Override
    public boolean hasMoreElements() {
        synchronized (vector) {
            return index <= vector.lastIndex;
        }
    }

    @Override
    public Object nextElement() {
        synchronized (vector) {
            if (index > vector.lastIndex) {
                throw new NoSuchElementException();
            }
            return vector.elementData[index++];
        }
    }
}
