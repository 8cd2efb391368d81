/*
 * Shows one clickable ad image with a close button, both inflated in the constructor. showBanner
 * turns a media id into an HTTP URL and skips the work when that same image is already visible.
 * Otherwise it makes the view visible, loads the image, reports an exposure and installs one click
 * listener on both views. Tapping the image reports the click and opens actionUrl in a web view.
 * Tapping close hides the banner and records the close in the same conf_home_ad_banner preference
 * JSON that the request callback writes. All times are whole seconds since device boot.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.MiniAppHelper;
import unnamed.PreferenceUtils;
import unnamed.ResourceIds;
import unnamed.TrackerManager;

public class RecordHeaderConfAdBanner extends FrameLayout {

    private ImageView bannerImage;
    private IconFontTextView closeButton;
    /**
     * HTTP URL of the image last shown, used to skip reloading the same picture while it is still
     * visible.
     */
    private String currentPicUrl;

    public RecordHeaderConfAdBanner(Context context) {
        this(context, null);
    }

    public RecordHeaderConfAdBanner(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecordHeaderConfAdBanner(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(ResourceIds.layout.layout_record_header_conf_ad_banner, this);
        this.bannerImage = (ImageView) view.findViewById(ResourceIds.id.video_home_banner);
        this.closeButton = (IconFontTextView) view.findViewById(ResourceIds.id.video_home_banner_close);
    }

    /**
     * Whole seconds since boot, e.g. 125900 ms of elapsedRealtime gives 125; stored values can
     * only be compared with others taken in the same boot.
     */
    public long getCurrentTimestampSeconds() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    public final void showBanner(String picUri, final String actionUrl, final String expoUTParams, final String clickUTParams) {
        try {
            // Throws MediaIdEncodingException before any view state changes; that case is caught
            // at the end and only logged.
            String picUrl = MediaIdManager.transferToHttpUrl(picUri);
            // A matching URL is redrawn when the banner is hidden, so a banner closed or disabled
            // earlier can reappear with the same picture.
            if (picUrl == null || (picUrl.equals(this.currentPicUrl) && getVisibility() == View.VISIBLE)) {
                DDLog.d("RecordHeaderConfAdBanner", "showBanner picUrl is null or the same as displaying banner");
                return;
            }
            // Recorded before the image loads, so a second call with the same URL is skipped at
            // once.
            this.currentPicUrl = picUrl;
            setVisibility(View.VISIBLE);
            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(this.bannerImage, picUrl, null);
            // Exposure is reported only when expoUTParams is non-empty.
            if (!TextUtils.isEmpty(expoUTParams)) {
                Map hashMap = new HashMap();
                hashMap.put("expoUTParams", expoUTParams);
                TrackerManager.getInstance().exposureManual("Page_Meetings_HomeV2", "Page_Meetings_Home_Ad", hashMap);
            }
            // One listener serves both views and tells them apart by identity. Each showBanner
            // call replaces the previous listeners, so clicks always use the latest actionUrl and
            // tracking params.
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (view == RecordHeaderConfAdBanner.this.bannerImage) {
                        if (!TextUtils.isEmpty(clickUTParams)) {
                            Map hashMap = new HashMap();
                            hashMap.put("clickUTParams", clickUTParams);
                            TrackerManager.getInstance().uploadClickPropsWithSpmD("clickAdBanner", hashMap);
                        }
                        Bundle bundle = new Bundle();
                        // The web view receives the target under the key url.
                        bundle.putString("url", actionUrl);
                        MiniAppHelper.openCommonWebView(RecordHeaderConfAdBanner.this.getContext(), bundle);
                        return;
                    }
                    if (view == RecordHeaderConfAdBanner.this.closeButton) {
                        RecordHeaderConfAdBanner.this.setVisibility(View.GONE);
                        // Remember when the banner was closed and reset the request time
                        JSONObject bannerState = JSON.parseObject(PreferenceUtils.getString("conf_home_ad_banner", ""));
                        if (bannerState == null) {
                            bannerState = new JSONObject();
                        }
                        bannerState.put("closeTimestamp", (Object) Long.valueOf(RecordHeaderConfAdBanner.this.getCurrentTimestampSeconds()));
                        // Records the close time and zeroes lastRequestTime, the reverse of what a
                        // successful load stores.
                        bannerState.put("lastRequestTime", (Object) 0);
                        PreferenceUtils.putString("conf_home_ad_banner", bannerState.toString());
                    }
                }
            };
            this.bannerImage.setOnClickListener(clickListener);
            this.closeButton.setOnClickListener(clickListener);
        } catch (MediaIdEncodingException e) {
            DDLog.error("RecordHeaderConfAdBanner", "getAdvertisement decode error: " + e.getMessage());
        }
    }
}
