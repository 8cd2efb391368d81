package com.alibaba.android.avbase.powermsg.core.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import unnamed.PowerFrame;

/**
 * A message of the power message channel, read from one frame: the frame's fixed header gives its
 * kind and delivery (qos, ack, serialize type, type version, system code), the frame's extension
 * its protocol version (first byte), the frame's first payload its header. What follows the header
 * belongs to the kind of message.
 */
public abstract class BaseMessage implements IProtocol {
    public Header header = new Header();
    public int version;
    public int serializeType;
    public int typeVersion;
    public int qosLevel;
    public boolean needACK;
    public int bizCode;
    public int sysCode;

    public void fromProtocol(PowerFrame frame) throws InvalidProtocolBufferNanoException {
        byte[] raw = frame.rawBytes;
        if (raw == null) {
            throw new InvalidProtocolBufferNanoException("no frame");
        }
        serializeType = frame.serializeType;
        typeVersion = frame.typeVersion;
        qosLevel = frame.qosLevel;
        needACK = frame.needAck == 1;
        sysCode = frame.sysCode;
        version = frame.extLength > 0 ? raw[7] : 0;
        MessageNano.mergeFrom(header, raw, PowerFrame.firstFieldEnd(0, frame) + 2, frame.firstLength);
        bizCode = header.c;
        fromBody(raw, PowerFrame.secondFieldEnd(0, frame) + 2, frame.secondLength);
    }

    /** Reads what follows the header (the frame's second payload). */
    protected void fromBody(byte[] raw, int offset, int length) throws InvalidProtocolBufferNanoException {
    }

    @Override
    public String getID() {
        return header.f;
    }

    @Override
    public int sysCode() {
        return sysCode;
    }

    /**
     * The message's header: a topic (1), priority (2), business code (3), the sending SDK's version
     * (4), message id (6), type (7) and the sender's user id (8).
     */
    public static final class Header extends MessageNano {
        public String a = "";
        public int b;
        public int c;
        public String d = "";
        public String f = "";
        public int g;
        public String h = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!a.isEmpty()) output.writeString(1, a);
            if (b != 0) output.writeInt32(2, b);
            if (c != 0) output.writeInt32(3, c);
            if (!d.isEmpty()) output.writeString(4, d);
            if (!f.isEmpty()) output.writeString(6, f);
            if (g != 0) output.writeInt32(7, g);
            if (!h.isEmpty()) output.writeString(8, h);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!a.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, a);
            if (b != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, b);
            if (c != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, c);
            if (!d.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, d);
            if (!f.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(6, f);
            if (g != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, g);
            if (!h.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(8, h);
            return size;
        }

        @Override
        public Header mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        a = input.readString();
                        break;
                    case 16:
                        b = input.readInt32();
                        break;
                    case 24:
                        c = input.readInt32();
                        break;
                    case 34:
                        d = input.readString();
                        break;
                    case 50:
                        f = input.readString();
                        break;
                    case 56:
                        g = input.readInt32();
                        break;
                    case 66:
                        h = input.readString();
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
