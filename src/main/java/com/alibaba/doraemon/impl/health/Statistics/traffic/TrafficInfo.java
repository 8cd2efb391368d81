/*
 * Accumulates an app's or module's network byte counts in eight separate long counters, split by
 * foreground or background, Wi-Fi or other network, and sent (tx) or received (rx). Callers grow
 * the counters through the add methods, merge whole records with sum, and reset them with clear.
 * The derived getters only read and add, so no total is ever stored. Instances cross process
 * boundaries as a Parcel of eight longs, so the parcel constructor and writeToParcel must keep the
 * same field order. No method is synchronized.
 */
package com.alibaba.doraemon.impl.health.Statistics.traffic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用或者模块流量统计类
 */
public class TrafficInfo implements Parcelable {

    /**
     * Android's Parcel machinery uses this creator to rebuild instances through the protected
     * parcel constructor.
     */
    public static final Creator<TrafficInfo> CREATOR = new Creator<TrafficInfo>() {
        public final TrafficInfo createFromParcel(Parcel source) {
            return new TrafficInfo(source);
        }

        public final TrafficInfo[] newArray(int size) {
            return new TrafficInfo[size];
        }
    };

    /**
     * Every counter starts at zero and changes only through its add method, sum, clear or parcel
     * reading.
     */
    private long mForeWifiTxBytes = 0, mForeOtherTxBytes = 0;
    private long mBackWifiTxBytes = 0, mBackOtherTxBytes = 0;

    private long mForeWifiRxBytes = 0, mForeOtherRxBytes = 0;
    private long mBackWifiRxBytes = 0, mBackOtherRxBytes = 0;

    public TrafficInfo() {

    }

    /**
     * Reads the longs in exactly the order writeToParcel writes them: the four tx counters (fore
     * Wi-Fi, fore other, back Wi-Fi, back other), then the four rx counters in the same pattern.
     * Reordering either side would silently swap values between counters.
     */
    protected TrafficInfo(Parcel in) {
        mForeWifiTxBytes = in.readLong();
        mForeOtherTxBytes = in.readLong();
        mBackWifiTxBytes = in.readLong();
        mBackOtherTxBytes = in.readLong();

        mForeWifiRxBytes = in.readLong();
        mForeOtherRxBytes = in.readLong();
        mBackWifiRxBytes = in.readLong();
        mBackOtherRxBytes = in.readLong();
    }

    /**
     * 前台wifi总流量
     *
     * @return
     */
    public long getForeWifiBytes() {
        // Adds sent and received bytes for foreground Wi-Fi; for example, tx 300 and rx 700 give
        // 1000.
        return (mForeWifiTxBytes + mForeWifiRxBytes);
    }

    /**
     * 后台wifi总流量
     *
     * @return
     */
    public long getBackWifiBytes() {
        return (mBackWifiTxBytes + mBackWifiRxBytes);
    }

    /**
     * 前台非wifi总流量
     *
     * @return
     */
    public long getForeOtherBytes() {
        return (mForeOtherTxBytes + mForeOtherRxBytes);
    }

    /**
     * 后台非wifi总流量
     *
     * @return
     */
    public long getBackOtherBytes() {
        return (mBackOtherTxBytes + mBackOtherRxBytes);
    }

    /**
     * 前台总流量
     *
     * @return
     */
    public long getForegroundBytes() {
        // Built from the Wi-Fi and non-Wi-Fi foreground sums, so it covers all four foreground
        // counters.
        return getForeWifiBytes() + getForeOtherBytes();
    }

     /**
     * 后台总流量
     *
     * @return
     */
    public long getBackgroundBytes() {
        return getBackWifiBytes() + getBackOtherBytes();
    }

    /**
     * 总流量
     *
     * @return
     */
    public long getTotalBytes() {
        // Adds all eight counters; with a foreground total of 1000 and a background total of 250
        // it returns 1250. The long additions are unchecked and can wrap to a negative value.
        return getBackgroundBytes() + getForegroundBytes();
    }

    /**
     * Adds size as given, so a negative size lowers the counter; no bound or overflow check is
     * applied.
     */
    public void addForeWifiTxBytes(long size) {
        mForeWifiTxBytes += size;
    }

    public void addForeOtherTxBytes(long size) {
        mForeOtherTxBytes += size;
    }

    public void addBackWifiTxBytes(long size) {
        mBackWifiTxBytes += size;
    }

    public void addBackOtherTxBytes(long size) {
        mBackOtherTxBytes += size;
    }

    public void addForeWifiRxBytes(long size) {
        mForeWifiRxBytes += size;
    }

    public void addForeOtherRxBytes(long size) {
        mForeOtherRxBytes += size;
    }

    public void addBackWifiRxBytes(long size) {
        mBackWifiRxBytes += size;
    }

    public void addBackOtherRxBytes(long size) {
        mBackOtherRxBytes += size;
    }

    public long getForeWifiTxBytes() {
        return mForeWifiTxBytes;
    }

    public long getForeOtherTxBytes() {
        return mForeOtherTxBytes;
    }

    public long getBackWifiTxBytes() {
        return mBackWifiTxBytes;
    }

    public long getBackOtherTxBytes() {
        return mBackOtherTxBytes;
    }

    public long getForeWifiRxBytes() {
        return mForeWifiRxBytes;
    }

    public long getForeOtherRxBytes() {
        return mForeOtherRxBytes;
    }

    public long getBackWifiRxBytes() {
        return mBackWifiRxBytes;
    }

    public long getBackOtherRxBytes() {
        return mBackOtherRxBytes;
    }

    /**
     * Merges another record into this one field by field, and a null argument leaves this record
     * unchanged. Passing this object itself doubles every counter, because each getter reads the
     * value just before its own add.
     */
    public void sum(TrafficInfo other) {
        if (other != null) {
            addBackWifiRxBytes(other.getBackWifiRxBytes());
            addBackWifiTxBytes(other.getBackWifiTxBytes());
            addBackOtherRxBytes(other.getBackOtherRxBytes());
            addBackOtherTxBytes(other.getBackOtherTxBytes());
            addForeWifiRxBytes(other.getForeWifiRxBytes());
            addForeWifiTxBytes(other.getForeWifiTxBytes());
            addForeOtherRxBytes(other.getForeOtherRxBytes());
            addForeOtherTxBytes(other.getForeOtherTxBytes());
        }
    }

    /**
     * Zeroes all eight counters, which returns the record to the state of a new instance.
     */
    public void clear() {
        mForeWifiTxBytes = 0;
        mForeOtherTxBytes = 0;
        mBackWifiTxBytes = 0;
        mBackOtherTxBytes = 0;

        mForeWifiRxBytes = 0;
        mForeOtherRxBytes = 0;
        mBackWifiRxBytes = 0;
        mBackOtherRxBytes = 0;
    }

    /**
     * Writes the counters in the order the parcel constructor reads them, so check that
     * constructor before changing either one.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mForeWifiTxBytes);
        out.writeLong(mForeOtherTxBytes);
        out.writeLong(mBackWifiTxBytes);
        out.writeLong(mBackOtherTxBytes);
        out.writeLong(mForeWifiRxBytes);
        out.writeLong(mForeOtherRxBytes);
        out.writeLong(mBackWifiRxBytes);
        out.writeLong(mBackOtherRxBytes);
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    /**
     * Builds a separate instance with the same eight values, so later adds on either object do not
     * affect the other.
     */
    public TrafficInfo getClone() {
        TrafficInfo rState = new TrafficInfo();
        rState.mForeWifiTxBytes = mForeWifiTxBytes;
        rState.mForeOtherTxBytes = mForeOtherTxBytes;
        rState.mBackWifiTxBytes = mBackWifiTxBytes;
        rState.mBackOtherTxBytes = mBackOtherTxBytes;
        rState.mForeWifiRxBytes = mForeWifiRxBytes;
        rState.mForeOtherRxBytes = mForeOtherRxBytes;
        rState.mBackWifiRxBytes = mBackWifiRxBytes;
        rState.mBackOtherRxBytes = mBackOtherRxBytes;
        return rState;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Values are shown in kilobytes by integer division, so 1500 bytes prints as 1k and
        // anything under 1024 bytes prints as 0k.
        sb.append("foreWifiTxBytes:").append(mForeWifiTxBytes / 1024).append("k, ");
        sb.append("foreOtherTxBytes:").append(mForeOtherTxBytes / 1024).append("k")
          .append(",  ");
        sb.append("backWifiTxBytes:").append(mBackWifiTxBytes / 1024).append("k")
          .append(",  ");
        sb.append("backOtherRxBytes:").append(mBackOtherRxBytes / 1024).append("k")
          .append(",  ");
        sb.append("foreWifiRxBytes:").append(mForeWifiRxBytes / 1024).append("k")
          .append(",  ");
        sb.append("foreOtherRxBytes:").append(mForeOtherRxBytes / 1024).append("k")
          .append(",  ");
        sb.append("backWifiRxBytes:").append(mBackWifiRxBytes / 1024).append("k")
          .append(",  ");
        sb.append("backOtherTxBytes:").append(mBackOtherTxBytes / 1024).append("K;");
        return sb.toString();
    }
}
