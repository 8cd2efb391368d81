/*
 * Serves the light-app image requests: picking and choosing pictures from the album or camera,
 * compressing them and cropping one. Each public request method checks its arguments, asks for
 * storage (and, for camera, camera) permissions, then opens the album, camera or crop screen on
 * the UI thread and returns a deferred response at once. The outcome arrives later through
 * handleBroadcastResult for album picks or onActivityResult for camera and crop. The JSON reply is
 * built on a worker thread and sent through the Util success/fail calls using the callback id of
 * the stored pending request. Pick, choose and camera flows share mChooseImageReq, cropping uses
 * mCropActionRequest, and openCamera leaves mCaptureUri for the capture handler to read. Local
 * file paths go out to the page as local-resource URLs made by LocalResManager, and incoming
 * resource URLs are turned back into file paths the same way.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.laiwang.photokit.compress.Compressor;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alibaba.lightapp.runtime.miniapp.model.LocalResModel;
import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;
import com.alibaba.wukong.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionRequester;
import unnamed.PermissionCallback;
import unnamed.ActivityUtils2;
import unnamed.IntentExtras;
import unnamed.AppLogger;
import unnamed.ResourceUtils4;
import unnamed.FileCopyUtils;
import unnamed.StringUtils4;
import unnamed.CaptureUtils;

/**
 * 图片处理器：负责图片的采集(拍照/选择),裁剪,压缩
 */

public class MediaProcessor {

    /**
     * Request code for the crop screen: passed to startCropImage and matched again in
     * onActivityResult to route the result to onImageCropResult.
     */
    public static final int PHOTO_CROP_REQUEST_CODE = 6;
    private static final String TAG = "MediaProcess";

    public static final int METHOD_UPLOAD_IMAGE = 1;
    public static final int METHOD_UPLOAD_MEDIA = 2;
    public static final int METHOD_CHOOSE_IMAGE = 3;
    public static final int METHOD_PICK_IMAGE = 4;
    public static final int METHOD_UPLOAD_PICKED_IMAGE = 5;

    //拍照选取图片压缩等级
    private static final int QUALITY_COMPRESS_25 = 0;
    private static final int QUALITY_COMPRESS_50 = 1;
    private static final int QUALITY_COMPRESS_75 = 2;
    private static final int QUALITY_COMPRESS_100 = 3;//最高画质
    /**
     * compressImage accepts levels 0 to 4 but never passes AUTO on to the Compressor; it first
     * turns AUTO into 100 on Wi-Fi or 50 otherwise.
     */
    private static final int QUALITY_COMPRESS_AUTO = 4;//自动

    /**
     * Argument keys read from the request's JSON args; KEY_FILE_PATHS is also the key of the
     * result array in the choose and compress replies.
     */
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_ASPECT_RATIO = "aspectRatio";
    private static final String KEY_KEEP_PNG = "keepPNG";
    private static final String KEY_SOURCE_TYPE = "sourceType";
    private static final String KEY_MAX_PHOTO_COUNT = "count";
    private static final String KEY_COMPRESS_LEVEL = "compressLevel";
    private static final String KEY_FILE_PATHS = "filePaths";
    private static final String KEY_MAX_CNT = "maxCnt";

    private static final String SOURCE_TYPE_ALBUM = "album";
    private static final String SOURCE_TYPE_CAMERA = "camera";

    /**
     * Error codes sent back to the page: CHOOSE_CANCEL when the camera returns a non-OK result,
     * CROP_ERROR when a crop result cannot be turned into a reply.
     */
    private static int CHOOSE_CANCEL = 11;
    private static int CROP_ERROR = 12;

    private static final int STATUS_INIT = 1;
    private static final int STATUS_RUNNING = 2;
    private static final int STATUS_FINISHED = 3;
    /**
     * Moves to STATUS_RUNNING once a camera capture has been launched; with a URI-based capture
     * this only happens when a URI was obtained.
     */
    private int mJsapiStatus = STATUS_INIT;

    /**
     * Output URI from startCaptureForUri. It is set to null when the platform returns the capture
     * path inside the result intent, so onImageCaptureResult then reads the intent instead.
     */
    private Uri mCaptureUri;
    private Util mBizUtil;
    /**
     * Pending request for pickImage, chooseImage and the camera flow. A newer call overwrites it,
     * so only the latest request gets the result, and each handler nulls it after replying.
     */
    private ActionRequest mChooseImageReq;
    /**
     * Pending crop request: set just before the crop screen is launched and cleared after the crop
     * result is answered or the launch fails.
     */
    private ActionRequest mCropActionRequest;

    MediaProcessor(Util util) {
        this.mBizUtil = util;
    }


    /**
     * Routes album broadcasts: code 3 is a chooseImage result and code 4 a pickImage result, the
     * same values as METHOD_CHOOSE_IMAGE and METHOD_PICK_IMAGE. The cancel action answers the
     * pending request with onCancel. Returns false for any other code so the caller can try other
     * handlers. data must be non-null because its action is read directly.
     */
    public boolean handleBroadcastResult(int reqCode, Intent data) {
        boolean isCancel = TextUtils.equals(data.getAction(), "com.workapp.choose.picture.from.album.cancel");
        switch (reqCode) {
            case 3:
                if (isCancel) {
                    cancel(mChooseImageReq);
                } else {
                    handleChoosePictureList(data);
                }
                return true;
            case 4:
                if (isCancel) {
                    cancel(mChooseImageReq);
                } else {
                    handlePickedImageList(data);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Replies with code -1 and "onCancel" to the given request; a null request means nothing is
     * pending, so nothing is sent.
     */
    private void cancel(ActionRequest request) {
        if (request == null) {
            return;
        }
        mBizUtil.fail(Plugin.buildErrorResult(-1, "onCancel"), request.callbackId);
    }

    /**
     * Album pick for the page. maxCnt must be at least 1; a missing args object or a missing or
     * non-numeric maxCnt gives 0 and an immediate error. Once permissions are granted the album
     * opens in pick mode with a confirm button label, and handlePickedImageList answers later
     * through broadcast code 4.
     */
    public ActionResponse pickImage(final ActionRequest req) {
        mChooseImageReq = req;
        final int count = req.args == null ? 0 : req.args.optInt(KEY_MAX_CNT);
        if (count <= 0) {
            return getErrorResponse("argument maxCnt is invalid");
        }
        checkPermissions(new PermissionCallback() {
            @Override
            public void grant() {
                openAlbum(req, count, false, true, false, ResourceUtils4.getString(R.string.dt_common_confirm));
            }

            @Override
            public void onDenied() {
                mBizUtil.fail(Plugin.buildErrorResult(3, "request Permissions onDenied"), req.callbackId);
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return ActionResponse.furtherResponse();
    }

    /**
     * Runs on a worker thread and answers with a JSON array with one object per existing file:
     * width and height when the size can be read, the raw path as localMediaId, a local-resource
     * URL as placeholder, picType 1 when the original picture was sent, and orientation. Empty or
     * missing paths are skipped, so two paths with one file deleted give a one-element array. An
     * empty or missing id list fails with code 3.
     */
    public void handlePickedImageList(Intent data) {
        ArrayList<String> uris = null;
        if (data != null) {
            uris = data.getStringArrayListExtra("choose_picture_ids");
        }
        final boolean isSendOrigin = IntentExtras.getBooleanExtra(data, "send_origin_picture", false);
        // Copied to a final local so the worker runnable can capture it.
        final ArrayList<String> uris_ = uris;
        ActivityUtils2.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                // Null here means the request was already answered or never set, so the late
                // result is dropped.
                if (mChooseImageReq == null) {
                    AppLogger.log("lightapp", TAG, "pickImage req is null");
                    return;
                }

                if (uris_ != null && uris_.size() > 0) {
                    JSONArray results = new JSONArray();
                    try {
                        for (String localPath : uris_) {
                            if (TextUtils.isEmpty(localPath)) {
                                continue;
                            }
                            File file = new File(localPath);
                            if (file.exists() && file.isFile()) {
                                JSONObject fileInfo = new JSONObject();
                                ChatMsgImageCalculator.Size size = ImageUtils.getImageSize(file);
                                if (size != null) {
                                    fileInfo.put("width", size.getWidth());
                                    fileInfo.put("height", size.getHeight());
                                }
                                fileInfo.put("localMediaId", localPath);
                                fileInfo.put("placeholder", parseLocalRes(localPath));
                                fileInfo.put("picType", isSendOrigin ? 1 : 0);
                                fileInfo.put("orientation", ImageUtils.getOrientation(file));
                                results.put(fileInfo);
                            }
                        }
                        mBizUtil.success(results, mChooseImageReq.callbackId);
                    } catch (JSONException e) {
                        mBizUtil.fail(Plugin.buildErrorResult(3, e.getMessage()), mChooseImageReq.callbackId);
                    }
                } else {
                    AppLogger.log("lightapp", TAG, "pickImage uris select empty");
                    mBizUtil.fail(Plugin.buildErrorResult(3, "uris select empty"), mChooseImageReq.callbackId);
                }
                // Cleared after replying so a repeated broadcast cannot answer the same callback
                // twice.
                mChooseImageReq = null;
            }
        });
    }

    /**
     * Chooses images for the page. count defaults to 1 and must be positive when given. sourceType
     * must be an array holding only "album" or "camera"; any other entry is rejected. Only a
     * camera-only source opens the camera; an album-only source, both sources, an empty array or a
     * missing key open the album. The result arrives later via handleChoosePictureList or, for the
     * camera, onImageCaptureResult.
     */
    public ActionResponse chooseImage(final ActionRequest req) {
        mChooseImageReq = req;
        int count = 1;
        boolean isSourceAlbum = false;
        boolean isSourceCamera = false;
        if (req.args != null) {
            if (req.args.has(KEY_MAX_PHOTO_COUNT)) {
                try {
                    // A non-numeric count throws here; the exception is only logged, so count
                    // keeps its default of 1.
                    count = req.args.getInt(KEY_MAX_PHOTO_COUNT);
                    if (count <= 0) {
                        return getErrorResponse("argument count is invalid");
                    }
                } catch (JSONException e) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("chooseImage ", Log.getStackTraceString(e)));
                }
            }

            if (req.args.has(KEY_SOURCE_TYPE)) {
                try {
                    // A non-array value, for example the plain string "camera", throws and is only
                    // logged, leaving both flags false so the album opens.
                    JSONArray array = req.args.getJSONArray(KEY_SOURCE_TYPE);
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            String type = array.getString(i);
                            if (SOURCE_TYPE_ALBUM.equals(type)) {
                                isSourceAlbum = true;
                            } else if (SOURCE_TYPE_CAMERA.equals(type)) {
                                isSourceCamera = true;
                            } else {
                                return getErrorResponse("argument sourceType is invalid");
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("chooseImage ", Log.getStackTraceString(e)));
                }

            }
        }

        final int finalCount = count;
        // Example: ["camera"] opens the camera; ["album","camera"] or [] opens the album with up
        // to finalCount pictures.
        if (isSourceCamera && !isSourceAlbum) {
            checkPermissions(new PermissionCallback() {
                @Override
                public void grant() {
                    // The camera flow yields at most one picture, which is later passed to
                    // handleChoosePictureResult as a list of one.
                    openCamera(req, finalCount);
                }

                @Override
                public void onDenied() {
                    mBizUtil.fail(Util.buildErrorResult(3, "request Permissions onDenied"), req.callbackId);
                }
            }, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            checkPermissions(new PermissionCallback() {
                @Override
                public void grant() {
                    openAlbum(req, finalCount, true, false, true, null);
                }

                @Override
                public void onDenied() {
                    mBizUtil.fail(Util.buildErrorResult(3, "request Permissions onDenied"), req.callbackId);
                }
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return ActionResponse.furtherResponse();
    }

    /**
     * Runs on the UI thread and casts the context to Activity, so the runtime must be hosted in an
     * Activity. Request code 1 matches case 1 of onActivityResult.
     */
    private void openCamera(final ActionRequest request, final int count) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = mBizUtil.getContext();
                if (context == null) {
                    return;
                }

                if (RuntimeUtil.isCaptureResultInIntent()) {
                    CaptureUtils.startCapture((Activity) context, 1, true);
                    // Clearing the URI stops a stale URI from an earlier capture from being read;
                    // onImageCaptureResult then falls back to the path in the result intent.
                    mCaptureUri = null;
                    mJsapiStatus = STATUS_RUNNING;
                } else {
                    mCaptureUri = CaptureUtils.startCaptureForUri((Activity) context, 1, true);
                    if (null != mCaptureUri) {
                        mJsapiStatus = STATUS_RUNNING;
                    }
                }
            }
        });
    }

    /**
     * Builds the album options: album_single is true only for count 1 outside pick mode. For
     * example, chooseImage with count 1 opens single-select, while pickImage with count 1 still
     * opens the multi-select screen capped at one. Cropping, pre-compression and the front camera
     * are switched off, and the button label is set only when non-empty. If the context is not an
     * Activity, the failure goes to mChooseImageReq.
     */
    private void openAlbum(final ActionRequest request, final int count, boolean sendOrigin, boolean pickMode, boolean needDecode, String sendButtonName) {
        // Flagged on Util before the album starts, ahead of the broadcast that later carries the
        // selection.
        mBizUtil.setImageBroadCastInit(true);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("send_origin_picture", sendOrigin);
        bundle.putBoolean("album_single", (count > 1 || pickMode) ? false : true);
        bundle.putBoolean("album_need_crop", false);
        bundle.putInt("album_choose_num", count);
        bundle.putBoolean("album_need_pre_compress", false);
        bundle.putBoolean("album_need_pre_decode", needDecode);
        bundle.putBoolean("front_camera", false);
        if (!TextUtils.isEmpty(sendButtonName)) {
            bundle.putString("intent_key_send_btn_name", sendButtonName);
        }
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = mBizUtil.getContext();
                if (context instanceof Activity) {
                    MainModuleInterface.getInstance().startAlbum((Activity) context, context.getPackageName(), bundle);
                } else {
                    mBizUtil.fail(Util.buildErrorResult(3, "openAlbum err"), mChooseImageReq.callbackId);
                }
            }
        });
    }

    /**
     * Reads the selected paths from the album intent (null when data is null) and hands them to
     * the shared result builder.
     */
    public void handleChoosePictureList(Intent data) {
        ArrayList<String> uris = null;
        if (data != null) {
            uris = data.getStringArrayListExtra("choose_picture_ids");
        }
        handleChoosePictureResult(uris);
    }

    /**
     * Shared by album choose and camera capture; runs on a worker thread. Replies
     * {filePaths:[resource URLs], files:[{path, size, fileType}]}. An empty or null list fails
     * with "uris select empty" and code 3. A JSON error fails with code 3. Either way the pending
     * request is cleared.
     */
    private void handleChoosePictureResult(final List<String> uris) {
        ActivityUtils2.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                if (mChooseImageReq == null) {
                    AppLogger.log("lightapp", TAG, "chooseImage req is null");
                    return;
                }

                if (uris != null && uris.size() > 0) {
                    JSONObject resultJson = new JSONObject();
                    JSONArray filePaths = new JSONArray();
                    JSONArray files = new JSONArray();
                    try {
                        resultJson.put(KEY_FILE_PATHS, filePaths);
                        resultJson.put("files", files);
                        for (String localPath : uris) {
                            if (TextUtils.isEmpty(localPath)) {
                                continue;
                            }
                            JSONObject fileInfo = new JSONObject();
                            String resourceId = parseLocalRes(localPath);
                            // A resource URL is added for every non-empty path even when the file
                            // is missing, and it is null if conversion failed; only size and
                            // fileType depend on the file existing.
                            filePaths.put(resourceId);
                            fileInfo.put("path", localPath);
                            //获取文件大小和文件类型
                            File file = new File(localPath);
                            if (file.exists() && file.isFile()) {
                                fileInfo.put("size", file.length());
                                fileInfo.put("fileType", FileCopyUtils.getFileType(file));
                            }
                            files.put(fileInfo);
                        }
                        mBizUtil.success(resultJson, mChooseImageReq.callbackId);
                    } catch (JSONException e) {
                        mBizUtil.fail(Util.buildErrorResult(3, e.getMessage()), mChooseImageReq.callbackId);
                    }
                } else {
                    AppLogger.log("lightapp", TAG, "chooseImage uris select empty");
                    mBizUtil.fail(Util.buildErrorResult(3, "uris select empty"), mChooseImageReq.callbackId);
                }
                mChooseImageReq = null;
            }
        });
    }

    /**
     * 本地图片转换成本地资源ID
     */
    private String parseLocalRes(String localPath) {
        LocalResManager.getInstance();
        String url = null;
        try {
            // Registers the file as an image resource and returns its URL; any exception is logged
            // and null is returned, which callers treat as a failed conversion.
            url = LocalResManager.getLocalResUrl(LocalResManager.createLocalRes(localPath, LocalResManager.FileType.IMAGE));
        } catch (Exception e) {
            AppLogger.log("lightapp", TAG, StringUtils4.concat("parseLocalRes ", Log.getStackTraceString(e)));
        }
        return url;
    }

    /**
     * 根据本地资源ID获取实际的图片路径
     */
    private String getRealPathFromLocalRes(String localRes) {
        LocalResManager.getInstance();
        String path = null;
        try {
            // Two lookups, URL to resource id and id to stored model; a null at either step or an
            // exception yields a null path.
            String resId = LocalResManager.getLocalResId(localRes);
            if (resId != null) {
                LocalResModel model = LocalResManager.getLocalRes(resId);
                if(model != null){
                    path = model.filePath;
                }
            }
        } catch (Exception e) {
            AppLogger.log("lightapp", TAG, StringUtils4.concat("getRealPathFromLocalRes ", Log.getStackTraceString(e)));
        }
        return path;
    }

    /**
     * 是否是本地资源
     */
    private boolean isLocalResUrl(String localRes) {
        LocalResManager.getInstance();
        // Decides whether a path given by the page must be resolved through LocalResManager or
        // used as a plain file path.
        return LocalResManager.isLocalResUrl(localRes);
    }

    /**
     * Code 1 is the camera capture started in openCamera and PHOTO_CROP_REQUEST_CODE the crop
     * screen; other codes are ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                onImageCaptureResult(resultCode, data);
                break;
            case PHOTO_CROP_REQUEST_CODE:
                onImageCropResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * -1 is Activity.RESULT_OK. On OK with data, a worker thread reads the crop file name from the
     * file-data extra and resolves it in the app's private files directory. It registers the file
     * as a resource and replies {size, fileType, path}, where path is the resource URL. Any other
     * result code fails the pending crop request with code -1 "cancel".
     */
    private void onImageCropResult(final int resultCode, final Intent data) {
        if (resultCode == -1 && data != null) {
            ActivityUtils2.getThread(TAG).start(new Runnable() {
                @Override
                public void run() {
                    if (mCropActionRequest == null) {
                        AppLogger.log("lightapp", TAG, "mCropActionRequest is null ");
                        return;
                    }

                    boolean hasCrop = false;
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String avatarPath = bundle.getString("file-data");
                        if (!TextUtils.isEmpty(avatarPath)) {
                            // getFileStreamPath resolves a bare name inside the app's files
                            // directory; a name containing a path separator makes it throw
                            // IllegalArgumentException.
                            File cropFile = mBizUtil.getContext().getFileStreamPath(avatarPath);
                            if (cropFile != null) {
                                if (cropFile.exists() && cropFile.isFile()) {
                                    JSONObject resultJson = new JSONObject();
                                    try {
                                        String resId = parseLocalRes(cropFile.getAbsolutePath());
                                        if (!TextUtils.isEmpty(resId)) {
                                            resultJson.put("size", cropFile.length());
                                            resultJson.put("fileType", FileCopyUtils.getFileType(cropFile));
                                            resultJson.put("path", resId);
                                            mBizUtil.success(resultJson, mCropActionRequest.callbackId);
                                            hasCrop = true;
                                        } else {
                                            AppLogger.log("lightapp", TAG, "imageCrop parseLocalRes error:");
                                        }
                                    } catch (JSONException e) {
                                        mBizUtil.fail(Util.buildErrorResult(CROP_ERROR, e.getMessage()), mCropActionRequest.callbackId);
                                    }
                                } else {
                                    AppLogger.log("lightapp", TAG, StringUtils4.concat("imageCrop file:",
                                            cropFile.getAbsolutePath()));
                                }
                            }
                        }
                    }
                    // hasCrop stays false for a missing bundle, empty name, missing file or failed
                    // resource conversion, all of which end in a single "crop error" reply.
                    if (!hasCrop) {
                        mBizUtil.fail(Util.buildErrorResult(CROP_ERROR, "crop error"), mCropActionRequest.callbackId);
                    }
                    mCropActionRequest = null;
                }
            });
        } else {
            if (mCropActionRequest == null) {
                AppLogger.log("lightapp", TAG, "mCropActionRequest is null ");
                return;
            }

            mBizUtil.fail(Util.buildErrorResult(-1, "cancel"), mCropActionRequest.callbackId);
            mCropActionRequest = null;
        }
    }

    /**
     * With an OK result, the picture path comes from the saved capture URI first, else from the
     * result intent when captures report there. An empty path fails with code 3. Otherwise the
     * image is processed and fed into the choose-result builder. A non-OK result replies with
     * CHOOSE_CANCEL (11).
     */
    private void onImageCaptureResult(int resultCode, Intent data) {
        if (mChooseImageReq == null) {
            AppLogger.log("lightapp", TAG, "mChooseImageReq is null ");
            return;
        }

        if (resultCode == -1) {
            String picturePath = null;
            if (null != mCaptureUri && !TextUtils.isEmpty(mCaptureUri.getPath())) {
                picturePath = mCaptureUri.getPath();
            } else {
                if (RuntimeUtil.isCaptureResultInIntent() && null != data) {
                    picturePath = CaptureUtils.getCapturePath(data);
                }
            }
            if (TextUtils.isEmpty(picturePath)) {
                AppLogger.log("lightapp", TAG, "camera return null");
                mBizUtil.fail(Util.buildErrorResult(3, "camera return null"), mChooseImageReq.callbackId);
                mChooseImageReq = null;
                return;
            }
            // Processing runs before the reply; if it succeeds with an empty path the list stays
            // empty and the builder answers "uris select empty".
            CaptureUtils.processCapturedImage(picturePath, new Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    List<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(result)) {
                        list.add(result);
                    }
                    // mChooseImageReq is still set at this point, so the builder answers it and
                    // then clears it.
                    handleChoosePictureResult(list);
                }

                @Override
                public void onException(String code, String reason) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("handle pic exp: ", code, ",", reason));
                    if (mChooseImageReq != null) {
                        mBizUtil.fail(Util.buildErrorResult(3, reason), mChooseImageReq.callbackId);
                        mChooseImageReq = null;
                    }
                }

                @Override
                public void onProgress(String s, int i) {
                }
            });
        } else {
            // 拍照取消或异常，按取消处理
            mBizUtil.fail(Util.buildErrorResult(CHOOSE_CANCEL, "cancel"), mChooseImageReq.callbackId);
            mChooseImageReq = null;
        }
    }

    /**
     * When args exist, filePaths is required and every entry must be a non-empty string. A
     * non-string entry fails the cast and is caught as an error. compressLevel defaults to AUTO
     * and falls back to AUTO if it is not an integer. With null args, images stays empty and the
     * request fails with "filePaths is empty".
     */
    public ActionResponse compressImage(final ActionRequest req) {
        final List<String> images = new ArrayList<String>();
        int compressLevel = QUALITY_COMPRESS_AUTO;
        if (req.args != null) {
            if (!req.args.has(KEY_FILE_PATHS)) {
                AppLogger.log("lightapp", TAG, "not has argument filePaths!");
                return getErrorResponse("not has argument filePaths");
            }
            try {
                JSONArray urls = req.args.getJSONArray(KEY_FILE_PATHS);
                for (int i = 0; i < urls.length(); i++) {
                    String url = (String) urls.get(i);
                    if (TextUtils.isEmpty(url)) {
                        return getErrorResponse("filePaths url is empty");
                    }
                    images.add(url);
                }
            } catch (Exception e) {
                AppLogger.log("lightapp", TAG, StringUtils4.concat("compressImage:", Log.getStackTraceString(e)));
                return getErrorResponse(e.getMessage());
            }

            if (req.args.has(KEY_COMPRESS_LEVEL)) {
                try {
                    compressLevel = req.args.getInt(KEY_COMPRESS_LEVEL);
                } catch (Exception e) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("compressImage:", Log.getStackTraceString(e)));
                    compressLevel = QUALITY_COMPRESS_AUTO;
                }
            }
        }

        // Only 0 to 4 are valid; for example -1 or 5 returns an error before any permission
        // request.
        if (compressLevel > QUALITY_COMPRESS_AUTO || compressLevel < 0) {
            return getErrorResponse("argument compressLevel is invalid");
        }

        if (images.size() == 0) {
            return getErrorResponse("filePaths is empty");
        }

        //自动模式
        int level = compressLevel;
        // Example: AUTO on Wi-Fi becomes 3 (QUALITY_COMPRESS_100), and on mobile data becomes 1
        // (QUALITY_COMPRESS_50); an explicit level passes through unchanged.
        if (compressLevel == QUALITY_COMPRESS_AUTO) {
            if (ActivityUtils2.isWifiConnected(mBizUtil.getContext())) {
                level = QUALITY_COMPRESS_100;
            } else {
                level = QUALITY_COMPRESS_50;
            }
        }
        final int finalCompressLevel = level;
        checkPermissions(new PermissionCallback() {
            @Override
            public void grant() {
                doCompress(req, images, finalCompressLevel);
            }

            @Override
            public void onDenied() {
                mBizUtil.fail(Util.buildErrorResult(3, "request Permissions onDenied"), req.callbackId);
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return ActionResponse.furtherResponse();
    }

    /**
     * Compresses on a worker thread and replies {filePaths:[...]}. Only entries that are
     * local-resource URLs are resolved, compressed and registered again as new resource URLs.
     * Plain file paths, failed compressions and failed conversions are left out, so ["resource
     * URL", "/sdcard/x.jpg"] yields at most one entry. Any exception fails the whole request with
     * code 3.
     */
    private void doCompress(final ActionRequest req, final List<String> images, final int compressLevel) {
        ActivityUtils2.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject resultJson = new JSONObject();
                    JSONArray paths = new JSONArray();
                    resultJson.put(KEY_FILE_PATHS, paths);
                    for (String localImage : images) {
                        if (isLocalResUrl(localImage)) {
                            String realPath = getRealPathFromLocalRes(localImage);
                            String newPath = Compressor.getInstance().compress(realPath, compressLevel);
                            if (!TextUtils.isEmpty(newPath)) {
                                String resId = parseLocalRes(newPath);
                                if (!TextUtils.isEmpty(resId)) {
                                    paths.put(resId);
                                }
                            }
                        }
                    }
                    mBizUtil.success(resultJson, req.callbackId);
                } catch (Exception e) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("compressImage: ", Log.getStackTraceString(e)));
                    mBizUtil.fail(Util.buildErrorResult(3, e.getMessage()), req.callbackId);
                }
            }
        });
    }

    /**
     * aspectRatio defaults to -1 and keepPNG to false; a non-numeric ratio or non-boolean keepPNG
     * returns an error at once. filePath is required and may be a plain path or a local-resource
     * URL.
     */
    public ActionResponse cropImage(final ActionRequest req) {
        double aspectRatio = -1;
        String filePath = null;
        boolean keepPNG = false;

        if (req.args != null) {
            if (req.args.has(KEY_ASPECT_RATIO)) {
                try {
                    double raw = req.args.getDouble(KEY_ASPECT_RATIO);
                    aspectRatio = raw;
                } catch (Exception e) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("cropImage:", Log.getStackTraceString(e)));
                    return getErrorResponse(e.getMessage());
                }
            }

            if (req.args.has(KEY_FILE_PATH)) {
                try {
                    // A failure here is only printed; filePath stays null and the empty check
                    // below rejects the request.
                    filePath = req.args.getString(KEY_FILE_PATH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (req.args.has(KEY_KEEP_PNG)) {
                try {
                    keepPNG = req.args.getBoolean(KEY_KEEP_PNG);
                } catch (Exception e) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("cropImage:", Log.getStackTraceString(e)));
                    return getErrorResponse(e.getMessage());
                }
            }
        }

        if (TextUtils.isEmpty(filePath)) {
            return getErrorResponse("argument filePath is valid");
        }

        final String finalFilePath = filePath;
        final boolean finalKeepPNG = keepPNG;
        final double finalAspectRatio = aspectRatio;
        checkPermissions(new PermissionCallback() {
            @Override
            public void grant() {
                gotoCropImage(req, finalFilePath, finalAspectRatio, finalKeepPNG);
            }

            @Override
            public void onDenied() {
                mBizUtil.fail(Util.buildErrorResult(3, "request Permissions onDenied"), req.callbackId);
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return ActionResponse.furtherResponse();
    }

    /**
     * Output name is the current time in milliseconds plus .png or .jpg, depending on keepPng. A
     * positive ratio becomes an integer width:height pair; a zero or negative one leaves both at
     * -1. The resource URL is resolved to a file path before the crop screen is started on the UI
     * thread.
     */
    private void gotoCropImage(final ActionRequest req, String path, double aspectRatio, final boolean keepPng) {
        final String fileName = keepPng ? (System.currentTimeMillis() + ".png") : (System.currentTimeMillis() + ".jpg");
        int cropWidth = -1;
        int cropHeight = -1;
        if (aspectRatio > 0) {
            //按小数位数换算为整数宽高比，例如：
            //0.5 → ratioX:5 ratioY:10
            //1.5 → ratioX:15 ratioY:10
            String temp = String.valueOf(aspectRatio);
            int fracIdx = temp.indexOf(".");
            if (fracIdx > 0) {
                // bitNum counts the digits after the decimal point: 1.5 gives "1.5" and bitNum 1,
                // so 15:10; 0.75 gives bitNum 2, so 75:100; 2.0 gives bitNum 1, so 20:10.
                int bitNum = temp.length() - 1 - fracIdx;
                // Drops digits until max(ratio, 1) times 10^bitNum fits in an int, so neither cast
                // below can overflow; ratios below 1 are bounded by the height term.
                while (bitNum > 0 && Math.max(aspectRatio, 1) * Math.pow(10, bitNum) > Integer.MAX_VALUE) {
                    bitNum--;
                }
                cropWidth = (int) (aspectRatio * Math.pow(10, bitNum));
                cropHeight = (int) Math.pow(10, bitNum);
            } else {
                cropWidth = (int) aspectRatio;
                cropHeight = 1;
            }
        }

        String realPath = path;
        // Resource URLs are mapped back to their file; any other string is used as a file path
        // unchanged.
        if (isLocalResUrl(path)) {
            realPath = getRealPathFromLocalRes(path);
        }
        // Stored before the asynchronous launch so onImageCropResult can find it; both failure
        // paths below clear it again.
        mCropActionRequest = req;
        final String realPath1 = realPath;
        final int finalCropWidth = cropWidth;
        final int finalCropHeight = cropHeight;
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unresolved resource URL gives a null path, and it and a missing file are
                // rejected here with code 3 without opening the crop screen.
                if (TextUtils.isEmpty(realPath1) || !FileCopyUtils.isFileExist(realPath1)) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("cropImage path:", realPath1));
                    mBizUtil.fail(Util.buildErrorResult(3, "realpath invalid"), req.callbackId);
                    mCropActionRequest = null;
                    return;
                }
                try {
                    ActivityUtils2.startCropImage((Activity) mBizUtil.getContext(),
                        Uri.fromFile(new File(realPath1)), PHOTO_CROP_REQUEST_CODE, fileName,
                        finalCropWidth, finalCropHeight, -1, -1, keepPng);
                } catch (Exception e) {
                    AppLogger.log("lightapp", TAG, StringUtils4.concat("cropImage error:", Log.getStackTraceString(e)));
                    mBizUtil.fail(Util.buildErrorResult(3, e.getMessage()), req.callbackId);
                    mCropActionRequest = null;
                }
            }
        });
    }

    /**
     * The system dialog with request code 1001 is used only when the context is an Activity on
     * Android 6.0 or later. Otherwise grant runs at once on the calling thread, so callers must
     * not assume grant is deferred.
     */
    private void checkPermissions(PermissionCallback permCallback, String... permStrArr) {
        if (getContext() instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequester.requestPermissions((Activity) getContext(), 1001, permStrArr, permCallback);
        } else {
            permCallback.grant();
        }
    }

    private Context getContext() {
        return mBizUtil.getContext();
    }

    /**
     * Immediate synchronous error for argument problems; callers return it before any callback is
     * sent, so the page gets no later callback for that request.
     */
    private ActionResponse getErrorResponse(String msg) {
        return new ActionResponse(ActionResponse.Status.ERROR, msg);
    }

}
