/*
 * Shows the launch splash: onCreate picks a cached local image, a remote media URL or a default
 * gif from SplashSourceManager, and finishes at once when none of these applies. The chosen image
 * goes into a regular or full-screen view, with an extra overlay for type 2 splashes that shows
 * the user's nick and avatar. countdownRunnable reposts itself on the main handler to update the
 * skip label each second, then runs finishRunnable. The skip view, the jump-URL click, and the
 * onDestroy cleanup all share the same fields. Each step is timed with paired SplashStatsUtils
 * stages, and show and click events are sent through reportSplashStats.
 */
package com.alibaba.android.rimet.biz;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.DecorationRelativeLayout;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.splash.SplashStatsUtils;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.DensityUtils;
import unnamed.LaunchSwitches;
import unnamed.MainHandler6;
import unnamed.PreferenceUtils2;
import unnamed.SplashSourceManager;
import unnamed.SplashTracker;
import unnamed.StringUtils2;
import unnamed.TrackerManager;

public class SplashActivity extends DingtalkBaseActivity {
    static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Default splash target, used when the data object is not full-screen.
     */
    private ImageView imageViewScreen;
    /**
     * Content view inflated on top of the immersive root layout, if any.
     */
    private View rootContentView;
    /**
     * Target used instead of imageViewScreen when SplashSourceManager reports the data object as
     * full-screen.
     */
    private ImageView fullScreenImageView;
    private ImageView gifImageView;
    private AvatarImageView avatarImageView;

    /**
     * Remaining display time. The 3000 default is kept for a local image file. The URL branch sets
     * it from the data object's duration, the gif branch sets 5000, and otherwise it is 0.
     * countdownRunnable decrements it.
     */
    private long countdownMillis = 3000;

    /**
     * May be null when there is no splash data, so every use below checks it first.
     */
    SplashDataObject splashDataObject;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // Once the immersive branch has inflated the splash layout as a separate overlay, lookups
        // must search that overlay rather than the delegate's root layout. Before then the field
        // is null, so the base lookup is used.
        if(rootContentView != null) {
            return (T) rootContentView.findViewById(id);
        }
        return super.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stages are opened and closed in pairs. That is why the early-exit path below ends
        // ShowSplash and OnCreate before returning.
        SplashStatsUtils.getInstance().startStage("OnCreate");

        if( isImmersiveEnabled() ) {
            // The theme is set before super.onCreate so it is in place when the window is set up.
            setTheme(2131820846);
        }
        super.onCreate(savedInstanceState);
        SplashStatsUtils.getInstance().startStage("ShowSplash");
        SharedPreferences preferences = PreferenceUtils2.getPreferences("PreferenceForAppStart");
        String imagePath = null;

        SplashStatsUtils.getInstance().startStage("GetSplashData");
        splashDataObject = SplashSourceManager.getInstance().getSplashDataObjectAndConsume();
        SplashStatsUtils.getInstance().endStage("GetSplashData", null);

        SplashStatsUtils.getInstance().startStage("GetSplashImageFile");
        String splashImagePath = SplashSourceManager.getInstance().getSplashImageFile(splashDataObject);
        SplashStatsUtils.getInstance().endStage("GetSplashImageFile", null);

        // Stays null without a data object, which also makes the URL branch below unreachable in
        // that case.
        String imageUrl = splashDataObject != null ? UrlMatcher.toMediaUrl(splashDataObject.mediaId) : null;
        AppLogger.log("splash", TAG, StringUtils2.concat("show splash : splashImagePath = ", splashImagePath,
                " mSplashDataObject = ", splashDataObject == null ? "null" : splashDataObject.toString()));

        // Nothing to show: no local image, and no usable remote url
        boolean isJumpToMain = false;

        // Priority: a local file first, then a remote URL when the network is up, and otherwise
        // nothing to show.
        if(!TextUtils.isEmpty(splashImagePath)) {
            imagePath = splashImagePath;
        } else if(ActivityUtils2.isNetworkConnected(SplashActivity.this) && !TextUtils.isEmpty(imageUrl)){
            isJumpToMain = false;
        }else{
            isJumpToMain = true;
        }
        boolean showDefaultSplashGif = false;
        // The default gif also needs a network connection, since it is loaded from a URL.
        if(SplashSourceManager.getInstance().needShowDefaultSplashGif() && ActivityUtils2.isNetworkConnected(SplashActivity.this)) {
            showDefaultSplashGif = true;
        }
        // No image and no gif: close immediately with the fade transition, skipping content setup.
        if(isJumpToMain && !showDefaultSplashGif) {
            finish();
            overridePendingTransition(2130772032, 2130772032);
            SplashStatsUtils.getInstance().endStage("ShowSplash", null);
            SplashStatsUtils.getInstance().endStage("OnCreate", null);
            return;
        }

        SplashStatsUtils.getInstance().startStage("SetContentView");
        if( isImmersiveEnabled() ) {
            int rootLayoutResId = getRootContentViewLayoutRes();
            if(rootLayoutResId > 0) {
                // With a root layout resource, the delegate shows that layout and the splash
                // layout is inflated separately and added to the content frame. findViewById then
                // resolves against it.
                getDelegate().setContentView(rootLayoutResId);
                rootContentView = getLayoutInflater().inflate(2131492947, null);
                ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(rootContentView);
            } else {
                getDelegate().setContentView(2131492947);
            }

            setupImmersiveStatusBar();
        } else{
            setContentView(2131492947);
        }
        SplashStatsUtils.getInstance().endStage("SetContentView",null);

        try{
            // Failures here are only logged, and later code null-checks splashView and
            // gifImageView before use.
            imageViewScreen = (ImageView) findViewById(R.id.view_intro);
            fullScreenImageView = (ImageView) findViewById(R.id.detail_image);
            gifImageView = (ImageView) findViewById(R.id.view_intro_gif);
        }catch (Exception e) {
            AppLogger.log("splash", TAG, StringUtils2.concat("showSplash init mImageViewScreen error: ", e.getMessage()));
        }

        avatarImageView = (AvatarImageView) findViewById(R.id.logo_image_view);
        skipView = (TextView)findViewById(R.id.skipView);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip finishes at once. The pending countdown and finish callbacks are removed
                // in onDestroy.
                SplashTracker.trackClick("dt_launch_screen_skip_click", splashDataObject);
                finish();
                overridePendingTransition(2130772032, 2130772032);
            }
        });

        // Starts as the regular view and is swapped for the full-screen view below. Both the image
        // load and the jump click target this choice.
        ImageView splashView = imageViewScreen;
        if(SplashSourceManager.getInstance().isFullScreen(splashDataObject)){
            splashView = fullScreenImageView;
            fullScreenImageView.setVisibility(View.VISIBLE);
            imageViewScreen.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.GONE);

            skipView.setBackgroundResource(2131231892);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipView.getLayoutParams();

            int marginTop = 0;
            if(isImmersiveEnabled()){
                // In immersive mode content runs under the status bar, so the skip view's top
                // margin adds the status bar height to the base dimension.
                marginTop += getStatusBarHeight() + (int) getResources().getDimension(
                        2131167571);
            } else {
                marginTop += (int) getResources().getDimension(2131167571);
            }
            if(layoutParams != null) {
                layoutParams.height = (int) getResources().getDimension(2131167569);
                layoutParams.topMargin = marginTop;
                layoutParams.rightMargin = (int) getResources().getDimension(2131167570);
                // A rule value of 0 removes bottom alignment, letting the top margin position the
                // skip view.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                skipView.setLayoutParams(layoutParams);
            }

        } else {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)avatarImageView.getLayoutParams();
            // The bundled bitmap is decoded only to size the logo view. The image actually shown
            // comes from the stored logo URL.
            Bitmap sb = BitmapFactory.decodeResource(getResources(),
                    2131237531);
            int width = sb.getWidth();
            int height = sb.getHeight();
            // Example: with a 200x100 bitmap and maxValue of 135 px, ratio is 2.0, height becomes
            // 135 and width 270. A height of 135 or less is left unchanged, and width is never
            // capped on its own.
            int maxValue = DensityUtils.dip2px(SplashActivity.this, 45.0f);

            // Scale the org logo down to at most 45dp
            if(height > maxValue) {
                float ratio = width * 1.0f / height;
                height = (height > maxValue) ? maxValue : height;
                width = (int) (height * ratio);
            }

            if(layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                avatarImageView.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            // This assignment only happens in the non-full-screen branch. The URL branch fetches
            // the loader again if it is null, and the gif branch requires it to be non-null.
            imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            if(imageMagician != null) {
                // The logo URL is read under a per-user key, and an empty value leaves the logo
                // unloaded.
                String logoUrl = preferences.getString(PreferenceUtils2.getUserKey("pref_key_main_org_logo_url"), "");
                if(!TextUtils.isEmpty(logoUrl)) {
                    avatarImageView.loadImage("", logoUrl, null);
                }
            }

        }

        // Reaching here means either a local image path exists, or the network is up and imageUrl
        // is non-empty.
        if(!isJumpToMain) {

            if (!TextUtils.isEmpty(imagePath)) {

                SplashStatsUtils.getInstance().startStage("RenderImagePath");

                if (splashView != null) {
                    try {
                        // decodeFile returns null for an unreadable file, in which case the size
                        // properties are left out. Exceptions and OutOfMemoryError are caught and
                        // logged so the countdown still starts.
                        Bitmap splashBitmap = BitmapFactory.decodeFile(imagePath);
                        splashView.setImageBitmap(splashBitmap);
                        Map<String, String> extendPropertys = new HashMap<>();
                        if(splashBitmap != null) {
                            extendPropertys.put("ImageWidth", String.valueOf(splashBitmap.getWidth()));
                            extendPropertys.put("ImageHeight", String.valueOf(splashBitmap.getHeight()));
                        }
                        SplashStatsUtils.getInstance().endStage("RenderImagePath", extendPropertys);
                    } catch (Exception e) {
                        AppLogger.log("splash", TAG, StringUtils2.concat("showSplash BitmapFactory.decodeFile exception: ", e.getMessage()));
                    } catch (OutOfMemoryError e) {
                        AppLogger.log("splash", TAG, StringUtils2.concat("showSplash BitmapFactory.decodeFile OutOfMemoryError: ", e.getMessage()));
                    }
                }

                if (splashDataObject != null && splashDataObject.type == 2) {
                    findViewById(R.id.splash_tail).setVisibility(View.VISIBLE);
                }

            } else if (splashDataObject != null && !TextUtils.isEmpty(imageUrl)) {

                SplashStatsUtils.getInstance().startStage("RenderImageUrl");

                if (imageMagician == null) {
                    imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                }
                if (imageMagician != null) {
                    final String finalImageUrl = imageUrl;

                    // Only a cmd value of 3 for this exact URL completes the stage. The listener
                    // then shows the tail for type 2 splashes, unregisters itself, and clears the
                    // field so onDestroy does not unregister it again.
                    imageEventListener = new ImageEventListener() {
                        @Override
                        public void onError(int errorCode, String errorMessage, String mediaId, View view) {
                            AppLogger.log("splash", TAG, StringUtils2.concat("setImageDrawable error: errorCode = ", String.valueOf(errorCode)
                                    , "errorMsg = ",errorMessage, " url = ",mediaId));
                        }
                        @Override
                        public void onImageProcessListener(int cmd, View view, String mediaId, long finalMemorySize) {
                            if(cmd == 3 && !TextUtils.isEmpty(mediaId) && mediaId.equals(finalImageUrl)) {
                                Map<String, String> extendPropertys = new HashMap<>();
                                if(view instanceof ImageView) {
                                    Drawable drawable =  ((ImageView) view).getDrawable();
                                    if(drawable != null) {
                                        extendPropertys.put("ImageWidth", String.valueOf(drawable.getIntrinsicWidth()));
                                        extendPropertys.put("ImageHeight", String.valueOf(drawable.getIntrinsicHeight()));
                                    }
                                }
                                SplashStatsUtils.getInstance().endStage("RenderImageUrl", extendPropertys);
                                if (splashDataObject != null && splashDataObject.type == 2) {
                                    findViewById(R.id.splash_tail).setVisibility(View.VISIBLE);
                                }
                                imageMagician.unregisterEventListener(imageEventListener);
                                imageEventListener = null;
                            }
                        }

                        @Override
                        public void onMemoryOverflow(long currentMemorySize, long finalMemorySize, String[] msg) {
                        }

                        @Override
                        public void onDownloadProgressListener(View view, int progress, String mediaId) {
                        }
                    };

                    imageMagician.registerEventListener(imageEventListener);

                    imageMagician.setImageDrawable(splashView, imageUrl, null, 20, true, false, null);
                } else {
                    AppLogger.log("splash", TAG, "ImageMagician null, jump splash");
                    finish();
                    overridePendingTransition(2130772032, 2130772032);
                }

                // Example: a duration of 15000 gives 10000 and 4000 gives 4000. The display is
                // capped at ten seconds.
                countdownMillis = Math.min(splashDataObject.duration, 10 * 1000);
            } else {
                // With 0, the first countdown run calls finishRunnable directly.
                countdownMillis = 0;
            }

            if (splashDataObject != null && splashDataObject.type == 2) {
                SplashStatsUtils.getInstance().startStage("UpdateBirthView");
                SharedPreferences appStartPreferences = PreferenceUtils2.getPreferences("PreferenceForAppStart");
                String name = appStartPreferences.getString(PreferenceUtils2.getUserKey("pref_key_user_nick"), "");

                String avatarMediaId = appStartPreferences.getString(PreferenceUtils2.getUserKey("pref_key_user_avatar_media_id"), "");
                SplashDataObject mData = splashDataObject;
                // The overlay is filled in only when a stored nick exists. The avatar media ID may
                // be empty.
                if (!TextUtils.isEmpty(name)) {
                    AvatarImageView avatarimageview = (AvatarImageView) findViewById(R.id.avatar_image_view);
                    avatarimageview.setAvatar(name, avatarMediaId);
                    DecorationRelativeLayout avatarLayout = (DecorationRelativeLayout) findViewById(R.id.avatar_layout);
                    if (mData != null && !TextUtils.isEmpty(mData.attachmentMediaId)) {
                        avatarLayout.setImage(mData.attachmentMediaId);
                    }
                    // The data object's text color is used when present, otherwise the fixed
                    // default. Both name labels get the same color.
                    int textColor = CustomThemeManager.parseColor(mData != null && !TextUtils.isEmpty(mData.textColor)
                            ? mData.textColor : "FF7A5B31");
                    TextView nameTextView = (TextView) findViewById(R.id.name_text_view);
                    nameTextView.setText(name);
                    nameTextView.setTextColor(textColor);
                    ((TextView) findViewById(R.id.name_text_sub_view)).setTextColor(textColor);
                }
                SplashStatsUtils.getInstance().endStage("UpdateBirthView", null);
            }
            // The click is wired only when a jump URL exists. It reports a click, then opens the
            // URL in a common web view with the options menu on and the bottom button off.
            if (splashView != null && splashDataObject != null && !TextUtils.isEmpty(splashDataObject.jumpUrl)) {
                splashView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (splashDataObject != null) {
                            reportSplashStats(splashDataObject, true);
                        }
                        AppLogger.log("splash", TAG, StringUtils2.concat(new String[]{"splash image clicked, splash id is ", splashDataObject.splashId}));
                        Bundle bundle = new Bundle();
                        bundle.putString("url", splashDataObject.jumpUrl);
                        bundle.putBoolean("show_options_menu", true);
                        bundle.putBoolean("show_bottom_botton", false);
                        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(SplashActivity.this, bundle);
                    }
                });
            }
        } else if (showDefaultSplashGif) {//Show default splash gif
            // Both the view and the loader must be non-null. Otherwise nothing is rendered, but
            // the five-second countdown still runs.
            if(gifImageView != null && imageMagician != null) {
                SplashStatsUtils.getInstance().startStage("RenderSplashGif");
                gifImageView.setVisibility(View.VISIBLE);
                if(fullScreenImageView != null) {
                    fullScreenImageView.setVisibility(View.GONE);
                }
                if(imageViewScreen != null) {
                    imageViewScreen.setVisibility(View.GONE);
                }

                final String defaultSplashGifUrl = SplashSourceManager.getInstance().getDefaultSplashGifUrl();
                imageEventListener = new ImageEventListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage, String mediaId, View view) {
                        AppLogger.log("splash", TAG, StringUtils2.concat("setImageDrawable error: errorCode = ", String.valueOf(errorCode)
                                , "errorMsg = ",errorMessage, " url = ",mediaId));
                    }
                    @Override
                    public void onImageProcessListener(int cmd, View view, String mediaId, long finalMemorySize) {
                        // Once the gif URL reports cmd 3, the listener unregisters itself and
                        // clears the field.
                        if(cmd == 3 && !TextUtils.isEmpty(mediaId) && mediaId.equals(defaultSplashGifUrl)) {
                            imageMagician.unregisterEventListener(imageEventListener);
                            imageEventListener = null;
                        }
                    }

                    @Override
                    public void onMemoryOverflow(long currentMemorySize, long finalMemorySize, String[] msg) {
                    }

                    @Override
                    public void onDownloadProgressListener(View view, int progress, String mediaId) {
                    }
                };

                imageMagician.registerEventListener(imageEventListener);

                imageMagician.setImageDrawable(gifImageView, defaultSplashGifUrl, null, 2, true, false, null);
                SplashStatsUtils.getInstance().endStage("RenderSplashGif",null);
            }
            countdownMillis = 5 * 1000;
        }
        // The skip view is made visible only for a positive countdown. The label is updated only
        // while it is not GONE.
        if(countdownMillis > 0) {
            skipView.setVisibility(View.VISIBLE);
        }
        // The first run happens synchronously, so the label shows the full count before the first
        // one-second post.
        countdownRunnable.run();
        SplashStatsUtils.getInstance().endStage("ShowSplash",null);
        SplashStatsUtils.getInstance().endStage("OnCreate",null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so exposure events are reported each time the splash returns to
        // the foreground.
        reportSplashStats(splashDataObject, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is still registered if the load never completed. Removing both callbacks
        // stops a queued finish or countdown tick from running after destruction.
        if(imageMagician != null && imageEventListener != null){
            imageMagician.unregisterEventListener(imageEventListener);
            imageEventListener = null;
        }
        if(null != finishRunnable){
            MainHandler6.getHandler().removeCallbacks(finishRunnable);
        }
        if(null != countdownRunnable){
            MainHandler6.getHandler().removeCallbacks(countdownRunnable);
        }
    }

    // Back is ignored while the splash is showing
    @Override
    public void onBackPressed() {

    }

    @Override
    public long getNecessaryPermissionsDelayMillis() {
        return -1;
    }

    /**
     * Shared between the image-load branches and onDestroy. It is null whenever no listener is
     * registered.
     */
    ImageEventListener imageEventListener;
    ImageMagician imageMagician;

    private TextView skipView;

    // Updates the skip countdown once a second, then finishes the splash
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with 2500: ticks show 2 and 1, leaving 500. At time 0 the finish is posted
            // 500 ms later, for 2.5 s in total. With 3000, the count reaches 0 exactly and
            // finishes at once.
            long time = countdownMillis / 1000;
            if(skipView != null && skipView.getVisibility() != View.GONE) {
                DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                sb.append(getString(2131769764)).append("(").append(String.valueOf(time)).append(")");
                skipView.setText(sb.toString());
            }
            if (time <= 0) {
                if (countdownMillis <= 0) {
                    finishRunnable.run();
                } else {
                    MainHandler6.getHandler().postDelayed(finishRunnable, countdownMillis);
                }
                return;
            }
            countdownMillis -= 1000;
            MainHandler6.getHandler().postDelayed(countdownRunnable, 1000);
        }
    };

    /**
     * Shared by the countdown's end and the delayed post. onDestroy removes any queued copy.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
            overridePendingTransition(2130772032, 2130772032);
        }
    };

    /**
     * When clicked is false, it sends exposure events with the splash and media IDs. When true, it
     * sends click events with the jump URL. A null data object sends nothing, and any exception is
     * logged so reporting never interrupts the splash.
     */
    static void reportSplashStats(SplashDataObject splashDataObject, boolean clicked) {
        try {
            if (splashDataObject != null) {
                if (!clicked) {
                    HashMap<String, String> args = new HashMap<>();
                    args.put("sid", splashDataObject.splashId);
                    args.put("mediaId", splashDataObject.mediaId);
                    TrackerManager.getStatistics().ctrlClicked("dingtalk_launch_screen_show_all", args);
                    // Type 1 gets its own event name, and every other type shares the crop event
                    // name.
                    if (splashDataObject.type != 1) {
                        TrackerManager.getStatistics().ctrlClicked("dingtalk_launch_screen_show_crop", args);
                    } else {
                        TrackerManager.getStatistics().ctrlClicked("dingtalk_launch_screen_show_dd", args);
                    }
                    SplashTracker.trackClick("dt_launch_screen_exposure", splashDataObject);
                } else {
                    HashMap<String, String> args = new HashMap<>();
                    args.put("sid", splashDataObject.splashId);
                    args.put("url", splashDataObject.jumpUrl);
                    TrackerManager.getStatistics().ctrlClicked("dingtalk_launch_screen_show_all_click", args);
                    if (splashDataObject.type != 1) {
                        TrackerManager.getStatistics().ctrlClicked("dingtalk_launch_screen_show_crop_click", args);
                    } else {
                        TrackerManager.getStatistics().ctrlClicked("dingtalk_launch_screen_show_dd_click", args);
                    }
                    SplashTracker.trackClick("dt_launch_screen_detail_click", splashDataObject);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getMessage());
        }
    }

    /**
     * True when either switch is on. It is checked before super.onCreate for the theme, and again
     * for layout and skip-view margins.
     */
    private static boolean isImmersiveEnabled() {
        ExclusiveInterface.getInstance();
        return ExclusiveInterface.isImmersiveEnabled() || LaunchSwitches.isSplashImmersiveEnabled();
    }
}
