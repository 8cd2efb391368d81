package unnamed;

/**
 * The scheme of a serialized class: creates instances and reads and writes their fields by index.
 */
public abstract class ClassScheme {

    public abstract Object newInstance();

    public abstract Object getField(Object object, int fieldId);

    public abstract void setField(Object object, int fieldId, Object value);

    public Object get(Object object, int fieldId) {
        return getField(object, fieldId);
    }

    public void set(Object object, int fieldId, Object value) {
        setField(object, fieldId, value);
    }
}
