package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** What a stream's video sink counts: the frames it has been handed. */
public final class SinkHolder {
    public final AtomicInteger frameCount = new AtomicInteger();
}
