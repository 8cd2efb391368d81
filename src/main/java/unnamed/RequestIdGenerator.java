package unnamed;

import java.util.UUID;

/** A new id for each feed request, which the server's answer and the statistics carry. */
public final class RequestIdGenerator {
    private static final RequestIdGenerator INSTANCE = new RequestIdGenerator();

    public static RequestIdGenerator getInstance() {
        return INSTANCE;
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }
}
