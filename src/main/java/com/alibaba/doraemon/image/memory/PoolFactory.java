package com.alibaba.doraemon.image.memory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The memory pools of the image and request stacks; its byte buffer factory copies a stream into
 * a buffer of its own.
 */
public class PoolFactory {
    private static final PoolFactory INSTANCE = new PoolFactory();
    private final ByteBufferFactory mByteBufferFactory = new ByteBufferFactory();

    public static PoolFactory getInstance() {
        return INSTANCE;
    }

    public ByteBufferFactory getPooledByteBufferFactory() {
        return mByteBufferFactory;
    }

    public static class ByteBufferFactory {
        /** Reads the stream to its end into a new buffer. */
        public PooledByteBuffer newByteBuffer(InputStream stream) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            int n;
            while ((n = stream.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            return wrap(out.toByteArray());
        }

        /** Reads length bytes of the stream into a new buffer (fewer when the stream ends first). */
        public PooledByteBuffer newByteBuffer(InputStream stream, int length) throws IOException {
            byte[] bytes = new byte[length];
            int read = 0;
            int n;
            while (read < length && (n = stream.read(bytes, read, length - read)) > 0) {
                read += n;
            }
            return wrap(read == length ? bytes : java.util.Arrays.copyOf(bytes, read));
        }

        /** A new stream to write a buffer's bytes into. */
        public PooledByteBufferOutputStream newOutputStream() {
            return newOutputStream(16384);
        }

        /** A new stream to write a buffer's bytes into, sized for initialCapacity bytes at first. */
        public PooledByteBufferOutputStream newOutputStream(int initialCapacity) {
            return new PooledByteBufferOutputStream(initialCapacity);
        }

        static PooledByteBuffer wrap(final byte[] bytes) {
            return new PooledByteBuffer() {
                @Override
                public int size() {
                    return bytes.length;
                }

                private boolean closed;

                @Override
                public void read(int offset, byte[] buffer, int bufferOffset, int length) {
                    if (closed) {
                        throw new ClosedException();
                    }
                    System.arraycopy(bytes, offset, buffer, bufferOffset, length);
                }

                @Override
                public void close() {
                    closed = true;
                }
            };
        }
    }
}
