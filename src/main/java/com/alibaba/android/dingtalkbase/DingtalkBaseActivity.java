/*
 * Supplies shared behaviour to screens that extend it. On attach it wraps the base context with
 * the saved locale, an optional night-mode override and a saved font scale. onCreate installs a
 * layout factory, sets up async view preloading, applies the locale and schedules a
 * necessary-permissions check. Page-enter and page-leave statistics go out in onResume and onPause
 * unless mNeedBaseUt is cleared, and an edge swipe-back gesture is driven in dispatchTouchEvent
 * from state kept in SwipeBackHelper. Loading-dialog posts share a per-instance handler token, and
 * onDestroy cancels them, restores a saved theme, runs registered leak fixes and releases the
 * preloader.
 */
package com.alibaba.android.dingtalkbase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.compat.HWRegisterReceiverANRCompat;
import com.alibaba.android.dingtalkbase.interfaces.ILoadingDialogParams;
import com.alibaba.android.dingtalkbase.memory.MemoryLeak;
import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkbase.swipeback.SwipeBackHelper;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.NecessaryPermissionsManager;
import unnamed.AsyncViewPreLoaderConfig;
import unnamed.AsyncViewPreLoaderListener;
import unnamed.AppContextHolder3;
import unnamed.AppResources4;
import unnamed.ResourceCleaner;
import unnamed.UiVisibilityPolicy;
import unnamed.UiStateManager;
import unnamed.LeakFixerRegistry;
import unnamed.ActivityUtils2;
import unnamed.DeviceCompatConfig;
import unnamed.DeviceTypeHelper;
import unnamed.PreferenceUtils;
import unnamed.DebugEnvironment;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.LayoutFactoryProvider;
import unnamed.MainHandler6;

/**
 * Implements the compat helper's IContextWrapper so that helper can reach this activity through
 * getContext and register receivers through superRegisterReceiver without re-entering the
 * overridden registerReceiver; RawConfigHolder only stores a RawConfig handed in from outside.
 */
public class DingtalkBaseActivity extends BaseUIActivity implements HWRegisterReceiverANRCompat.IContextWrapper, RawConfigHolder {
    private static final   String         TAG                               = DingtalkBaseActivity.class.getSimpleName();
    private static final   String         UT_MAP                            = "ut-map";
    /**
     * Per-instance token for every loading-dialog post on the shared main handler, so
     * removeCallbacksAndMessages(TOKEN_DELAY_SHOW) cancels only this activity's pending shows and
     * leaves other posts on that handler alone.
     */
    private final          Object         TOKEN_DELAY_SHOW                  = new Object();
    public                 ActionBar      mActionBar;
    public                 DDProgressDialog mLoadingDialog                    = null;
    private                ILoadingDialogParams mLoadingDialogParams          = null;
    protected              RawConfig                mRawConfig                  = null;
    private                String                   mSpmCnt                     = null;
    /**
     * 是否增加基础UT。
     */
    protected              boolean                  mNeedBaseUt                 = true;
    /**
     * Starts true and is false only between onCreate and onDestroy, so isDestroyed reports true
     * for an instance that has not yet been created.
     */
    private                boolean                  mDestroyed                  = true;
    /**
     * Kept by onAttachedToWindow and onDetachedFromWindow; showLoadingDialogDelay reads it to
     * decide whether a zero-delay dialog can be shown at once.
     */
    private                boolean                  mIsWindowAttached           = false;
    /**
     * Untyped per-activity key-value store behind getProperty, setProperty and clearProperty.
     */
    private                Map<String, Object>      mLocalProperties            = new HashMap<>();
    /**
     * Read by innerInitAsyncViewPreLoader during onCreate and by getSystemService on every call,
     * so the preloader setters must run before this class's onCreate for the preloader to be
     * configured.
     */
    private                AsyncViewPreLoaderConfig mActivityAsyncViewPreLoader = new AsyncViewPreLoaderConfig();
    //is swipe back enable
    private                boolean                             mSupportSwipeBack           = false;
    private                SwipeBackHelper                     mSwipeBackHelper;
    /**
     * Defaults to the runtime subclass's simple name and is the page name reported to statistics.
     */
    private                String                              mPageName                   = getClass().getSimpleName();
    private                boolean                             isSkipPage                  = false;
    /**
     * Static and shared by every instance: setEnterForeground raises it, and the first
     * correctOrientation to run afterwards clears it, so only one resumed screen acts on each
     * foreground entry.
     */
    private static volatile boolean                             sIsFirstEnterForeground     = false;
    private                Runnable                    mCheckNecessaryPermissionsRunnable;
    /**
     * Fallback delay in milliseconds used when a dialog is requested before the window is
     * attached.
     */
    private static final   int                         DIALOG_SHOW_DELAY           = 500;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        mRawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return mRawConfig;
    }

    /**
     * Below API 17 the saved "pref_font_scale" (default 1.0) is written straight into this
     * activity's resource configuration, and only when it differs from the current fontScale; from
     * API 17 the same value goes through updateFontScaleForV17 in attachBaseContext instead.
     */
    protected void updateFontScale() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            float scale = PreferenceUtils.getFloat(this, "pref_font_scale", 1.0F);
            Configuration configuration = getResources().getConfiguration();
            if (configuration.fontScale != scale) {
                configuration.fontScale = scale;
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                getResources().updateConfiguration(configuration, metrics);
            }
        }
    }

    /**
     * From API 17 sets fontScale from "pref_font_scale" on the context's configuration and returns
     * a new configuration context built from it; on older versions the input context is returned
     * unchanged.
     */
    protected Context updateFontScaleForV17(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            float scale = PreferenceUtils.getFloat(context, "pref_font_scale", 1.0F);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.fontScale = scale;
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 the platform rejects a fixed orientation for translucent or floating
        // activities, so for such windows the orientation from the manifest is reset to
        // unspecified before super.onCreate runs its check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }

        // Installed before super.onCreate, because a LayoutInflater accepts a factory only once
        // and the superclass may set its own during creation.
        if (LayoutFactoryProvider.get() != null) {
            LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), LayoutFactoryProvider.get().getFactory());
        }

        super.onCreate(savedInstanceState);

        //初始化
        innerInitAsyncViewPreLoader();

        // From here until onDestroy, isDestroyed no longer reports true on account of this flag.
        mDestroyed = false;
        updateFontScale();

        // The locale manager applies its locale first, and overwriteConfigurationLocale then
        // pushes Locale.getDefault() into the application's resources if language or country
        // differ.
        AppContextHolder3.getInstance().localeManager.setLocale();
        overwriteConfigurationLocale();

        this.getClass().getName();
        // Schedules the necessary-permissions check after getNecessaryPermissionsDelayMillis();
        // onDestroy removes it if it has not yet run.
        postDelayCheckNecessaryPermissions();
        // Screens that override isSkipPage to return true are reported to the statistics artifact
        // as skipped pages.
        if (this.isSkipPage()) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            statistics.skipPage(this);
        }

        // Window secure state is worked out again from the intent and isForbiddenScreenShot
        // whenever the screen is created or receives a new intent.
        refreshScreenshotEnableState();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        refreshScreenshotEnableState();
    }

    /**
     * Reads the internal Window styleable array by reflection, obtains this theme's values for it
     * and calls the hidden static ActivityInfo.isTranslucentOrFloating on them; any reflection
     * failure is printed and the result stays false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            Class<?> styleableRClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(windowStyleable);
            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            isTranslucentOrFloating = (boolean) isTranslucentOrFloatingMethod.invoke(null, ta);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Subclasses return true to keep this screen's contents secure regardless of the intent extra.
     */
    protected boolean isForbiddenScreenShot() {
        return false;
    }

    /**
     * FLAG_SECURE is set when either the intent extra "k_forbiden_screen_shot" or
     * isForbiddenScreenShot() is true, and cleared otherwise; for example, extra false with the
     * override true still secures the window. With no window nothing changes.
     */
    public final void refreshScreenshotEnableState() {
        Intent intent = getIntent();
        boolean forbiddenShot = false;
        if (intent != null) {
            forbiddenShot = intent.getBooleanExtra("k_forbiden_screen_shot", false);
        }
        forbiddenShot |= this.isForbiddenScreenShot();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (forbiddenShot) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Overwrites the private Activity.mActivityInfo's screenOrientation with unspecified through
     * reflection; returns false and leaves it as it was if the field cannot be read.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, requests from translucent or floating screens are dropped silently rather
        // than passed on to the platform; the reflective check runs again on every call.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Works in two passes over each event: the first decides whether swipe-back takes the event,
     * the second moves the content for events it took. Outside release mode any throwable is
     * rethrown; in release it is logged and the event reported unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (!this.mSupportSwipeBack) {//this will cause ViewGroup.dispatchKeyShortcutEvent()
                return super.dispatchTouchEvent(ev);
            }

            if (this.mSwipeBackHelper == null) {
                return super.dispatchTouchEvent(ev);
            }
            SwipeBackHelper helper = this.mSwipeBackHelper;

            // 判断是否由侧滑返回接管本次触摸
            boolean intercept;
            if (ev == null) {
                intercept = false;
            } else {
                int action = ev.getAction();
                // Once a drag has started, every non-down event goes to swipe-back; once the
                // gesture has been ignored, none does until the next down.
                if (action != MotionEvent.ACTION_DOWN && helper.isDragging) {
                    intercept = true;
                } else if (action != MotionEvent.ACTION_DOWN && helper.isIgnored) {
                    intercept = false;
                } else {
                    // A down resets the gesture and records its start; a touch starting farther
                    // than edgeSize from the left edge is ignored. For example, with edgeSize 40 a
                    // touch at x=100 is ignored and passes through to the views.
                    int maskedAction = action & MotionEvent.ACTION_MASK;
                    if (maskedAction == MotionEvent.ACTION_DOWN) {
                        helper.lastX = helper.initialX = ev.getX();
                        helper.lastY = helper.initialY = ev.getY();
                        helper.activePointerId = ev.getPointerId(0);
                        helper.isIgnored = false;
                        helper.isDragging = false;
                        if (helper.initialX > helper.edgeSize) {
                            helper.isIgnored = true;
                        }
                    } else if (maskedAction == MotionEvent.ACTION_MOVE) {
                        int pointerId = helper.activePointerId;
                        if (pointerId != -1) {
                            int pointerIndex = ev.findPointerIndex(pointerId);
                            float dx = ev.getX(pointerIndex) - helper.lastX;
                            float absDx = Math.abs(dx);
                            float y = ev.getY(pointerIndex);
                            float absDy = Math.abs(y - helper.initialY);
                            // A drag begins when horizontal travel exceeds touchSlop and is more
                            // than twice the vertical travel. With slop 8, dx 20 and dy 9 gives 20
                            // > 8 and 10 > 9, so a drag; with dy 11 it fails, and since 11 > 8 the
                            // gesture is ignored.
                            if (absDx > helper.touchSlop && absDx * 0.5F > absDy) {
                                helper.isDragging = true;
                                helper.setDragState(1);
                                // lastX moves to the start point plus or minus the slop, so the
                                // next move scrolls only by the distance travelled beyond the
                                // slop.
                                helper.lastX = dx > 0.0F
                                        ? helper.initialX + helper.touchSlop
                                        : helper.initialX - helper.touchSlop;
                                helper.lastY = y;
                            } else if (absDy > helper.touchSlop) {
                                helper.isIgnored = true;
                            }
                        }
                    }
                    // A down inside the edge strip is also taken, so the following moves can be
                    // judged by swipe-back.
                    intercept = helper.isDragging || helper.initialX < helper.edgeSize;
                }
            }

            if (!intercept) {
                return super.dispatchTouchEvent(ev);
            }

            // Without a content view or an event, a taken event is reported unhandled and reaches
            // no view.
            if (helper.contentView == null) {
                return false;
            }
            if (ev == null) {
                return false;
            }
            int maskedAction = ev.getAction() & MotionEvent.ACTION_MASK;
            if (maskedAction == MotionEvent.ACTION_DOWN) {
                helper.reset();
                helper.lastX = helper.initialX = ev.getX();
                helper.lastY = helper.initialY = ev.getY();
                helper.activePointerId = ev.getPointerId(0);
            } else if (maskedAction == MotionEvent.ACTION_UP) {
                if (helper.isDragging) {
                    float x = ev.getX(ev.findPointerIndex(helper.activePointerId));
                    int distance = (int) (x - helper.initialX);
                    int velocity;
                    VelocityTracker tracker = helper.velocityTracker;
                    if (tracker != null) {
                        tracker.computeCurrentVelocity(1000, helper.maxFlingVelocity);
                        velocity = (int) tracker.getXVelocity(helper.activePointerId);
                    } else {
                        velocity = 0;
                    }
                    if (Math.abs(distance) > helper.minFlingDistance && Math.abs(velocity) > helper.minFlingVelocity) {
                        helper.settle(velocity > 0, velocity);
                    } else {
                        helper.settle(x > helper.contentView.getMeasuredWidth() * 0.5, velocity);
                    }
                    helper.endDrag();
                }
            } else if (maskedAction == MotionEvent.ACTION_MOVE) {
                // The velocity tracker is created on first need and fed only with moves that reach
                // this pass.
                if (helper.velocityTracker == null) {
                    helper.velocityTracker = VelocityTracker.obtain();
                }
                helper.velocityTracker.addMovement(ev);
                if (helper.isDragging) {
                    int pointerIndex = ev.findPointerIndex(helper.activePointerId);
                    float x = ev.getX(pointerIndex);
                    float y = ev.getY(pointerIndex);
                    if (helper.contentView != null) {
                        // dx is the old position minus the new one, so a finger moving right gives
                        // a negative dx and scrolls the content right. scrollX is capped at 0:
                        // from -100, moving right 30 gives -130; moving left 150 gives 50, capped
                        // to 0.
                        float dx = helper.lastX - x;
                        helper.lastX = x;
                        float scrollX = Math.min(0.0F, helper.contentView.getScrollX() + dx);
                        helper.contentView.scrollTo((int) scrollX, helper.contentView.getScrollY());
                        for (SwipeBackHelper.OnSwipeChangeListener listener : helper.listeners) {
                            if (listener != null) {
                                listener.onDrag(x, y);
                                listener.onScroll(scrollX, helper.contentView.getScrollY());
                            }
                        }
                    }
                }
            } else if (maskedAction == MotionEvent.ACTION_CANCEL) {
                if (helper.isDragging) {
                    helper.endDrag();
                }
            }

            // The event counts as handled while dragging or when the touch began inside the edge
            // strip.
            return helper.isDragging || helper.initialX < helper.edgeSize;
        } catch (Throwable t) {
            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                throw t;
            }
            AppLogger.log("dingtalkbase", TAG, StringUtils2.concat(new String[] { "dispatchTouchEvent error=", t.getMessage() }));
            return false;
        }
    }

    @Override
    public void onStart() {
        // Screens that report a fixed orientation skip the device-type orientation adjustment
        // before the platform starts the activity.
        if (!isFixedOrientation()) {
            DeviceTypeHelper.ensureOrientation(this);
        }
        super.onStart();
    }

    /**
     * Subclasses return true to keep their own orientation; onStart and correctOrientation then
     * leave it untouched.
     */
    public boolean isFixedOrientation() {
        return false;
    }

    /** A screen where shaking the phone opens no feedback entrance. */
    public boolean isForbiddenEntrance() {
        return false;
    }

    /** With the entrance forbidden, whether a shake still reaches onShake. */
    public boolean isAllowShakeWhenForbiddenEntrance() {
        return false;
    }

    /** The phone was shaken on this screen. */
    public void onShake() {
    }

    /**
     * Compares language and country only, so a locale differing only in variant causes no update.
     * When they differ, the application's base-context resources are updated with the default
     * locale.
     */
    private void overwriteConfigurationLocale() {
        Configuration config = getResources().getConfiguration();
        Locale defaultLocale = Locale.getDefault();
        if (config == null) {
            AppLogger.log("dingtalkbase", TAG, StringUtils2.concat(new String[] { getClass().getSimpleName(), " config:null" }));
            return;
        }

        if (defaultLocale == null) {
            AppLogger.log("dingtalkbase", TAG, StringUtils2.concat(new String[] { getClass().getSimpleName(), " locale:null" }));
            return;
        }
        AppLogger.log("dingtalkbase", TAG, StringUtils2.concat(new String[] { getClass().getSimpleName(), " locale:", defaultLocale.toString(), " config.locale", config.locale == null ? "null" : config.locale.toString() }));
        if (config.locale != null && TextUtils.equals(config.locale.getLanguage(), defaultLocale.getLanguage()) && TextUtils.equals(config.locale.getCountry(), defaultLocale.getCountry())) {
            return;//language and country are the same, so no need to update.
        }
        config.locale = defaultLocale;
        getApplication().getBaseContext().getResources().updateConfiguration(config, getApplication().getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload refreshes mActionBar; the others leave it as it was.
        this.mActionBar = getSupportActionBar();
        if (this.mSwipeBackHelper != null) {
            // The helper attaches only after content is set and only if setSupportSwipeBack
            // created it earlier; enabling swipe-back after setContentView leaves it unattached.
            this.mSwipeBackHelper.attach();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (this.mSwipeBackHelper != null) {
            this.mSwipeBackHelper.attach();
        }
    }

    @Override
    public void setContentView(int layoutResID, boolean isNeedRestore) {
        super.setContentView(layoutResID, isNeedRestore);
        if (this.mSwipeBackHelper != null) {
            this.mSwipeBackHelper.attach();
        }
    }

    @Override
    public void setContentView(int layoutResID, boolean isNeedRestore, boolean isCustomActionBar) {
        super.setContentView(layoutResID, isNeedRestore, isCustomActionBar);
        if (this.mSwipeBackHelper != null) {
            this.mSwipeBackHelper.attach();
        }
    }

    /** Whether the screen draws under a see-through status bar; this program's screens do not. */
    public boolean isImmersiveStatusBarInitSuccess() {
        return false;
    }

    /** The id of the status bar placeholder in the layout; 0 for none. */
    public int getImmersiveStatusBarPlaceholderId() {
        return 0;
    }

    /** The colour of the status bar placeholder; none by default. */
    public int getImmersiveStatusBarPlaceholderColor() {
        return android.graphics.Color.TRANSPARENT;
    }

    /**
     * Adds SYSTEM_UI_FLAG_LAYOUT_STABLE to the decor view's existing flags when the shared policy
     * asks for a stable layout; any exception is swallowed so the screen keeps its current flags.
     */
    protected void updateSystemUiVisibility() {
        try {
            AppContextHolder3.getInstance();
            UiVisibilityPolicy uiVisibilityPolicy = UiStateManager.getInstance().policy;
            if (uiVisibilityPolicy != null && uiVisibilityPolicy.requiresStableLayout() && getWindow() != null && getWindow().getDecorView() != null) {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        catch (Exception e) {
            //ignored
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button finishes the screen and the item is still handed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with trackPageEnter in onResume; a subclass that clears mNeedBaseUt skips both.
        if (mNeedBaseUt) {
            trackPageLeave();
        }
    }

    public String getPageName() {
        return mPageName;
    }

    /**
     * Same as the page name unless a subclass overrides it.
     */
    public String getPageId() {
        return getPageName();
    }

    public String getPageSpmCnt() {
        return mSpmCnt;
    }

    protected boolean isSkipPage() {
        return isSkipPage;
    }

    public void setEnterForeground(boolean enterForeground) {
        sIsFirstEnterForeground = enterForeground;
    }

    @Override
    public void onResume() {
        super.onResume();
        correctOrientation();
        if (mNeedBaseUt) {
            trackPageEnter();
        }
    }

    /**
     * Runs at most once per foreground entry because the flag is cleared before any other check.
     * It forces portrait only for screens that are not fixed, whose requested orientation is
     * behind or unspecified, and that are not on a large screen by both DeviceTypeHelper checks.
     */
    private void correctOrientation() {
        if (!sIsFirstEnterForeground) {
            return;
        }

        sIsFirstEnterForeground = false;

        if (isFixedOrientation()) {
            return;
        }

        int orientation = getRequestedOrientation();

        if (orientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND && orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }

        if (DeviceTypeHelper.isLargeScreen() && DeviceTypeHelper.isLargeScreen((Context) this)) {
            return;
        }

        AppLogger.log("DingtalkBase", TAG, "onResume: enter foreground, set portrait@" + TAG);
        Log.w("DingtalkBase", " enter fg set orientation portrait");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 子类重载，定制从界面离开时的上报数据
     */
    @SuppressWarnings("unchecked")
    protected void trackPageLeave() {
        // Copies the "ut-map" extra into the leave properties when it holds a Map; a failure
        // during the copy is logged and the page is reported with empty properties.
        Bundle extras = this.getIntent().getExtras();
        Map<String, String> pageProperties = new HashMap();
        if (extras != null && extras.containsKey(UT_MAP) && extras.get(UT_MAP) instanceof Map) {
            try {
                pageProperties.putAll((HashMap) extras.get(UT_MAP));
            }
            catch (Exception e) {
                AppLogger.log("DingtalkBase", TAG, "[DingtalkBaseActivity]trackPageLeave : " + e.getMessage());
            }
        }
        Statistics statis = (Statistics) Doraemon.getArtifact("STATISTICS");
        statis.leavePage(this, null, pageProperties);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void sendBroadcast(Intent intent) {
        if (intent == null) {
            super.sendBroadcast(intent);
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            super.sendBroadcast(intent);
            return;
        }

        // In debug mode on API 19 and above, the extras' backing map is read by reflection and a
        // map with more than 10000 entries raises an exception that the catch below prints; the
        // broadcast is sent in every case.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                DebugEnvironment.prepare();
                Field mMapField = extras.getClass().getSuperclass().getDeclaredField("mMap");
                mMapField.setAccessible(true);
                Object mMapObject = mMapField.get(extras);
                if (mMapObject instanceof ArrayMap) {
                    ArrayMap<String, Object> mMap = (ArrayMap<String, Object>) mMapObject;
                    if (mMap.size() > 10000) {
                        throw new RuntimeException("broadcast too large");
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        super.sendBroadcast(intent);
    }

    protected void trackPageEnter() {
        Bundle extras = this.getIntent().getExtras();
        // Reports entry under getPageName() with the intent extras, then updates the page's spm
        // value and getPageArgs(), which is null by default.
        DoraemonUT.trackPageEnter(this, this.getPageName(), extras);
        DoraemonUT.updatePageSpmCnt(this, getPageSpmCnt(), getPageArgs());
    }

    /**
     * 设置是否增加基础UT。
     */
    public void setUseBaseUt(boolean needBaseUt) {
        mNeedBaseUt = needBaseUt;
    }

    /**
     * Extra arguments for page statistics; subclasses override it, and the default supplies none.
     */
    public Map<String, String> getPageArgs() {
        return null;
    }

    @Override
    public boolean isDestroyed() {
        // True once onDestroy has begun, while finishing, or, on API 17 and above, when the
        // framework says so. For example, after finish() and before onDestroy this already returns
        // true; a framework exception is printed and the local result is kept.
        boolean result = mDestroyed || isFinishing();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!result) {
                try {
                    result = super.isDestroyed();
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so code called during teardown already sees the activity as
        // destroyed.
        this.mDestroyed = true;
        recoverTheme();
        super.onDestroy();

        ResourceCleaner.clean();
        // 修复内存泄露
        LeakFixerRegistry lfr = LeakFixerRegistry.get();
        // Each registered leak fixer is checked and fixed in turn; an exception stops the loop and
        // is printed without interrupting the rest of teardown.
        try {
            for (MemoryLeak leak : lfr.leaks) {
                if (leak.hasLeak()) {
                    leak.fixLeak();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancels any pending delayed dialog show so it cannot run against the destroyed activity.
        MainHandler6.get().removeCallbacksAndMessages(TOKEN_DELAY_SHOW);

        removeCheckNecessaryPermissions();
        // Clears this activity's cached preloaded views before the preloader for it is released.
        cleanAsyncLoaderView();
        AsyncViewPreLoaderConfig config = this.mActivityAsyncViewPreLoader;
        if (config.debug) {
            Log.e(config.tag, "destroy: ");
        }
        AsyncViewPreLoader.release(this);
    }

    private void recoverTheme(){
        // Does nothing unless the intent carries a saved theme under
        // "intent_key_save_theme_before_show_dark"; otherwise that theme is applied again and the
        // temporary "key_temp_save_theme_mode" preference is removed.
        if(this.getIntent() == null || StringUtils2.isEmpty(this.getIntent().getStringExtra("intent_key_save_theme_before_show_dark"))){
            return ;
        }
        ThemeHelper.applyTheme(this.getIntent().getStringExtra("intent_key_save_theme_before_show_dark"));
        PreferenceUtils.remove(AppContextHolder3.getInstance().getAppContext(), "key_temp_save_theme_mode");
    }

    @Override
    public void onBackPressed() {
        // Back is handled only while the activity is alive, and any exception from the superclass
        // is printed instead of propagating.
        if (ActivityUtils2.isActivityAlive(this)) {
            try {
                super.onBackPressed();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets showLoadingDialogDelay show a dialog immediately instead of waiting
        // DIALOG_SHOW_DELAY.
        mIsWindowAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        mIsWindowAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Outside debug mode a failure to start the target, for example no matching activity,
            // is printed and the call returns normally; in debug mode it is rethrown.
            super.startActivity(intent);
        } catch (Exception e) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
    }

    public boolean isAttachedToWindow() {
        return this.mIsWindowAttached;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // A failure while restoring saved view state is printed and the screen continues with
            // whatever state was restored.
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        // All the show variants end in showLoadingDialogDelay; without a message the loading
        // string is used and without a delay the delay is 0.
        showLoadingDialog(AppResources4.string.loading);
    }

    public void showLoadingDialog(int resourceId) {
        showLoadingDialogDelay(resourceId, 0);
    }

    public void showLoadingDialog(final String message) {
        showLoadingDialogDelay(message, 0);
    }

    public void showLoadingDialogDelay(long delayMillis) {
        showLoadingDialogDelay(AppResources4.string.loading, delayMillis);

    }

    public void showLoadingDialogDelay(int resourceId, long delayMillis) {
        showLoadingDialogDelay(getString(resourceId), delayMillis);
    }

    /**
     * Three cases: a positive delay on a live activity posts the show at uptime plus delay;
     * otherwise an attached window shows at once; otherwise a live activity posts after
     * DIALOG_SHOW_DELAY. Each cancels any earlier pending show, so only the latest request
     * appears. For example, delay 0 before window attach shows 500 ms later; a dead, unattached
     * activity shows nothing.
     */
    public void showLoadingDialogDelay(final String message, final long delayMillis) {
        if (delayMillis > 0 && ActivityUtils2.isActivityAlive(this)) {
            MainHandler6.get().removeCallbacksAndMessages(TOKEN_DELAY_SHOW);
            MainHandler6.get().postAtTime(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialogInternal(message);
                }
            }, TOKEN_DELAY_SHOW, SystemClock.uptimeMillis() + delayMillis);
        }
        else if (isAttachedToWindow()) {
            MainHandler6.get().removeCallbacksAndMessages(TOKEN_DELAY_SHOW);
            showLoadingDialogInternal(message);
        }
        else if (ActivityUtils2.isActivityAlive(this)) {
            MainHandler6.get().removeCallbacksAndMessages(TOKEN_DELAY_SHOW);
            MainHandler6.get().postAtTime(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialogInternal(message);
                }
            }, TOKEN_DELAY_SHOW, SystemClock.uptimeMillis() + DIALOG_SHOW_DELAY);
        }
    }

    /**
     * 设置点击空白处是否关闭对话框
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Affects only an existing dialog, and showLoadingDialogInternal sets it back to true on
        // every show, so this has to be called after showing.
        if (mLoadingDialog != null) {
            mLoadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * The dialog is created on first show, with the theme from mLoadingDialogParams if set, and
     * reused afterwards with only its message changed; a theme set later therefore has no effect
     * on an existing dialog.
     */
    private void showLoadingDialogInternal(String message) {
        if (mLoadingDialog == null) {
            if (mLoadingDialogParams != null) {
                mLoadingDialog = DDProgressDialog.create(this, mLoadingDialogParams.getLoadDialogTheme(), message);
            } else {
                mLoadingDialog = DDProgressDialog.create(this, message, true, true);
            }
        } else {
            mLoadingDialog.setMessage(message);
        }
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Pending shows are cancelled first, so a delayed request cannot make the dialog reappear
        // after this dismissal.
        MainHandler6.get().removeCallbacksAndMessages(TOKEN_DELAY_SHOW);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void setLoadingDialogTheme(ILoadingDialogParams
                                              loadingDialogParams) {
        // Read only when the dialog is first created in showLoadingDialogInternal.
        this.mLoadingDialogParams = loadingDialogParams;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping order is locale, then night mode when the remote flag is on, then font scale; a
        // failure reading the flag or theme is logged and the locale-wrapped context is used.
        Context context = newBase;
        Locale locale = AppContextHolder3.getInstance().localeManager.getLocale();
        if (locale != null) {
            context = DingtalkContextWrapper.wrap(newBase, locale);
        }
        try {
            if (ConfigInterface.getInstance().getBoolean(ConfigKey.ENABLE_BASE_OVERRIDE_CONFIGURATION, false)) {
                if ("dark".equals(ThemeHelper.getCurrentTheme())) {
                    context = DingtalkContextWrapper.wrap(context, Configuration.UI_MODE_NIGHT_YES);
                } else {
                    context = DingtalkContextWrapper.wrap(context, Configuration.UI_MODE_NIGHT_NO);
                }
            }
        } catch (Exception e) {
            AppLogger.log("dingtalkbase", TAG, StringUtils2.concat(new String[] { "attachBaseContext:", e.toString() }));
        }

        super.attachBaseContext(updateFontScaleForV17(context));
    }

    /**
     * Attaches the given context unchanged, without the locale, night-mode or font-scale wrapping
     * done by attachBaseContext.
     */
    public void superAttachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    public long getNecessaryPermissionsDelayMillis() {
        // Delay in milliseconds before the necessary-permissions check; a subclass returning a
        // negative value turns the check off for its screen.
        return 800L;
    }

    /**
     * Nothing is posted when the delay is negative or the manager already reports permissions
     * granted. The runnable is created once and removed by removeCheckNecessaryPermissions.
     */
    private void postDelayCheckNecessaryPermissions() {
        long delayMillis = getNecessaryPermissionsDelayMillis();
        if (delayMillis < 0) {
            return;
        }
        NecessaryPermissionsManager dnpm = NecessaryPermissionsManager.getInstance(this);
        if (dnpm.granted) {
            return;
        }
        if (mCheckNecessaryPermissionsRunnable == null) {
            mCheckNecessaryPermissionsRunnable = new Runnable() {
                @Override
                public void run() {
                    NecessaryPermissionsManager dnpm = NecessaryPermissionsManager.getInstance(DingtalkBaseActivity.this);
                    dnpm.check(DingtalkBaseActivity.this);
                }
            };
        }
        MainHandler6.get().postDelayed(mCheckNecessaryPermissionsRunnable, delayMillis);
    }

    private void removeCheckNecessaryPermissions() {
        if (mCheckNecessaryPermissionsRunnable != null) {
            MainHandler6.get().removeCallbacks(mCheckNecessaryPermissionsRunnable);
            mCheckNecessaryPermissionsRunnable = null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(String propertyName) {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller assigns the value; a missing key gives null.
        return (T) mLocalProperties.get(propertyName);
    }

    public void setProperty(String propertyName, Object value) {
        mLocalProperties.put(propertyName, value);
    }

    public void clearProperty() {
        mLocalProperties.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Sent through LocalBroadcastManager so in-process listeners learn of every configuration
        // change this activity handles itself.
        Intent intent = new Intent("intent_action_broadcast_configuration_changed");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 设置异步加载工具开关
     */
    public void setEnableAsyncViewPreLoader(boolean enableAsyncViewPreLoader) {
        this.mActivityAsyncViewPreLoader.enabled = enableAsyncViewPreLoader;
    }

    /**
     * 设置调试开关
     */
    public void setEnableAsyncViewPreLoaderDebug(boolean enableAsyncViewPreLoaderDebug) {
        this.mActivityAsyncViewPreLoader.debug = enableAsyncViewPreLoaderDebug;
    }

    /**
     * 设置AsyncViewPreLoader的tag
     */
    public void setAsyncViewPreLoaderTag(String asyncViewPreLoaderTag) {
        // An empty or null tag falls back to "AAsyncViewPL".
        this.mActivityAsyncViewPreLoader.tag = TextUtils.isEmpty(asyncViewPreLoaderTag) ? "AAsyncViewPL" : asyncViewPreLoaderTag;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        cleanAsyncLoaderView();
    }

    /**
     * Clears the preloader's cache under its own lock so preloading threads never see it half
     * cleared; when no preloader exists for this activity nothing happens.
     */
    private void cleanAsyncLoaderView() {
        AsyncViewPreLoaderConfig config = this.mActivityAsyncViewPreLoader;
        AsyncViewPreLoader asyncViewPreLoader = AsyncViewPreLoader.find(this);
        if (config.debug) {
            Log.e(config.tag, "cleanPreLoaderView: asyncViewPreLoader = " + asyncViewPreLoader);
        }
        if (asyncViewPreLoader != null) {
            synchronized (asyncViewPreLoader.cache) {
                asyncViewPreLoader.cache.clear();
            }
        }
    }

    /**
     * Does nothing unless preloading was enabled before onCreate; the preloader copies the debug
     * flag and tag, with "AsyncViewPreLoader" used for an empty tag, and gets a listener built
     * from this config.
     */
    private void innerInitAsyncViewPreLoader() {
        AsyncViewPreLoaderConfig config = this.mActivityAsyncViewPreLoader;
        if (this.mActivityAsyncViewPreLoader.debug) {
            Log.e(this.mActivityAsyncViewPreLoader.tag, "innerInitAsyncViewPreLoader: mEnableAsyncViewPreLoader = " + config.enabled);
        }
        if (config.enabled) {
            AsyncViewPreLoader asyncViewPreLoader = AsyncViewPreLoader.get(this);
            asyncViewPreLoader.debug = config.debug;
            asyncViewPreLoader.tag = !TextUtils.isEmpty(config.tag) ? config.tag : "AsyncViewPreLoader";
            asyncViewPreLoader.listener = new AsyncViewPreLoaderListener(config);
        }
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        // The enabled flag is checked on every call, so only layout inflaters requested while
        // preloading is on are wrapped; any other service is returned as the superclass gave it.
        if (!this.mActivityAsyncViewPreLoader.enabled || !Context.LAYOUT_INFLATER_SERVICE.equals(name) || !(service instanceof LayoutInflater)) {
            return service;
        }
        return AsyncViewPreLoader.wrap(this, (LayoutInflater) service);
    }

    /**
     * The helper is created once and kept; turning swipe-back off only makes dispatchTouchEvent
     * bypass it.
     */
    public void setSupportSwipeBack(boolean supportSwipeBack) {
        this.mSupportSwipeBack = supportSwipeBack;
        if (this.mSwipeBackHelper == null) {
            this.mSwipeBackHelper = new SwipeBackHelper(this);
        }
    }

    public SwipeBackHelper getSwipeBackHelper() {
        return mSwipeBackHelper;
    }

    /**
     * 开启华为广播ANR修复时，通过HWRegisterReceiverANRCompat注册广播
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The compat config is read on every registration. When on, registration goes through the
        // compat helper, which calls back via superRegisterReceiver; when off, the platform is
        // used directly.
        boolean enableHWBroadcastANRFix = DeviceCompatConfig.isHwBroadcastAnrFixEnabled();
        AppLogger.log("dingtalkbase", TAG, "enableHWBroadcastANRFix=" + enableHWBroadcastANRFix);
        if (enableHWBroadcastANRFix) {
            return HWRegisterReceiverANRCompat.registerReceiver(this, receiver, filter, null, null);
        }
        else {
            return super.registerReceiver(receiver, filter);
        }
    }

    /**
     * 开启华为广播ANR修复时，通过HWRegisterReceiverANRCompat注册广播
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (DeviceCompatConfig.isHwBroadcastAnrFixEnabled()) {
            return HWRegisterReceiverANRCompat.registerReceiver(this, receiver, filter, null, null, flags);
        }
        else {
            return super.registerReceiver(receiver, filter, flags);
        }
    }

    /**
     * 开启华为广播ANR修复时，通过HWRegisterReceiverANRCompat注册广播
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler handler) {
        if (DeviceCompatConfig.isHwBroadcastAnrFixEnabled()) {
            return HWRegisterReceiverANRCompat.registerReceiver(this, receiver, filter, broadcastPermission, handler);
        }
        else {
            return super.registerReceiver(receiver, filter, broadcastPermission, handler);
        }
    }

    /**
     * 开启华为广播ANR修复时，通过HWRegisterReceiverANRCompat注册广播
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler handler, int flags) {
        if (DeviceCompatConfig.isHwBroadcastAnrFixEnabled()) {
            return HWRegisterReceiverANRCompat.registerReceiver(this, receiver, filter, broadcastPermission, handler, flags);
        }
        else {
            return super.registerReceiver(receiver, filter, broadcastPermission, handler, flags);
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // A failure such as unregistering a receiver that was never registered is logged as a
            // warning instead of thrown.
            super.unregisterReceiver(receiver);
        } catch (Throwable t) {
            Log.w(TAG, t.getLocalizedMessage(), t);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Intent superRegisterReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler handler) {
        // Calls the platform directly; routing through this class's registerReceiver would send
        // the compat helper back into itself.
        return super.registerReceiver(receiver, filter, broadcastPermission, handler);
    }

    @Override
    public Intent superRegisterReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler handler, int flags) {
        // The flags overloads of registerReceiver exist only from API 26; on older systems nothing
        // is registered and an empty Intent is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, broadcastPermission, handler, flags);
        } else {
            return new Intent();
        }
    }

    /**
     * Global watermark defaults to off and to no display name; subclasses override both to turn it
     * on.
     */
    public boolean isEnableGlobalWaterMarker() {
        return false;
    }

    public String getGlobalWaterMarkDisplayName() {
        return null;
    }

    /** Colors the status bar (from API 21; earlier systems keep theirs). */
    public void setImmersiveStatusBarBackgroundColor(int color) {
        // Without a window nothing is changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && getWindow() != null) {
            getWindow().setStatusBarColor(color);
        }
    }
}
