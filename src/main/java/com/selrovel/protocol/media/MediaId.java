package com.selrovel.protocol.media;

/**
 * A media id read: the sequence number it carries (for a profile id, the person's uid).
 */
public class MediaId {
    private final long sequence;

    public MediaId(long sequence) {
        this.sequence = sequence;
    }

    public long getSequence() {
        return sequence;
    }
}
