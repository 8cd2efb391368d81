package unnamed;

import com.alibaba.obuf.android.exceptions.ExceptionReporter;
import com.alibaba.obuf.android.scheme.Scheme;

/**
 * When this build was made (ms since the epoch); set by the launch. The binary serialization stamps
 * each scheme's meta with it (VALUE): data written by this same build is read without matching its
 * fields. encode and decode write and read one object through its class's scheme: the scheme's meta,
 * then the object.
 */
public final class BuildTimestamp {
    public static long timestamp;

    /** This build's stamp, the time the launch sets as timestamp. */
    public static final long VALUE = 1657769285692L;

    private BuildTimestamp() {
    }

    public static byte[] encode(Object value, Scheme.Builder builder) {
        ClassScheme scheme = ClassScheme.of(value.getClass(), builder);
        OutputBuffer buffer = new OutputBuffer();
        scheme.toEncoder().write(value, buffer);
        byte[] meta = scheme.serialize();
        buffer.write(meta, 0, meta.length);
        return buffer.toByteArray();
    }

    /**
     * Reads what encode wrote, by the stored meta: fields added since keep their defaults and fields
     * removed since are stepped over. Data that can't be read is reported (ExceptionReporter) and
     * gives null.
     */
    public static <T> T decode(byte[] data, Class<T> type, Scheme.Builder builder) {
        try {
            InputBuffer buffer = new InputBuffer(data);
            MetaReader meta = new MetaReader(buffer.readBytes());
            ObjectDecoder decoder = SchemeCodec.parseScheme(ClassScheme.of(type, builder), meta);
            Object[] holder = new Object[1];
            ArrayFieldsFiller filler = ArrayFieldsFiller.obtain(holder);
            try {
                decoder.read(buffer, filler);
            } finally {
                ArrayFieldsFiller.recycle(filler);
            }
            return type.cast(holder[0]);
        } catch (RuntimeException e) {
            ExceptionReporter.report("decode " + type.getName(), e);
            return null;
        }
    }
}
