/*
 * Converts protocol requests and responses into IPC Bundles and checks what kind of message a
 * received Bundle holds. When LWPSwitch.isMessageIpcOpt() is on, each conversion first tries the
 * single-Parcelable MessageWrapper path, and any exception there is logged and answered by the
 * MessageConvert path instead. When the switch is off, MessageConvert is used directly. The two
 * check methods return false for a null bundle.
 */
package com.selrovel.protocol.ipc;

import android.os.Bundle;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.util.List;

public class MessageTools {

    /**
     * The class loader must be set before any key is read, or parcelable values of this package
     * stored in the bundle could not be unmarshalled.
     */
    public static boolean isMessageCallStack(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(MessageWrapper.class.getClassLoader());
            boolean ret = CallStackConvert.isMessageTypeValid(bundle);
            TraceLogger.i("[IPC-msg] bundle is call stack %s", ret ? "1" : "0");
            return ret;
        } else {
            return false;
        }
    }

    public static boolean isMessageWrapper(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(MessageWrapper.class.getClassLoader());
            boolean ret = MessageWrapper.isMessageTypeValid(bundle);
            TraceLogger.i("[IPC-msg] bundle is wrapper %s", ret ? "1" : "0");
            return ret;
        } else {
            return false;
        }
    }

    public static Bundle message2Bundle(Response response) {
        // Exceptions from the wrapper path never reach the caller: for example, a shared-memory
        // copy that throws inside MessageWrapper.toWrapper makes this method fall back to
        // MessageConvert.
        if (LWPSwitch.isMessageIpcOpt()) {
            try {
                return MessageWrapper.message2Bundle(response);
            } catch (Exception e) {
                TraceLogger.e("[IPC-msg] response to bundle exp", e);
                return MessageConvert.message2Bundle(response);
            }
        }

        return MessageConvert.message2Bundle(response);
    }

    public static List<Bundle> message2Bundles(Request request) {
        if (LWPSwitch.isMessageIpcOpt()) {
            try {
                return MessageWrapper.message2Bundles(request);
            } catch (Exception e) {
                TraceLogger.e("[IPC-msg] request to bundles exp", e);
                return MessageConvert.message2Bundles(request);
            }
        }

        return MessageConvert.message2Bundles(request);
    }

    /**
     * Same switch and fallback as the Response overload, applied to a Request.
     */
    public static Bundle message2Bundle(Request request) {
        if (LWPSwitch.isMessageIpcOpt()) {
            try {
                return MessageWrapper.message2Bundle(request);
            } catch (Exception e) {
                TraceLogger.e("[IPC-msg] request to bundle exp", e);
                return MessageConvert.message2Bundle(request);
            }
        }

        return MessageConvert.message2Bundle(request);
    }

    public static List<Bundle> message2Bundles(Response response) {
        if (LWPSwitch.isMessageIpcOpt()) {
            try {
                return MessageWrapper.message2Bundles(response);
            } catch (Exception e) {
                TraceLogger.e("[IPC-msg] response to bundles exp", e);
                return MessageConvert.message2Bundles(response);
            }
        }

        return MessageConvert.message2Bundles(response);
    }

}
