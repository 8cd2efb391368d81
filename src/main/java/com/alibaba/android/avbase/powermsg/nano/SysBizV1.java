package com.alibaba.android.avbase.powermsg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The live room's system messages (protocol buffers, version 1) that the power message channel
 * carries.
 */
public final class SysBizV1 {
    private SysBizV1() {
    }

    /** A count message (type 102): named counts, such as the praises under "dig". */
    public static final class CountMessage {
        /** map&lt;string, int64&gt; counts = 1 */
        public Map<String, Long> counts = new HashMap<>();

        public static CountMessage parseFrom(byte[] data) throws IOException {
            CountMessage message = new CountMessage();
            Reader in = new Reader(data);
            while (!in.atEnd()) {
                int tag = (int) in.varint();
                if (tag >>> 3 == 1 && (tag & 7) == 2) {
                    Reader entry = new Reader(in.bytes());
                    String key = "";
                    long value = 0L;
                    while (!entry.atEnd()) {
                        int entryTag = (int) entry.varint();
                        if (entryTag >>> 3 == 1 && (entryTag & 7) == 2) {
                            key = new String(entry.bytes(), "UTF-8");
                        } else if (entryTag >>> 3 == 2 && (entryTag & 7) == 0) {
                            value = entry.varint();
                        } else {
                            entry.skip(entryTag & 7);
                        }
                    }
                    message.counts.put(key, value);
                } else {
                    in.skip(tag & 7);
                }
            }
            return message;
        }
    }

    /**
     * A join message (type 103): the room's total and online counts, the people who joined since
     * the last one (user id to name) and the page views.
     */
    public static final class JoinInfo extends MessageNano {
        /** int32 totalCount = 1 */
        public int totalCount;
        /** int32 onlineCount = 2 */
        public int onlineCount;
        /** map&lt;string, string&gt; addUsers = 3 */
        public Map<String, String> addUsers;
        /** int64 pageViewCount = 4 */
        public long pageViewCount;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (totalCount != 0) output.writeInt32(1, totalCount);
            if (onlineCount != 0) output.writeInt32(2, onlineCount);
            if (addUsers != null) {
                InternalNano.serializeMapField(output, addUsers, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (pageViewCount != 0L) output.writeInt64(4, pageViewCount);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (totalCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, totalCount);
            if (onlineCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, onlineCount);
            if (addUsers != null) {
                size += InternalNano.computeMapFieldSize(addUsers, 3, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }
            if (pageViewCount != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, pageViewCount);
            return size;
        }

        @Override
        public JoinInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        totalCount = input.readInt32();
                        break;
                    case 16:
                        onlineCount = input.readInt32();
                        break;
                    case 26:
                        addUsers = InternalNano.mergeMapEntry(input, addUsers, MapFactories.getMapFactory(),
                                InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    case 32:
                        pageViewCount = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** Reads the protocol buffers wire format. */
    private static final class Reader {
        private final byte[] data;
        private int pos;

        Reader(byte[] data) {
            this.data = data == null ? new byte[0] : data;
        }

        boolean atEnd() {
            return pos >= data.length;
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= data.length) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("malformed varint");
        }

        byte[] bytes() throws IOException {
            int length = (int) varint();
            if (length < 0 || pos + length > data.length) {
                throw new IOException("truncated message");
            }
            byte[] out = new byte[length];
            System.arraycopy(data, pos, out, 0, length);
            pos += length;
            return out;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    bytes();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("unknown wire type " + wireType);
            }
        }
    }
}
