package com.selrovel.protocol.media;

/**
 * A media id read: the sequence number it carries (for a profile id, the person's uid), and, for one
 * built to be written, the kind of media and the version of the id's form.
 */
public class MediaId {
    private long sequence;
    private MediaType type;
    private int version;

    public MediaId(long sequence) {
        this.sequence = sequence;
    }

    public long getSequence() {
        return sequence;
    }

    public MediaId(MediaType type) {
        this.type = type;
    }

    /** The kind of media; null for an id read from its string, which does not carry it. */
    public MediaType getType() {
        return type;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private int width;
    private int height;
    private long size;

    /** The picture's size the id carries; 0 when it carries none (the ids read here carry only their sequence). */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The file's size in bytes the id carries; 0 when it carries none (the ids read here carry only their sequence). */
    public long getSize() {
        return size;
    }
}
