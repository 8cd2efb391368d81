/*
 * Drives a video player's bottom control bar and its animated switch to and from full screen.
 * Controls come either from a layout inflated and overlaid on the player view (attachController)
 * or from caller-supplied views (bindControllerViews); both paths end in initControls, which wires
 * the play button, the full-screen button and a 0–1000 seek bar. Lifecycle callbacks from the
 * IVideoKit this registers with keep the icons, time labels and seek bar in step, while seek-bar
 * callbacks turn user drags into seekTo calls. toggleFullScreen moves the player view from its
 * parent into the activity's decor view and animates translation, size and, for landscape, a
 * 90-degree rotation. On exit it puts the view back using the index, layout params and
 * translations it saved on entry.
 */
package com.alibaba.android.dingtalk.videokit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.sdk.BasePlayerController;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;
import com.taobao.dd.taobaoavsdk.widget.extra.KeyBackController;

import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.AvsdkR;
import unnamed.ControllerViews;
import unnamed.FeatureSwitches;
import unnamed.HardwareCodecParams;
import unnamed.ScreenUtils;

/**
 * Acts as the base controller, the media lifecycle listener and the back-key listener; the
 * seek-bar methods it overrides come through the base type, since initControls passes this object
 * to setOnSeekBarChangeListener.
 */
public class PlayerController extends BasePlayerController implements IMediaPlayLifecycleListener, KeyBackController.OnBackKeyListener {
    /**
     * In landscape full screen these two are stored swapped: screenHeight holds the real display
     * width and screenWidth the content height, because once the player turns 90 degrees its
     * layout width runs along the screen's long side.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Player size measured just before entering full screen; the rotate listeners interpolate from
     * it, and the exit falls back to it when no layout params were saved.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Set only when the feature switch is on; true when the video's height exceeds its width, and
     * then rotation is skipped in both directions.
     */
    boolean isPortraitVideo;
    /**
     * Child index of the player in originalParent, taken on every entry so the exit re-adds it at
     * the same position.
     */
    int savedIndex;
    FrameLayout decorView;
    /**
     * Captured the first time full screen is entered or left and never reset, so every later
     * toggle returns the player to that same parent.
     */
    ViewGroup originalParent;
    /**
     * Taken from the player only on the first entry; the exit re-applies it when putting the
     * player back.
     */
    ViewGroup.LayoutParams savedLayoutParams;
    float savedTranslationX;
    float savedTranslationY;
    /**
     * Stops a second toggle from starting while an enter or exit animation runs; cleared when the
     * animation ends or is cancelled.
     */
    boolean animating;
    AnimatorSet enterAnimator;
    AnimatorSet exitAnimator;

    private ControllerViews controls;
    /**
     * True while the user drags the seek bar, so progress callbacks don't move the thumb under the
     * finger.
     */
    private boolean seeking = false;
    private View controllerView;
    /**
     * True only for the bar inflated by attachController; views passed to bindControllerViews are
     * not owned, so release hides them instead of removing them.
     */
    private boolean controllerAttached = false;
    private BasePlayerController.ToggleScreenListener toggleScreenListener;
    private BasePlayerController.PlayProgressListener progressListener;
    /**
     * Last value passed to setPlayState.
     */
    private int playState = 1;
    /**
     * Flipped at the start of toggleFullScreen, before any animation runs, and set again in the
     * animation end handlers.
     */
    boolean fullScreen = false;
    /**
     * Milliseconds: the user's target while dragging, otherwise the last playback position
     * reported.
     */
    private int seekPosition = 0;
    /**
     * Player position in the window before entering full screen; used as its margins in the decor
     * view and as the base of both animations' translation targets.
     */
    int[] windowLocation = new int[2];
    Context context;
    private IVideoKit videoKit;
    KeyBackController keyBackController;
    /**
     * Read from a feature switch that defaults to false; when on, portrait videos stay unrotated
     * and the screen sizes are measured per video orientation.
     */
    boolean fixToggleFullUnexpected;

    /**
     * Makes sure FLAG_FULLSCREEN is set at most once per entry on API 18; reset at the start of
     * each entry.
     */
    boolean flagsApplied;

    /**
     * Registers for media callbacks at once, so release is needed to unregister. The back-key
     * helper is created only for an Activity context; otherwise keyBackController stays null and
     * the full-screen paths skip it.
     */
    public PlayerController(Context context, IVideoKit videoKit) {
        this.context = context;
        this.videoKit = videoKit;
        this.videoKit.registerMediaLifecycleListener(this);
        if (context instanceof Activity) {
            keyBackController = new KeyBackController((Activity) context);
        }
        fixToggleFullUnexpected = FeatureSwitches.getBoolean("videokit_fix_toggle_full_unexcepted_android", false);
    }

    @Override
    public boolean onBackKeyDown(KeyEvent event) {
        if (fullScreen) {
            toggleFullScreen(false);
            return true;
        }
        return false;
    }

    @Override
    public void bindControllerViews(ControllerViews controls) {
        if (controls != null) {
            if (controllerAttached && controllerView != null) {
                removeControllerView(controllerView);
            }

            this.controls = controls;
            controllerAttached = false;

            initControls();
        }
    }

    /**
     * Wires listeners and resets the labels for whichever controls are set; every view is optional
     * and null ones are skipped. Ends by making the bar visible.
     */
    private void initControls() {
        if (controls.playButton != null) {
            controls.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (videoKit.isPlaying()) {
                        videoKit.pause();
                        controls.playButton.setImageResource(controls.playIconRes);
                    } else {
                        videoKit.start();
                        controls.playButton.setImageResource(controls.pauseIconRes);
                    }
                }
            });
            // The first icon matches the current state, since views may be bound while a video is
            // already playing.
            if (videoKit.isPlaying()) {
                controls.playButton.setImageResource(controls.pauseIconRes);
            } else {
                controls.playButton.setImageResource(controls.playIconRes);
            }
        }

        if (controls.fullScreenButton != null) {
            controls.fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Passes false so the player view is actually moved and animated, not just the
                    // icon and flag changed.
                    toggleFullScreen(false);
                }
            });
        }

        if (controls.seekBar != null) {
            // This object receives the drag callbacks; a max of 1000 makes progress a per-mille
            // share of the duration.
            controls.seekBar.setOnSeekBarChangeListener(this);
            controls.seekBar.setMax(1000);
        }

        if (controls.currentTimeText != null) {
            // Both time labels show the default-time string until the prepare or progress
            // callbacks fill them.
            controls.currentTimeText.setText(context.getString(AvsdkR.string.avsdk_defaulttime));
        }

        if (controls.totalTimeText != null) {
            controls.totalTimeText.setText(context.getString(AvsdkR.string.avsdk_defaulttime));
        }

        showController();
    }

    @Override
    public final void setToggleScreenListener(BasePlayerController.ToggleScreenListener listener) {
        toggleScreenListener = listener;
    }

    public interface SeekStopTrackingListener {
        void onStopTrackingTouch(final boolean isSeekSucess);

    }

    @Override
    public final void setPlayProgressListener(BasePlayerController.PlayProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public final void attachController() {
        if (!controllerAttached) {
            // Inflated without a root, so MATCH_PARENT params are set explicitly below before the
            // bar is laid over the player.
            controllerView = LayoutInflater.from(context.getApplicationContext()).inflate(AvsdkR.layout.dd_avsdk_video_bottom_controller, null, false);

            controls = new ControllerViews();
            controls.rootLayout = controllerView.findViewById(AvsdkR.id.video_controller_layout);
            controls.playLayout = controllerView.findViewById(AvsdkR.id.video_controller_play_layout);
            controls.playButton = controllerView.findViewById(AvsdkR.id.video_controller_play_btn);
            controls.currentTimeText = controllerView.findViewById(AvsdkR.id.video_controller_current_time);
            controls.totalTimeText = controllerView.findViewById(AvsdkR.id.video_controller_total_time);
            controls.seekBar = controllerView.findViewById(AvsdkR.id.video_controller_seekBar);
            controls.fullScreenButton = controllerView.findViewById(AvsdkR.id.video_controller_fullscreen);
            controls.playRateIcon = controllerView.findViewById(AvsdkR.id.video_controller_playrate_icon);

            if (controls.playRateIcon != null) {
                controls.playRateIcon.setVisibility(View.GONE);
            }

            // Icon resources read later by the click handlers, updateButtons and toggleFullScreen.
            controls.pauseIconRes = AvsdkR.drawable.avsdk_video_btn_pause;
            controls.playIconRes = AvsdkR.drawable.avsdk_video_btn_start;
            controls.fullScreenIconRes = AvsdkR.drawable.avsdk_video_fullscreen;
            controls.exitFullScreenIconRes = AvsdkR.drawable.avsdk_video_unfullscreen;

            controllerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addControllerView(controllerView);
            // Marked as owned so setPlayState may change its background and release removes it
            // from the player view.
            controllerAttached = true;

            initControls();
        }
    }

    @Override
    public final boolean isControllerVisible() {
        if (controls == null) {
            return false;
        }
        return controls.rootLayout != null && controls.rootLayout.getVisibility() == View.VISIBLE;

    }

    private void addControllerView(View view) {
        // The bar is overlaid inside the player's own view group; nothing is added or removed when
        // the player has no view.
        ViewGroup parent = videoKit.getView();
        if (parent != null) {
            parent.addView(view);
        }
    }

    private void removeControllerView(View view) {
        ViewGroup parent = videoKit.getView();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    @Override
    public final void updateButtons() {
        if (controls == null) {
            return;
        }

        if (videoKit.isPlaying()) {
            if (controls.playButton != null) {
                controls.playButton.setImageResource(controls.pauseIconRes);
            }
        } else {
            if (controls.playButton != null) {
                controls.playButton.setImageResource(controls.playIconRes);
            }
        }

        if (fullScreen) {
            if (controls.fullScreenButton != null) {
                controls.fullScreenButton.setImageResource(controls.exitFullScreenIconRes);
            }
        } else {
            if (controls.fullScreenButton != null) {
                controls.fullScreenButton.setImageResource(controls.fullScreenIconRes);
            }
        }
    }

    @Override
    public final void showController() {
        if (controls == null) {
            return;
        }

        if (controls.rootLayout != null) {
            controls.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setPlayState(int state) {
        showController();
        playState = state;
        switch (state) {
            case 1:
                if (controls.playLayout != null) {
                    controls.playLayout.setVisibility(View.VISIBLE);
                }

                if (controls.fullScreenButton != null) {
                    controls.fullScreenButton.setVisibility(View.VISIBLE);
                }

                if (controllerAttached && controls.rootLayout != null) {
                    controls.rootLayout.setBackgroundResource(AvsdkR.drawable.avsdk_video_play_bg);
                }

                break;
            case 2:
                if (controls.playLayout != null) {
                    controls.playLayout.setVisibility(View.VISIBLE);
                }

                if (controls.fullScreenButton != null) {
                    controls.fullScreenButton.setVisibility(View.GONE);
                }

                if (controllerAttached && controls.rootLayout != null) {
                    controls.rootLayout.setBackgroundResource(AvsdkR.drawable.avsdk_video_play_bg);
                }

                break;
            case 3:
                if (controls.playLayout != null) {
                    // INVISIBLE rather than GONE, so the row still takes its space and the rest of
                    // the bar keeps its layout.
                    controls.playLayout.setVisibility(View.INVISIBLE);
                }

                if (controls.fullScreenButton != null) {
                    controls.fullScreenButton.setVisibility(View.VISIBLE);
                }

                if (controllerAttached && controls.rootLayout != null) {
                    // Resource id 0 clears the background.
                    controls.rootLayout.setBackgroundResource(0);
                }

                break;
            case 4:
                if (controls.playLayout != null) {
                    controls.playLayout.setVisibility(View.INVISIBLE);
                }

                if (controls.fullScreenButton != null) {
                    controls.fullScreenButton.setVisibility(View.GONE);
                }

                if (controllerAttached && controls.rootLayout != null) {
                    controls.rootLayout.setBackgroundResource(0);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public final void hideController() {
        if (controls == null) {
            return;
        }

        if (controls.rootLayout != null) {
            controls.rootLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void toggleFullScreen(final boolean isEvent) {
        if (controls == null) {
            return;
        }

        // The flag changes before any check, so the controller reports the new mode even when no
        // animation runs.
        if (fullScreen) {
            fullScreen = false;
            if (controls.fullScreenButton != null) {
                controls.fullScreenButton.setImageResource(controls.fullScreenIconRes);
            }
            if (!isEvent) {
                ToggleScreenListener listener = toggleScreenListener;
                // A listener returning true handles the change itself and the built-in animation
                // is skipped.
                if (listener != null && listener.toNormalScreen()) {
                    return;
                }
                View player = this.videoKit.getView();
                // Nothing moves when the player has no view or is not in a hierarchy.
                if (player != null && player.getParent() != null) {
                    if (context instanceof Activity && !animating) {
                        HardwareCodecParams params = this.videoKit.getConfig();
                        if (params != null && params.mode != 1) {
                            animating = true;

                            // Reuses the parent recorded on entry; falling back to the current
                            // parent only happens if no entry recorded one.
                            if (originalParent == null) {
                                originalParent = (ViewGroup) player.getParent();
                            }

                            // Recomputes the sizes as entry did, except that an earlier nonzero
                            // screenWidth (portrait) or screenHeight (landscape) is kept.
                            if (fixToggleFullUnexpected) {
                                isPortraitVideo = videoKit.getVideoHeight() > videoKit.getVideoWidth();
                                if (isPortraitVideo) {
                                    screenHeight = getWindowHeight((Activity) context);
                                    screenWidth = screenWidth == 0 ? getScreenWidth(context) : screenWidth;
                                } else {
                                    screenHeight = screenHeight == 0 ? getScreenWidth(context) : screenHeight;
                                    screenWidth = getContentHeight((Activity) context);
                                }
                            } else {
                                screenHeight = screenHeight == 0 ? getScreenWidth(context) : screenHeight;
                                screenWidth = getContentHeight((Activity) context);
                            }

                            if (decorView == null) {
                                decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
                            }
                            // Passing true brings the system bars back before the animation
                            // starts.
                            setSystemUiHidden(decorView, true);

                            // On API 18 full screen relies on window flags, since
                            // setSystemUiHidden does nothing there, so those flags are cleared
                            // here.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
                                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                ((Activity) context).getWindow().setAttributes(attrs);
                                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                            }

                            int toTransX;
                            int toTransY;
                            if (fixToggleFullUnexpected) {
                                if (isPortraitVideo) {
                                    // Targets mirror the entry formulas with reversed signs; the
                                    // final position comes from the restored parent and params in
                                    // the end handler, so these only shape the path.
                                    toTransX = -(screenWidth - viewWidth) / 2 + windowLocation[0];
                                    toTransY = -(screenHeight - viewHeight) / 2 + windowLocation[1];
                                } else {
                                    toTransX = -(screenHeight - viewWidth) / 2 + windowLocation[0];
                                    toTransY = -(screenWidth - viewHeight) / 2 + windowLocation[1];
                                }
                            } else {
                                toTransX = -(screenHeight - viewWidth) / 2 + windowLocation[0];
                                toTransY = -(screenWidth - viewHeight) / 2 + windowLocation[1];
                            }

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                // Below API 18 half the status bar height is taken off, where
                                // entry added the full height.
                                toTransY -= getStatusBarHeight(context) / 2;
                            }

                            final ObjectAnimator transx = ObjectAnimator.ofFloat(player, "translationX", toTransX);
                            final ObjectAnimator transy = ObjectAnimator.ofFloat(player, "translationY", toTransY);

                            // Rotation and both translations run together over 300 ms.
                            exitAnimator = new AnimatorSet();
                            exitAnimator.setDuration(300);
                            // Portrait videos are not rotated, so only landscape ones rotate back
                            if (!(fixToggleFullUnexpected && isPortraitVideo)) {
                                // Rotates from the current angle back to 0.
                                final ObjectAnimator rotate = ObjectAnimator.ofFloat(player, "rotation", 0);
                                rotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float v = (float) animation.getAnimatedValue();
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // Size follows the angle: at 90 degrees it is the
                                        // full-screen size, at 0 the saved view size, and gravity
                                        // CENTER keeps the shrinking box centered in the decor
                                        // view. E.g. viewWidth 1080, screenWidth 2200 and v 45
                                        // give a width of 1080 + 1120 × 0.5 = 1640.
                                        params.width = (int) (viewWidth + (screenWidth - viewWidth) * v / 90f);
                                        params.height = (int) (viewHeight + (screenHeight - viewHeight) * v / 90f);
                                        params.gravity = Gravity.CENTER;
                                        player.setLayoutParams(params);
                                    }
                                });
                                exitAnimator.play(rotate);
                            }
                            exitAnimator.play(transx);
                            exitAnimator.play(transy);
                            exitAnimator.start();
                            exitAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Puts the player back: it is detached from the decor view and
                                    // from any other parent first, because addView rejects a child
                                    // that already has a parent, then re-added at its saved index
                                    // with its saved params and translations.
                                    animating = false;
                                    // If no params were captured on entry, uses the measured view
                                    // size, centered.
                                    if (savedLayoutParams == null) {
                                        savedLayoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                                        ((FrameLayout.LayoutParams) savedLayoutParams).gravity = Gravity.CENTER;
                                    }

                                    // Move the player back from the decor view into its original parent
                                    decorView.removeView(player);
                                    ViewParent parent = player.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ((ViewGroup) parent).removeView(player);
                                    }

                                    originalParent.addView(player, savedIndex, savedLayoutParams);

                                    // Both translations are restored from the saved values. The
                                    // rest of the position comes from the restored parent and
                                    // params.
                                    player.setTranslationX(savedTranslationX);
                                    player.setTranslationY(savedTranslationY);
                                    player.requestLayout();
                                    fullScreen = false;

                                    if (keyBackController != null) {
                                        // Passes this controller to keyBackController.b; the same
                                        // helper's a is called when entry finishes.
                                        keyBackController.b(PlayerController.this);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    // A cancelled animation only clears the guard; the player
                                    // stays wherever the animation left it and is not reparented.
                                    animating = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }
                    }
                }
            }
        } else {
            // As on exit, the flag and icon switch before any check.
            fullScreen = true;
            if (controls.fullScreenButton != null) {
                controls.fullScreenButton.setImageResource(controls.exitFullScreenIconRes);
            }
            if (!isEvent) {
                ToggleScreenListener listener = toggleScreenListener;
                if (listener != null && listener.toFullScreen()) {
                    return;
                }

                // Reset so the API 18 full-screen flag is applied once during this entry.
                flagsApplied = false;
                final View player = this.videoKit.getView();
                if (null != player && null != player.getParent()) {
                    if (context instanceof Activity && !animating) {
                        HardwareCodecParams params = this.videoKit.getConfig();
                        if (params != null && params.mode != 1) {
                            animating = true;
                            if (originalParent == null) {
                                originalParent = (ViewGroup) player.getParent();
                            }
                            // The index is taken on every entry, while the parent and params are
                            // kept from the first time.
                            savedIndex = originalParent.indexOfChild(player);

                            if (savedLayoutParams == null) {
                                savedLayoutParams = player.getLayoutParams();
                            }

                            // A fresh array with the player's current window position; it becomes
                            // the decor-view margins and the base of the translation targets.
                            windowLocation = new int[2];
                            player.getLocationInWindow(windowLocation);

                            // Current translations are kept so the exit can restore them exactly.
                            savedTranslationX = player.getTranslationX();
                            savedTranslationY = player.getTranslationY();

                            if (decorView == null) {
                                decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
                            }
                            // Passing false hides the bars in sticky immersive mode, above API 18
                            // only.
                            setSystemUiHidden(decorView, false);

                            // A portrait video keeps the screen's orientation (window height, real
                            // width); a landscape one stores the real width in screenHeight and
                            // the content height in screenWidth, matching the view after a
                            // 90-degree turn. Without the switch the landscape form always applies
                            // and an earlier nonzero screenHeight is kept.
                            if (fixToggleFullUnexpected) {
                                isPortraitVideo = videoKit.getVideoHeight() > videoKit.getVideoWidth();
                                if (isPortraitVideo) {
                                    screenHeight = getWindowHeight((Activity) context);
                                    screenWidth = getScreenWidth(context);
                                } else {
                                    screenHeight = getScreenWidth(context);
                                    screenWidth = getContentHeight((Activity) context);
                                }
                            } else {
                                screenHeight = screenHeight == 0 ? getScreenWidth(context) : screenHeight;
                                screenWidth = getContentHeight((Activity) context);
                            }

                            // Measured before the move; these are the starting size for the
                            // animation and the fallback size for the exit.
                            viewWidth = player.getWidth();
                            viewHeight = player.getHeight();

                            // Reparent the player into the decor view at its current window position
                            if (player.getParent() != decorView) {
                                // Placed with no gravity and margins equal to its window location,
                                // so it keeps its on-screen position when it changes parent.
                                originalParent.removeView(player);
                                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                                params1.gravity = Gravity.NO_GRAVITY;
                                params1.topMargin = windowLocation[1];
                                params1.leftMargin = windowLocation[0];
                                decorView.addView(player, params1);
                            }

                            int toTransX;
                            int toTransY;
                            // Landscape: the layout ends as screenWidth by screenHeight at the
                            // saved margins, and a 90-degree turn about its center makes it cover
                            // screenHeight by screenWidth; the offsets move that center to the
                            // screen's center. E.g. screenHeight 1080, screenWidth 2200, location
                            // (0, 300): toTransX = -560, toTransY = 560 - 300 = 260, putting the
                            // center at (540, 1100).
                            if (fixToggleFullUnexpected) {
                                if (isPortraitVideo) {
                                    // Portrait: the offsets move the unrotated, view-sized box
                                    // from its saved location to the middle of the screen.
                                    toTransX = (screenWidth - viewWidth) / 2 - windowLocation[0];
                                    toTransY = (screenHeight - viewHeight) / 2 - windowLocation[1];
                                } else {
                                    toTransX = (screenHeight - screenWidth) / 2 - windowLocation[0];
                                    toTransY = (screenWidth - screenHeight) / 2 - windowLocation[1];
                                }
                            } else {
                                toTransX = (screenHeight - screenWidth) / 2 - windowLocation[0];
                                toTransY = (screenWidth - screenHeight) / 2 - windowLocation[1];
                            }

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                // Below API 18 the target is moved down by the full status bar
                                // height.
                                toTransY += getStatusBarHeight(context);
                            }

                            final ObjectAnimator transx = ObjectAnimator.ofFloat(player, "translationX", toTransX);
                            final ObjectAnimator transy = ObjectAnimator.ofFloat(player, "translationY", toTransY);
                            // Rotation runs from 0 to 90 and drives the resize; the translations
                            // run beside it for the same 300 ms.
                            final ObjectAnimator rotate = ObjectAnimator.ofFloat(player, "rotation", 0, 90);

                            enterAnimator = new AnimatorSet();
                            enterAnimator.setDuration(300);
                            // Portrait videos under the switch only translate; there is no
                            // rotation or resize.
                            if (!(fixToggleFullUnexpected && isPortraitVideo)) {
                                enterAnimator.play(rotate);
                            }
                            enterAnimator.play(transx);
                            enterAnimator.play(transy);
                            enterAnimator.start();
                            if (!(fixToggleFullUnexpected && isPortraitVideo)) {
                                // Each frame sets the size from the angle while keeping the saved
                                // margins, so the box grows from its top-left corner while
                                // translation and rotation carry it.
                                rotate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float v = (float) animation.getAnimatedValue();
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.width = (int) (viewWidth + (screenWidth - viewWidth) * v / 90f);
                                        params.height = (int) (viewHeight + (screenHeight - viewHeight) * v / 90f);
                                        params.topMargin = windowLocation[1];
                                        params.leftMargin = windowLocation[0];
                                        player.setLayoutParams(params);
                                        // On API 18, once past 20 degrees, FLAG_FULLSCREEN is set
                                        // once; the end handler sets it if the rotation never did.
                                        if (v > 20 && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && !flagsApplied) {
                                            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                            flagsApplied = true;
                                        }
                                    }
                                });
                            }
                            enterAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Settles the final layout at the full screenWidth by
                                    // screenHeight size, at the saved margins for rotated playback
                                    // or at the top-left for portrait under the switch.
                                    animating = false;

                                    // Without the switch a layout pass is requested before the
                                    // params change; with it, after them.
                                    if (!fixToggleFullUnexpected) {
                                        player.requestLayout();
                                    }

                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.width = screenWidth;
                                    params.height = screenHeight;

                                    if (fixToggleFullUnexpected && isPortraitVideo) {
                                        params.topMargin = 0;
                                        params.leftMargin = 0;
                                    } else {
                                        params.topMargin = windowLocation[1];
                                        params.leftMargin = windowLocation[0];
                                    }
                                    player.setLayoutParams(params);

                                    if (fixToggleFullUnexpected) {
                                        if (isPortraitVideo) {
                                            // Portrait drops the vertical translation, leaving the
                                            // player at top margin 0; the horizontal one is kept.
                                            player.setTranslationY(0);
                                        }
                                        player.requestLayout();
                                    }

                                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && !flagsApplied) {
                                        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                        flagsApplied = true;
                                    }

                                    fullScreen = true;

                                    if (keyBackController != null) {
                                        // Passes this controller to keyBackController.a; the exit
                                        // and release call b.
                                        keyBackController.a(PlayerController.this);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    animating = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seeking = true;
            seekPosition = (int) (videoKit.getDuration() * (progress / 1000f));
            if (controls.currentTimeText != null) {
                controls.currentTimeText.setText(formatTime(seekPosition));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = videoKit.getDuration();
        if (duration > 0 && seekPosition >= duration) {
            if (videoKit.isLoop() && seekPosition >= duration) {
                seekPosition = 0;
                if (controls.currentTimeText != null) {
                    controls.currentTimeText.setText(formatTime(seekPosition));
                }
                videoKit.seekTo(seekPosition);
            } else {
                videoKit.onCompletion();
                videoKit.release();
            }
        } else {
            videoKit.seekTo(seekPosition);
        }

        seeking = false;
    }

    @Override
    public void onMediaPrepared(IMediaPlayer mp) {
        if (controls == null) {
            return;
        }
        resetProgress();
        int duration = videoKit.getDuration();
        if (duration >= 0) {
            if (controls.totalTimeText != null) {
                controls.totalTimeText.setText(formatTime(duration));
            }
        }
    }

    @Override
    public void onMediaSeekTo(int ps) {
    }

    @Override
    public void onMediaSeekComplete(IMediaPlayer mp) {
    }

    @Override
    public void onMediaStart(IMediaPlayer mp) {
        showPlayIcon();
    }

    @Override
    public void onMediaInfo(IMediaPlayer mp, long what, long detail1, long detail2, Object ext) {

    }


    @Override
    public void onMediaPause(IMediaPlayer mp, boolean isAuto) {
        if (controls == null) {
            return;
        }
        if (controls.playButton != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    controls.playButton.setImageResource(controls.playIconRes);
                }
            });
        }
    }

    @Override
    public void onMediaPlay(IMediaPlayer mp) {
        showPlayIcon();
    }

    /**
     * Sets the pause icon, the one shown while playing, through the UI thread; skipped without
     * controls, a play button or an Activity context.
     */
    private void showPlayIcon() {
        if (controls == null) {
            return;
        }
        if (controls.playButton != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    controls.playButton.setImageResource(controls.pauseIconRes);
                }
            });
        }
    }

    @Override
    public void onMediaError(IMediaPlayer mp, int what, int extra) {
        resetProgress();
    }

    @Override
    public void onMediaComplete(IMediaPlayer mp) {
        resetProgress();
    }

    @Override
    public void onMediaClose() {

    }

    /**
     * Zeroes the seek target, sets the play icon, shows 00:00, and clears both seek-bar tracks;
     * the total-time label is left as is.
     */
    private void resetProgress() {
        if (controls == null) {
            return;
        }

        seekPosition = 0;

        if (controls.playButton != null) {
            controls.playButton.setImageResource(controls.playIconRes);
        }

        if (controls.currentTimeText != null) {
            controls.currentTimeText.setText(formatTime(0));
        }

        if (controls.seekBar != null) {
            controls.seekBar.setProgress(0);
            controls.seekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public final void release() {
        videoKit.unregisterMediaLifecycleListener(this);
        if (keyBackController != null) {
            keyBackController.b(this);
            keyBackController = null;
        }
        if (controls == null) {
            return;
        }

        if (controllerAttached && controllerView != null) {
            removeControllerView(controllerView);
        } else {
            hideController();
        }
    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once an hour is reached; hours are not wrapped.
     * E.g. 3725000 is 3725 s, giving 01:02:05, and 65000 gives 01:05.
     */
    private static String formatTime(int time) {
        int secondTmp = time / 1000 % 60;
        String second = String.format(Locale.getDefault(), "%02d", secondTmp);
        int minuteTmp = time / 1000 / 60 % 60;
        String minute = String.format(Locale.getDefault(), "%02d", minuteTmp);
        int hourTmp = time / 1000 / 60 / 60;
        String hour = String.format(Locale.getDefault(), "%02d", hourTmp);
        if (hourTmp > 0) {
            return hour + ":" + minute + ":" + second;
        } else {
            return minute + ":" + second;
        }
    }

    @Override
    public void onMediaProgressChanged(int position, int bufferPercent, int duration) {
        if (controls == null) {
            return;
        }

        if (videoKit == null) {
            return;
        }

        if (seeking) {
            return;
        }

        if (position == seekPosition) {
            return;
        }

        // Stored so an update repeating the same position is skipped next time.
        seekPosition = position;

        int progress = 0;
        if (duration > 0) {
            // Per-mille progress, rounded up; e.g. 1500 ms of 60000 gives 25. A zero or negative
            // duration leaves 0.
            progress = (int) Math.ceil((position * 1f / duration) * 1000);
        }

        if (controls.totalTimeText != null) {
            controls.totalTimeText.setText(formatTime(duration));
        }

        if (controls.currentTimeText != null) {
            controls.currentTimeText.setText(formatTime(position));
        }

        if (controls.seekBar != null) {
            controls.seekBar.setProgress(progress);
            // The buffer value is multiplied by 10 to fit the seek bar's 0–1000 range.
            controls.seekBar.setSecondaryProgress(bufferPercent * 10);
        }

        PlayProgressListener listener = progressListener;
        if (listener != null) {
            // The listener gets the raw millisecond position after the views are updated.
            listener.onPlayProgress(position);
        }
    }

    @Override
    public final View getControllerView() {
        if (controls != null) {
            return controls.rootLayout;
        }
        return null;
    }

    /**
     * Real display width in pixels, read through getRealMetrics by reflection; returns 0 if the
     * call fails. The context must be an Activity, as it is cast.
     */
    private static int getScreenWidth(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int screenWidth = 0;
        try {
            Class displayClass = Class.forName("android.view.Display");
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    // Height available to the player, depending on how the platform handles the status bar
    private static int getContentHeight(Activity activity) {
        int contentHeight = 0;
        // API 18 uses the display height as is, older versions subtract the status bar, and newer
        // ones start from the real height, minus the navigation bar from API 26 on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            contentHeight = getWindowHeight(activity);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            contentHeight = getWindowHeight(activity) - getStatusBarHeight(activity);
        } else {
            contentHeight = getRealHeight(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                contentHeight = contentHeight - ScreenUtils.getNavigationBarHeight(activity);
            }
        }
        return contentHeight;
    }

    private static int getWindowHeight(Activity activity) {
        // Height of the default display as Display.getHeight reports it, which can differ from the
        // value getRealHeight reads.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension; returns 0 when that resource is
        // not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int getRealHeight(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // API 17 and up call getRealMetrics directly; older versions try it through reflection and
        // return 0 on failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
            return dm.heightPixels;
        } else {
            int screenHeight = 0;
            try {
                Class displayClass = Class.forName("android.view.Display");
                Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                screenHeight = dm.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return screenHeight;
        }
    }

    // Shows the system bars when showSystemUi is true, otherwise hides them in immersive mode
    private static void setSystemUiHidden(View view, boolean showSystemUi) {
        // Acts only above API 18; on API 18 toggleFullScreen uses window flags instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (view != null) {
                int flag = view.getSystemUiVisibility();
                int newFlag;
                if (showSystemUi) {
                    newFlag = View.SYSTEM_UI_FLAG_VISIBLE;
                } else {
                    newFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                // The new value replaces all existing flags rather than adding to them, and is
                // written only when it differs from the current one.
                if (newFlag != flag) {
                    view.setSystemUiVisibility(newFlag);
                }
            }
        }
    }
}
