/*
 * Saves each download to storage, either as a new uniquely named file under a root directory or to
 * one content Uri given by the caller. The constructors settle the target. For the File root, a
 * null argument or the target-30 feature flag makes it use external app storage, then internal
 * storage. Each download checks its inputs, creates the output, wraps it in a FileSegmentWriter
 * and passes that to RpcFileDownloader. It reports FILE_HANDLE_ERROR through the listener whenever
 * no output can be opened.
 */
package com.selrovel.protocol.file.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StorageUtils;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.file.FileNames;
import com.selrovel.protocol.file.FileSegmentWriter;
import com.selrovel.protocol.file.RpcFileDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WriteToFileDownloader extends Downloader {
    public File mRootDir;
    public Uri mOutputRootUri = null;
    /**
     * Set last in each constructor; download refuses to run until it is true.
     */
    public volatile boolean mInited = false;

    public WriteToFileDownloader(Context context) {
        this(context, (File)null);
    }

    public WriteToFileDownloader(Context context, File rootDir) {
        super(context);
        // Can be null when no usable directory exists, and download then reports
        // FILE_HANDLE_ERROR.
        mRootDir = initRootDir(rootDir);
        mInited = true;
    }

    /**
     * The Uri is the output itself, not a directory, and every download opens it again in "wt"
     * mode.
     */
    public WriteToFileDownloader(Context context, Uri rootDirUri) {
        super(context);
        mRootDir = null;
        mOutputRootUri = rootDirUri;
        mInited = true;
    }

    /**
     * With the flag on, a rootDir passed by the caller is ignored and createRootDir picks the
     * directory.
     */
    private File initRootDir(File rootDir) {
        //Android 11适配  分区存储获取App文件存储的路径
        if(CommonUtils.isTarget30FeatureEnable(Doraemon.getContext())){
            return initRootDirTarget30();
        }else{
            return initRootDirNormal(rootDir);
        }
    }

    private File initRootDirTarget30() {
        File fileRootDir = createRootDir();
        if (fileRootDir != null && fileRootDir.isDirectory()) {
            return fileRootDir;
        }else{
            return null;
        }
    }

    private File initRootDirNormal(File rootDir){
        if(rootDir == null){
            rootDir = createRootDir();
        } else if(!rootDir.exists()){
            // The result of mkdirs is not checked; the isDirectory test below decides whether the
            // directory is usable.
            rootDir.mkdirs();
        }

        if (rootDir != null && rootDir.isDirectory()) {
            return rootDir;
        }else{
            return null;
        }
    }

    /**
     * Tries the external files directory only when external storage is mounted, and catches any
     * exception on that path. It then falls back to the internal files directory.
     */
    private File createRootDir() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = StorageUtils.getExternalFilesDir(mContext,"downloads","file",null);
                File cacheDir = new File(path);
                if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
                    return cacheDir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No catch here, so an exception from the internal lookup propagates to the constructor.
        String path = StorageUtils.getInternalFilesDir(mContext,"downloads","file",null);
        File cacheDir = new File(path);
        if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
            return cacheDir;
        }
        return null;
    }

    /**
     * Differs from the base version only in skipping the listener call when the listener is null.
     */
    @Override
    public void download(String url, DownloadListener downloadListener) {
        if (TextUtils.isEmpty(url)) {
            TraceLogger.i("[down] down url is empty");
            if (downloadListener != null) {
                downloadListener.onException(String.valueOf(Constants.ErrorCode.PARAMETER_ERROR.code()), Constants.ErrorCode.PARAMETER_ERROR.reason());
            }
            return;
        }

        FileItem fileItem = new FileItem(url);
        download(fileItem, downloadListener);
    }

    /**
     * 下载文件
     *
     * @param fileItem 下载的文件信息
     * @param downloadListener 下载的进度和结果监听
     */
    @Override
    public void download(final FileItem fileItem, DownloadListener downloadListener) {
        if (fileItem == null || TextUtils.isEmpty(fileItem.getUri())) {
            TraceLogger.i("[down] down param err");
            if (downloadListener != null) {
                downloadListener.onException(String.valueOf(Constants.ErrorCode.PARAMETER_ERROR.code()), Constants.ErrorCode.PARAMETER_ERROR.reason());
            }
            return;
        }

        // With neither a directory nor a Uri there is nowhere to write, so the request fails
        // before any file is created.
        if(!mInited || (mRootDir == null && mOutputRootUri == null)){
            TraceLogger.i("[down] init down dir err");
            if(downloadListener != null){
                downloadListener.onException(String.valueOf(Constants.ErrorCode.FILE_HANDLE_ERROR.code()), Constants.ErrorCode.FILE_HANDLE_ERROR.reason());
            }
            return;
        }

        FileSegmentWriter fileSegmentWriter = null;
        if(mRootDir != null){
            // The name is "down" plus the current millisecond time, then a dot and whatever
            // FileNames.getExtension returns for the URI.
            File output = createDownloadFile(mRootDir, "down" + System.currentTimeMillis(), FileNames.getExtension(fileItem.getUri()), 0);
            if (output == null) {
                TraceLogger.i("[down] create down file err");
                if(downloadListener != null){
                    downloadListener.onException(Constants.ErrorCode.FILE_HANDLE_ERROR.code() + "", Constants.ErrorCode.FILE_HANDLE_ERROR.reason());
                }
                return;
            }

            try {
                // An IOException leaves fileSegmentWriter null, which the check below reports as
                // FILE_HANDLE_ERROR.
                fileSegmentWriter = new FileSegmentWriter(fileItem, output);
            } catch (IOException e) {
                TraceLogger.e("[down] down file unaccessible");
            }
        } else if(mOutputRootUri != null){
            try {
                // Mode "wt" opens the Uri for writing and truncates it, so each download replaces
                // its previous content.
                ParcelFileDescriptor parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(mOutputRootUri, "wt");
                fileSegmentWriter = new FileSegmentWriter(fileItem, parcelFileDescriptor, mOutputRootUri);
            } catch (FileNotFoundException e) {
                TraceLogger.e("[down] down uri unaccessible");
            }
        }

        // Only the two overloads overridden here use a FileSegmentWriter; the Controller overloads
        // inherited from Downloader still build a plain SegmentValidator.
        if(fileSegmentWriter != null){
            RpcFileDownloader rpcFileDownloader = new RpcFileDownloader(mContext, fileSegmentWriter);
            rpcFileDownloader.addListener(downloadListener);
            rpcFileDownloader.startDownload(fileItem);
        }else{
            if(downloadListener != null){
                downloadListener.onException(Constants.ErrorCode.FILE_HANDLE_ERROR.code() + "", Constants.ErrorCode.FILE_HANDLE_ERROR.reason());
            }
        }
    }

    private File createDownloadFile(File rootDir, String fileName, String extName, int collisionCount) {
        // A count of 0 gives name.ext and 1 gives name-1.ext. For example, if down5.bin and
        // down5-1.bin both exist, the third call returns down5-2.bin.
        String replacedName = collisionCount <= 0 ? fileName + "." + extName : fileName + "-" + collisionCount + "." + extName;
        File file = new File(rootDir, replacedName);
        if (file.exists()) {
            return createDownloadFile(rootDir, fileName, extName, ++collisionCount);
        } else {
            try {
                // createNewFile returns false if the name appeared after the exists check, and
                // that case returns null instead of retrying.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
