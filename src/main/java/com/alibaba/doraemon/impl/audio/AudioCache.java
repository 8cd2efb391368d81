/*
 * Stores and serves downloaded audio through the cache artifact named AUDIOCACHE, which every
 * method looks up again rather than holding it. Whole downloads of up to 500 KB are buffered and
 * written in one call, other sizes are streamed to the huge-entry store, and segmented downloads
 * are written by offset. Reads wrap a cache entry in AudioResponse, which rebuilds headers from
 * the stored description. It exposes the entry's data through AudioRequestInputStream, a
 * pass-through stream that can also copy small bodies into a byte array.
 */
package com.alibaba.doraemon.impl.audio;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AudioCache implements CacheClient {

    public static final String AUDIOCACHE_ARTIFACT = "AUDIOCACHE";

    /**
     * Requires the AUDIOCACHE artifact to be registered, since the lookup result is used without a
     * null check; it sets the directory name audio for entries.
     */
    public AudioCache() {
        Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        //设置音频缓存目录
        cache.setCacheDir("audio");
    }


    @Override
    public boolean onSaveData(Request request, InputStream stream, long size, byte[] s) {
        Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        // Sizes from 1 to 512000 bytes take the buffered path; a size of 0, a negative size or a
        // larger one goes to appendHuge.
        if (size > 0 && size <= 500 * 1024) {
            //500K以下放到小区
            byte[] data = null;
            if (stream != null) {
                try {
                    // Reads until exactly size bytes have arrived. A stream that ends early
                    // returns false, and the pooled buffer goes back to the pool in finally on
                    // every path.
                    data = ByteArrayPool.getBuf((int) size);
                    int count = 0;
                    while (count < size) {
                        int n = stream.read(data, count, (int) size - count);
                        if (n < 0) {
                            return false;
                        }
                        count += n;
                    }
                    return cache.write(request.getCacheKey(), data, (int) size, s);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (data != null) {
                        ByteArrayPool.returnBuf(data);
                    }
                }
            }
        } else {
            if (stream != null) {
                return cache.appendHuge(request.getCacheKey(), stream, s);
            }
        }
        // Reached on a null stream or after a caught IOException.
        return false;
    }

    @Override
    public boolean onSaveSegmentData(Request request, long offset, InputStream data, boolean isLast, byte[] desc) {
        Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        return cache.wirteHuge(request.getCacheKey(), offset, data, isLast, desc);
    }

    @Override
    public Response onReadData(Request request) {
        Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        // Returns null on a cache miss.
        CacheEntity entity = cache.read(request.getCacheKey());
        if (entity != null) {
            return new AudioResponse(entity);
        }
        return null;
    }

    @Override
    public boolean onRemoveData(Request request) {
        Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        return cache.remove(request.getCacheKey());
    }

    public boolean hasCache(String s) {
        Cache cache = (Cache) Doraemon.getArtifact(AUDIOCACHE_ARTIFACT);
        return cache.has(s);
    }


    /**
     * Read-only response built from one cache entry; the status is fixed at 200 and success at
     * true, with no error text.
     */
    class AudioResponse implements Response {

        private long mLength = -1;
        private InputStream mDataInputStream;
        private Map<String, String> mMap;
        private CacheEntity mCache;

        public AudioResponse(CacheEntity stream) {
            byte[] headers = stream.getCacheDescription();
            if (headers != null) {
                // The stored description bytes are decoded with the platform default charset and
                // parsed as a JSON header map; without them the map is empty.
                mMap = CommonUtils.json2Map(new String(headers));
            } else {
                mMap = new HashMap<String, String>();
            }
            mCache = stream;
            mDataInputStream = mCache.getCacheData();
            // dataLength prefers the content-length header. If it is missing or not positive and
            // the entry reports integrity, the entry's own length is used; otherwise it stays -1.
            // A non-numeric header makes Long.parseLong throw from the constructor.
            String len = mMap.get("content-length");
            if (len != null) {
                mLength = Long.parseLong(len);
            }
            if (mLength <= 0 && mCache.isIntegrity()) {
                mLength = mCache.length();
            }
        }

        @Override
        public Map<String, String> getResponseHeaders() {
            return mMap;
        }

        @Override
        public String getResponseHeader(String name) {
            String val = null;
            if (mMap != null) {
                val = mMap.get(name);
            }
            return val;
        }

        @Override
        public int getStatusCode() {
            return 200;
        }

        @Override
        public RequestInputStream getResponseBody() {
            // Each call wraps the same data stream taken once in the constructor, so reading
            // through one body advances every other body from this response. The length is the
            // entry length cast to int.
            return new AudioRequestInputStream(mDataInputStream, (int) mCache.length());
        }

        @Override
        public String getErrorDescription() {
            return null;
        }

        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public long dataLength() {
            return mLength;
        }

        @Override
        public Response clone() {
            // Builds a fresh response from the same entry, which re-parses the headers and asks
            // the entry for its data again.
            return new AudioResponse(mCache);
        }

    }

    /**
     * Delegates every stream operation to the wrapped stream and adds length and toBytes.
     */
    class AudioRequestInputStream extends RequestInputStream {
        private int mLength;

        private InputStream mInputStream;

        public AudioRequestInputStream(InputStream stream, int len) {
            mInputStream = stream;
            mLength = len;
        }

        @Override
        public boolean markSupported() {
            return mInputStream.markSupported();
        }

        @Override
        public int available() throws IOException {
            return mInputStream.available();
        }

        @Override
        public void mark(int readLimit) {
            mInputStream.mark(readLimit);
        }

        @Override
        public int read() throws IOException {
            return mInputStream.read();
        }

        @Override
        public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
            return mInputStream.read(buffer, byteOffset, byteCount);
        }

        @Override
        public int read(byte[] b) throws IOException {
            return mInputStream.read(b);
        }

        @Override
        public synchronized void reset() throws IOException {
            mInputStream.reset();
        }

        @Override
        public long skip(long byteCount) throws IOException {
            return mInputStream.skip(byteCount);
        }

        @Override
        public void close() throws IOException {
            mInputStream.close();
        }

        @Override
        public byte[] toBytes() {
            // Only lengths from 1 to 511999 are copied; others return null. The stream is marked
            // first and reset in finally, so its position is restored after the copy when mark is
            // supported. The pooled buffer is closed on every path.
            if (mLength < 500 * 1024 && mLength > 0) {
                byte[] buf = null;
                PooledByteBuffer pooledByteBuffer = null;
                try {
                    mark(mLength);
                    pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(this, mLength);
                    buf = new byte[mLength];
                    pooledByteBuffer.read(0, buf, 0, mLength);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        reset();
                        if (pooledByteBuffer != null) {
                            pooledByteBuffer.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return buf;
            }
            return null;
        }

        @Override
        public int length() {
            return mLength;
        }

    }
}
