/*
 * Carries a Request or Response across processes as one Parcelable stored in a Bundle. toWrapper
 * copies the start line, id, headers, attributes and payload out of the message; payloads at or
 * above Config.maxUploadChunkSize are also copied into shared memory through SharedMemoryTool.
 * message2Bundle tags the Bundle with "type-ipc-msg" = "type-msg-share" plus the message type.
 * bundle2Request and bundle2Response check that tag and rebuild the message with fromWrapper.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: type, start
 * line, id, header count and map, attributes, then a payload flag and its data.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.AbstractMessage;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.MessageID;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <h3>Message Wrapper & Unwrapper</h3>
 */
public class MessageWrapper implements Parcelable, Constants, BundleType {


    /**
     * Either TYPE_MESSAGE_REQ or TYPE_MESSAGE_RES; it decides whether startLine is parcelled as a
     * String or an int.
     */
    public int messageType;
    /**
     * Holds a String for requests and an Integer for responses, and fromWrapper casts it on that
     * basis.
     */
    public Object startLine;
    public String messageId;
    public Map<String, List<String>> headers;
    public Bundle attributes;
    public byte[] payload;

    //when a big payload is passed through shared memory, this holds its file descriptor.
    public Parcelable payloadParcelable;


    public static final Creator<MessageWrapper> CREATOR = new Creator<MessageWrapper>() {
        @Override
        public MessageWrapper createFromParcel(Parcel source) {
            return new MessageWrapper(source);
        }

        @Override
        public MessageWrapper[] newArray(int size) {
            return new MessageWrapper[size];
        }
    };

    public MessageWrapper() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side must be
     * made to the other.
     */
    public MessageWrapper(Parcel source) {

        messageType = source.readInt();
        if (messageType == TYPE_MESSAGE_REQ) {
            startLine = source.readString();
        } else {
            startLine = source.readInt();
        }
        messageId = source.readString();

        // The header count only marks whether a map follows; a value of 0 means writeToParcel
        // wrote no map, and headers stays null.
        int l = source.readInt();
        if (l > 0) {
            HashMap<String, List<String>> headerMap = source
                    .readHashMap(MessageWrapper.class.getClassLoader());
            headers = headerMap;
        }

        this.attributes = source.readBundle(MessageWrapper.class.getClassLoader());

        // FLAG_0 is followed by the inline bytes and FLAG_01 by a file descriptor. Any other
        // value, such as the FLAG_1 written for a missing payload, leaves no payload.
        int flag = source.readInt();
        if (flag == FLAG_0) {
            payload = source.createByteArray();
        } else if (flag == FLAG_01) {
            payloadParcelable = source.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        } else {
            payload = null;
        }
    }


    public static final String KEY_MESSAGE_TYPE = "msg_type";
    public static final String KEY_MESSAGE_WRAPPER = "msg_wrapper";

    public static final int TYPE_MESSAGE_REQ = 100;
    public static final int TYPE_MESSAGE_RES = 101;

    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;
    public static final int FLAG_01 = 2;
    public static final int FLAG_2 = 3;


    /**
     * Returns null for a null message. Any message that is not a Request is cast to Response.
     */
    public static MessageWrapper toWrapper(AbstractMessage message) {
        if (message == null) {
            return null;
        }

        MessageWrapper wrapper = new MessageWrapper();
        if (message instanceof Request) {
            wrapper.messageType = MessageWrapper.TYPE_MESSAGE_REQ;
            wrapper.startLine = ((Request) message).startLine();
        } else {
            wrapper.messageType = MessageWrapper.TYPE_MESSAGE_RES;
            wrapper.startLine = ((Response) message).startLine();
        }

        wrapper.messageId = message.getId();
        Map<String, List<String>> headers = message.getHeaders();

        // Puts a freshly generated "mid" entry into the map returned by getHeaders when it has
        // none, so every wrapped message carries one.
        if (!headers.containsKey("mid")) {
            headers.put("mid", Arrays.asList(new String[]{MessageID.newMid().toString()}));
        }

        // The header entries are copied into a ConcurrentHashMap sized to the header count.
        int headerSize = headers.size();
        if (headerSize > 0) {
            if (wrapper.headers == null) {
                wrapper.headers = new ConcurrentHashMap<String, List<String>>(headerSize);
            }
            wrapper.headers.putAll(headers);
        }

        wrapper.attributes = MessageConvert.attributesToBundle(null, message);

        wrapper.payload = message.payload();

        // The byte array stays set alongside the descriptor, so writeToParcel sends only the
        // descriptor (FLAG_01) and not the bytes.
        if (wrapper.payload != null
                && wrapper.payload.length >= Config.maxUploadChunkSize) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long dataSize = wrapper.payload.length;
            boolean success = false;
            // Exceptions from the shared-memory copy are rethrown. The finally block records the
            // outcome, the elapsed time and the byte count whether or not the copy worked.
            try {
                wrapper.payloadParcelable = SharedMemoryTool.getFileDescriptorFromData(wrapper.payload);
                success = true;
            } catch (Exception e) {
                throw e;
            } finally {
                StatisticsWorker.commitSharedMemory(success, true, SystemClock.elapsedRealtime() - elapsedRealtime, dataSize);
            }
        }

        return wrapper;
    }

    /**
     * Returns null for a null bundle, a bundle without the share tag, a bundle without a wrapper,
     * or a wrapper that decodes to a Response.
     */
    public static Request bundle2Request(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        if(!isMessageTypeValid(bundle)){
            return null;
        }

        MessageWrapper wrapper = bundle.getParcelable(KEY_MESSAGE_WRAPPER);
        if (wrapper != null) {
            AbstractMessage am = fromWrapper(wrapper);
            if (am instanceof Request) {
                return (Request) am;
            } else {
                return null;
            }
        }
        return null;
    }

    public static Response bundle2Response(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        if(!isMessageTypeValid(bundle)){
            return null;
        }

        MessageWrapper wrapper = bundle.getParcelable(KEY_MESSAGE_WRAPPER);
        if (wrapper != null) {
            AbstractMessage am = fromWrapper(wrapper);
            if (am instanceof Response) {
                return (Response) am;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * A bundle counts as a wrapper bundle only when its "type-ipc-msg" string equals
     * "type-msg-share"; a missing key reads as "" and fails.
     */
    public static boolean isMessageTypeValid(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(MessageWrapper.class.getClassLoader());
            String type = bundle.getString("type-ipc-msg", "");
            return TextUtils.equals("type-msg-share", type);
        } else {
            return false;
        }
    }

    /**
     * Three-valued: null when the bundle is not a wrapper bundle. Otherwise the stored type is
     * compared with TYPE_MESSAGE_REQ, and a missing type reads as 0 and gives false.
     */
    public static Boolean isRequest(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        if(!isMessageTypeValid(bundle)){
            return null;
        }

        return bundle.getInt(KEY_MESSAGE_TYPE, 0) == TYPE_MESSAGE_REQ;
    }


    public static Bundle message2Bundle(AbstractMessage message) {
        MessageWrapper wrapper = MessageWrapper.toWrapper(message);
        if (wrapper != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type-ipc-msg", "type-msg-share");
            bundle.putInt(KEY_MESSAGE_TYPE, wrapper.messageType);
            bundle.putParcelable(KEY_MESSAGE_WRAPPER, wrapper);
            return bundle;
        } else {
            return null;
        }
    }

    /**
     * Wraps the single bundle in a one-element list, or returns null when there is no message.
     */
    public static List<Bundle> message2Bundles(AbstractMessage message) {
        Bundle bundle = message2Bundle(message);
        if (bundle != null) {
            return Collections.singletonList(bundle);
        } else {
            return null;
        }
    }

    /**
     * Every messageType other than TYPE_MESSAGE_REQ builds a Response, so startLine must then be
     * an Integer or the cast throws.
     */
    public static AbstractMessage fromWrapper(final MessageWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }

        AbstractMessage message;
        if (wrapper.messageType == TYPE_MESSAGE_REQ) {
            message = new Request((String) wrapper.startLine);
        } else {
            message = new Response((Integer) wrapper.startLine);
        }

        // An empty id, which is how writeToParcel sends a null one, leaves the message's own id in
        // place.
        if (!TextUtils.isEmpty(wrapper.messageId)) {
            message.setMessageID(MessageID.newMid(wrapper.messageId));
        }

        if (wrapper.headers != null && !wrapper.headers.isEmpty()) {
            message.setHeaders(wrapper.headers);
        }

        MessageConvert.attributesFromBundle(message, wrapper.attributes);

        // Inline bytes take precedence. The shared-memory descriptor is read only when no byte
        // array is present, which is the case after a FLAG_01 parcel.
        if (wrapper.payload != null) {
            message.payload(wrapper.payload);
        } else if (wrapper.payloadParcelable != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long dataSize = 0;
            boolean success = false;
            try {
                wrapper.payload = SharedMemoryTool.getDataFromFileDescriptor(wrapper.payloadParcelable);
                message.payload(wrapper.payload);
                success = true;
                dataSize = wrapper.payload != null ? wrapper.payload.length : 0;
            } catch (Exception e) {
                // A read failure is logged, not thrown: no message is returned, and a size of 0 is
                // recorded.
                TraceLogger.e("Get data from fd exp :", e);
                return null;
            } finally {
                StatisticsWorker.commitSharedMemory(success, false, SystemClock.elapsedRealtime() - elapsedRealtime, dataSize);
            }
        }
        return message;
    }


    /**
     * A Response with a null start line is written as -1, and a null messageId as "", so the
     * reader always finds a value in those slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageType);

        if (messageType == TYPE_MESSAGE_REQ) {
            dest.writeString((String) startLine);
        } else {
            dest.writeInt(startLine != null ? (Integer) startLine : -1);
        }

        dest.writeString(TextUtils.isEmpty(messageId) ? "" : messageId);

        if (headers != null && !headers.isEmpty()) {
            dest.writeInt(headers.size());
            dest.writeMap(headers);
        } else {
            dest.writeInt(0);
        }

        dest.writeBundle(attributes);


        if (payload != null) {
            if (payloadParcelable != null) {
                dest.writeInt(FLAG_01);
                dest.writeParcelable(payloadParcelable, flags);
            } else {
                dest.writeInt(FLAG_0);
                dest.writeByteArray(payload);
            }
        } else {
            dest.writeInt(FLAG_1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
