/*
 * Handles the result of an advertisement request for a RecordHeaderConfAdBanner. A disabled ad
 * hides the banner. An ad missing a picture or action URI is only logged. A complete ad is merged
 * into the JSON config given to the constructor, saved under conf_home_ad_banner and then shown. A
 * failed request is only logged and leaves the banner as it is.
 */
package com.alibaba.android.teleconf.widget;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.teleconf.sdk.idl.model.AdResponseModel;
import com.alibaba.fastjson.JSONObject;

import unnamed.PreferenceUtils;

public final class RecordHeaderConfAdBanner$1 extends RequestCallback {
    final RecordHeaderConfAdBanner banner;
    /**
     * Previously stored banner config that the new ad values are written into; may be null, in
     * which case a fresh object is used.
     */
    final JSONObject object;

    public RecordHeaderConfAdBanner$1(RecordHeaderConfAdBanner recordHeaderConfAdBanner, JSONObject jSONObject) {
        this.banner = recordHeaderConfAdBanner;
        this.object = jSONObject;
    }

    @Override // com.alibaba.android.mozisdk.utils.RequestCallback
    public final void onLoadSuccess(Object obj) {
        AdResponseModel adResponseModel = (AdResponseModel) obj;
        // A disabled ad hides the banner but leaves the stored config untouched.
        if (!adResponseModel.enable) {
            DDLog.d("RecordHeaderConfAdBanner", "getAdvertisement success disabled");
            this.banner.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(adResponseModel.picUri) || TextUtils.isEmpty(adResponseModel.actUri)) {
            // With either URI missing, nothing is saved and visibility is not changed, so a banner
            // already on screen keeps showing.
            DDLog.d("RecordHeaderConfAdBanner", "getAdvertisement success picUri or actUri empty");
        } else {
            // Persist the received ad so it can be shown again later
            JSONObject adConfig = this.object;
            if (adConfig == null) {
                adConfig = new JSONObject();
            }
            adConfig.put("picUrl", (Object) adResponseModel.picUri);
            adConfig.put("actionUrl", (Object) adResponseModel.actUri);
            adConfig.put("expoUTParams", (Object) adResponseModel.expoUTParams);
            adConfig.put("clickUTParams", (Object) adResponseModel.clickUTParams);
            adConfig.put("normalInterval", (Object) adResponseModel.normalInterval);
            adConfig.put("closedInterval", (Object) adResponseModel.closeInterval);
            // closeTimestamp is reset to 0 for the new ad, and lastRequestTime holds seconds since
            // device boot from getCurrentTimestampSeconds, not wall-clock time.
            adConfig.put("closeTimestamp", (Object) 0);
            adConfig.put("lastRequestTime", (Object) Long.valueOf(this.banner.getCurrentTimestampSeconds()));
            // The config is saved before showBanner, so it holds this ad even if showBanner
            // returns early or cannot convert picUri.
            PreferenceUtils.putString("conf_home_ad_banner", adConfig.toString());
            this.banner.showBanner(adResponseModel.picUri, adResponseModel.actUri, adResponseModel.expoUTParams, adResponseModel.clickUTParams);
        }
    }

    @Override // com.alibaba.android.mozisdk.utils.RequestCallback
    public final void onException(String code, String reason, Throwable throwable) {
        // Only the reason is logged; code and throwable are dropped.
        DDLog.error("RecordHeaderConfAdBanner", "getAdvertisement failed: " + reason);
    }
}
