/*
 * Describes one remote method call and converts it to and from a Parcel. The sending side builds
 * it with obtain from an IPCContext, the target class and Method, a service id and the raw
 * arguments, and the arguments are serialized only when writeToParcel runs. The receiving side
 * rebuilds it from the parcel with just the names, the service id and the serialized arguments.
 * loadArguments then turns those arguments back into typed values using a Method the caller
 * supplies.
 */
package owt.base.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;

public class IPCRequest implements Parcelable {

    public static IPCRequest obtain(IPCContext ipcContext, Class clazz, Method method, String serviceId, Object[] args) {
        return new IPCRequest(ipcContext, clazz, method, serviceId, args);
    }

    private IPCContext mIPCContext;

    /**
     * target class.
     */
    private String mClassName;
    /**
     * target method.
     */
    private String mMethodName;

    /**
     * target service.
     */
    private String mServiceId;

    /**
     * Set only on the sending side; a request rebuilt from a parcel has no Method, no IPCContext
     * and no raw arguments.
     */
    private Method mMethod;
    /**
     * origin arguments
     */
    private Object[] mArgsRaw;


    private Object[] mArgsSerialized;

    public String getServiceId() {
        return mServiceId;
    }

    public String getDesc() {
        // Joins class, method and service id with '#'; for example, class a.B, method string m,int
        // and service s give a.B#m,int#s.
        return mClassName + '#' + mMethodName + '#' + mServiceId;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    private IPCRequest(IPCContext ipcContext, Class clazz, Method method, String serviceId, Object[] args) {
        mIPCContext = ipcContext;

        mClassName = clazz.getName();
        // Stored as the method name followed by its parameter types, so the receiver can tell
        // overloads apart when it looks the method up.
        mMethodName = ipcContext.getSerializers().serializeMethod(method);

        mServiceId = serviceId;

        mMethod = method;
        mArgsRaw = args;
    }

    protected IPCRequest(Parcel in) {
        mClassName = in.readString();
        mMethodName = in.readString();
        mServiceId = in.readString();

        final ClassLoader loader = getClass().getClassLoader();
        // The count is read first; with a count of 0, mArgsSerialized stays null, and
        // deserializeMethodArguments then returns null.
        int args = in.readInt();
        if (args > 0) {
            mArgsSerialized = new Object[args];
            for(int i = 0; i < args; i++) {
                mArgsSerialized[i] = in.readValue(loader);
            }
        }
    }

    public Object[] loadArguments(IPCContext ipcContext, Method method) {
        return ipcContext.getSerializers().deserializeMethodArguments(method, mArgsSerialized);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClassName);
        dest.writeString(mMethodName);
        dest.writeString(mServiceId);

        Object[] args = mArgsRaw;
        // The count is written before any values so the reader knows how many values to read.
        dest.writeInt(args == null ? 0 : args.length);
        args = mIPCContext.getSerializers().serializeMethodArguments(mMethod, args);
        if(args != null) {
            for(Object arg : args) {
                dest.writeValue(arg);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IPCRequest> CREATOR = new Parcelable.Creator<IPCRequest>() {
        public final IPCRequest createFromParcel(Parcel in) {
            return new IPCRequest(in);
        }

        public final IPCRequest[] newArray(int size) {
            return new IPCRequest[size];
        }
    };
}
