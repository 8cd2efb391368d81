package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a packed value ("p" form) from a stream, untyped: a model comes back as its raw fields,
 * for WireCodec to make the model's type.
 */
public class WireReader {
    private final InputStream in;

    public WireReader(InputStream in) {
        this.in = in;
    }

    public Object read() throws IOException {
        return PackCodec.readFrom(in);
    }
}
