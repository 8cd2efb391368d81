package com.alibaba.android.avbase.powermsg.power;

import com.alibaba.android.avbase.powermsg.core.model.BaseMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A message sent to a topic: after its header, its body (sender, receiver, time, tags) and content. */
public class Message extends BaseMessage {
    public Body body = new Body();
    public byte[] content;

    @Override
    protected void fromBody(byte[] raw, int offset, int length) throws InvalidProtocolBufferNanoException {
        MessageNano.mergeFrom(body, raw, offset, length);
        content = body.f;
    }

    /**
     * A message's body: the sender (1), the receiver (2), the time sent (3), whether a receiver
     * must hold all the tags (4), the tags (5) and the content (6).
     */
    public static final class Body extends MessageNano {
        public String a = "";
        public String b = "";
        public long c;
        public boolean d;
        public String[] e = WireFormatNano.EMPTY_STRING_ARRAY;
        public byte[] f = WireFormatNano.EMPTY_BYTES;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!a.isEmpty()) output.writeString(1, a);
            if (!b.isEmpty()) output.writeString(2, b);
            if (c != 0L) output.writeInt64(3, c);
            if (d) output.writeBool(4, d);
            for (String tag : e) {
                if (tag != null) output.writeString(5, tag);
            }
            if (f.length > 0) output.writeBytes(6, f);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!a.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, a);
            if (!b.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, b);
            if (c != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, c);
            if (d) size += CodedOutputByteBufferNano.computeBoolSize(4, d);
            for (String tag : e) {
                if (tag != null) size += CodedOutputByteBufferNano.computeStringSize(5, tag);
            }
            if (f.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(6, f);
            return size;
        }

        @Override
        public Body mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        a = input.readString();
                        break;
                    case 18:
                        b = input.readString();
                        break;
                    case 24:
                        c = input.readInt64();
                        break;
                    case 32:
                        d = input.readBool();
                        break;
                    case 42: {
                        String[] tags = new String[e.length + 1];
                        System.arraycopy(e, 0, tags, 0, e.length);
                        tags[e.length] = input.readString();
                        e = tags;
                        break;
                    }
                    case 50:
                        f = input.readBytes();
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
