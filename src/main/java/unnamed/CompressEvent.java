package unnamed;

import com.alibaba.laiwang.photokit.compress.CompressEventType;

/** How a compression ended, with its result. */
public class CompressEvent {
    public final CompressEventType type;
    public final CompressResult result;

    public CompressEvent(CompressEventType type, CompressResult result) {
        this.type = type;
        this.result = result;
    }
}
