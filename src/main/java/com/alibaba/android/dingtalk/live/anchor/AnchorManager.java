/*
 * Holds the one process-wide state of an anchor's live broadcast: live ids and info, the push
 * instance or streaming strategies, the float window, the interaction room subscription, the
 * room-type map, the timer, the audio helper and the app-state listener. Callers set it up with
 * init() and createPushInstance(). startPush() and stopPush() then drive the push instance and
 * whichever strategy matches the live mode, and setLive() flips the live flag with its side
 * effects. The app-state listener maps background and foreground to stopPush and startPush.
 * destroy() commits statistics and tears every piece down, nulling fields so the same singleton
 * serves the next live.
 */
package com.alibaba.android.dingtalk.live.anchor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.idl.model.ListRoomActivePluginsRspModel;
import com.alibaba.android.avbase.plugin.interaction.IInteractionRoomCallback;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorNetworkChangeHelper;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorNetworkChangeHelper$3;
import com.alibaba.android.dingtalk.live.ui.anchor2.IPushStreamStrategy;
import com.alibaba.android.dingtalk.live.ui.anchor2.TimeCountHelper;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.live.util.HandlerUtils;
import com.alibaba.android.dingtalk.live.widget.BaseFloatWindow;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.utils.CommonUtils;
import com.taobao.anchor.PushInstance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivityUtils;
import unnamed.AnchorFloatWindowController;
import unnamed.AnchorLiveStatistics;
import unnamed.AppContextHolder3;
import unnamed.AudioFocusManager;
import unnamed.BarrageDefaultPlugin;
import unnamed.BarrageListenerAdapter;
import unnamed.BarrageManager;
import unnamed.DeviceUtils;
import unnamed.FloatWindowController;
import unnamed.GaeaFeatureUtils;
import unnamed.LiveAnchorPushData;
import unnamed.LiveAnchorSyncHandler;
import unnamed.LiveCrashStatistician;
import unnamed.LiveEudemonInterceptor;
import unnamed.LiveGrayUtils;
import unnamed.LiveMemoryCache;
import unnamed.LiveNavigator;
import unnamed.LivePairHolder;
import unnamed.LogHelper;
import unnamed.LiveStopHintData;
import unnamed.MainHandler6;
import unnamed.PreferenceUtils2;
import unnamed.ResourceUtils4;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.WatchLimitHintData;

public class AnchorManager
{
    public String                                          liveCid;
    /**
     * Created lazily by init() and nulled by destroy(). AnchorLiveDataListener writes the stop
     * hint into first and the watch-limit hint into second.
     */
    public LivePairHolder                               anchorData;
    public boolean                                         stopping;
    public LiveInfoObject                               liveInfo;
    /**
     * Set by stopPush only when it switched an open multi-link camera off, so startPush reopens
     * the camera only in that case.
     */
    private boolean                                        cameraPaused;
    public CreateLiveInfo                              createLiveInfo;
    private BarrageManager                                 interactionRoom;
    /**
     * Guards subscribeInteraction and unsubscribeInteraction so each runs at most once per
     * subscription.
     */
    private boolean                                        subscribed;
    public boolean                                         interactionEnabled;
    /**
     * Within this class it is written only by setLive, which compares against it to skip repeated
     * transitions.
     */
    public boolean                                         isLive;
    private AnchorNetworkChangeHelper                      networkChangeHelper;
    public String                                         sessionId;
    private PushInstance pushInstance;
    /**
     * Maps room id to room type. It is a ConcurrentHashMap created on the first put with a
     * positive id, and destroy() clears and nulls it.
     */
    private Map<Long, Integer> roomTypeMap;
    private TimeCountHelper timeCountHelper;
    /**
     * Created on demand by ensureVolumeHelper. Focus is abandoned and the field nulled by both
     * onAnchorStopLive and destroy, so isInterrupted reads false afterwards.
     */
    private AudioFocusManager volumeHelper;
    /**
     * Registered at most once by y() and unregistered by unregisterAppStateListener2.
     */
    private APPStateListener appStateListener;
    public boolean                                         pushStarted;
    public AnchorManager.AnchorCallback anchorCallback;
    public  IInteractionRoomCallback interactionCallback;
    public int                                             pushStatus;
    public IAnchorStrategy anchorStrategy;
    public IPushStreamStrategy pushStreamStrategy;
    /**
     * Registered with the anchor push subject in init() when commerceV2Enabled, and unregistered
     * in destroy() under the same flag.
     */
    public IDataChangedListener<LiveAnchorPushData>       dataListener;
    /**
     * Non-null exactly while a float window exists; showSmallView refuses to build a second one.
     */
    private AnchorFloatWindowController          smallWindow;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile AnchorManager                 instance;
    /**
     * Built in the constructor, released and nulled by destroy(), and rebuilt lazily by
     * getStatusHolder.
     */
    private BarrageDefaultPlugin                           statusHolder;

    /**
     * The statistics record is committed and reset in destroy() but never nulled, so it carries
     * over into the next live.
     */
    private AnchorLiveStatistics.Record sessionCallback;
 
    private AnchorManager(){
    	  this.sessionCallback = new AnchorLiveStatistics.Record();
    	  this.statusHolder=  new BarrageDefaultPlugin();
    }
    
    /**
     * Double-checked locking: the unlocked read avoids synchronizing on every call, and the second
     * check stops two racing threads from both constructing. destroy() never clears instance, so
     * the same object lives for the process.
     */
    public static AnchorManager getInstance(){
        if(null==instance){
            synchronized (AnchorManager.class)
            {
                if(null==instance){

                    instance = new AnchorManager();
                }
            }
        }
       return instance;
    }
    
    /**
     * Default push: all flags false and bitrate = 0.
     */
    public final PushInstance startPushDefault() {
    	   return this.createPushInstance((boolean)false, (boolean)false, (boolean)false, (long)0L);
    }

    /**
     * Delegates with mode 0.
     */
    public final PushInstance createPushInstance(final boolean beauty, final boolean backCamera, final boolean landscape, final long bitrate) {
    	   return this.createPushInstance(beauty, backCamera, landscape, bitrate, 0);
    }

    /**
     * Builds the push instance only once. Later calls return the existing one and ignore their
     * arguments until destroy() clears it. The constructor receives the values in a different
     * order: bitrate before landscape, with a constant true inserted second. The first creation also registers
     * the app state listener through y().
     */
    public final PushInstance createPushInstance(final boolean beauty, final boolean backCamera, final boolean landscape, final long bitrate, final int mode) {
    	if (this.pushInstance == null) {
           this.pushInstance = new PushInstance(beauty, true, backCamera, bitrate, landscape, mode);
            this.pushInstance.b();
            this.y();
        }
        return this.pushInstance;
    }    
    
    public final boolean isStreaming() {
        // A live that runs only through a strategy, with no push instance, reports false here even
        // while isLive is true.
        if (this.isLive && this.pushInstance != null && this.pushInstance.c) {
            return true;
        }
        return false;
    }   

    
    public final void setLive(final boolean isLive) {
        // Setting the current value again only logs the caller's stack. Services, receivers and
        // broadcasts are therefore never started twice for one transition.
        if (this.isLive == isLive) {
            LogHelper.logLive(new Object[]{"AnchorManager-setLive: ", isLive, "; mIsLive = ", this.isLive, "; stack: ", CommonUtils.getStackMsg(new Throwable())});
            return;
        }
        this.isLive = isLive;
        // Only the switch to live starts anything here. Switching off leaves the service, eudemon
        // and network helper running until destroy() stops them.
        if (this.isLive) {
            if (LiveGrayUtils.isLiveFeatureOnNonCached("enable_anchor_eudemon_android")) {
                LiveEudemonInterceptor.register();
            }
            LiveCrashStatistician.setAnchorLive(true);
            if (LiveGrayUtils.isForegroundServiceEnabled()) {
                final Context context = Doraemon.getContext();
                final Intent intent = new Intent(context, (Class)LiveAnchorForegroundService.class);
                context.startService(intent);
            }
            if (this.anchorStrategy != null) {
                // The helper is kept across setLive calls and released only in destroy(), so its
                // receiver is registered once per live.
                if (this.networkChangeHelper == null) {
                    this.networkChangeHelper = new AnchorNetworkChangeHelper(Doraemon.getContext());
                }
                // watch connectivity changes while live, registering the receiver only once
                final AnchorNetworkChangeHelper helper = this.networkChangeHelper;
                if (helper.networkReceiver == null) {
                    helper.networkReceiver = new AnchorNetworkChangeHelper$3(helper);
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    // Without a context the receiver object is still kept, so later calls skip
                    // registration as well.
                    if (helper.context != null) {
                        helper.context.registerReceiver(helper.networkReceiver, filter);
                    }
                }
            }
        }
        // Sent on both transitions; the extra carries the new value, e.g. false right after
        // stopPush.
        if (LiveGrayUtils.isSendLiveStateEnabled()) {
            Intent statusIntent = new Intent();
            statusIntent.setAction("com.alibaba.android.rimet.live.status");
            statusIntent.putExtra("live_status", this.isLive);
            LocalBroadcastManager.getInstance(ResourceUtils4.context).sendBroadcast(statusIntent);
        }
    }   
 
    /**
     * May be called again for a new live. Only liveCid and liveInfo are replaced; an existing
     * anchorData and data listener are kept.
     */
    public final void init(final String liveCid, final LiveInfoObject liveInfo) {
        this.liveCid = liveCid;
        this.liveInfo = liveInfo;
        if (this.anchorData == null) {
            this.anchorData = new LivePairHolder();
        }
        // The null check keeps a second init() from registering a second listener on the push
        // subject.
        if (LiveGrayUtils.commerceV2Enabled && this.dataListener == null) {
            this.dataListener = new AnchorLiveDataListener(this);
            LiveAnchorSyncHandler.anchorPushSubject.register(this.dataListener);
        }
        LogHelper.logLive(new Object[]{"AnchorManager-init enableMultiLinkData=", GaeaFeatureUtils.isMultiLinkMicPushEnabled});
    }    
 
    /**
     * Applies only to the current live's cid, and only fills fields that are still empty. Example:
     * with coverUrl "a" stored, an update carrying "b" leaves "a". An empty incoming value is
     * logged instead of applied.
     */
    public final void updateLiveInfo(final String s, final String publicLandingUrl, final String coverUrl) {
        if (!TextUtils.equals((CharSequence)s, (CharSequence)this.liveCid)) {
            LogHelper.logLive(new Object[]{"[live-update] cid not equals "});
            return;
        } 
        if (this.liveInfo != null) {
            if (!TextUtils.isEmpty((CharSequence)publicLandingUrl)) {
                if (TextUtils.isEmpty((CharSequence)this.liveInfo.publicLandingUrl)) {
                    this.liveInfo.publicLandingUrl = publicLandingUrl;
                }
            }
            else {
                LogHelper.logLive(new Object[]{"[live-update] no for publicLandingUrl"});
            }
            if (!TextUtils.isEmpty((CharSequence)coverUrl)) {
                if (TextUtils.isEmpty((CharSequence)this.liveInfo.coverUrl)) {
                    this.liveInfo.coverUrl = coverUrl;
                }
            }
            else {
                LogHelper.logLive(new Object[]{"[live-update] no for coverUrl"});
            }
        }
    }
    
    public final String getLiveUuid() {
        // Returns null, and getAnchorId returns 0, once destroy() has cleared liveInfo.
        if (this.liveInfo == null) {
            return null;
        }
        return this.liveInfo.liveUuid;
    }
   
    
    public final long getAnchorId() {
    	if (this.liveInfo == null) {
            return 0L;
        }
        return this.liveInfo.anchorId;
    }   
    
    public final boolean isUniformLive() {
        return this.liveInfo != null && this.liveInfo.isUniformLive();
    }    
  
    
    /**
     * The runnable calls showSmallView, which rechecks its guards when it runs. A destroy() in the
     * meantime therefore leaves nothing to show.
     */
    public final void showSmallViewDelayed(final long delayMillis) {
        MainHandler6.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnchorManager.this.showSmallView();
            }
        }, delayMillis);
    }
   
    
    public final void showSmallView() {
        // Skipped when there is no live, when audio focus stopped the live, or when a window
        // already exists.
        if (this.liveInfo == null || this.isInterrupted()) {
            return;
        }
        if (this.smallWindow != null) {
            return;
        }
        // The preference is written before the window is built and cleared again in
        // destroySmallView.
        LiveCrashStatistician.saveBooleanPreference("type_in_float_window", true);
        LogHelper.logLive(new Object[]{"AnchorManager.showSmallView"});
        final Context c = AppContextHolder3.getInstance().getContext();
        this.smallWindow = new AnchorFloatWindowController();
        this.smallWindow.init();
        this.smallWindow.setLiveInfo(this.liveCid, this.liveInfo.liveUuid);
        this.smallWindow.landscape = this.liveInfo.isLandscape();
        final BaseFloatWindow floatWindow = this.smallWindow.floatWindow;
        // While the live is running, a tap removes the window but keeps its preview
        // (destroySmallView(true)) and reopens the full anchor page. Once the window reports the
        // live ended, a tap shows its end tip and destroys the whole manager.
        floatWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (AnchorManager.this.smallWindow == null || !AnchorManager.this.smallWindow.liveEnded) {
                    LogHelper.logLive(new Object[]{"AnchorManager: FloatWindow"});
                    AnchorManager.this.destroySmallView(true);
                    AnchorManager.this.openAnchorPage(c);
                    return;
                }
                LogHelper.logLive(new Object[]{"AnchorManager-onClick: FloatWindow"});
                ToastUtils.showToast(AnchorManager.this.smallWindow.endTip, null, 0);
                AnchorManager.this.destroy();
            }
        });
        // A failed addView is only logged. smallWindow stays set, so isSmallViewShowing reports
        // true and later showSmallView calls return early.
        try {
            final WindowManager windowManager = (WindowManager)AppContextHolder3.getInstance().getContext().getSystemService("window");
            if (windowManager != null) {
                windowManager.addView((View)floatWindow, this.smallWindow.getLayoutParams());
            }
        }
        catch (Throwable t) {
            LogHelper.logLive(new Object[]{StringUtils2.concat(new String[] { "AnchorManager.showSmallView failed, error=", t.getMessage() })});
        }

        // The preview goes to the strategy for the live's mode: pushStreamStrategy for multi-link,
        // anchorStrategy otherwise. In either mode, without that strategy the content view is
        // handed to the push instance instead.
        if (this.isMultiLinkMic()) {
            if (this.pushStreamStrategy != null) {
                this.pushStreamStrategy.setPreviewParent(this.smallWindow.floatWindow.getContentView());
                this.pushStreamStrategy.previewMemberItemView(true);
            }
            else {
                if (this.pushInstance != null) {
                    this.pushInstance.a(this.smallWindow.floatWindow.getContentView());
                }
            }
        }
        else {
            if (this.anchorStrategy != null) {
                this.anchorStrategy.setPreviewParent(this.smallWindow.floatWindow.getContentView());
                this.anchorStrategy.previewSelf();
            }
            else {
                if (this.pushInstance != null) {
                    this.pushInstance.a(this.smallWindow.floatWindow.getContentView());
                }
            }
        }
    }
    
    public final void openAnchorPage(final Context context) {
        // The new page is used only when the McsV7 flag is on and at least one strategy exists.
        // anchorStrategy wins when both are set.
        if (LiveGrayUtils.isMcsV7Enabled() && (this.anchorStrategy != null || this.pushStreamStrategy != null)) {
            boolean beautyEnable = false;
            boolean cameraFront = false;
            if (this.anchorStrategy != null) {
                beautyEnable = this.anchorStrategy.isBeautyEnable();
                cameraFront = this.anchorStrategy.isCameraFront();
            }
            else if (this.pushStreamStrategy != null) {
                beautyEnable = this.pushStreamStrategy.isBeautyEnable();
                cameraFront = this.pushStreamStrategy.isCameraFront();
            }
            // The values are copied into finals, so the rewriter sends the state read now, not
            // whatever holds when navigation rewrites the intent.
            final boolean faceBeautyOpen = beautyEnable;
            final boolean useFrontCamera = cameraFront;
            LiveNavigator.openPushStream2(context, this.liveCid, new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(final Intent intent) {
                    intent.putExtra("intent_key_live_info_object", AnchorManager.this.liveInfo);
                    intent.putExtra("intent_extra_is_face_beauty_open", faceBeautyOpen);
                    // Camera id extra is 1 for the front camera and 0 otherwise.
                    intent.putExtra("intent_extra_camera_id", useFrontCamera ? 1 : 0);
                    // NEW_TASK is needed because the context may be the application context passed
                    // from the float window. CLEAR_TOP with SINGLE_TOP brings back an existing
                    // push page instead of stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    return intent;
                }
            });
        }
        else {
            LiveNavigator.openPushStream(context, this.liveCid, new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(final Intent intent) {
                    intent.putExtra("intent_key_live_info_object", AnchorManager.this.liveInfo);
                    // Without a push instance the page gets only the live info, with no beauty or
                    // camera extras.
                    if (AnchorManager.this.pushInstance != null) {
                        intent.putExtra("intent_extra_is_face_beauty_open", AnchorManager.this.pushInstance.c());
                        intent.putExtra("intent_extra_camera_id", AnchorManager.this.pushInstance.i() ? 1 : 0);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    return intent;
                }
            });
        }
    }
   
    
    /**
     * The flag keeps the preview running. The float window passes true when it hands the camera
     * back to the full page; destroy() passes false to stop the strategy preview.
     */
    public final void destroySmallView(final boolean b) {
        if (this.smallWindow != null) {
            LiveCrashStatistician.saveBooleanPreference("type_in_float_window", false);
            try {
                final WindowManager windowManager = (WindowManager)AppContextHolder3.getInstance().getContext().getSystemService("window");
                if (windowManager != null) {
                    windowManager.removeView((View)this.smallWindow.floatWindow);
                }
                LogHelper.logLive(new Object[]{"AnchorManager.destroySmallView"});
            }
            catch (Throwable t) {
                LogHelper.logLive(new Object[]{ StringUtils2.concat(new String[] { "AnchorManager.destroySmallView failed, error=",t.getMessage() })});
            }
            if (!b) {
                if (this.isMultiLinkMic()) {
                    if (this.pushStreamStrategy != null) {
                        this.pushStreamStrategy.stopPreviewMemberItemView();
                        this.pushStreamStrategy.setPreviewParent(null);
                    }
                }
                else {
                    if (this.anchorStrategy != null) {
                        this.anchorStrategy.stopPreviewSelf();
                    }
                }
            }
            this.smallWindow.destroy();
            this.smallWindow = null;
        }
    }
    
    /**
     * Ends the pushing state without freeing resources: the push instance, strategies and float
     * window stay until destroy(). Unregistering the app-state listener stops background and
     * foreground from restarting the push.
     */
    public final void onAnchorStopLive() {
        LogHelper.logLive(new Object[]{"AnchorManager-", "onAnchorStopLive"});
        this.pushStarted = false;
        this.setLive(false);
        this.pushStatus = 0;
        if (this.volumeHelper != null) {
            this.volumeHelper.abandonFocus();
            this.volumeHelper = null;
        }
        this.unregisterAppStateListener2();
    }
    
    public final void destroy() {
        LogHelper.logLive(new Object[]{"AnchorManager-destroy"});
        // Statistics are committed first because liveInfo is nulled further down.
        if (this.liveInfo != null) {
            AnchorLiveStatistics.commit(this.liveInfo.liveUuid, this.sessionCallback);
        }
        this.sessionCallback.reset();
        LiveCrashStatistician.setAnchorLive(false);
        // The float window goes before the strategies are destroyed so destroySmallView can still
        // stop their previews.
        this.destroySmallView(false);
        // Must run while liveInfo is still set: unsubscribeInteraction returns early without it
        // and leaves the room subscribed.
        this.unsubscribeInteraction();
        this.liveCid = null;
        // pushStarted is cleared here only under this gray flag; otherwise it keeps its value
        // until onAnchorStopLive.
        if (LiveGrayUtils.isLiveFeatureOnNonCached("fix_start_push_crash_android")) {
            this.pushStarted = false;
        }
        if (LiveGrayUtils.commerceV2Enabled) {
            this.unregisterDataListener();
        }
        this.setLive(false);
        this.stopping = false;
        this.liveInfo = null;
        this.createLiveInfo = null;
        this.sessionId = null;
        this.interactionEnabled = false;
        this.anchorData = null;
        // The push instance is dropped, so the next createPushInstance builds a new one with fresh
        // arguments.
        if (this.pushInstance != null) {
            this.pushInstance.f();
            this.pushInstance.j();
            this.pushInstance = null;
        }
        if (this.roomTypeMap != null) {
            this.roomTypeMap.clear();
            this.roomTypeMap = null;
        }
        if (this.timeCountHelper != null) {
            HandlerUtils.removeFromHandlerThread(this.timeCountHelper);
            this.timeCountHelper = null;
        }
        if (this.volumeHelper != null) {
            this.volumeHelper.abandonFocus();
            this.volumeHelper = null;
        }
        if (this.anchorStrategy != null) {
            this.anchorStrategy.destroy();
            this.anchorStrategy = null;
        }
        if (this.pushStreamStrategy != null) {
            this.pushStreamStrategy.destroy();
            this.pushStreamStrategy = null;
        }
        if (this.statusHolder != null) {
            this.statusHolder.release();
            this.statusHolder = null;
        }
        if (this.networkChangeHelper != null) {
            this.networkChangeHelper.release();
            this.networkChangeHelper = null;
        }
        // A failure to stop the service is logged and the rest of the teardown still runs.
        if (LiveGrayUtils.isForegroundServiceEnabled()) {
            final Context context = Doraemon.getContext();
            final Intent intent = new Intent(context, (Class)LiveAnchorForegroundService.class);
            try {
                context.stopService(intent);
            }
            catch (Throwable t) {
                t.printStackTrace();
                LogHelper.logLive(new Object[]{"AnchorManager-stopService: failed ", t.getMessage()});
            }
        }
        DeviceUtils.onLiveDestroy();
        this.unregisterAppStateListener2();
        LiveEudemonInterceptor.unregister();
        HandlerUtils.release();
        // The three Holmes traces are ended before the worker itself is released.
        final IHolmesWorker worker = IHolmesWorker.Factory.getInstance();
        worker.traceEnd("live_flow", null);
        worker.traceEnd("engine_flow", null);
        worker.traceEnd("main_flow", null);
        IHolmesWorker.Factory.release();
    }
    
    /**
     * Registers one app-state listener, from the first createPushInstance or the first
     * startTimeCount. Going to the background hides the float window and stops the push with code
     * 2; coming back shows it and starts the push with code 2.
     */
    private void y() {
        if (this.appStateListener != null) {
             return;
        }
        this.appStateListener = new APPStateListener() {
            @Override
            public void onEnterBackground() {
                if (AnchorManager.this.smallWindow != null) {
                    FloatWindowController controller = AnchorManager.this.smallWindow;
                    View view = controller.getView();
                    if (null != view) {
                        view.setVisibility(View.GONE);
                    }
                    LogHelper.logLive(new Object[]{"AnchorManager-onEnterBackground: FloatWindow"});
                }
                AnchorManager.this.stopPush(2, "break by enter background");
                LogHelper.logLive(new Object[]{"AnchorManager.onEnterBackground"});
            }
            
            @Override
            public void onEnterForeground() {
                if (AnchorManager.this.smallWindow != null) {
                    FloatWindowController controller = AnchorManager.this.smallWindow;
                    View view = controller.getView();
                    if (null != view) {
                        view.setVisibility(View.VISIBLE);
                    }
                    LogHelper.logLive(new Object[]{"AnchorManager-onEnterForeground: FloatWindow"});
                }
                AnchorManager.this.startPush(2);
                LogHelper.logLive(new Object[]{"AnchorManager.onEnterForeground"});
            }
        };
        ((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.appStateListener);
    }

    public final void startPush(final int n) {
        // Under the bug-fix flag a start is refused while the app is in the background. Code 2,
        // used by the foreground callback, is exempt, so resuming from the app-state listener
        // still goes through.
        if (LiveGrayUtils.isBugFix0505Enabled() && n != 2 && ActivityUtils.isAppInBackground()) {
            LogHelper.logLive(new Object[]{"AnchorManager-startPush: app in background, code = ", n});
            return;
        }
        if (this.pushInstance != null) {
            this.pushInstance.e();
        }
        if (this.isMultiLinkMic()) {
            if (this.pushStreamStrategy != null) {
                this.pushStreamStrategy.startPush(n);
                // Reopens the camera only if stopPush closed it, and clears the mark so a second
                // start does not toggle it again.
                if (this.cameraPaused) {
                    this.pushStreamStrategy.toggleCamera(true);
                    this.cameraPaused = false;
                }
            }
        }
        else if (this.anchorStrategy != null) {
            this.anchorStrategy.startPush(n);
        }
        if (this.timeCountHelper != null) {
            this.timeCountHelper.startTicking();
        }
        // The live flag goes up last, after the push and timer have been restarted.
        this.setLive(true);
    }
    
    public final void stopPush(final int n, String payload) {
        if (this.pushInstance != null) {
            this.pushInstance.f();
        }
        if (this.isMultiLinkMic()) {
            if (this.pushStreamStrategy != null) {
                this.pushStreamStrategy.stopPush(n, payload);
                // The camera is closed and remembered only when it was open, so startPush does not
                // open a camera the anchor had turned off.
                if (this.pushStreamStrategy.isCameraOpen()) {
                    this.pushStreamStrategy.toggleCamera(false);
                    this.cameraPaused = true;
                }
            }
        }
        else if (this.anchorStrategy != null) {
            this.anchorStrategy.stopPush(n, payload);
        }
        if (this.timeCountHelper != null) {
            // The timer is only taken off the handler thread, not nulled, so startPush or
            // resumeTimeCount can tick it again.
            HandlerUtils.removeFromHandlerThread(this.timeCountHelper);
        }
        this.setLive(false);
    }
    
    public final void unregisterAppStateListener2() {
        if (this.appStateListener == null) {
             return;
        }
        ((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(this.appStateListener);
        this.appStateListener = null;
    }
    
    public final void putRoomType(final long n, final int i) {
        // Non-positive ids are ignored by put, remove and get alike; getRoomType returns -1 for
        // them.
        if (n <= 0L) {
            return;
        }
        if (this.roomTypeMap == null) {
            this.roomTypeMap = (Map<Long, Integer>)new ConcurrentHashMap();
        }
        this.roomTypeMap.put(n, i);
    }

    public final void removeRoomType(final long n) {
        if (n <= 0L) {
            return;
        }
        if (this.roomTypeMap != null && this.roomTypeMap.containsKey(n)) {
            this.roomTypeMap.remove(n);
        }
    }
    
    public final int getRoomType(final long n) {
        if (n <= 0L) {
            return -1;
        }
        if (this.roomTypeMap != null && this.roomTypeMap.containsKey(n)) {
            // Unknown ids also give -1; e.g. getRoomType(5) on an empty map returns -1.
            return this.roomTypeMap.get(n);
        }
        return -1;
    }
 
    /**
     * True when any stored room has type 1, 2, 3 or 101; false for a missing or empty map.
     */
    public final boolean hasActiveRoom() {
        if (this.roomTypeMap == null || this.roomTypeMap.isEmpty()) {
            return false;
        }
        final Iterator<Long> iterator = this.roomTypeMap.keySet().iterator();
        while (iterator.hasNext()) {
            final Long n = iterator.next();
            if (n == null) continue;
            final Integer roomType = this.roomTypeMap.get(n);
            if (1 == roomType.intValue() || 2 == roomType.intValue() || 3 == roomType.intValue() || 101 == roomType.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when no rooms are stored. Id order follows the map's
     * iteration order, which ConcurrentHashMap does not fix.
     */
    public final List<Long> getRoomIds() {
        if (this.roomTypeMap == null || this.roomTypeMap.isEmpty()) {
            return null;
        }
        final List<Long> list = new ArrayList<Long>(this.roomTypeMap.size());
        final Iterator<Long> iterator = this.roomTypeMap.keySet().iterator();
        while (iterator.hasNext()) {
            final Long n = iterator.next();
            if (n == null) continue;
            list.add(n);
        }
        return list;
    } 
    
    /**
     * Returns the first id in iteration order whose type is 3 or 101, or 0 when none matches. With
     * several matches, which id comes back is not fixed.
     */
    public final long getSpecialRoomId() {
        if (this.roomTypeMap == null || this.roomTypeMap.isEmpty()) {
            return 0L;
        }
        final Iterator<Long> iterator = this.roomTypeMap.keySet().iterator();
        while (iterator.hasNext()) {
            final Long n = iterator.next();
            if (n == null) continue;
            final Integer roomType = this.roomTypeMap.get(n);
            if (3 != roomType.intValue() && 101 != roomType.intValue()) {
                continue;
            }
            return n;
        }
        return 0L;
    }
   
    /**
     * Unlike destroy(), this keeps the map object for further puts.
     */
    public final void clearRoomTypes() {
        if (this.roomTypeMap != null) {
            this.roomTypeMap.clear();
        }
    }
    
    /**
     * Settings live in the in-memory cache under the key plus the suffix "SettingObject", e.g.
     * "abc" becomes "abcSettingObject". An empty key or a null object is ignored.
     */
    public static void saveSetting(final String s, final SettingObject settingObject) {
        if (TextUtils.isEmpty((CharSequence)s) || settingObject == null) {
            return;
        }
        LiveMemoryCache.getInstance().put(StringUtils2.concat(new String[] { s, "SettingObject" }), settingObject);
    }
    
    public static void removeSetting(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return;
        }
        LiveMemoryCache.getInstance().remove(StringUtils2.concat(new String[] { s, "SettingObject" }));
    }

    /**
     * An empty key returns null without touching the cache.
     */
    public static SettingObject getSetting(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return null;
        }
        return (SettingObject)LiveMemoryCache.getInstance().get(StringUtils2.concat(new String[] { s, "SettingObject" }));
    }
    
    /**
     * The first call builds the timer. Under commerceV2 it starts from liveInfo.hasLiveTime, so
     * the count continues from time already spent live; this needs liveInfo to be set. Later calls
     * only swap the callback and restart ticking.
     */
    public final void startTimeCount(final TimeCountHelper.ITimeCallback callback) {
        if (this.timeCountHelper == null) {
            this.timeCountHelper = new TimeCountHelper();
            if (LiveGrayUtils.commerceV2Enabled) {
                this.timeCountHelper.elapsedTime = this.liveInfo.hasLiveTime;
            }
            // Also hooks the app-state listener so going to the background stops the push.
            this.y();
        }
        this.timeCountHelper.callback = callback;
        this.timeCountHelper.startTicking();
    }
   
    
    /**
     * Does nothing until startTimeCount has created the timer.
     */
    public final void resumeTimeCount() {
        if (this.timeCountHelper != null) {
            LogHelper.logLive(new Object[]{"[mcs] start time count"});
            this.timeCountHelper.startTicking();
        }
    }
    
    /**
     * The timer keeps ticking with no one notified until startTimeCount sets a new callback.
     */
    public final void clearTimeCallback() {
        if (this.timeCountHelper != null) {
            this.timeCountHelper.callback = null;
        }
    }
    
    /**
     * Key codes 24 and 25 are Android's volume up and volume down. Each press moves stream 0, the
     * voice call stream, by one step with flag 1, which shows the volume UI. Returns true only
     * when a step was applied, so other keys or a missing audio manager return false. Example: 25
     * with an audio manager lowers one step and returns true.
     */
    public final boolean handleVolumeKey(final int n) {
        this.ensureVolumeHelper();
        final AudioFocusManager volumeHelper = this.volumeHelper;
        boolean b = false;
        adjust: {
            if (n != 24) {
                if (n != 25) {
                    break adjust;
                }
                if (volumeHelper.audioManager == null) {
                    break adjust;
                }
                volumeHelper.audioManager.adjustStreamVolume(0, -1, 1);
                b = true;
            }
            else {
                if (volumeHelper.audioManager != null) {
                    volumeHelper.audioManager.adjustStreamVolume(0, 1, 1);
                    b = true;
                }
            }
        }
        return b;
    }
    
    /**
     * Asks for AUDIOFOCUS_GAIN (1) on STREAM_MUSIC (3). A request needs both the audio manager and
     * the focus listener, and any exception it throws is ignored.
     */
    public final void requestAudioFocus() {
        this.ensureVolumeHelper();
        final AudioFocusManager volumeHelper = this.volumeHelper;
        if (volumeHelper.audioManager != null && volumeHelper.focusListener != null) {
            try {
                volumeHelper.audioManager.requestAudioFocus(volumeHelper.focusListener, 3, 1);
            }
            catch (Exception ex) {}
        }
    }
    
    public final boolean isInterrupted() {
        // False when no audio helper exists, e.g. after onAnchorStopLive or destroy().
        return this.volumeHelper != null && this.volumeHelper.stoppedByAudio;
    }
    
    private void ensureVolumeHelper() {
        if (this.volumeHelper == null) {
            this.volumeHelper = new AudioFocusManager();
        }
    }
    
    public final boolean isSmallViewShowing() {
        return this.smallWindow != null;
    }
    
    public final void saveCurrentCameraAndBeautyStatus() {
        if (this.createLiveInfo != null) {
            saveCameraAndBeautyStatus(this.createLiveInfo.cameraId, this.createLiveInfo.isBeautyOn);
        }
    }
    
    public static void saveCameraAndBeautyStatus(final int n, final boolean b) {
        LogHelper.logLive(new Object[]{"AnchorManager-saveCameraAndBeautyStatus: cameraId = ", n, "; isBeautyOn = ", b});
        // Stored as "cameraId,beautyFlag"; camera 1 with beauty on gives "1,1".
        PreferenceUtils2.putString("live_status_setting", "live_camera_and_beauty", n + "," + (b ? 1 : 0));
    }
    
    /**
     * Nothing is read without createLiveInfo. Only exactly two parts are applied: "1,0" sets
     * camera 1 with beauty off. If only the second number fails to parse, the camera id has
     * already been updated.
     */
    public final void readCameraAndBeautyStatus() {
        final String d = PreferenceUtils2.getString("live_status_setting", "live_camera_and_beauty", "");
        if (TextUtils.isEmpty((CharSequence)d) || this.createLiveInfo == null) {
            return;
        }
        LogHelper.logLive(new Object[]{"AnchorManager-readCameraAndBeautyStatusFromSp: result = ", d});
        final String[] split = d.split(",");
        if (split.length == 2) {
            try {
                this.createLiveInfo.cameraId = Integer.parseInt(split[0]);
                this.createLiveInfo.isBeautyOn = (Integer.parseInt(split[1]) == 1);
            }
            catch (NumberFormatException ex) {}
        }
    }
    
    /**
     * Rebuilds the holder when destroy() has released it.
     */
    public final BarrageDefaultPlugin getStatusHolder() {
        if (this.statusHolder == null) {
            this.statusHolder = new BarrageDefaultPlugin();
        }
        return this.statusHolder;
    }
    
    public final void subscribeInteraction() {
        if (this.subscribed) {
            return;
        }

        // Without live info there is no uuid to subscribe with, and subscribed stays false so a
        // later call can retry.
        if (this.liveInfo == null) {
        	return;
        }

        LogHelper.logLive(new Object[]{"AnchorManager subscribe"});
        if (this.interactionRoom == null) {
            this.interactionRoom = new BarrageManager();
            this.interactionRoom.setListener(new BarrageListenerAdapter() {
                @Override
                public void onEnterRoomSuccess(final EnterInteractionRoomRspModel enterInteractionRoomRspModel) {
                    super.onEnterRoomSuccess(enterInteractionRoomRspModel);
                    // interactionEnabled is recorded before the callback runs, so the callback can
                    // already read it.
                    AnchorManager.this.interactionEnabled = BarrageManager.checkMultiLinkEnabled(enterInteractionRoomRspModel);
                    if (AnchorManager.this.interactionCallback != null) {
                        AnchorManager.this.interactionCallback.onEnterRoomSuccess(enterInteractionRoomRspModel);
                    }
                }
                
                @Override
                public void onGetInteractionPluginInfo(final ListRoomActivePluginsRspModel listRoomActivePluginsRspModel) {
                    super.onGetInteractionPluginInfo(listRoomActivePluginsRspModel);
                    if (AnchorManager.this.interactionCallback != null) {
                        AnchorManager.this.interactionCallback.onGetInteractionPluginInfo(listRoomActivePluginsRspModel);
                    }
                }
            });
        }
        // subscribed is set only after the subscribe call has been issued.
        this.interactionRoom.subscribe(this.liveInfo.liveUuid, this.liveCid, true);
        this.subscribed = true;
    }
    
    /**
     * Needs both the subscribed mark and live info. Releasing the room manager makes the next
     * subscribeInteraction build a new one with a fresh listener.
     */
    private void unsubscribeInteraction() {
        if (!this.subscribed) {
             return;
        }
        if (this.liveInfo == null) {
             return;
        }
        LogHelper.logLive(new Object[] { "AnchorManager unsubscribe" });
        if (this.interactionRoom != null) {
            this.interactionRoom.unsubscribe(this.liveInfo.liveUuid);
            this.interactionRoom.release();
            this.interactionRoom = null;
            this.subscribed = false;
        }
    }
    
    /**
     * A no-op until subscribeInteraction has created the room manager.
     */
    public final void setInteractionMuted(final boolean muted) {
        if (this.interactionRoom != null) {
            this.interactionRoom.setMuted(muted);
        }
    }
       
    /**
     * False without live info, so once destroy() runs, preview and push routing take the
     * non-multi-link branch.
     */
    public final boolean isMultiLinkMic() {
        return this.liveInfo != null && this.liveInfo.enableMultiLinkMic;
    }
    
    private void unregisterDataListener() {
        if (this.dataListener != null) {
            LiveAnchorSyncHandler.anchorPushSubject.unregister(this.dataListener);
            this.dataListener = null;
        }
    }
    
    /**
     * Invoked by AnchorLiveDataListener when the server ends the live or sends new hint data.
     */
    public interface AnchorCallback
    {
        void onLiveEndByServer(final int p0, final String p1);
        
        void onWatchLimitHintDataUpdate(final WatchLimitHintData p0);
        
        void onLiveStopHintDataUpdate(final LiveStopHintData p0);
    }
    

    /** The sync handler of the anchor's pushes (watch limit, stop hints), made once the live is published. */
    public LiveAnchorSyncHandler syncHandler;
}
