/*
 * Extracts a zip archive bundled in the app's assets into a target directory, entry by entry,
 * creating folders and files as it goes. The outcome goes to the optional listener:
 * onDataReceived(true) once all entries are written, or onException with code "-1" on bad
 * arguments or any exception.
 */
package com.alibaba.android.sdk.calendar.impl.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Desc: zip压缩工具.
 */
public class ZipUtils {
    private static final String TAG = "zip";
    private static int MAX_BUFFER_SIZE = 1024;

    /**
     * 解压assets下特定类型文件到特定目录.
     * @param ctx 应用上下文
     * @param filePath 文件名称
     * @param outPutPath 输出目录
     */
    public static void unZipAssetsFolder(Context ctx, String filePath, String outPutPath,
                                         ApiEventListener<Boolean> listener) {
        // Reports to the listener and returns before any asset is opened.
        if (null == ctx || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(outPutPath)) {
            if (null != listener) {
                listener.onException("-1", "context, fileName or outFolderPath is empty.");
            }
            return;
        }

        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(ctx.getAssets().open(filePath));
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (entry.isDirectory()) {
                    //文件夹
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File folder = new File(outPutPath + File.separator + entryName);
                    folder.mkdirs();
                } else {
                    Log.e(TAG, outPutPath + File.separator + entryName);

                    // 文件
                    File outFile = new File(outPutPath + File.separator + entryName);
                    // Parent folders are created here because an archive need not list a directory
                    // before the files inside it.
                    if (!outFile.exists()) {
                        Log.e(TAG, "Create the file:" + outPutPath + File.separator + entryName);
                        if (null != outFile.getParentFile()) {
                            outFile.getParentFile().mkdirs();
                        }
                        outFile.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(outFile);
                    try {
                        byte[] buff = new byte[MAX_BUFFER_SIZE];
                        int len = 0;
                        // read returns -1 at the end of the current entry rather than the archive,
                        // so this loop copies exactly one entry.
                        while ((len = zis.read(buff)) != -1) {
                            fos.write(buff, 0, len);
                            fos.flush();
                        }
                    } finally {
                        // Closes the output file even when a write fails; the exception then
                        // reaches the outer catch.
                        IOUtils.close(fos);
                    }
                }
            }
            IOUtils.close(zis);

            if (null != listener) {
                listener.onDataReceived(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "unZipAssetsFolder exception:" + Log.getStackTraceString(e));
            // The stream is null if opening the asset failed, so it is closed only when it exists.
            if (zis != null) {
                IOUtils.close(zis);
            }
            if (listener != null) {
                listener.onException("-1", e.getMessage());
            }
        }
    }
}
