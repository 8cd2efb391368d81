/*
 * Holds what downloaders share: the SegmentValidator that accepts or rejects segments, the
 * registered listeners and an optional controller. It also provides static converters between the
 * download module's FileItem and FileSegment types and the FileRequest and FileInfo types carried
 * in request and response payloads.
 */
package com.selrovel.protocol.file;

import android.content.Context;

import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

import java.util.HashSet;
import java.util.Set;

/**
 * Common base for downloaders: listeners, segment validator and controller.
 */
public abstract class DownloaderBase {

    public SegmentValidator handler;
    /**
     * Because this is a HashSet, adding the same listener twice registers it once, and
     * notification order is unspecified.
     */
    public Set<Downloader.DownloadListener> listeners = new HashSet<Downloader.DownloadListener>();
    public Downloader.Controller controller;

    public DownloaderBase(Context context, SegmentValidator handler) {
        this(context, handler, null);
    }

    public DownloaderBase(Context context, SegmentValidator handler, Downloader.Controller controller) {
        this.handler = handler;
        this.controller = controller;
    }

    public void addListener(Downloader.DownloadListener listener) {
        listeners.add(listener);
    }

    /**
     * Copies the item's fields into a FileRequest, field by field in the pairing shown; a null
     * item gives null.
     */
    public static FileRequest toParams(FileItem fileItem) {
        if (fileItem == null) {
            return null;
        }
        FileRequest param = new FileRequest();
        param.url = fileItem.getUri();
        param.size = fileItem.getStart();
        param.rangeOffset = fileItem.getEnd();
        param.headers = fileItem.getAuthInfo();
        param.etag = fileItem.getBizType();
        param.extras = fileItem.getBizEntity();
        param.params = fileItem.getExtParams();
        return param;
    }

    /**
     * Copies each FileInfo field onto the segment in the pairing shown and attaches statistics
     * built from its chunk info; null input gives null.
     */
    public static FileSegment toSegment(FileInfo fileInfo) {
        if (fileInfo == null) {
            return null;
        }
        FileSegment fileSegment = new FileSegment();
        fileSegment.setStart(LongUnboxer.unboxOrZero(fileInfo.offset));
        fileSegment.setEnd(LongUnboxer.unboxOrZero(fileInfo.length));
        fileSegment.setData(fileInfo.data);
        fileSegment.setTotalLength(LongUnboxer.unboxOrZero(fileInfo.timestamp));
        fileSegment.setRangeLength(LongUnboxer.unboxOrZero(fileInfo.flags));
        fileSegment.setUpdateAuthCode(fileInfo.token);
        fileSegment.setCrc64(LongUnboxer.unboxOrZero(fileInfo.fileSize));
        fileSegment.setDownloadStatisticsObject(buildStatistics(fileInfo));
        return fileSegment;
    }

    /**
     * Returns null when there is no chunk info. Otherwise null timings become 0 through toLong,
     * and a null finished flag becomes false.
     */
    public static FileSegment.DownloadStatisticObject buildStatistics(FileInfo fileInfo) {
        final ChunkInfo chunkInfo = fileInfo.chunkInfo;
        if (chunkInfo == null) {
            return null;
        }
        return new FileSegment.DownloadStatisticObject.Builder()
                .recvOssCompleteRt(toLong(chunkInfo.crc))
                .missLocalAndBackToOrigin(chunkInfo.finished == null ? false : chunkInfo.finished)
                .recvOssFirstPacketRt(toLong(chunkInfo.end))
                .recvRpcRequestTime(toLong(chunkInfo.start))
                .startRequestOssTime(toLong(chunkInfo.totalLength)).build();
    }

    /**
     * Null-safe unboxing: null gives 0, and 42 gives 42.
     */
    public static long toLong(Long src) {
        return src != null ? src : 0;
    }

}
