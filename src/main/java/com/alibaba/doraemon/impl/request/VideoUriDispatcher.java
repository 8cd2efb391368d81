/*
 * Serves a video thumbnail request on a worker thread, parsing a media path and numeric id from
 * the request URL the same way as ThumbUriDispatcher. A hit in the request's cache client is
 * posted directly. Otherwise getThumbInputStream tries, in turn, the MediaStore thumbnail file for
 * the id, a thumbnail generated from the video path, and thumbnails the platform builds for the
 * id, and the result is posted as a success. Any throwable along the way is posted as an error
 * with its cause.
 */
package com.alibaba.doraemon.impl.request;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

public class VideoUriDispatcher implements Runnable
{
	private final VolleyRequest<RequestInputStream> mRequest;
	private final ResponseDelivery mDelivery;
    private StatModel mStatModel;

	public VideoUriDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
		this.mRequest = request;
		this.mDelivery = delivery;
        // The stat model may be absent, so each write to it is guarded.
        mStatModel = StatModelHelper.getStatModelFromRequest(request);
        if(mStatModel != null){
            mStatModel.dispatcherTimeStamp = System.currentTimeMillis();
            mStatModel.hitFrom = 4;
            mStatModel.protocol = 7;
        }
	}

	@Override
	public void run() {
		try {
			String url = this.mRequest.getUrl();
			int index = url.lastIndexOf(":");
			long id = 0L;
			String uriString = null;
			// The text between the first six characters and the last colon is the video URI or
			// path. The digits after that colon are the video id, which is 0 when missing or not
			// numeric.
			if (index > 5) {
				uriString = url.substring(6, index);
				try {
					id = Long.parseLong(url.substring(index + 1));
				} catch (NumberFormatException nfe) {
					id = 0L; 
				}
			}
			CacheClient cacheClient = mRequest.getCacheClient();
			if(cacheClient == null){
			    mDelivery.postError(mRequest, new VolleyError(url + " cacheClient is null"));
			    return;
			}
			Response response = null;
			
			HashMap<String, String> headers = new HashMap<String, String>();
			if(cacheClient != null){
                response = cacheClient.onReadData(mRequest.getRequest());
            }
			if(response != null){
                headers.put(ThumbUriDispatcher.TAG_SAVE_BITMAP_TO_CACHE, Boolean.FALSE.toString());
                if(mStatModel != null){
                    mStatModel.tag = "s";
                }
                mDelivery.postResponse(mRequest, VolleyResponse.success(200, response.getResponseBody(), response.dataLength(), headers));
                return;
            }else{
                headers.put(ThumbUriDispatcher.TAG_SAVE_BITMAP_TO_CACHE, Boolean.TRUE.toString());
                if(mStatModel != null){
                    mStatModel.tag = "f";
                }
                // A null stream is still posted as a success, with length 0.
                InputStream inputStream = getThumbInputStream(uriString, id);
    			long dataLength = 0;
    			if(inputStream != null){
    			    dataLength = inputStream.available();
                }
    			mDelivery.postResponse(mRequest, VolleyResponse.success(200, inputStream, dataLength, headers));
            }
			
		} catch (Throwable e) {
            mDelivery.postError(mRequest, new VolleyError("VideoUriDispatcher throwable", e));
		}
	}

	/**
	 * Returns the first thumbnail found as a stream, or null when every source fails. Each
	 * fallback runs only while no earlier source has produced data.
	 */
	private InputStream getThumbInputStream(String uriString, long id) throws Throwable {
		String[] selectColumns = { "_data" };
		Cursor cursor = ContentResolver.query(Doraemon.getContext().getContentResolver(),
				MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, selectColumns, "video_id=?",
				new String[] { String.valueOf(id) }, null);

		OutInputStream outInputStream = null;
		try {
			// A thumbnail row counts only if its file is still on disk; otherwise the later
			// fallbacks are tried.
			if ((cursor != null) && (cursor.moveToFirst())) {      

				String path = cursor.getString(cursor.getColumnIndex("_data"));
				File file = new File(path);
				if (file.exists()) {
					outInputStream = OutInputStream.fromLocalFile(file);
				}
			}
		}finally{
			if(cursor!= null){
				cursor.close();
			}
		}
		 
		Bitmap bitmap = null;
		// Generating from a path needs a file path, so content URIs skip this step. Kind 1 is the
		// platform's mini thumbnail size.
		if ((outInputStream == null) && (!MediaStoreUtils.isContentUri(uriString))) {
			bitmap = ThumbnailUtils.createVideoThumbnail(uriString, 1);
		}
		if ((outInputStream == null) && (bitmap == null)) {
			// The id-based lookup asks for kind 1 first and falls back to kind 3, the platform's
			// micro size.
			bitmap = com.alibaba.wireless.security.aopsdk.replace.android.provider.MediaStore.Video.Thumbnails.getThumbnail(Doraemon.getContext().getContentResolver(),
					id, 1, null);
			if (bitmap == null) {
				bitmap = com.alibaba.wireless.security.aopsdk.replace.android.provider.MediaStore.Video.Thumbnails.getThumbnail(Doraemon.getContext().getContentResolver(),
						id, 3, null);
			}
		}

		if (bitmap != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			if (bitmap != null) {
				// PNG is lossless, so the quality argument 0 is ignored. The whole image is
				// buffered in memory and wrapped together with its byte count.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
			}
			byte[] dataTest = os.toByteArray();
			ByteArrayInputStream is = new ByteArrayInputStream(dataTest);
			outInputStream = new OutInputStream(is, is.available());
		}

		return outInputStream;
	}

    
}
