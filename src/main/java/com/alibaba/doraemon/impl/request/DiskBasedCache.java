package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps each answer in a file named by the MD5 of the request's cache key, its description (the
 * headers as JSON) beside it; the body is written to a part file first, so a half-written answer is
 * never read.
 */
public class DiskBasedCache implements Cache {
    private String mCacheDir = "cache/request";

    @Override
    public void setCacheDir(String dir) {
        mCacheDir = dir;
    }

    private File fileOf(Request request, String suffix) {
        File dir = new File(Doraemon.getContext().getFilesDir().getParentFile(), mCacheDir);
        dir.mkdirs();
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(request.getCacheKey().getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.append(suffix).toString());
        } catch (Exception e) {
            return new File(dir, Integer.toHexString(request.getCacheKey().hashCode()) + suffix);
        }
    }

    @Override
    public boolean onSaveData(Request request, InputStream stream, long size, byte[] description) {
        File part = fileOf(request, ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            return false;
        }
        try (OutputStream out = new FileOutputStream(fileOf(request, ".h"))) {
            out.write(description == null ? new byte[0] : description);
        } catch (IOException e) {
            part.delete();
            return false;
        }
        return part.renameTo(fileOf(request, ""));
    }

    @Override
    public Response onReadData(Request request) {
        File file = fileOf(request, "");
        if (!file.exists()) {
            return null;
        }
        Map<String, String> headers = new HashMap<String, String>();
        try {
            String description = FileUtils.readText(fileOf(request, ".h"));
            JSONObject json = new JSONObject(description.isEmpty() ? "{}" : description);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, json.optString(key));
            }
            return new RequestResponse(200, OutInputStream.fromLocalFile(file.getPath()), file.length(), headers, this, request);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onRemoveData(Request request) {
        fileOf(request, ".h").delete();
        return fileOf(request, "").delete();
    }
}
