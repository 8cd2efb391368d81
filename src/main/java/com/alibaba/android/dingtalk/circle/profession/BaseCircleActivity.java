/*
 * Base activity for circle pages. onCreate reads the entry source and analytics values from the
 * launching intent's extras and data URI, creates the optional video player through a subclass
 * hook, and registers with the circle event dispatcher. These values then feed getPageName and
 * getPageArgs, and the prefix is passed on to activities started from here. The player is paused
 * in onPause or onStop, depending on pauseVideoOnStop. onDestroy unregisters, releases the player
 * and clears the data cache kept for this activity.
 */
package com.alibaba.android.dingtalk.circle.profession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.abs.ILifeCycleAdapter;
import com.alibaba.android.dingtalk.circle.profession.data.CircleThdPostsDataProvider;
import com.alibaba.android.dingtalk.circle.profession.monitor.ICircleUpdateMonitorCallback;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.CircleEventDispatcher;
import unnamed.FollowStatusEvent;
import unnamed.Logger3;
import unnamed.PostCommentEvent;
import unnamed.PostEvent;
import unnamed.PostLikeEvent;
import unnamed.VideoPlayer;

public class BaseCircleActivity extends DingtalkBaseActivity implements ICircleUpdateMonitorCallback, IVideoPlayerHolder {
    /**
     * Filled in this order, with the first non-empty value kept: extra "key_circle_enter_from",
     * extra "from", then the URI query "from".
     */
    public String enterFrom;
    /**
     * An extra given under this key takes precedence over the URI query parameter.
     */
    private String utPagePrefix;
    private String utExt;
    private String requestId;
    private VideoPlayer videoPlayer;
    /**
     * When true, the player pauses in onStop instead of onPause, so it keeps playing while the
     * page is only partly covered.
     */
    public boolean pauseVideoOnStop;

    protected Map<String, String> getExtraPageArgs() {
        return null;
    }

    protected String getBasePageName() {
        return null;
    }

    protected VideoPlayer createVideoPlayer() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            enterFrom = intent.getStringExtra("key_circle_enter_from");
            if (TextUtils.isEmpty(enterFrom)) {
                enterFrom = intent.getStringExtra("from");
            }
            utPagePrefix = intent.getStringExtra("utPagePrefix");
            // getQueryParameter throws on opaque URIs. A failure is only logged, and any fields
            // set before it keep their values.
            try {
                Uri uri = intent.getData();
                if (uri != null) {
                    if (TextUtils.isEmpty(enterFrom)) {
                        enterFrom = uri.getQueryParameter("from");
                    }
                    utExt = uri.getQueryParameter("utExt");
                    requestId = uri.getQueryParameter("requestId");
                    if (TextUtils.isEmpty(utPagePrefix)) {
                        utPagePrefix = uri.getQueryParameter("utPagePrefix");
                    }
                }
            } catch (Throwable exp) {
                Logger3.log("parse ugc home url error: " + exp);
            }
        }
        // The hook runs after the intent is parsed, so a subclass can already use the parsed
        // fields. The SPM value comes from getPageSpmCnt.
        videoPlayer = createVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.setSpmCnt(getPageSpmCnt());
        }

        // Paired with remove in onDestroy; without it the dispatcher would keep referring to a
        // destroyed activity.
        CircleEventDispatcher.getInstance().register(this);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // This overload adds the prefix only when options are non-null, while
        // startActivityForResult always adds it.
        if(options!=null){
            applyUtPagePrefix(intent);
        }
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        applyUtPagePrefix(intent);
        super.startActivityForResult(intent, requestCode);
    }

    private void applyUtPagePrefix(Intent intent) {
        if (intent == null) {
            return;
        }
        // An intent that already has its own prefix is left unchanged.
        if (!TextUtils.isEmpty(utPagePrefix) && !intent.hasExtra("utPagePrefix")) {
            intent.putExtra("utPagePrefix", utPagePrefix);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ILifeCycleAdapter adapter = getLifeCycleAdapter();
        if (adapter != null) {
            adapter.onResume();
        }
        if (videoPlayer != null) {
            // Clears the player's auto-paused flag each time the page comes back to the front.
            videoPlayer.autoPaused = false;
        }
    }

    /**
     * Final, so subclasses control only the base name. Example: base "Page_kankan_main" with
     * prefix "abc" gives "Page_abc_main". replace swaps every occurrence, and the lower-case and
     * capitalized forms are handled separately.
     */
    @Override
    public final String getPageName() {
        String basePageName = getBasePageName();
        if (TextUtils.isEmpty(basePageName)) {
            String superPageName = super.getPageName();
            return superPageName;
        }
        if (TextUtils.isEmpty(this.utPagePrefix)) {
            return basePageName;
        }
        // swap the default page prefix for the one passed in
        if (basePageName.contains("kankan")) {
            basePageName = basePageName.replace("kankan", this.utPagePrefix);
        }
        if (basePageName.contains("Kankan")) {
            basePageName = basePageName.replace("Kankan", this.utPagePrefix);
        }
        return basePageName;
    }

    public String getPageNameAlias() {
        return getPageName();
    }

    /**
     * Adds entries to the map that getExtraPageArgs returns, if there is one. Empty values are
     * left out rather than stored as empty strings.
     */
    @Override
    public Map<String, String> getPageArgs() {
        Map<String, String> args = getExtraPageArgs();
        if (args == null) {
            args = new HashMap();
        }
        if (!TextUtils.isEmpty(enterFrom)) {
            args.put("from", enterFrom);
        }
        if (!TextUtils.isEmpty(utExt)) {
            args.put("utExt", utExt);
        }
        if (!TextUtils.isEmpty(requestId)) {
            args.put("requestId", requestId);
        }
        return args;
    }

    public boolean isInteractionEnabled() {
        return false;
    }

    /**
     * Returns null for any context that does not implement IVideoPlayerHolder, including a
     * non-activity context wrapping a holder.
     */
    public static VideoPlayer findVideoPlayer(Context context) {
        if (context instanceof IVideoPlayerHolder) {
            return ((IVideoPlayerHolder) context).getVideoPlayer();
        }
        return null;
    }

    @Override
    public VideoPlayer getVideoPlayer() {
        return this.videoPlayer;
    }

    public ILifeCycleAdapter getLifeCycleAdapter() {
        return null;
    }

    @Override
    public void onPause() {
        ILifeCycleAdapter adapter = getLifeCycleAdapter();
        if (adapter != null) {
            adapter.onPause();
        }
        // Together with onStop, this makes only one of the two callbacks pause the player, chosen
        // by pauseVideoOnStop.
        if (this.videoPlayer != null && !this.pauseVideoOnStop) {
            this.videoPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onAppStateEvent(boolean hasEnter) {
    }

    @Override
    public void onNetworkChanged(boolean hasEnter, boolean wifi) {
    }

    @Override
    public void onStop() {
        if (this.pauseVideoOnStop && this.videoPlayer != null) {
            this.videoPlayer.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ILifeCycleAdapter adapter = getLifeCycleAdapter();
        if (adapter != null) {
            adapter.onDestroy();
        }
        CircleEventDispatcher.getInstance().remove(this);
        if (this.videoPlayer != null) {
            // Released and cleared, so getVideoPlayer returns null after destruction.
            this.videoPlayer.release();
            this.videoPlayer = null;
        }
        // The cache is keyed by this activity's hashCode, so only this page's entries are removed.
        CircleThdPostsDataProvider.getInstance().clearCache(hashCode());
        super.onDestroy();
    }

    /**
     * True for an activity that is not alive and for any activity outside this hierarchy. For a
     * live circle activity the result comes from isInteractionEnabled, which is false unless a
     * subclass overrides it.
     */
    public static boolean isActivityEligible(Activity activity) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return true;
        }
        if (!(activity instanceof BaseCircleActivity)) {
            return true;
        }
        return ((BaseCircleActivity) activity).isInteractionEnabled();
    }

    @Override
    public void onPostEvent(PostEvent event) {
    }

    @Override
    public void onUserFollowStatusChanged(FollowStatusEvent event) {
    }

    @Override
    public void onPostLikeEvent(PostLikeEvent event) {
    }

    @Override
    public void onPostCommentEvent(PostCommentEvent event) {
    }
}
