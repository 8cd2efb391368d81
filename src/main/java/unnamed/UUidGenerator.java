package unnamed;

import java.util.UUID;

/** Makes the request ids of the conference server's requests: a fresh random UUID each. */
public final class UUidGenerator {
    private static final UUidGenerator INSTANCE = new UUidGenerator();

    public static UUidGenerator getInstance() {
        return INSTANCE;
    }

    public String uuid() {
        return UUID.randomUUID().toString();
    }
}
