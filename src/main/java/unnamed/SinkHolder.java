package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** What a stream's video sink counts: the frames it has been handed, and which render kind shows it. */
public final class SinkHolder {
    public final AtomicInteger frameCount = new AtomicInteger();
    public String renderTypeName;
}
