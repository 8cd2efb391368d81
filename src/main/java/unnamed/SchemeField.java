package unnamed;

import java.lang.reflect.Type;

/** One field of a scheme: its number, its name (and the name's bytes, which order the fields) and its type. */
public final class SchemeField {
    public int index;
    public String name;
    public byte[] nameBytes;
    public Type type;
}
