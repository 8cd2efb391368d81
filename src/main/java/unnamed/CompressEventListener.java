package unnamed;

import com.alibaba.laiwang.photokit.compress.CompressEventType;

import java.util.EnumSet;
import java.util.Set;

/** Told the compression events of the types it listens for. */
public abstract class CompressEventListener {
    private final Set<CompressEventType> types = EnumSet.noneOf(CompressEventType.class);

    public CompressEventListener(CompressEventType type) {
        types.add(type);
    }

    public void addListenType(CompressEventType type) {
        types.add(type);
    }

    boolean listensFor(CompressEventType type) {
        return types.contains(type);
    }

    public abstract void exec(CompressEvent event);
}
