/*
 * Downloads a file, or a range of it, over an LWP connection. startDownload encodes the FileItem
 * as a FileRequest payload, sends it to "/r/FileDown/get" and hands replies to handleResponse.
 * Partial replies are decoded into segments, checked by the SegmentValidator and reported as
 * progress, and an OK reply is checked and reported as finished. Any other status or exception
 * goes to verifyError and notifyError. Cancellation is tracked by the shared controller and a
 * per-request DownloadTaskController, and replies arriving after cancellation are dropped.
 */
package com.selrovel.protocol.file;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.idl.service.ResultError;
import com.selrovel.pack.common.Cast;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.attribute.Attributes;
import com.selrovel.protocol.connection.ConnectionFactory;
import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.core.Constants.Status;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.file.download.Constants;
import com.selrovel.protocol.file.download.DownloadController;
import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

import java.util.HashMap;
import java.util.Map;

import unnamed.PackCodec;

/**
 * Rpc download,downloader support
 */
public class RpcFileDownloader extends DownloaderBase {

    /**
     * Request timeout handed to the builder; it can be overridden by the "timeOut" extra
     * parameter.
     */
    public int timeoutMillis = 120000;

    public RpcFileDownloader(Context context, SegmentValidator handler) {
        super(context, handler);
    }

    public RpcFileDownloader(Context context, SegmentValidator handler, Downloader.Controller controller, Map<String, String> extParam) {
        super(context, handler, controller);
        // Only a positive integer replaces the default: "5000" gives 5000, while "0", "-1" or
        // "abc" keep 120000.
        if (extParam != null) {
            String timeOut = extParam.get("timeOut");
            if (!TextUtils.isEmpty(timeOut)) {
                try {
                    int timeOutInt = Integer.parseInt(timeOut);
                    if (timeOutInt > 0) {
                        this.timeoutMillis = timeOutInt;
                    }
                } catch (NumberFormatException e) {
                    // ignore
                }
            }
        }
    }

    public void startDownload(FileItem fileItem) {
        final long startTime = SystemClock.elapsedRealtime();
        String originalUrl = fileItem.getUri();
        // The URL's hash tags the log lines and controllers for this download.
        final int hashCode = originalUrl.hashCode();
        TraceLogger.i("[down] down start %s bizType %s [%d %d]",
                hashCode, fileItem.getBizType(), fileItem.getStart(), fileItem.getEnd());
        if (controller != null) {
            controller.setTag(String.valueOf(hashCode));
        }
        // The payload carries the normalized URL, while the task controller below keeps the
        // original one.
        final FileRequest request = toParams(fileItem);
        request.url = normalizeUrl(request.url);
        try {
            Request.Builder builder = Request.request("/r/FileDown/get");
            builder.header("dt", "p");
            builder.header("stream", "new");
            builder.attr(Attributes.SLAVER, true);
            builder.timeout(timeoutMillis);
            // The payload is encoded with the "p" codec named in the dt header. handleResponse
            // picks each reply's decoder from that reply's own dt header.
            builder.payload(PackCodec.forType("p").cast(request, false));
            if(!TextUtils.isEmpty(fileItem.getBizName())){
                builder.attr(Attributes.REQUEST_BIZ_NAME, fileItem.getBizName());
            }
            // Large items use a separate connection type from small ones.
            LWPConnection.ConnectionType connectionType = fileItem.isLarge() ? LWPConnection.ConnectionType.DOWN_LARGE :
                    LWPConnection.ConnectionType.DOWN_SMALL;
            final LWPConnection connection = ConnectionFactory.getInstance().create(connectionType);
            connection.setAutoRelease(true);
            connection.connect();
            TraceLogger.i("[down] down connect %s, elapse %d", hashCode, SystemClock.elapsedRealtime() - startTime);
            // Cancellation is checked under the controller's lock after connecting. A cancel that
            // arrived in the meantime closes the new connection here; otherwise the connection is
            // registered with the controller.
            if (controller != null) {
                synchronized (controller) {
                    if (controller.isCanceled()) {
                        TraceLogger.w("[down] down is canceled before connection %s %s", hashCode, connection);
                        connection.cancel();
                        connection.release();
                        return;
                    } else {
                        controller.setConnection(connection);
                    }
                }
            }
            // Per-request handle combining this connection with the shared controller. The reply
            // checks it, so responses arriving after either one was cancelled are dropped.
            final DownloadTaskController taskController = new DownloadTaskController(connection, controller);
            taskController.setUrl(originalUrl);
            taskController.setTag(String.valueOf(hashCode));
            connection.send(builder.build(), new Reply() {
                @Override
                public void on(Object o) {
                    onResponse((Response) o);
                }

                public void onResponse(Response response) {
                    if(taskController.isCanceled()){
                        TraceLogger.i("[down] down is already canceled %s %s", hashCode, connection);
                        return;
                    }
                    handleResponse(response, taskController, startTime, hashCode);
                }
            });
        } catch (Exception e) {
            // Failures while encoding, connecting or sending are reported with a null response, so
            // adapters get no onExtraInfo call.
            notifyError(null, String.valueOf(Constants.ErrorCode.UNKNOWN_ERROR.code()), Constants.ErrorCode.UNKNOWN_ERROR.reason());
        }
    }

    public String normalizeUrl(String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) {
            return originalUrl;
        }
        if (originalUrl.length() > 4 && "lwp".equals(originalUrl.substring(0, 3).toLowerCase())) {
            Uri baseUrl = Uri.parse("http" + originalUrl.substring(3));
            return baseUrl.getLastPathSegment();
        }
        return originalUrl;
    }

    /**
     * Dispatches on status: PARTIAL reports progress, OK reports completion, and every other
     * status becomes an error. Any exception, including a failed decode, is turned into
     * UNKNOWN_ERROR for both the validator and the listeners.
     */
    public final void handleResponse(Response response, DownloadController controller, long startTime, int hashCode) {
        final Status status = response.status();
        try {
            String dataType = response.header("dt");
            // The reply's dt header selects the decoder for its payload.
            Cast cast = PackCodec.forType(dataType);
            if (status == Status.PARTIAL) {
                FileInfo info = cast.cast(response.payload(), FileInfo.class);
                FileSegment segment = toSegment(info);
                TraceLogger.i("[down] down segment [%d %d] %s len %d", segment.getStart(),
                        segment.getEnd(), hashCode, segment.getData() == null ? 0
                        : segment.getData().length);
                // Attaches the cancel handle to the segment before it reaches the validator and
                // listeners.
                segment.setController(controller);
                if (handler.verifySegment(segment)) {
                    // Progress is end*100/totalLength, capped at 100: an end of 512 out of 2048
                    // gives 25. A totalLength of 0 throws ArithmeticException, which the outer
                    // catch reports as UNKNOWN_ERROR.
                    int percent = (int) (segment.getEnd() * 100 / segment.getTotalLength());
                    percent = percent > 100 ? 100 : percent;
                    for (Downloader.DownloadListener listener : listeners) {
                        if (listener != null) {
                            listener.onProgress(segment, percent);
                        }
                    }
                } else {
                    notifyError(response, String.valueOf(Constants.ErrorCode.FILE_HANDLE_ERROR.code()), Constants.ErrorCode.FILE_HANDLE_ERROR.reason());
                }
            } else if (status == Status.OK) {
                long costTime = SystemClock.elapsedRealtime() - startTime;
                FileInfo info = cast.cast(response.payload(), FileInfo.class);

                // If decoding gives null, an empty FileInfo is used so a segment is still built
                // and passed to verifyFinished.
                if (info == null) {
                    info = new FileInfo();
                }
                FileSegment segment = toSegment(info);
                TraceLogger.i("[down] down finish %s len %d, elapse %d", hashCode, segment.getTotalLength(), costTime);
                final FileSegment.DownloadStatisticObject statistics = segment.getDownloadStatisticsObject();
                if (statistics != null) {
                    TraceLogger.i("[down] down finish recvRpcRequestTime = %d, startRequestOssTime = %d, " +
                                    "recvOssFirstPacketRt = %d, recvOssCompleteRt = %d, missLocalAndBackToOrigin = %s"
                            , statistics.recvRpcRequestTime(), statistics.startRequestOssTime()
                            , statistics.recvOssFirstPacketRt(), statistics.recvOssCompleteRt(), String.valueOf(statistics.missLocalAndBackToOrigin()));
                }
                if (handler.verifyFinished(segment)) {
                    for (Downloader.DownloadListener listener : listeners) {
                        if (listener != null) {
                            // Adapters first receive onExtraInfo(true, ...) with the reply's
                            // domain header, or null when that header is empty, and then onFinish
                            // like every listener.
                            if (listener instanceof Downloader.DownloadListenerAdapter) {
                                HashMap<String, String> extParam = null;
                                String domain = response.header("domain");
                                if (!TextUtils.isEmpty(domain)) {
                                    extParam = new HashMap<>(1);
                                    extParam.put("domain", domain);
                                }
                                ((Downloader.DownloadListenerAdapter) listener).onExtraInfo(true, extParam);
                            }
                            listener.onFinish(segment);
                        }
                    }
                } else {
                    notifyError(response, String.valueOf(Constants.ErrorCode.FILE_HANDLE_ERROR.code()), Constants.ErrorCode.FILE_HANDLE_ERROR.reason());
                }
            } else if (status == Status.BAD_REQUEST || status == Status.INTERNAL_SERVER_ERROR) {
                long costTime = SystemClock.elapsedRealtime() - startTime;
                ResultError error = cast.cast(response.payload(), ResultError.class);
                // A payload that decodes to no ResultError falls back to UNKNOWN_ERROR's code and
                // reason.
                String code = error == null ? "" + Constants.ErrorCode.UNKNOWN_ERROR.code() : error.code;
                String reason = error == null ? Constants.ErrorCode.UNKNOWN_ERROR.reason() : error.reason;
                TraceLogger.e("[down] down err " + hashCode + " " + code + " " + reason + ", elapse " + costTime);
                handler.verifyError(code, reason);
                notifyError(response, code, reason);
            } else {
                long costTime = SystemClock.elapsedRealtime() - startTime;
                String code = String.valueOf(status.code);
                // For any other status, the code is the status number and the reason is the
                // payload read as UTF-8 text, or empty when there is no payload.
                String reason = response.payload() != null ? new String(response.payload(), "utf-8") : "";
                TraceLogger.e("[down] down err " + hashCode + " " + code + " " + reason + ", elapse " + costTime);
                handler.verifyError(code, reason);
                notifyError(response, code, reason);
            }
        } catch (Exception e) {
            // The validator hears of the failure before the listeners, matching the order of the
            // explicit error paths above.
            handler.verifyError(String.valueOf(Constants.ErrorCode.UNKNOWN_ERROR.code()), Constants.ErrorCode.UNKNOWN_ERROR.reason());
            notifyError(response, String.valueOf(Constants.ErrorCode.UNKNOWN_ERROR.code()), Constants.ErrorCode.UNKNOWN_ERROR.reason());
        }
    }

    /**
     * Each non-null listener gets onException. Adapters first get onExtraInfo(false, ...) carrying
     * the reply's domain header, but only when a response exists.
     */
    public final void notifyError(Response response, String code, String reason) {
        for (Downloader.DownloadListener listener : listeners) {
            if (listener != null) {
                if (response != null && listener instanceof Downloader.DownloadListenerAdapter) {
                    HashMap<String, String> extParam = null;
                    String domain = response.header("domain");
                    if (!TextUtils.isEmpty(domain)) {
                        extParam = new HashMap<>(1);
                        extParam.put("domain", domain);
                    }
                    ((Downloader.DownloadListenerAdapter) listener).onExtraInfo(false, extParam);
                }
                listener.onException(code, reason);
            }
        }
    }
}
