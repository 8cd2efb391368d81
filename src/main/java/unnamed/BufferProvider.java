package unnamed;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;

/**
 * Makes the encoded bytes of an empty picture of a size, for a pooled bitmap factory to decode into a
 * bitmap of that size.
 */
public interface BufferProvider {
    PooledByteBuffer generateBuffer(short width, short height);
}
