/*
 * Shared state and helpers for upload tasks. It holds the upload parameters, an optional
 * UploadState that subclasses fill with their listener and uploader, and the set of result
 * listeners that subclasses notify. Static toJson and fromJson turn an UploaderExtra into a flat
 * JSON string with fixed keys and back. reportUploadDetail commits one "DUpload" metrics record
 * with dimensions and size measures for an upload.
 */
package com.alibaba.wukong.auth;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.wukong.upload.UploadListener;
import com.selrovel.protocol.upload.UploaderExtra;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import unnamed.MetricsCounter;
import unnamed.UploadResult2;
import unnamed.UploadState;

public abstract class UploadTaskBase {
    public final UploaderExtra uploadExtra;
    public UploadState uploadState = null;
    /**
     * A HashSet, so adding the same listener twice keeps one copy, and notification order is not
     * defined.
     */
    public final Set<UploadListener<UploadResult2>> listeners =
            new HashSet<UploadListener<UploadResult2>>();

    public UploadTaskBase(UploaderExtra uploadExtra) {
        this.uploadExtra = uploadExtra;
    }

    /**
     * Checks the argument, not the uploadExtra field: false for null or an empty file path.
     */
    public boolean isValid(UploaderExtra uploadExtra) {
        return uploadExtra != null && !TextUtils.isEmpty(uploadExtra.getFilePath());
    }

    public void addListener(UploadListener<UploadResult2> listener) {
        listeners.add(listener);
    }

    public void setUploadState(UploadState uploadState) {
        this.uploadState = uploadState;
    }

    /**
     * Returns null for null input or any JSON error; the keys written here must match those read
     * in fromJson.
     */
    public static String toJson(UploaderExtra uploadExtra) {
        if (uploadExtra == null) {
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject();

            json.put("filePath", uploadExtra.getFilePath());
            json.put("upId", uploadExtra.getUpId());
            json.put("upIdx", uploadExtra.getUpIdx());
            json.put("upFrag", uploadExtra.getUpFrag());
            json.put("uip", uploadExtra.getUip());
            json.put("mimeType", uploadExtra.getMimeType());
            json.put("isLarge", uploadExtra.isLarge());
            json.put("mediaIdVer", uploadExtra.getMediaIdVer());
            json.put("authType", uploadExtra.getAuthType());
            json.put("expiredTime", uploadExtra.getExpiredTime());
            json.put("bizType", uploadExtra.getBizType());
            json.put("isNg", uploadExtra.isNg());
            json.put("originalPath", uploadExtra.getOriginalFilePath());
            json.put("md5", uploadExtra.getFileMd5());

            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Strings shorter than 5 characters are treated as absent and give null, and malformed JSON
     * also gives null. Missing keys read as "", 0 or false, except upIdx.
     */
    public static UploaderExtra fromJson(String str) {
        if (TextUtils.isEmpty(str) || str.length() < 5) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(str);

            final UploaderExtra uploadExtra = new UploaderExtra();
            uploadExtra.setFilePath(json.optString("filePath"));
            uploadExtra.setUpId(json.optString("upId"));
            // Defaults to -1, which makes (upIdx + 1) * upFrag zero in the transfer-size measure,
            // so the whole file length is counted.
            uploadExtra.setUpIdx(json.optInt("upIdx", -1));
            uploadExtra.setUpFrag(json.optInt("upFrag"));
            uploadExtra.setUip(json.optInt("uip"));
            uploadExtra.setMimeType(json.optString("mimeType"));
            uploadExtra.setLarge(json.optBoolean("isLarge"));
            uploadExtra.setMediaIdVer(json.optInt("mediaIdVer"));
            uploadExtra.setAuthType(json.optInt("authType"));
            uploadExtra.setExpiredTime(json.optInt("expiredTime"));
            uploadExtra.setBizType(json.optString("bizType"));
            uploadExtra.setNg(json.optBoolean("isNg"));
            uploadExtra.setOriginalFilePath(json.optString("originalPath"));
            uploadExtra.setFileMd5(json.optString("md5"));

            return uploadExtra;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Passes -1 for both network values, so a failure record gets n_t "-1_-1".
     */
    public void reportUploadResult(int upType, boolean success, double timeCost, int errorCode, String errorMsg) {
        reportUploadDetail(upType, success, timeCost, errorCode, errorMsg, -1, -1);
    }

    /**
     * Does nothing without a file path. The extension dimension keeps extensions of up to four
     * characters: "photo.jpeg" gives "jpeg", "clip.mpeg4" gives "unknown". Exceptions are
     * swallowed, so reporting never reaches the caller.
     */
    public void reportUploadDetail(int upType, boolean success, double timeCost, int errorCode, String errorMsg, int networkType, int networkSubType) {
        if (uploadExtra == null || TextUtils.isEmpty(uploadExtra.getFilePath())) {
            return;
        }

        try {
            Map<String, String> dimensions = new HashMap<String, String>();
            dimensions.put("upType", String.valueOf(upType));
            dimensions.put("orgId", String.valueOf(AuthExtension.sMainOrgId));
            dimensions.put("mediaIdVer", String.valueOf(uploadExtra.getMediaIdVer()));
            MimeTypeMap.getFileExtensionFromUrl(uploadExtra.getFilePath());
            String mime = MimeTypeMap.getFileExtensionFromUrl(uploadExtra.getFilePath());
            dimensions.put("mime", (TextUtils.isEmpty(mime) || mime.length() > 4) ?
                    "unknown" : mime);
            dimensions.put("authType", String.valueOf(uploadExtra.getAuthType()));
            dimensions.put("code", String.valueOf(errorCode));
            dimensions.put("bizType", !TextUtils.isEmpty(uploadExtra.getBizType())
                    ? uploadExtra.getBizType() : "unknown");

            // "1" when the app is in the background, "0" otherwise.
            dimensions.put("bg", AppState.getInstance().isBackground() ? "1" : "0");

            if (!success) {
                // The network dimension is added only for failures.
                dimensions.put("n_t", networkType + "_" + networkSubType);
            }

            Map<String, Double> measures = new HashMap<String, Double>();
            File file = new File(uploadExtra.getFilePath());
            // Read at report time; File.length returns 0 for a missing file.
            long length = file.length();
            measures.put("cost", timeCost);
            measures.put("totalSize", (double) length);
            if (success) {
                // Bytes after the fragments already counted: length 10,000,000, upIdx 3 and upFrag
                // 1,000,000 give 10,000,000 − 4 × 1,000,000 = 6,000,000.
                measures.put("transferSize", (double) (length -
                        (uploadExtra.getUpIdx() + 1) * uploadExtra.getUpFrag()));
                // On success, sign is "0" without an original path, otherwise "2" if errorMsg is
                // empty and "1" if not; failures always use "0".
                if (TextUtils.isEmpty(uploadExtra.getOriginalFilePath())) {
                    dimensions.put("sign", "0");
                } else {
                    dimensions.put("sign", TextUtils.isEmpty(errorMsg) ? "2" : "1");
                }
            } else {
                measures.put("transferSize", 0.0);
                dimensions.put("sign", "0");
            }
            MetricsCounter.commit("DUpload", dimensions, measures);
        } catch (Exception e) {
        }
    }

}
