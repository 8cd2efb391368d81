package com.selrovel.protocol.ipc;

import android.os.Bundle;

import com.selrovel.protocol.android.AbstractMessage;
import com.selrovel.protocol.attribute.Attribute;
import com.selrovel.protocol.attribute.AttributeKey;
import com.selrovel.protocol.core.MessageID;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Puts a message in a plain Bundle for another process: start line, id, headers, payload and the
 * attributes whose values a Bundle can carry.
 */
public class MessageConvert {

    public static Bundle message2Bundle(Request request) {
        if (request == null) {
            return null;
        }
        Bundle bundle = toBundle(request);
        bundle.putString("start-line", request.startLine());
        return bundle;
    }

    public static Bundle message2Bundle(Response response) {
        if (response == null) {
            return null;
        }
        Bundle bundle = toBundle(response);
        bundle.putInt("start-line", response.startLine());
        return bundle;
    }

    public static List<Bundle> message2Bundles(Request request) {
        Bundle bundle = message2Bundle(request);
        return bundle == null ? null : Collections.singletonList(bundle);
    }

    public static List<Bundle> message2Bundles(Response response) {
        Bundle bundle = message2Bundle(response);
        return bundle == null ? null : Collections.singletonList(bundle);
    }

    /**
     * Reads back a response that message2Bundle put in a Bundle: its start line, id, headers, payload
     * and attributes; null for a bundle of another kind.
     */
    public static Response bundle2Response(Bundle bundle) {
        if (bundle == null || !"type-msg".equals(bundle.getString("type-ipc-msg"))) {
            return null;
        }
        Response response = new Response(bundle.getInt("start-line"), MessageID.newMid(bundle.getString("mid")));
        Bundle headers = bundle.getBundle("headers");
        if (headers != null) {
            for (String name : headers.keySet()) {
                response.getHeaders().put(name, headers.getStringArrayList(name));
            }
        }
        response.payload(bundle.getByteArray("payload"));
        attributesFromBundle(response, bundle.getBundle("attributes"));
        return response;
    }

    private static Bundle toBundle(AbstractMessage<?, ?> message) {
        Bundle bundle = new Bundle();
        bundle.putString("type-ipc-msg", "type-msg");
        bundle.putString("mid", message.getId());
        Bundle headers = new Bundle();
        for (Map.Entry<String, List<String>> entry : message.getHeaders().entrySet()) {
            headers.putStringArrayList(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        bundle.putBundle("headers", headers);
        bundle.putByteArray("payload", message.payload());
        bundle.putBundle("attributes", attributesToBundle(null, message));
        return bundle;
    }

    /**
     * Adds the message's attributes that are booleans, numbers or strings to the bundle (a new one
     * when null), each under its key's name.
     */
    public static Bundle attributesToBundle(Bundle bundle, AbstractMessage<?, ?> message) {
        Bundle out = bundle == null ? new Bundle() : bundle;
        if (message == null) {
            return out;
        }
        for (Map.Entry<AttributeKey<?>, Attribute<?>> entry : message.attrs().entrySet()) {
            Object value = entry.getValue().get();
            String name = entry.getKey().name();
            if (value instanceof Boolean) {
                out.putBoolean(name, (Boolean) value);
            } else if (value instanceof Long) {
                out.putLong(name, (Long) value);
            } else if (value instanceof Integer) {
                out.putInt(name, (Integer) value);
            } else if (value instanceof String) {
                out.putString(name, (String) value);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public static void attributesFromBundle(AbstractMessage<?, ?> message, Bundle bundle) {
        if (message == null || bundle == null) {
            return;
        }
        for (String name : bundle.keySet()) {
            Object value = bundle.get(name);
            if (value != null) {
                message.attr((AttributeKey<Object>) (AttributeKey<?>) AttributeKey.valueOf(name)).set(value);
            }
        }
    }
}
