/*
 * Serves a local image request on a worker thread. It parses a media path and a numeric id from
 * the request URL, and answers from the request's cache client when that holds data. Otherwise it
 * streams the MediaStore thumbnail file for the id or, failing that, the original image. When the
 * album switches are on, it probes the original's format and bounds into the stat model and
 * response headers. Each path ends by posting a response or an error to the ResponseDelivery.
 */
package com.alibaba.doraemon.impl.request;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.utils.ImageFormat;
import com.alibaba.doraemon.image.utils.ImageFormatChecker;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public class ThumbUriDispatcher implements Runnable {
    /**
     * Response header key: set to false when data came from the cache client and true when it was
     * read from storage. VideoUriDispatcher uses the same key.
     */
    public final static String TAG_SAVE_BITMAP_TO_CACHE = "save-bitmap-to-cache";

	private final VolleyRequest<RequestInputStream> mRequest;
	private final ResponseDelivery mDelivery;
    private StatModel mStatModel;

    public ThumbUriDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;
        // The stat model may be absent, so every later write to it is guarded by a null check.
        mStatModel = StatModelHelper.getStatModelFromRequest(mRequest);
        if (mStatModel != null) {
            mStatModel.dispatcherTimeStamp = System.currentTimeMillis();
            mStatModel.hitFrom = 4;
            mStatModel.protocol = 6;
        }
    }

    @Override
    public void run() {
        try {
            String url = mRequest.getUrl();
            // The last colon splits the URL, so colons inside the path or a content scheme stay in
            // the URI part. Example: if the text after the first six characters is
            // /sdcard/a.jpg:42, uriString is /sdcard/a.jpg and id is 42.
            int index = url.lastIndexOf(":");
            long id = 0;
            String uriString = null;
            // With the last colon at position 5 or earlier there is no URI part, so uriString
            // stays null and id stays 0.
            if (index > 5) {
                uriString = url.substring(6, index);
                try {
                    id = Long.parseLong(url.substring(index + 1));
                } catch (NumberFormatException nfe) {
                    // A non-numeric suffix falls back to id 0, which getThumbUrl then looks up
                    // like any other id.
                    id = 0;
                }
            }
            CacheClient cacheClient = mRequest.getCacheClient();
            if (cacheClient == null) {
                mDelivery.postError(mRequest, new VolleyError(url + " cacheClient is null"));
                return;
            }
            Response response = null;
            HashMap<String, String> headers = new HashMap<String, String>();
            InputStream inputStream = null;
            // A request without a cache client has already been answered with an error above.
            if (cacheClient != null) {
                response = cacheClient.onReadData(mRequest.getRequest());
            }
            if(response != null){
                headers.put(TAG_SAVE_BITMAP_TO_CACHE, Boolean.FALSE.toString());
                if (mStatModel != null) {
                    mStatModel.tag = "s";
                }
                mDelivery.postResponse(mRequest, VolleyResponse.success(200, response.getResponseBody(), response.dataLength(), headers));
                return;
            }else{
                File file = null;
                headers.put(TAG_SAVE_BITMAP_TO_CACHE, Boolean.TRUE.toString());
                if (mStatModel != null) {
                    mStatModel.tag = "f";
                }
                // For an id already known to have no thumbnail, getThumbUrl returns an empty
                // string, which the emptiness check treats the same as no path.
                String fileUri = getThumbUrl(id);
                if(!TextUtils.isEmpty(fileUri)){
                    file = new File(fileUri);
                }
                boolean isContentUri = MediaStoreUtils.isContentUri(uriString);

                if (!(file != null && file.exists())) {//文件不存在快速路径
                    // Content URIs are opened through the content resolver; any other URI string
                    // is taken as a file path.
                    if (isContentUri) {
                        UriInputStreamAdapter uriInputStreamAdapter = new UriInputStreamAdapter(Uri.parse(uriString));
                        inputStream = uriInputStreamAdapter.open();
                    } else {
                        file = new File(uriString);
                    }
                    // Probing runs only when one of these switches is on. It fills stat fields and
                    // headers but does not change which data is served.
                    if (DoraemonSwitch.isAlbumImageLoadOpt() || DoraemonSwitch.isTrackMoreAlbumTrack()) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        ImageFormat imageFormat = null;
                        if (inputStream != null) {
                            try {
                                imageFormat = ImageFormatChecker.getImageFormat(inputStream);
                                // The format check reads from the stream, so the stream is rewound
                                // before bounds decoding and again before it is handed on. The
                                // reset only happens when the stream supports mark.
                                if (inputStream.markSupported()) {
                                    inputStream.reset();
                                }
                                // inJustDecodeBounds makes BitmapFactory fill outWidth and
                                // outHeight without allocating pixels.
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(inputStream, null, opts);
                                if (inputStream.markSupported()) {
                                    inputStream.reset();
                                }
                            } catch (Exception e) {
                                // The stream is closed here because the rethrown exception skips
                                // the delivery that would otherwise receive it; the outer catch
                                // then posts the error.
                                try {
                                    inputStream.close();
                                } catch (Exception ignored) {
                                }
                                throw e;
                            }
                        } else {
                            // Without a stream, uriString is treated as a file path for both
                            // probes.
                            imageFormat = ImageFormatChecker.getImageFormat(uriString);
                            opts.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(uriString, opts);
                        }


                        if (mStatModel != null) {
                            if (imageFormat != null) {
                                mStatModel.imgFormat = imageFormat.name();
                            } else {
                                mStatModel.imgFormat = ImageFormat.UNKNOWN.name();
                            }
                            mStatModel.imgHeight = opts.outHeight;
                            mStatModel.imgWidth = opts.outWidth;
                        }
                        if (imageFormat == ImageFormat.PNG) {
                            if (ImageFormatChecker.isADAM7Png(uriString)) {
                                if (mStatModel != null) {
                                    mStatModel.imgFormat = "ADAM7Png";
                                }
                                headers.put("is_adam7_png", "true");
                                // Size is estimated at four bytes per pixel. Example: 8000 by 8000
                                // gives 256,000,000 bytes, which is below 262,144,000 (250 MiB)
                                // but above 104,857,600 (100 MiB), so the header is
                                // local_size_big. At or below 100 MiB no size header is added.
                                if (opts.outWidth * opts.outHeight * 4 > 250 * 1024 * 1024) {
                                    headers.put("local_img_size_type", "local_size_super_big");
                                } else if (opts.outWidth * opts.outHeight * 4 > 100 * 1024 * 1024) {
                                    headers.put("local_img_size_type", "local_size_big");
                                }
                            } else {
                                headers.put("is_adam7_png", "false");
                            }
                        }
                    }
                }
                // A stream opened from a content URI takes precedence. Otherwise the thumbnail or
                // original file is served, with length 0 when there is no file.
                if (inputStream != null) {
                    mDelivery.postResponse(mRequest, VolleyResponse.success(200, OutInputStream.fromInputStream(inputStream, inputStream.available()), inputStream.available(), headers));
                } else {
                    mDelivery.postResponse(mRequest, VolleyResponse.success(200, OutInputStream.fromLocalFile(file), file != null ? file.length() : 0, headers));
                }
            }
        } catch (Exception exception) {
            // Any exception from parsing, the cache read, opening or probing ends here and is
            // posted as an error carrying the cause.
            exception.printStackTrace();
            mDelivery.postError(mRequest, new VolleyError("ThumbUriDispatcher exception", exception));
        }
    }

    /**
     * Resolves the thumbnail file path for an image id through ThumbUrlCache, and queries the
     * MediaStore thumbnails table on a cache miss. A miss or a failed query is stored as an empty
     * string. The same id is then not queried again, and later calls return that empty string
     * rather than null.
     */
    private String getThumbUrl(long id){
        String mThumbUrl = ThumbUrlCache.getInstance().get(id);
        if(mThumbUrl == null){
            Cursor cursor = null;
            try{
                 String[] projection = new String[]{MediaStore.Images.Thumbnails.DATA};
                 cursor = ContentResolver.query(Doraemon.getContext().getContentResolver(), MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        projection,"image_id=?",new String[]{String.valueOf(id)},null);
            }catch (Exception e){
               e.printStackTrace();
            }
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the first matching row is used when several thumbnails exist for the
                    // image.
                    mThumbUrl = cursor.getString(0);
                }
            } finally {
                // 保证一定put
                ThumbUrlCache.getInstance().put(id, mThumbUrl == null ? "" : mThumbUrl);
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        return mThumbUrl;
    }
}
