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
    public static final class CountMessage extends MessageNano {
        /** map&lt;string, int64&gt; counts = 1 */
        public Map<String, Long> counts = new HashMap<>();

        public static CountMessage parseFrom(byte[] data) throws IOException {
            return MessageNano.mergeFrom(new CountMessage(), data == null ? new byte[0] : data);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            InternalNano.serializeMapField(output, counts, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_INT64);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            return super.computeSerializedSize()
                    + InternalNano.computeMapFieldSize(counts, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_INT64);
        }

        @Override
        public CountMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        counts = InternalNano.mergeMapEntry(input, counts, MapFactories.getMapFactory(),
                                InternalNano.TYPE_STRING, InternalNano.TYPE_INT64, 0L, 10, 16);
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
}
