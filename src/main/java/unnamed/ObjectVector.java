/*
 * Growable synchronized object list backed by an array that starts with ten slots, where lastIndex
 * marks the last used slot and -1 means empty. Adding grows the array through ensureCapacity
 * before writing, and clone copies only the used slots into a new array.
 */
package unnamed;

import java.util.Enumeration;

public final class ObjectVector implements Cloneable {
    protected Object[] elementData = new Object[10];
    protected int lastIndex = -1;

    public ObjectVector(byte ignored) {
    }

    public ObjectVector() {
        this((byte) 0);
    }

    public final synchronized Enumeration elements() {
        return new ObjectVectorEnumeration(this);
    }

    public int size() {
        return lastIndex + 1;
    }

    public final synchronized Object get(int i) {
        if (i >= elementData.length) {
            throw new ArrayIndexOutOfBoundsException(i + " >= " + elementData.length);
        } else if (i >= 0) {
            return elementData[i];
        } else {
            throw new ArrayIndexOutOfBoundsException(i + " < 0 ");
        }
    }

    public final Object clone() {
        try {
            ObjectVector objectVector = (ObjectVector) super.clone();
            int last = lastIndex;
            // The copy is sized exactly to the element count and shares the same element objects;
            // with three elements the clone's array has three slots.
            objectVector.elementData = new Object[(last + 1)];
            System.arraycopy(elementData, 0, objectVector.elementData, 0, last + 1);
            return objectVector;
        } catch (CloneNotSupportedException e) {
            System.err.println("cannot clone Vector.super");
            return null;
        }
    }

    public final synchronized void add(Object obj) {
        // Asks for one slot beyond the one being written, so growth happens a slot early: with ten
        // slots and nine elements, lastIndex 8 gives required 11, and the array doubles to 20.
        ensureCapacity(lastIndex + 2);
        elementData[lastIndex + 1] = obj;
        lastIndex++;
    }

    private synchronized void ensureCapacity(int i) {
        int required = i + 1;
        if (required > elementData.length) {
            Object[] old = elementData;
            int length = elementData.length * 2;
            // Doubling wins unless the request is larger; a three-slot clone asked for five grows
            // to six.
            if (required > length) {
                length = required;
            }
            elementData = new Object[length];
            System.arraycopy(old, 0, elementData, 0, old.length);
        }
    }
}
