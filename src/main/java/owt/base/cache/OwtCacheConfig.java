/*
 * Parcelable settings for one cached entry class: the class, its per-key queue limit and the
 * keep-alive delay. OwtCachePoolCtl passes these to OwtCacheCleaner.
 */
package owt.base.cache;

import android.os.Parcel;
import android.os.Parcelable;

import org.webrtc.mozi.cache.Cache;

public class OwtCacheConfig implements Parcelable {

    public static final Creator<OwtCacheConfig> CREATOR = new Creator<OwtCacheConfig>() {
        @Override
        public final OwtCacheConfig createFromParcel(Parcel source) {
            return new OwtCacheConfig(source);
        }

        @Override
        public final OwtCacheConfig[] newArray(int size) {
            return new OwtCacheConfig[size];
        }
    };
    public final Class<? extends Cache.Entry> cacheClass;
    public final int maxCacheSize;
    /**
     * Used as a Handler delay, so it is in milliseconds. A value of zero or below turns off timed
     * eviction.
     */
    public final long keepAliveTime;

    public OwtCacheConfig(Class<? extends Cache.Entry> cacheClass, int maxCacheSize, long keepAliveTime) {
        this.cacheClass = cacheClass;
        this.maxCacheSize = maxCacheSize;
        this.keepAliveTime = keepAliveTime;
    }

    protected OwtCacheConfig(Parcel parcel) {
        // Reads the fields in the same order writeToParcel writes them: the class as a
        // Serializable, then the int, then the long. Changing either order without the other
        // breaks unparcelling.
        this((Class<Cache.Entry>) parcel.readSerializable(), parcel.readInt(), parcel.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(cacheClass);
        dest.writeInt(maxCacheSize);
        dest.writeLong(keepAliveTime);
    }
}
