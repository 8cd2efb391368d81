/*
 * Builds and parses message ids written as "<id> <seq>". The id part is generated from two random
 * bytes plus a process-wide counter, then hex-encoded. The seq part is a per-message counter that
 * toString writes and newMid(String) reads back.
 */
package com.selrovel.protocol.core;

import android.text.TextUtils;

import com.selrovel.protocol.android.AppContextProvider;

import java.nio.ByteBuffer;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageID {

    public static Random RANDOM = new Random();
    /**
     * Shared by every generated id in the process; getAndIncrement gives each call a distinct
     * value, starting at 1.
     */
    public static AtomicInteger SEQ_SEED = new AtomicInteger(1);
    public static final String SPLIT_CHAR = " ";
    public String id;
    public volatile int seq;

    public MessageID(String id, int clock) {
        this.id = id;
        this.seq = clock;
    }

    public static MessageID newMid() {
        return new MessageID(genMid(), 0);
    }

    /**
     * This is the inverse of toString: "ab12 3" gives id "ab12" and seq 3. It returns null for
     * empty input, for text that does not split into exactly two non-empty parts on a single space
     * ("ab12  3" fails), or for a non-numeric seq.
     */
    public static MessageID newMid(String encode) {
        if (TextUtils.isEmpty(encode)) {
            return null;
        }
        final String SPLIT = SPLIT_CHAR;
        String[] cp = encode.split(SPLIT);
        if (cp.length != 2 || TextUtils.isEmpty(cp[0]) || TextUtils.isEmpty(cp[1])) {
            return null;
        }
        int clock = 0;
        try {
            clock = Integer.parseInt(cp[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return new MessageID(cp[0], clock);
    }


    public static String genMid() {
        return _genMid();
    }

    /**
     * Returns the text before the first space; input with no space comes back whole.
     */
    public static String getId(String mid) {
        if (TextUtils.isEmpty(mid)) {
            return null;
        }
        final String SPLIT = SPLIT_CHAR;
        String[] cp = mid.split(SPLIT);
        if (cp.length>0) {
            return cp[0];
        }
        return null;
    }

    public static String _genMid() {
        byte[] random = new byte[2];
        RANDOM.nextBytes(random);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(random);
        buffer.put(AppContextProvider.intToBytes(SEQ_SEED.getAndIncrement()));
        return AppContextProvider.bytesToHex(buffer.array());
    }

    public String getId() {
        return id;
    }

    /**
     * Synchronized so concurrent increments do not lose updates, while the volatile field lets
     * getSeq read without the lock.
     */
    public synchronized int increment() {
        seq = seq + 1;
        return seq;
    }

    public int getSeq() {
        return seq;
    }

    @Override
    public String toString() {
        return id + SPLIT_CHAR + seq;
    }
}
