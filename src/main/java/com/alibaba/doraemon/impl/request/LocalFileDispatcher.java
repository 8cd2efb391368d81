/*
 * Serves a request whose URL names a local file and posts the file as an HTTP 200 response. The
 * URL is tried as a plain path, then as a URI whose path part is used. If neither exists, the
 * cache is tried. Any exception becomes a posted VolleyError.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.UrlUtil;

import java.io.File;
import java.net.HttpURLConnection;

public class LocalFileDispatcher implements Runnable {

    private final ResponseDelivery mDelivery;
    private final VolleyRequest<RequestInputStream> mRequest;

    /**
     * Marks the stat model at construction, not in run, so the dispatcher timestamp is taken when
     * the dispatcher is created.
     */
    public LocalFileDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery responseDelivery) {
        this.mRequest = request;
        this.mDelivery = responseDelivery;
        StatModel statModel = StatModelHelper.getStatModelFromRequest(request);
        if (statModel != null) {
            statModel.dispatcherTimeStamp = System.currentTimeMillis();
            statModel.hitFrom = 4;
            statModel.protocol = 3;
        }
    }

    @Override
    public void run() {
        try {
            String url = mRequest.getUrl();
            File file = new File(url);
            if (!file.exists()) {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    url = path;
                    file = new File(url);
                    if (!file.exists()) {
                        // Only a cache hit returns early; on a miss, control falls through to the
                        // response below with the chosen path.
                        if (CacheDispatcher.deliveryDataFromCache(mRequest, mDelivery)) {
                            Util.networkLog("LocalFileDispatcher, url deliver from cache ", UrlUtil
                                .getDesensitizationData(mRequest.getUrl()), ",result: success");
                            RequestStatisticsPoster.notifyHitCacheSuccess(mRequest.getUrl(), (String)mRequest.getTag());
                            return;
                        }
                    }
                }
            }
            // The content length comes from file.length() for whichever path was chosen last.
            mDelivery.postResponse(mRequest, VolleyResponse.success(HttpURLConnection.HTTP_OK,
                OutInputStream.fromLocalFile(url), file.length(), null));
        } catch (Exception e) {
            mDelivery.postError(mRequest, new VolleyError("LocalFileDispatcher exception", e));
        }
    }
}
