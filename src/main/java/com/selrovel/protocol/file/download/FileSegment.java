/*
 * Serializable value describing one downloaded piece or the finished file: the byte range, check
 * value, total length, data, and where the result went, as a path or a content Uri. The Uri field
 * is transient, so writeObject and readObject carry it as a String written after the default
 * fields. The class also holds optional timing statistics made with a Builder, an update code
 * string and a deprecated controller.
 */
package com.selrovel.protocol.file.download;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

/**
 * 描述下载的附件
 */
public class FileSegment implements Serializable{
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 775839604730089089L;

    public long mStart; //start位置
    public long mEnd; //end位置
    public long mCrc64; //crc check value
    public long mRangeLength; //range length
    public long mTotalLength; //文件总长度
    public byte[] mData; //文件具体内容
    public String mFilePath; //下载好的文件的地址
    public transient Uri mFileOutputUri; // 下载后输出的uri
    /**
     * Serialized along with the segment, so DownloadStatisticObject must stay Serializable.
     */
    public DownloadStatisticObject mDownloadStatisticsObject;
    /**
     * Not transient, so a non-null controller must be a Serializable implementation, or
     * writeObject throws NotSerializableException.
     */
    @Deprecated
    public DownloadController mController; //下载控制器，可以用于取消下载
    public String mUpdateAuthCode;

    public long getStart() {
        return mStart;
    }

    public void setStart(long start) {
        mStart = start;
    }

    public long getEnd() {
        return mEnd;
    }

    public void setEnd(long end) {
        mEnd = end;
    }

    public long getCrc64() {
        return mCrc64;
    }

    public void setCrc64(long crc64) {
        mCrc64 = crc64;
    }

    public long getRangeLength() {
        return mRangeLength;
    }

    public void setRangeLength(long rangeLength) {
        mRangeLength = rangeLength;
    }

    public long getTotalLength() {
        return mTotalLength;
    }

    public void setTotalLength(long totalLength) {
        mTotalLength = totalLength;
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public Uri getFileOutputUri() {
        return mFileOutputUri;
    }

    public void setFileOutputUri(Uri fileOutputUri) {
        mFileOutputUri = fileOutputUri;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes the Uri as one extra String, or null, after the default fields; readObject must
        // read it back at the same position.
        out.writeObject(mFileOutputUri == null ? null : mFileOutputUri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri;
        try {
            uri = (String) in.readObject();
        } catch (OptionalDataException e) {
            uri = null;
        }
        // A null string leaves the field null; otherwise Uri.parse rebuilds the Uri from its
        // string form.
        mFileOutputUri = uri == null ? null : Uri.parse(uri);
    }

    @Deprecated
    public DownloadController getController() {
        return mController;
    }

    @Deprecated
    public void setController(DownloadController controller) {
        mController = controller;
    }

    public void setDownloadStatisticsObject(DownloadStatisticObject downloadStatisticsObject) {
        mDownloadStatisticsObject = downloadStatisticsObject;
    }

    public DownloadStatisticObject getDownloadStatisticsObject() {
        return mDownloadStatisticsObject;
    }

    public String getUpdateAuthCode() {
        return mUpdateAuthCode;
    }

    public void setUpdateAuthCode(String updateAuthCode) {
        this.mUpdateAuthCode = updateAuthCode;
    }

    /**
     * Timing and fallback figures for one download, usually filled through Builder and read back
     * with the accessors.
     */
    public static class DownloadStatisticObject implements Serializable {
        public boolean mMissLocalAndBackToOrigin;
        // 开始回源时间
        public long mStartRequestOssTime;
        public long mRecvOssFirstPacketRt;
        public long mRecvOssCompleteRt;
        public long mRecvRpcRequestTime;

        public boolean missLocalAndBackToOrigin() {
            return mMissLocalAndBackToOrigin;
        }

        public long recvOssFirstPacketRt() {
            return mRecvOssFirstPacketRt;
        }

        public long recvOssCompleteRt() {
            return mRecvOssCompleteRt;
        }

        public long startRequestOssTime() {
            return mStartRequestOssTime;
        }

        public long recvRpcRequestTime() {
            return mRecvRpcRequestTime;
        }

        /**
         * Builder changes a single instance, and build returns that same object. Setters called
         * after build therefore alter the statistics already returned, and every build from one
         * Builder yields the same instance.
         */
        public static final class Builder {
            public DownloadStatisticObject mObject;

            public Builder() {
                mObject = new DownloadStatisticObject();
            }


            public final Builder missLocalAndBackToOrigin(boolean missLocalAndBackToOrigin) {
                mObject.mMissLocalAndBackToOrigin = missLocalAndBackToOrigin;
                return this;
            }

            public final Builder recvOssFirstPacketRt(long recvOssFirstPacketRt) {
                mObject.mRecvOssFirstPacketRt = recvOssFirstPacketRt;
                return this;
            }

            public final Builder recvOssCompleteRt(long recvOssCompleteRt) {
                mObject.mRecvOssCompleteRt = recvOssCompleteRt;
                return this;
            }

            public final Builder startRequestOssTime(long startRequestOssTime) {
                mObject.mStartRequestOssTime = startRequestOssTime;
                return this;
            }

            public final Builder recvRpcRequestTime(long recvRpcRequestTime) {
                mObject.mRecvRpcRequestTime = recvRpcRequestTime;
                return this;
            }

            public final DownloadStatisticObject build() {
                return mObject;
            }
        }

    }
}
