package unnamed;

import com.alibaba.obuf.android.scheme.Scheme;
import com.alibaba.obuf.android.serialization.TypeDecoder;

/**
 * Decoder of an object of a scheme: one decoder per field as the data holds them (a removed field's
 * decoder steps over its value and fills no field). It is made first and configured later, so a scheme
 * that holds itself (a department's departments) can use it while it is being configured.
 */
public abstract class ObjectDecoder extends BaseReader {
    protected TypeDecoder[] decoders;
    protected Scheme scheme;

    public void configure(TypeDecoder[] decoders, Scheme scheme) {
        this.decoders = decoders;
        this.scheme = scheme;
    }
}
