/*
 * Carries the result of one remote call across a Parcel, or instead an error code and the stack
 * trace of a failure. On the sending side it holds the raw return value and its Method, and it
 * serializes the value only in writeToParcel. The parcel constructor rebuilds the code, the
 * message and the serialized value, and loadResponse turns that value back into the method's
 * declared return type. A message for which StringUtils.isEmpty is true marks success, and only
 * then does a value follow in the parcel.
 */
package owt.base.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import owt.base.utils.StringUtils;

public class IPCResponse implements Parcelable {

    public static IPCResponse obtain(IPCContext ipcContext, Method method, Object response) {
        return new IPCResponse(ipcContext, method, response);
    }

    public static IPCResponse obtain(IPCContext ipcContext, int code, Throwable throwable) {
        return new IPCResponse(ipcContext, code, throwable);
    }

    private IPCContext mIPCContext;
    private Method mMethod;
    private Object mResponseRaw;
    private Object mResponseSerialized;

    private String mExceptionMsg;
    private int mErrorCode;

    protected IPCResponse(Parcel in) {
        // Reads in the same order that writeToParcel writes: code, then message, then the value
        // only when the message is empty.
        mErrorCode = in.readInt();
        mExceptionMsg = in.readString();
        if (StringUtils.isEmpty(mExceptionMsg)) {
            final ClassLoader loader = getClass().getClassLoader();
            mResponseSerialized = in.readValue(loader);
        }
    }

    private IPCResponse(IPCContext ipcContext, Method method, Object response) {
        mIPCContext = ipcContext;
        mMethod = method;
        mResponseRaw = response;
    }

    /**
     * Keeps the full printed stack trace as the message, so the failure crosses processes as text
     * rather than as a Throwable.
     */
    private IPCResponse(IPCContext ipcContext, int code, Throwable t) {
        mIPCContext = ipcContext;
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        mErrorCode = code;
        mExceptionMsg = sw.toString();
    }

    public Object loadResponse(IPCContext ipcContext, Method method) {
        return ipcContext.getSerializers().deserializeMethodResponse(method, mResponseSerialized);
    }

    public String getExceptionMsg() {
        return mExceptionMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mErrorCode);
        dest.writeString(mExceptionMsg);
        if (StringUtils.isEmpty(mExceptionMsg)) {
            // The value is serialized here, at write time, against the generic return type of
            // mMethod.
            dest.writeValue(mIPCContext.getSerializers().serializeMethodResponse(mMethod, mResponseRaw));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IPCResponse> CREATOR = new Parcelable.Creator<IPCResponse>() {
        public final IPCResponse createFromParcel(Parcel in) {
            return new IPCResponse(in);
        }

        public final IPCResponse[] newArray(int size) {
            return new IPCResponse[size];
        }
    };
}
