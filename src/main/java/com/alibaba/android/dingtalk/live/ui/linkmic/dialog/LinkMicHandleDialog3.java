/*
 * A link-mic request dialog for types 101 and 102 that lets the user preview their own camera and
 * toggle mic, camera, front/back camera and beauty before answering. show() starts a countdown on
 * the main-thread handler that rewrites the tips text once a second and, when it runs out, reports
 * a timeout through finishWithResult. Accepting sends the inherited listener a message with what
 * 5, while rejecting or timing out sends what 4 with obj telling whether it timed out. Accept,
 * reject and timeout all pass through dismiss(), which clears pending ticks and stops the preview.
 * stateProvider and previewer must be set before the first show(), since onCreate reads them.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.avbase.widget.SlashIconFontView;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.ActivityUtils;
import unnamed.AppContextHolder;
import unnamed.AppResources.AppId;
import unnamed.AppResources.AppLayout;
import unnamed.AppResources.AppString;
import unnamed.LogUtils;
import unnamed.PlayerManager;
import unnamed.ToastUtils;

public class LinkMicHandleDialog3 extends LinkMicDialog implements View.OnClickListener {

    final String tag = LinkMicHandleDialog3.class.getSimpleName();

    /**
     * Fixed at construction; it picks the button texts, the title string and the result codes, and
     * only 101 and 102 get a countdown or a positive result.
     */
    final int linkMicType;
    /**
     * Read only in onCreate; if it is null there, the initial mic, beauty and camera views are not
     * refreshed and no preview starts until the camera is toggled off and on.
     */
    public IStateProvider stateProvider;
    /**
     * Optional; startLocalPreview and stopLocalPreview still flip the previewing flag when it is
     * null.
     */
    public IPreviewer previewer;
    public OnBtnClickListener btnClickListener;

    AvatarImageView avatarView;
    TextView titleView;

    private TextView tipsView;
    private ViewGroup videoContainer;
    private View videoShadow;
    private TextView acceptButton;
    private TextView rejectButton;

    private SlashIconFontView micIcon;
    private SlashIconFontView cameraIcon;
    private TextView switchCameraIcon;
    private TextView beautyIcon;

    private TextView micText;
    private TextView cameraText;
    private TextView beautyText;

    /**
     * Local toggle state starting as on, on, front and off; only beautyOn is seeded from
     * stateProvider in onCreate.
     */
    private boolean micOn = true;
    private boolean cameraOn = true;
    private boolean cameraFront = true;
    private boolean beautyOn = false;

    /**
     * Makes preview start and stop happen once per transition, so repeated dismiss() or camera
     * updates do not start or stop twice.
     */
    private boolean previewing = false;
    private final boolean portrait;

    /**
     * Runs on the main looper, so countdown ticks always touch views on the UI thread; message
     * 2020 carries the link-mic type in arg1.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 2020:
                    int linkMic = msg.arg1;
                    // A tick that arrives once the dialog is no longer showing ends the chain
                    // without reporting anything.
                    if (isShowing()) {
                        // Trace: show() sets 30, the first tick displays 30 and sets 29, and each
                        // later tick one second apart displays one less; the tick showing 1 sets
                        // 0, and the next, about 30 seconds after show, reports a timeout.
                        if (countdown <= 0) {
                            finishWithResult(linkMic, true);
                        } else {
                            // tick
                            if (tipsView != null) {
                                Context context = AppContextHolder.getInstance().getContext();
                                tipsView.setText(context.getString(AppString.dt_live_link_mic_calling_countdown, String.valueOf(countdown)));
                            }
                            countdown -= 1;
                            scheduleCountdown(linkMic, 1_000);
                        }
                    }
                    break;
            }
        }
    };

    // 倒计时30s
    private long countdown = 30;

    /**
     * The theme depends on orientation, and touches outside the window do not close the dialog.
     */
    public LinkMicHandleDialog3(Context context, int type, boolean portrait) {
        super(context, getThemeResource(portrait));
        setCanceledOnTouchOutside(false);

        this.linkMicType = type;
        this.portrait = portrait;

        fullScreen = true;
    }

    @Override
    public void show() {
        // super.show() runs first so onCreate has found the views and isShowing() is true when the
        // first queued tick is handled.
        super.show();

        if (linkMicType == 101
         || linkMicType == 102) {
            // 提交倒计时
            countdown = 30;
            // A zero delay posts the first tick at once so the full count appears immediately.
            this.scheduleCountdown(linkMicType, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppLayout.dialog_linkmic_fans_handle3);
        titleView = findViewById(AppId.tv_title);

        tipsView = findViewById(AppId.tv_link_mic_tips);
        videoContainer = findViewById(AppId.video_container);
        videoShadow = findViewById(AppId.video_shadow);

        acceptButton = findViewById(AppId.tv_accept);
        acceptButton.setOnClickListener(this);

        rejectButton = findViewById(AppId.tv_reject);
        rejectButton.setOnClickListener(this);

        micIcon = findViewById(AppId.icon_mic);
        cameraIcon = findViewById(AppId.icon_camera);
        switchCameraIcon = findViewById(AppId.icon_switch_camera);
        beautyIcon = findViewById(AppId.icon_beauty);

        micText = findViewById(AppId.tv_mic);
        cameraText = findViewById(AppId.tv_camera);
        beautyText = findViewById(AppId.tv_beauty);

        micIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        switchCameraIcon.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);

        avatarView = findViewById(AppId.avatar);

        // The mic is drawn as on regardless of the field, and updateCameraState(true) starts the
        // preview now that videoContainer is known.
        if (stateProvider != null) {
            updateMicState(true);
            // The assignment inside the argument seeds beautyOn so later taps flip from the
            // provider's value.
            updateBeautyState(beautyOn = stateProvider.isBeautyOn());
            updateCameraState(cameraOn);
        }

        // Other types keep the layout's default button texts.
        switch (linkMicType) {
            case 101:
                acceptButton.setText(AppString.dt_live_link_mic_action_start);
                rejectButton.setText(AppString.dt_lv_linkmic_reject);
                break;
            case 102:
                acceptButton.setText(AppString.dt_live_link_mic);
                rejectButton.setText(AppString.dt_lv_linkmic_reject);
                break;
        }

        // The profile fetch is asynchronous; the title and avatar are filled in by its callback.
        initAnchorInfo();
    }

    @Override
    public final WindowManager.LayoutParams createLayoutParams(Window window) {
        if (window == null) {
            return null;
        }

        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        if (portrait) {
            wmlp.width = ActivityUtils.dp2px(getContext(), 375.f);
            wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.height = ActivityUtils.dp2px(getContext(), 375.f);
        }
        return wmlp;
    }

    /**
     * 获取主播信息
     */
    private void initAnchorInfo() {
        long userId = PlayerManager.SingletonHolder.getInstance()
                .getData().getAnchorId();
        ContactInterface.getInstance().getUserProfile(userId, new ApiEventListener() {
            @Override
            public void onProgress(Object o, int i) {}

            @Override
            public void onException(String s, String s1) {
                // Failure is only logged, so the title keeps the layout's text.
                LogUtils.log(tag, "initAnchorInfo-onException: s = ", s, "; s1 = ", s1);
            }

            @Override
            public void onDataReceived(Object o) {
                UserProfileObject object = (UserProfileObject) o;
                if (object == null) {
                    LogUtils.log(tag, "initAnchorInfo-onDataReceived: object is null");
                    return;
                }

                if (avatarView != null) {
                    // 主播头像
                    avatarView.setAvatar(object.nick, object.avatarMediaId);
                }

                String userName = object.nick;
                Context context = AppContextHolder.getInstance().getContext();
                // An empty or null nick falls back to the host label string.
                if (TextUtils.isEmpty(userName)) {
                    userName = context.getString(AppString.dt_live_member_tag_host);
                }

                // Relies on onCreate having set titleView before the callback arrives; other types
                // leave the title unchanged.
                switch (linkMicType) {
                    case 101:
                        titleView.setText(context.getString(AppString.dt_live_link_mic_call_dialog_res_title, String.valueOf(userName)));
                        break;
                    case 102:
                        titleView.setText(context.getString(AppString.dt_live_invite_tip, String.valueOf(userName)));
                        break;
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Pending ticks are removed first so no countdown message can re-enter finishWithResult
        // after the dialog closes.
        handler.removeCallbacksAndMessages(null);
        stopLocalPreview();
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        // Ids are compared against views found in onCreate, so clicks are only valid after it has
        // run.
        if (viewId == micIcon.getId()) {
            // toggle mic
            micOn = !micOn;
            // The listener gets the new state before the view is redrawn.
            if (btnClickListener != null) {
                btnClickListener.onMicOpen(micOn);
            }
            updateMicState(micOn);
        } else if (viewId == cameraIcon.getId()) {
            // toggle camera
            cameraOn = !cameraOn;
            if (btnClickListener != null) {
                btnClickListener.onCameraOpen(cameraOn);
            }
            updateCameraState(cameraOn);
        } else if (viewId == switchCameraIcon.getId()) {
            // switch front/back camera
            if (!cameraOn) {
                ToastUtils.showToast(AppString.dt_live_link_close_camera_switch_tips);
            } else {
                if (btnClickListener != null) {
                    btnClickListener.onCameraSwitch();
                }
                cameraFront = !cameraFront;
            }
        } else if (viewId == beautyIcon.getId()) {
            // Beauty likewise needs the camera on; otherwise a toast is shown and beautyOn is
            // kept.
            if (!cameraOn) {
                ToastUtils.showToast(AppString.dt_live_link_close_camera_beauty_tips);
            } else {
                // beauty
                beautyOn = !beautyOn;
                if (btnClickListener != null) {
                    btnClickListener.onBeautyToggle(beautyOn);
                }
                updateBeautyState(beautyOn);
            }
        } else if (viewId == acceptButton.getId()) {
            // Types 101 and 102 map to 5; any other type maps to -1, which dismisses without
            // notifying anyone.
            int result;
            switch (linkMicType) {
                case 101:
                case 102:
                    result = 5;
                    break;
                default:
                    result = -1;
                    break;
            }
            // Dismissing before notifying stops the countdown before the listener runs.
            dismiss();
            if (result > 0) {
                if (listener != null) {
                    Message msg = Message.obtain();
                    msg.what = result;
                    listener.onLinkMicClick(msg);
                }
            }
        } else if (viewId == rejectButton.getId()) {
            // The type is copied first; finishWithResult calls dismiss() again, and the cleared
            // handler plus the previewing flag make that repeat do no extra preview or tick work
            // here.
            final int linkMic = linkMicType;
            dismiss();

            finishWithResult(linkMic, false);
        }
    }

    /**
     * A slash is shown on the icon only while the mic is off.
     */
    private void updateMicState(boolean open) {
        if (open) {
            micIcon.setText(AppString.XDS_Mute2);
            micIcon.hideSlash();
            micText.setText(AppString.dt_live_txt_mute);
        } else {
            micIcon.setText(AppString.XDS_UnMute2);
            micIcon.showSlash();
            micText.setText(AppString.dt_live_cancel_mute);
        }
    }

    /**
     * Turning the camera on starts the preview and shows the shadow; turning it off stops the
     * preview and hides the shadow.
     */
    private void updateCameraState(boolean open) {
        if (open) {
            startLocalPreview();
            videoShadow.setVisibility(View.VISIBLE);
            cameraText.setText(AppString.dt_live_toggle_camera_close);
            cameraIcon.setText(AppString.XDS_Star_tVideo);
            cameraIcon.hideSlash();
        } else {
            stopLocalPreview();
            videoShadow.setVisibility(View.GONE);
            cameraText.setText(AppString.dt_live_toggle_camera_open);
            cameraIcon.setText(AppString.XDS_StopVideo);
            cameraIcon.showSlash();
        }
    }

    private void updateBeautyState(boolean open) {
        if (open) {
            beautyIcon.setText(AppString.XDS_SmileBeauty);
            beautyText.setText(AppString.dt_live_beauty_off);
        } else {
            beautyIcon.setText(AppString.XDS_Smile);
            beautyText.setText(AppString.dt_live_beauty_on);
        }
    }

    /**
     * Types 101 and 102 map to 4; msg.obj is a boxed Boolean, true when the countdown expired and
     * false for a tap on reject.
     */
    private void finishWithResult(int linkMicType, boolean isTimeout) {
        int result;
        switch (linkMicType) {
            case 101:
            case 102:
                result = 4;
                break;
            default:
                result = -1;
                break;
        }
        dismiss();
        if (result > 0) {
            if (listener != null) {
                Message msg = Message.obtain();
                msg.what = result;
                msg.obj = isTimeout; // 是否超时
                listener.onLinkMicClick(msg);
            }
        }
    }

    /**
     * Uses a pooled Message; a delay of zero or less posts immediately, anything else after that
     * many milliseconds.
     */
    private void scheduleCountdown(int linkMicType, long delay) {
        Message msg = Message.obtain();
        msg.what = 2020;
        msg.arg1 = linkMicType;
        if (delay <= 0) {
            handler.sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Needs videoContainer from onCreate; the flag is set even without a previewer, so a previewer
     * assigned later starts only after a stop and start cycle.
     */
    private void startLocalPreview() {
        if (!previewing) {
            if (videoContainer != null) {
                if (previewer != null) {
                    previewer.startPreview(videoContainer, true);
                }
                previewing = true;
            }
        }
    }

    /**
     * Stops the preview on the same container it was started in.
     */
    private void stopLocalPreview() {
        if (previewing) {
            if (previewer != null) {
                previewer.stopPreview(videoContainer);
            }
            previewing = false;
        }
    }

    /**
     * Only isBeautyOn is called by this class.
     */
    public interface IStateProvider {
        boolean isBeautyOn();
        boolean isCameraFront();
    }

    /**
     * The container passed is always videoContainer, and startPreview is always asked to mirror.
     */
    public interface IPreviewer {
        void startPreview(ViewGroup container, boolean mirror);
        void stopPreview(ViewGroup container);
    }

    /**
     * Each callback fires after the local state is flipped, with the new value.
     */
    public interface OnBtnClickListener {
        void onMicOpen(boolean open);
        void onCameraOpen(boolean open);
        void onCameraSwitch();
        void onBeautyToggle(boolean open);
    }
}
