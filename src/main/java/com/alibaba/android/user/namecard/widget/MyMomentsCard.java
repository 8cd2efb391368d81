/*
 * Shows a user's moments preview: a square camera entry followed by up to three thumbnails, or,
 * when there are no posts, a prompt to post. loadMomentsData stores a refresh timestamp, requests
 * the feed status for uid, mobile and uidCipher, rebuilds the row from an opened response, and
 * caches any non-null response as JSON on a background task. MyBizNameCardViewV3 reads that cache
 * and timestamp to skip the network, and it writes the package-private fields directly. Taps on
 * the card, the camera or the tip hide a visible send tip and store the time of the tap.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.models.circle.ProfileFeedContent;
import com.alibaba.android.user.idl.models.circle.ProfileFeedStatusRequest;
import com.alibaba.android.user.idl.models.circle.ProfileFeedStatusResponse;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.fastjson.JSON;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.Collection;

import unnamed.ActivityUtils;
import unnamed.CollectionUtils;
import unnamed.ContactSwitches;
import unnamed.ImageSizes;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ResourceIds;
import unnamed.ResourceUtils;
import unnamed.UserIdlServices;

public class MyMomentsCard extends FrameLayout {
    /**
     * These views are looked up in onFinishInflate and are null before inflation ends.
     */
    LinearLayout picsContainer;
    View sendTipsView;
    TextView sendTipsText;

    /**
     * The identity fields are set by the name card before loadMomentsData; the request sends
     * whatever values they hold at that moment.
     */
    long uid;
    String mobile;
    String uidCipher;
    /**
     * MyBizNameCardViewV3 reads the cache under this same literal key.
     */
    private final String cacheKey = "key_kankan_moments_cache";
    private final String composeSchema = "app://client.example/page/circle_post_compose?bizType=2";
    private final String profileSchema = "app://client.example/page/circle_user_profile";
    /**
     * The last opened response. The click handlers read its URLs, so a card with no opened
     * response falls back to the uid path.
     */
    ProfileFeedStatusResponse feedStatus;
    private final String logTag = "MyMomentsCard";
    /**
     * Created on the first opened response and reused, so every rebuild adds the same view back
     * first.
     */
    View cameraView;

    /**
     * Computed once when the class loads, from the application context's density. Example: at
     * density 2, 185 dp gives 370 px, and narrowWidth is 370*4/5 = 296 px in integer arithmetic.
     */
    static final int maxWidth = ActivityUtils.dp2px(ResourceUtils.appContext(), 185f);
    static final int narrowWidth = maxWidth * 4 / 5;
    /**
     * True only while the prompt is shown. The tap handlers use it to decide whether to record a
     * dismissal.
     */
    boolean showSendTips = false;

    public MyMomentsCard(Context context) {
        super(context);
    }

    public MyMomentsCard(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyMomentsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A tap prefers the feed's profile URL. If there is none it opens the circle profile by
        // uid, and it does nothing when the uid is 0 or negative.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (feedStatus != null && !TextUtils.isEmpty(feedStatus.circleUserProfileUrl)) {
                    WebViewInterface.getInstance().openUrl(getContext(), feedStatus.circleUserProfileUrl, null);
                    if (showSendTips) {
                        showSendTips = false;
                        sendTipsView.setVisibility(GONE);
                        PreferenceUtils.putLong("pre_key_my_moment_send_tips_show_time", ActivityUtils.getCurrentTimeMillis());
                    }
                    return;
                }

                if (uid <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra_uid", String.valueOf(uid));
                CircleInterface.getInstance().openUserProfile(getContext(), bundle);
                if (showSendTips) {
                    showSendTips = false;
                    sendTipsView.setVisibility(GONE);
                    PreferenceUtils.putLong("pre_key_my_moment_send_tips_show_time", ActivityUtils.getCurrentTimeMillis());
                }
            }
        });

        // These lookups happen after the listener is set, but both steps finish before any data
        // can arrive.
        picsContainer = (LinearLayout) findViewById(ResourceIds.id.ll_my_moment_pics);
        sendTipsView = findViewById(ResourceIds.id.ll_my_moment_send_tips);
        sendTipsText = (TextView) findViewById(ResourceIds.id.tv_my_moment_send_tips);
    }

    final void loadMomentsData() {
        final MyMomentsCard card = this;

        // The timestamp is written before the request, so the one-day window V3 checks starts even
        // if the call then fails.
        PreferenceUtils.putLong("pre_key_my_moment_refresh_timestamp_last", ActivityUtils.getCurrentTimeMillis());

        ProfileFeedStatusRequest profileFeedStatusRequest = new ProfileFeedStatusRequest();
        profileFeedStatusRequest.uid = uid;
        // Four items are requested, but at most three are drawn.
        profileFeedStatusRequest.contentSize = 4;
        profileFeedStatusRequest.mobile = mobile;
        profileFeedStatusRequest.uidCipher = uidCipher;
        profileFeedStatusRequest.invokeScene = "ME";
        UserIdlServices.getUserService().getProfileFeedStatusByUid(profileFeedStatusRequest, new ApiEventListener() {
            @Override
            public final void onProgress(Object o, int thread) {

            }

            @Override
            public final void onDataReceived(Object data) {
                ProfileFeedStatusResponse response = (ProfileFeedStatusResponse) data;
                // Only an opened response changes the views. Any other response leaves the
                // previous display but is still cached below.
                if (response != null && response.opened != null && response.opened) {
                    card.feedStatus = response;
                    // Clearing the row first avoids duplicate tiles when the card is reloaded.
                    card.picsContainer.removeAllViews();
                    if (card.cameraView == null) {
                        View camera = null;
                        int wh = 1;
                        // The camera is square: 40 dp under the V4 switch, 44 dp otherwise.
                        if (ContactSwitches.newMinePageV4Enabled()) {
                            camera = LayoutInflater.from(card.getContext()).inflate(ResourceIds.layout.item_my_moment_card_camera_v2, null);
                            wh = ActivityUtils.dp2px(card.getContext(), 40.0f);
                        } else {
                            camera = LayoutInflater.from(card.getContext()).inflate(ResourceIds.layout.item_my_moment_card_camera, null);
                            wh = ActivityUtils.dp2px(card.getContext(), 44.0f);
                        }
                        camera.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // The compose URI comes from the feed schema or the default, and a
                                // redirectUrl points back to the profile URL or to the uid-based
                                // profile page.
                                Uri.Builder uri = Uri
                                        .parse(card.feedStatus != null && !TextUtils.isEmpty(card.feedStatus.kanKanEntranceCreateSchema)
                                                ? card.feedStatus.kanKanEntranceCreateSchema : composeSchema).buildUpon();
                                if (card.feedStatus != null && !TextUtils.isEmpty(card.feedStatus.circleUserProfileUrl)) {
                                    uri.appendQueryParameter("redirectUrl", card.feedStatus.circleUserProfileUrl);
                                } else {
                                    uri.appendQueryParameter("redirectUrl", profileSchema + "?uid=" + card.uid);
                                }

                                WebViewInterface.getInstance().openUrl(card.getContext(), uri.toString(), null);
                                // Tapping the camera also dismisses a visible tip and records the
                                // time.
                                if (card.showSendTips) {
                                    card.showSendTips = false;
                                    card.sendTipsView.setVisibility(GONE);
                                    PreferenceUtils.putLong("pre_key_my_moment_send_tips_show_time", ActivityUtils.getCurrentTimeMillis());
                                }
                            }
                        });
                        card.cameraView = camera;
                    }
                    card.picsContainer.addView(card.cameraView);
                    if (!CollectionUtils.isEmpty((Collection) card.feedStatus.contents)) {
                        int margin = ActivityUtils.dp2px(card.getContext(), 4.0f);
                        boolean isV4 = ContactSwitches.newMinePageV4Enabled();
                        // Null entries or entries with an empty mediaId are skipped but still
                        // count toward the limit of three indices.
                        for (int i = 0; i < card.feedStatus.contents.size() && i < 3; ++i) {
                            ProfileFeedContent photo = card.feedStatus.contents.get(i);
                            if (photo == null || TextUtils.isEmpty(photo.mediaId)) continue;
                            View camera;
                            if (isV4) {
                                camera = LayoutInflater.from(card.getContext()).inflate(ResourceIds.layout.profile_moments_card_pic_item_new, null);
                            } else {
                                camera = LayoutInflater.from(card.getContext()).inflate(ResourceIds.layout.profile_moments_card_pic_item, null);
                            }
                            ImageView picItem = (ImageView) camera.findViewById(ResourceIds.id.iv_moments_item);
                            IconFontTextView videoIcon = (IconFontTextView) camera.findViewById(ResourceIds.id.icon_feedplay);
                            View videoIconBg = camera.findViewById(ResourceIds.id.back_icon_feedplay);

                            ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                            try {
                                // A conversion failure leaves that tile without an image but keeps
                                // the tile.
                                String url = MediaIdManager.transferToHttpUrl(photo.mediaId);
                                magician.setImageDrawable(picItem, TFSImageStrategy.getInstance().getSizedUrl(url, ImageSizes.thumbnailSize, ImageSizes.thumbnailSize), null);
                            } catch (MediaIdEncodingException e) {
                                e.printStackTrace();
                            }

                            // The play overlay is shown only for content of type "video".
                            if (TextUtils.equals(photo.contentType, "video")) {
                                videoIcon.setVisibility(View.VISIBLE);
                                videoIconBg.setVisibility(View.VISIBLE);
                            } else {
                                videoIcon.setVisibility(View.GONE);
                                videoIconBg.setVisibility(View.GONE);
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Each tile gets a 4 dp left gap.
                            params.leftMargin = margin;
                            camera.setLayoutParams(params);
                            card.picsContainer.addView(camera);
                        }
                        // Posts exist, so the prompt is hidden whatever its earlier state.
                        card.showSendTips = false;
                        card.sendTipsView.setVisibility(GONE);
                    } else {
                        // The flag arrives as a string; only "true", in any letter case, counts.
                        boolean hasSendFeed = card.feedStatus.hasSendFeed != null && Boolean.parseBoolean(card.feedStatus.hasSendFeed);
                        long showTipsTime = PreferenceUtils.getLong("pre_key_my_moment_send_tips_show_time");
                        // send tips show at most once every 30 days
                        card.showSendTips = !hasSendFeed
                                && ContactSwitches.profileMomentsSendTipsEnabled()
                                && (ActivityUtils.getCurrentTimeMillis() - showTipsTime > 2592000000L);
                        if (card.showSendTips) {
                            card.sendTipsView.setVisibility(VISIBLE);
                            // A positive count goes into the formatted tip; otherwise the default
                            // text is used.
                            long visitorNum = card.feedStatus.getVisitorNum();
                            if (visitorNum > 0) {
                                card.sendTipsText.setText(String.format(ResourceUtils.getString(ResourceIds.string.dt_profile_moments_card_send_tips), visitorNum));
                            } else {
                                card.sendTipsText.setText(ResourceIds.string.dt_profile_moments_card_send_tips_default);
                            }
                            card.sendTipsText.setMaxWidth(ActivityUtils.isWideScreen() ? maxWidth : narrowWidth);
                        } else {
                            card.sendTipsView.setVisibility(GONE);
                        }
                    }
                }
                // Every non-null response is cached, including ones that are not opened. The V3
                // replay then shows nothing for those.
                if (response != null) {
                    String local = null;
                    try {
                        // If serialisation fails, local stays null and nothing is cached.
                        local = JSON.toJSONString(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(local)) {
                        final String finalLocal = local;
                        Runnable job = new Runnable() {
                            @Override
                            public final void run() {
                                // The write runs on the task executor, off the callback's thread.
                                ContactInterface.getInstance().putLocalString(cacheKey, finalLocal);
                            }
                        };
                        Aether.getTaskExecutor().start(job);
                    }
                }
            }

            @Override
            public final void onException(String errorCode, String reason) {
                // Failures are only logged, and the card keeps whatever it showed before.
                Logger.error(logTag, "loadData errorCode:" + errorCode + ",errorMsg:" + reason, new Object[0]);
            }
        });
    }
}
