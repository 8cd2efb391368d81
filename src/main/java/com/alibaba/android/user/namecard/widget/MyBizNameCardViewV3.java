/*
 * Drives the moments card on the user's own name card, on top of the V2 card. When a profile is
 * bound it copies the user's uid, mobile and uidCipher into the card. It then either replays a
 * cached feed-status response or lets the card fetch fresh data from the server. Two preference
 * timestamps make the choice: the last server refresh (written by MyMomentsCard.loadMomentsData)
 * and the last local change. Cache reading and parsing run on a background task, and the view
 * rebuild is posted to the main handler. bindUserProfile does nothing to the card while
 * momentsCard is null, so initMomentsCard has to run first.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.idl.models.circle.ProfileFeedContent;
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
import unnamed.MainHandler;
import unnamed.PreferenceUtils;
import unnamed.ResourceIds;
import unnamed.ResourceUtils;

public class MyBizNameCardViewV3 extends MyBizNameCardViewV2 {

    /**
     * The uid and mobile of the last bound profile; they are copied into the card so its request
     * and click handlers can use them.
     */
    private long uid;
    private String mobile;
    /**
     * The card is looked up in initMomentsCard. It stays null if the layout has no such view, and
     * then every moments step in this class is skipped.
     */
    private MyMomentsCard momentsCard;

    public MyBizNameCardViewV3(Context context) {
        super(context);
    }

    public MyBizNameCardViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBizNameCardViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        // The layout returned here must contain fl_kankan_moments for initMomentsCard to find the
        // card.
        return ResourceIds.layout.layout_my_name_card_v3;
    }

    @Override
    public void initMomentsCard() {
        // The base initialisation runs first, so the card lookup below works on the inflated
        // layout.
        super.initMomentsCard();
        momentsCard = (MyMomentsCard) findViewById(ResourceIds.id.fl_kankan_moments);
        // moments entry switched off by realm config
        if (momentsCard != null && RealmInterface.getInstance().getInt("dong_tai", 0) == 1) {
            // Only visibility changes here: bindUserProfile still fills and loads a hidden card.
            momentsCard.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindUserProfile(UserProfileExtensionObject profile) {
        // The base class binds the common profile fields before the moments card is filled in.
        super.bindUserProfile(profile);
        if (profile != null && momentsCard != null) {
            uid = profile.uid;
            mobile = profile.mobile;
            // loadMomentsData sends these three identity values in its request, and the camera
            // redirect uses the uid, so they must be set before any load below.
            momentsCard.uid = uid;
            momentsCard.mobile = mobile;
            momentsCard.uidCipher = profile.uidCipher;


            final long lastModifyTimeStamp = PreferenceUtils.getLong("pre_key_my_moment_refresh_timestamp_new");
            final long lastRefreshTimeStamp = PreferenceUtils.getLong("pre_key_my_moment_refresh_timestamp_last");
            // The cache is used when the last refresh is under 86,400,000 ms (one day, computed in
            // int, which fits) old and not older than the last local change. Example: refresh at
            // T, change at T-5 min, now T+2 h gives the cache; a change at T+1 min forces a server
            // load.
            long nowTime = ActivityUtils.getCurrentTimeMillis();

            // 缓存小于一天 并且 最后一次服务器请求时间戳 >= 最后一次本地修改时间戳
            if ((nowTime - lastRefreshTimeStamp < 1000 * 60 * 60 * 24)
                    && (lastRefreshTimeStamp >= lastModifyTimeStamp)) {
                // 有效期内取本地数据
                Runnable job = new Runnable() {
                    @Override
                    public final void run() {
                        // Any failure while reading or parsing the cache falls back to a server
                        // load in the catch below.
                        try {
                            final ProfileFeedStatusResponse data;
                            // This is the JSON that MyMomentsCard stores under the same key after
                            // each non-null server response.
                            String localSp = ContactInterface.getInstance().getLocalString("key_kankan_moments_cache");
                            if (TextUtils.isEmpty(localSp)) {
                                data = null;
                            } else {
                                data = JSON.parseObject(localSp, ProfileFeedStatusResponse.class);
                            }
                            if (data == null) {
                                // An empty or unparsable-to-null cache falls back to the network,
                                // which also writes a new refresh timestamp.
                                momentsCard.loadMomentsData();
                                Logger.error("MyMomentsCard", "initMomentsData data = null", new Object[0]);

                            } else {
                                // View changes must run on the main thread, so the rebuild is
                                // posted from the background job.
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only an opened feed updates the card. A cached response
                                        // that is not opened leaves the card as it is and triggers
                                        // no network load.
                                        if (data != null && data.opened != null && data.opened) {
                                            momentsCard.feedStatus = data;
                                            // The row is cleared and the camera entry is added
                                            // first, so it always sits to the left of the
                                            // thumbnails.
                                            momentsCard.picsContainer.removeAllViews();
                                            // The camera view is built once and reused, keeping
                                            // its click listener across rebuilds.
                                            if (momentsCard.cameraView == null) {
                                                View camera = null;
                                                int wh = 1;
                                                // The camera is square: 40 dp under the V4 page
                                                // switch, otherwise 44 dp.
                                                if (ContactSwitches.newMinePageV4Enabled()) {
                                                    camera = LayoutInflater.from(momentsCard.getContext())
                                                            .inflate(ResourceIds.layout.item_my_moment_card_camera_v2, null);
                                                    wh = ActivityUtils.dp2px(momentsCard.getContext(), 40.0f);
                                                } else {
                                                    camera = LayoutInflater.from(momentsCard.getContext())
                                                            .inflate(ResourceIds.layout.item_my_moment_card_camera, null);
                                                    wh = ActivityUtils.dp2px(momentsCard.getContext(), 44.0f);
                                                }
                                                camera.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
                                                camera.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The compose target is the feed's create schema
                                                        // when present, otherwise the default compose page.
                                                        // Example: with no profile URL and uid 42,
                                                        // redirectUrl becomes the circle_user_profile page
                                                        // with uid=42, query-encoded by
                                                        // appendQueryParameter.
                                                        Uri.Builder uri = Uri
                                                                .parse(momentsCard.feedStatus != null && !TextUtils
                                                                        .isEmpty(momentsCard.feedStatus.kanKanEntranceCreateSchema)
                                                                        ? momentsCard.feedStatus.kanKanEntranceCreateSchema
                                                                        : "app://client.example/page/circle_post_compose?bizType=2").buildUpon();
                                                        if (momentsCard.feedStatus != null && !TextUtils
                                                                .isEmpty(momentsCard.feedStatus.circleUserProfileUrl)) {
                                                            uri.appendQueryParameter("redirectUrl",
                                                                    momentsCard.feedStatus.circleUserProfileUrl);

                                                        } else {
                                                            uri.appendQueryParameter("redirectUrl",
                                                                    "app://client.example/page/circle_user_profile"
                                                                            + "?uid=" + momentsCard.uid);
                                                        }

                                                        WebViewInterface.getInstance().openUrl(momentsCard.getContext(), uri.toString(), null);
                                                        // Tapping the camera dismisses a visible send tip
                                                        // and stores the tap time, which restarts the 30-day
                                                        // wait checked below.
                                                        if (momentsCard.showSendTips) {
                                                            momentsCard.showSendTips = false;
                                                            momentsCard.sendTipsView.setVisibility(View.GONE);
                                                            PreferenceUtils.putLong("pre_key_my_moment_send_tips_show_time", ActivityUtils.getCurrentTimeMillis());
                                                        }
                                                    }
                                                });
                                                momentsCard.cameraView = camera;
                                            }
                                            momentsCard.picsContainer.addView(momentsCard.cameraView);
                                            if (!CollectionUtils.isEmpty((Collection) momentsCard.feedStatus.contents)) {
                                                int margin = ActivityUtils.dp2px(momentsCard.getContext(), 4.0f);
                                                boolean isV4 = ContactSwitches.newMinePageV4Enabled();
                                                // At most three thumbnails are shown. Skipped
                                                // entries still use up an index: contents [null, a,
                                                // b, c] shows only a and b.
                                                for (int i = 0; i < momentsCard.feedStatus.contents.size() && i < 3; ++i) {
                                                    ProfileFeedContent photo = momentsCard.feedStatus.contents.get(i);
                                                    if (photo == null || TextUtils.isEmpty(photo.mediaId)) continue;
                                                    View camera;
                                                    if (isV4) {
                                                        camera = LayoutInflater.from(momentsCard.getContext())
                                                                .inflate(ResourceIds.layout.profile_moments_card_pic_item_new, null);
                                                    } else {
                                                        camera = LayoutInflater.from(momentsCard.getContext()).inflate(ResourceIds.layout.profile_moments_card_pic_item, null);
                                                    }
                                                    ImageView picItem = (ImageView) camera.findViewById(ResourceIds.id.iv_moments_item);
                                                    IconFontTextView videoIcon = (IconFontTextView) camera.findViewById(ResourceIds.id.icon_feedplay);
                                                    View videoIconBg = camera.findViewById(ResourceIds.id.back_icon_feedplay);

                                                    // The image loader is fetched for each tile.
                                                    ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                                                    try {
                                                        // If the media id cannot be converted, the error is
                                                        // printed and the tile is still added, without an
                                                        // image.
                                                        String url = MediaIdManager.transferToHttpUrl(photo.mediaId);
                                                        magician.setImageDrawable(picItem, TFSImageStrategy.getInstance().getSizedUrl(url, ImageSizes.thumbnailSize, ImageSizes.thumbnailSize), null);
                                                    } catch (MediaIdEncodingException e) {
                                                        e.printStackTrace();
                                                    }

                                                    // The play icon and its background appear only for
                                                    // content typed exactly "video".
                                                    if (TextUtils.equals(photo.contentType, "video")) {
                                                        videoIcon.setVisibility(View.VISIBLE);
                                                        videoIconBg.setVisibility(View.VISIBLE);
                                                    } else {
                                                        videoIcon.setVisibility(View.GONE);
                                                        videoIconBg.setVisibility(View.GONE);
                                                    }
                                                    LinearLayout.LayoutParams params =
                                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    // The 4 dp left margin separates each tile from the
                                                    // camera and from the previous tile.
                                                    params.leftMargin = margin;
                                                    camera.setLayoutParams(params);
                                                    momentsCard.picsContainer.addView(camera);
                                                }
                                                // Once posts exist, the send tip is always hidden.
                                                momentsCard.showSendTips = false;
                                                momentsCard.sendTipsView.setVisibility(View.GONE);
                                            } else {
                                                // hasSendFeed is a string. parseBoolean counts only
                                                // "true", in any letter case, and null counts as
                                                // false.
                                                boolean hasSendFeed
                                                        = momentsCard.feedStatus.hasSendFeed != null && Boolean.parseBoolean(momentsCard.feedStatus.hasSendFeed);
                                                // This holds the time of the last tip dismissal,
                                                // written by the tap handlers.
                                                long showTipsTime = PreferenceUtils.getLong("pre_key_my_moment_send_tips_show_time");
                                                // send tips show at most once every 30 days
                                                momentsCard.showSendTips = !hasSendFeed
                                                        && ContactSwitches.profileMomentsSendTipsEnabled()
                                                        && (ActivityUtils.getCurrentTimeMillis() - showTipsTime > 2592000000L);
                                                if (momentsCard.showSendTips) {
                                                    momentsCard.sendTipsView.setVisibility(View.VISIBLE);
                                                    // A positive visitor count is formatted into the tip
                                                    // text; zero or less uses the default text.
                                                    long visitorNum = momentsCard.feedStatus.getVisitorNum();
                                                    if (visitorNum > 0) {
                                                        momentsCard.sendTipsText.setText(String.format(ResourceUtils.getString(ResourceIds.string.dt_profile_moments_card_send_tips), visitorNum));
                                                    } else {
                                                        momentsCard.sendTipsText.setText(ResourceIds.string.dt_profile_moments_card_send_tips_default);
                                                    }
                                                    // The tip width is capped at 185 dp on wide screens
                                                    // and at four fifths of that otherwise.
                                                    momentsCard.sendTipsText.setMaxWidth(ActivityUtils.isWideScreen() ? MyMomentsCard.maxWidth : MyMomentsCard.narrowWidth);
                                                } else {
                                                    momentsCard.sendTipsView.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Falling back to the network here means a corrupt cache still ends in
                            // fresh data.
                            momentsCard.loadMomentsData();
                            e.printStackTrace();
                            Logger.error("MyMomentsCard", "initMomentsData exception " + e.toString(), new Object[0]);
                        }
                    }
                };
                // The cache read runs off the main thread on the shared task executor.
                Aether.getTaskExecutor().start(job);

            } else {
                // 有效期外请求接口
                momentsCard.loadMomentsData();
            }
        }
    }

    /**
     * Forces a server load and skips the cache check. loadMomentsData also moves the refresh
     * timestamp.
     */
    public final void refreshMomentsCard() {
        if (momentsCard != null) {
            momentsCard.loadMomentsData();
        }
    }

    @Override
    protected void updatePersonStatus(boolean isSelf, PersonStatusObject status) {
        super.updatePersonStatus(isSelf, status);
        // Only the user's own card with a non-empty status gets two lines. The end ellipsis
        // depends on a separate switch, and other cards keep the base settings.
        if (status != null && !TextUtils.isEmpty(status.status)) {
            if (isSelf) {
                getPersonStatusView().setMaxLines(2);
                if (ContactSwitches.workingStatus1227Enabled()) {
                    getPersonStatusView().setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }
    }
}
