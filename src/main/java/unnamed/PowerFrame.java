/*
 * Describes one binary frame and splits a byte buffer into frames. parseFrames unpacks the 7-byte
 * bit-packed header, then locates the first and second length-prefixed fields with firstFieldEnd
 * and secondFieldEnd. It keeps a copy of each complete frame in rawBytes for PayloadExtractor to
 * read.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PowerFrame {
    public byte needAck;
    public byte qosLevel;
    public byte ackFlag;
    public byte category;
    public byte serializeType;
    public byte sendMode;
    public byte kind;
    public int extLength;
    public int firstLength;
    public int secondLength;
    public byte typeVersion;
    public byte sysCode;
    public int sequence;

    /**
     * 原始数据
     */
    public byte[] rawBytes;

    private static int toUnsigned(int value) {
        // Maps a signed byte value in -128..-1 to 128..255; for example, -1 becomes 255.
        return value < 0 ? value + 256 : value;
    }

    public PowerFrame() {
    }

    public PowerFrame(int category, int ackFlag, int qosLevel, int needAck, int sendMode, int serializeType, int typeVersion, int kind, int sysCode, int sequence) {
        // The casts keep only the low 8 bits; lengths and rawBytes stay unset.
        this.category = (byte) category;
        this.ackFlag = (byte) ackFlag;
        this.qosLevel = (byte) qosLevel;
        this.needAck = (byte) needAck;
        this.sendMode = (byte) sendMode;
        this.serializeType = (byte) serializeType;
        this.typeVersion = (byte) typeVersion;
        this.kind = (byte) kind;
        this.sysCode = (byte) sysCode;
        this.sequence = sequence;
    }

    // Splits a buffer of consecutive frames; lengths are little-endian 16-bit values
    public static List<PowerFrame> parseFrames(byte[] data) {
        List<PowerFrame> frames = new ArrayList();

        for (int index = 0; index < data.length; ) {
            // A trailing remainder shorter than the 7-byte header is dropped.
            if (data.length - index < 7) {
                break;
            }
            PowerFrame frame = new PowerFrame();
            int start = index;
            // Byte 0 packs needAck (bit 0), qosLevel (bits 1-2), ackFlag (bit 3) and category
            // (bits 4-7); the masks after each shift undo sign extension.
            frame.needAck = (byte) (data[index + 0] & 1);
            frame.qosLevel = (byte) (data[start + 0] >> 1 & 3);
            frame.ackFlag = (byte) (data[start + 0] >> 3 & 1);
            frame.category = (byte) (data[start + 0] >> 4 & 15);
            // Byte 1 packs serializeType (bits 0-2) and sendMode (bits 3-7); byte 2 packs kind
            // (bits 0-4) and typeVersion (bits 5-7).
            frame.serializeType = (byte) (data[start + 1] & 7);
            frame.sendMode = (byte) (data[start + 1] >> 3 & 31);
            frame.kind = (byte) (data[start + 2] & 31);
            frame.typeVersion = (byte) (data[start + 2] >> 5 & 7);
            frame.sysCode = (byte) (data[start + 3] >> 3 & 31);
            // The sequence is 11 bits: the low 3 bits of byte 3 are the high part and byte 4 is
            // the low part. For example, bytes 0x05 and 0x10 give 5 * 256 + 16 = 1296.
            frame.sequence = toUnsigned(data[start + 3] & 7) * 256 + toUnsigned(data[start + 4]);
            frame.extLength = toUnsigned(data[start + 5]) + toUnsigned(data[start + 6]) * 256;
            // Stops without error when a length field would run past the buffer; frames parsed so
            // far are still returned.
            if (firstFieldEnd(index, frame) + 1 >= data.length) {
                break;
            }
            frame.firstLength = toUnsigned(data[firstFieldEnd(index, frame)]) + toUnsigned(data[firstFieldEnd(index, frame) + 1]) * 256;
            if (secondFieldEnd(index, frame) + 1 >= data.length) {
                break;
            }
            frame.secondLength = toUnsigned(data[secondFieldEnd(index, frame)]) + toUnsigned(data[secondFieldEnd(index, frame) + 1]) * 256;
            // Total size is 7 header bytes + extLength + 2 + firstLength + 2 + secondLength;
            // extLength 2, firstLength 3 and secondLength 4 give 20.
            int length = secondFieldEnd(0, frame) + 1 + frame.secondLength + 1;
            // An incomplete final frame ends parsing and is discarded.
            if (length > data.length - index) {
                break;
            }
            frame.rawBytes = new byte[length];
            System.arraycopy(data, index, frame.rawBytes, 0, length);
            index += length;
            frames.add(frame);
        }
        return frames;
    }

    public static int firstFieldEnd(int base, PowerFrame frame) {
        // Offset of the first length field: 7 header bytes plus extLength after base.
        return base + 5 + 1 + frame.extLength + 1;
    }

    public static int secondFieldEnd(int base, PowerFrame frame) {
        // Offset of the second length field: after the first field's 2 length bytes and its
        // firstLength payload bytes.
        return firstFieldEnd(base, frame) + 1 + frame.firstLength + 1;
    }
}
