/*
 * Parcelable settings passed between processes: logging switches, debug and type checks, and a
 * random UUID that IPCContext hands to the socket channel manager.
 */
package owt.base.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Configuration implements Parcelable {
    public boolean printIPCLog = false;
    public boolean printSerializeLog = false;

    public boolean checkMultiType = false;

    public boolean debug;

    /**
     * Each new instance gets a fresh UUID. An instance read back from a parcel replaces it with
     * the sender's value, so both ends hold the same id.
     */
    public String ipcRandomUuid = UUID.randomUUID().toString();

    public Configuration() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: printIPCLog,
     * printSerializeLog, debug, checkMultiType, then the UUID. Reordering either side would
     * silently swap flag values.
     */
    protected Configuration(Parcel in) {
        printIPCLog = in.readByte() != 0;
        printSerializeLog = in.readByte() != 0;
        debug = in.readByte() != 0;
        checkMultiType = in.readByte() != 0;
        ipcRandomUuid = in.readString();
    }

    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel in) {
            return new Configuration(in);
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (printIPCLog ? 1 : 0));
        dest.writeByte((byte) (printSerializeLog ? 1 : 0));
        dest.writeByte((byte) (debug ? 1 : 0));
        dest.writeByte((byte) (checkMultiType ? 1 : 0));
        dest.writeString(ipcRandomUuid);
    }
}
