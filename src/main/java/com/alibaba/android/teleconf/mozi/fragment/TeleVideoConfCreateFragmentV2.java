/*
 * Builds the screen shown before a video conference starts. It reads the create request and intent
 * from the fragment arguments, then builds the page from view plugins that the raw config lists
 * under this page's key. Plugins go onto the root frame, into a top-right control bar capped at
 * three icons, or into a bottom column. A presenter made in onActivityCreated opens a blank video
 * session. When that session arrives, onBlankConfCreated gives the virtual background and beauty
 * icons a second chance to attach, since both depend on session settings. Camera, audio device,
 * room and mode changes reach the plugins through StatefulViewPlugin callbacks, which this
 * fragment calls from its view-interface and selection methods.
 */
package com.alibaba.android.teleconf.mozi.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.moban.interfaces.videoconf.IConfModePlugin;
import com.alibaba.android.teleconf.moban.interfaces.videoconf.TeleVideoConfViewPluginContext;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.external.OnSelectModeCallback;
import com.alibaba.android.teleconf.mozi.presenter.TeleVideoConfCreateMvpViewV2;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.telebase.models.ConfRoomObject;

import java.util.List;

import unnamed.ActivityHelper3;
import unnamed.ActivityUtils2;
import unnamed.AudioDeviceHub;
import unnamed.ConditionRegistry;
import unnamed.ConfClassroomDiscardDialog;
import unnamed.ConfFeatureSwitches;
import unnamed.ConfModeEntry;
import unnamed.ConfModeLoader;
import unnamed.ConfPreviewer;
import unnamed.ConfTypeUtils;
import unnamed.ConfigManager6;
import unnamed.CollectionUtils6;
import unnamed.ErrorInfo;
import unnamed.ExtraViewPlugin;
import unnamed.GrayUtils2;
import unnamed.PreferenceUtils;
import unnamed.R;
import unnamed.SortIndexDefaults;
import unnamed.SpecialModeEntry;
import unnamed.StatefulViewPlugin;
import unnamed.StatusViewPlugin;
import unnamed.StringUtils3;
import unnamed.TeleVideoConfCreatePresenter;
import unnamed.TeleVideoConfCreatePresenter$1;
import unnamed.ViewPlugin;

/**
 * The container key matches the key used to fetch rawConfig when the fields are set up, so the
 * slots resolved on this page read from that same config.
 */
@RegisterContainer("tele_conf_video_conf_create_page")
public class TeleVideoConfCreateFragmentV2 extends DingtalkBaseFragment implements TeleVideoConfCreateMvpViewV2, TeleVideoConfViewPluginContext.ITeleVideoConfAction, OnSelectModeCallback, TeleRoomInfoBaseFragment.RoomSelectCallback, ConditionFunctionCommander, RawConfigHolder {
    /**
     * Read from the arguments in onViewCreated and null if absent or of another type. When null,
     * isAudioConf is false, getPreset is null and the presenter has no request, so no blank conf
     * is requested.
     */
    private CreateConfRequest createRequest;
    /**
     * Set only when the host activity implements the callback; without it,
     * showRunningFromPreCreate does nothing.
     */
    private TeleVideoConfCreateFragment.FragmentCallback mCallback;
    private CreateConfIntent mCreateConfIntent;
    /**
     * Handed over by a plugin through setRoomInfoHost and used to find the room child fragment. It
     * stays null while rooms are switched off or no plugin supplies a host.
     */
    private FrameLayout mRoomInfoHost;
    private TeleVideoConfViewPluginContext mPluginContext;
    private FrameLayout previewHost;
    /**
     * Fetched when the fragment is constructed, or null if the config manager has no instance.
     * setRawConfig can replace it before onViewCreated, and every plugin lookup there reads
     * whatever value is set at that time.
     */
    private RawConfig rawConfig = ConfigManager6.getInstance() == null ? null : ConfigManager6.getInstance().getRawConfig("tele_conf_video_conf_create_page");
    private ViewPlugin topLeftIcon, topRightIcon, switchCameraIcon, statusIcon;
    private LinearLayout controlBar;
    private ViewPlugin virtualBackgroundIcon;
    private ViewPlugin faceBeautyIcon;
    /**
     * One-shot flags. The apply methods run both in onViewCreated and in onBlankConfCreated, so
     * without these flags an icon could be attached twice.
     */
    private boolean virtualBackgroundApplied;
    private boolean faceBeautyApplied;

    /**
     * Plugins for the confMode slot. They are given to the inline mode picker, or used to filter
     * the asynchronously loaded entries.
     */
    @Slot(value = "confMode", description = "", defaultValue = SlotDefaultValue.EMPTY)
    final List getConfModePlugins() {
        return SortIndexDefaults.loadPlugins(rawConfig, "confMode", this, "", IConfModePlugin.class);
    }
    @Override
    public boolean execute(String s, String[] strings) throws ConditionFunctionNotFoundException {
        if ("useSpeakerSmallControl".equals(s)) {
            return true;
        } else if ("useSpeakerLargeControl".equals(s)) {
            return false;
        }
        return ConditionRegistry.INSTANCE.getCommander().execute(s, strings);
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }
    /**
     * Loaded only when the preset row is built in onViewCreated; stays null for audio conferences
     * while the unified switch is off.
     */
    private List<ViewPlugin> confPresetIcons;
    private ViewPlugin confCreateIcon;
    private ViewPlugin confEditIcon;
    private TeleVideoConfCreatePresenter presenter;
    EditText confTitleEdit;

    /**
     * Chooses between two mode flows, both in onViewCreated and in getSelectedModeEntry. When
     * true, entries are loaded asynchronously and kept in selectedModeEntry. When false, a
     * SelectConfModeFragmentV2 child hosts the picker.
     */
    private final boolean modeEntryEnabled = ConfFeatureSwitches.isClassroomEntranceDisabled();
    /**
     * Written by the loader callback; null until a load succeeds and returns an entry of type "0".
     */
    ConfModeEntry selectedModeEntry;

    private FrameLayout modeHost;

    /**
     * Both values are stored as parcelables under the keys that onViewCreated reads back.
     */
    public static TeleVideoConfCreateFragmentV2 newInstance(CreateConfRequest createRequest, CreateConfIntent
            createIntent) {
        TeleVideoConfCreateFragmentV2 fragment = new TeleVideoConfCreateFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putParcelable("k_create_conf_request", createRequest);
        bundle.putParcelable("k_create_conf_intent", createIntent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_tele_video_conf_create_v2;
    }

    @Override
    public String getPageName() {
        return "Meetings_CreateRoom";
    }

    @Override
    public String getPageSpmCnt() {
        return "a21hs.b61254932";
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (TeleVideoConfCreatePresenter) basePresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The intent is read before anything else, because the mode host branch below checks its
        // biz type.
        if (getArguments() != null) {
            Object obj = getArguments().get("k_create_conf_intent");
            if (obj instanceof CreateConfIntent) {
                mCreateConfIntent = (CreateConfIntent) obj;
            }
        }
        ViewGroup mRoot = (ViewGroup) view.findViewById(R.id.fl_root_view);
        previewHost = (FrameLayout) view.findViewById(R.id.create_conf_preview_host);
        // One context is shared by every plugin attached below. Its fields are set before the
        // first attach, because plugins read the activity, request and action from it.
        final TeleVideoConfViewPluginContext ctx = new TeleVideoConfViewPluginContext();
        mPluginContext = ctx;
        ctx.spmCnt = getPageSpmCnt();
        ctx.activity = getActivity();
        if (getArguments() != null) {
            Object obj = getArguments().get("k_create_conf_request");
            if (obj instanceof CreateConfRequest) {
                createRequest = (CreateConfRequest) obj;
                mPluginContext.createRequest = createRequest;
            }
        }
        // Plugins call back into this fragment's ITeleVideoConfAction methods through this field.
        mPluginContext.action = this;
        (statusIcon = new StatusViewPlugin()).attach(mPluginContext, mRoot, -1);
        // The status and extra plugins are always attached. The config-driven icons below are
        // skipped when the config yields nothing for their slot.
        new ExtraViewPlugin().attach(mPluginContext, mRoot, -1);
        topLeftIcon = SortIndexDefaults.loadPlugin(rawConfig, "topLeftIcon", this, "", ViewPlugin.class, false);
        if (topLeftIcon != null) {
            topLeftIcon.attach(mPluginContext, mRoot, -1);
        }
        controlBar = new LinearLayout(getContext()) {
            // Keeps at most three icons in the top control bar.
            @Override
            public final void onViewAdded(View child) {
                // onViewAdded runs after insertion, so a fourth child brings the count to four and
                // the last child is removed, whatever its type. Example: [switch camera, top
                // right] becomes [virtual background, switch camera, top right] once the
                // background icon attaches at index 0. When beauty then attaches at index 1, the
                // bar briefly holds four children and top right is dropped.
                if (getChildCount() > 3) {
                    removeViewAt(getChildCount() - 1);
                }
            }
        };
        controlBar.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        // With FrameLayout's default top gravity this places the bar in the top-right corner of
        // the root.
        layoutParams.gravity = Gravity.RIGHT;
        controlBar.setLayoutParams(layoutParams);

        mRoot.addView(controlBar);

        // Loaded now but attached only when the session allows it; see applyVirtualBackground.
        virtualBackgroundIcon = SortIndexDefaults.loadPlugin(rawConfig, "virtualBackgroundIcon", this, "", ViewPlugin.class, false);
        // The presenter field may still be null here, so getConfSession can return null. In that
        // case the attach waits for onBlankConfCreated.
        applyVirtualBackground(getConfSession(), mPluginContext, controlBar);
        if ((switchCameraIcon = SortIndexDefaults.loadPlugin(rawConfig, "switchCameraIcon", this, "", ViewPlugin.class, false)) != null) {
            switchCameraIcon.attach(mPluginContext, controlBar, -1);
        }
        if ((topRightIcon = SortIndexDefaults.loadPlugin(rawConfig, "topRightIcon", this, "", ViewPlugin.class, false)) != null) {
            topRightIcon.attach(mPluginContext, controlBar, -1);
        }

        faceBeautyIcon = SortIndexDefaults.loadPlugin(rawConfig, "faceBeautyIcon", this, "", ViewPlugin.class, false);
        applyFaceBeauty(getConfSession(), mPluginContext, controlBar);

        // Vertical column anchored to the bottom. Plugins stack in attach order: room info, preset
        // row, create button, then room config.
        LinearLayout bottomView = (LinearLayout) getLayoutInflater().inflate(R.layout.tele_conf_ll_item, mRoot, false);
        bottomView.setOrientation(LinearLayout.VERTICAL);
        bottomView.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams fl_lp = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
        fl_lp.gravity = Gravity.BOTTOM;
        bottomView.setLayoutParams(fl_lp);
        mRoot.addView(bottomView);

        ViewPlugin confRoomConfig = SortIndexDefaults.loadPlugin(rawConfig, "roomInfo", this, "", ViewPlugin.class, false);
        if (confRoomConfig != null) {
            confRoomConfig.attach(mPluginContext, bottomView, -1);
        }

        // Presets show for any conference that is not audio, and for audio ones too when the
        // unified switch is on.
        if (!isAudioConf() || ConfFeatureSwitches.isUnifiedConfEnabled()) {
            confPresetIcons = SortIndexDefaults.loadPlugins(rawConfig, "confPreset", this, "", ViewPlugin.class);
            if(!CollectionUtils6.isEmpty(confPresetIcons)) {
                LinearLayout presetLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.tele_conf_ll_item, bottomView, false);
                LinearLayout.LayoutParams preLayoutParams = (LinearLayout.LayoutParams) presetLayout.getLayoutParams();
                preLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp32);
                preLayoutParams.gravity = Gravity.BOTTOM;
                presetLayout.setOrientation(LinearLayout.HORIZONTAL);
                presetLayout.setGravity(Gravity.CENTER);
                presetLayout.setLayoutParams(preLayoutParams);
                bottomView.addView(presetLayout);

                for (ViewPlugin preset : confPresetIcons) {
                    if (preset != null) {
                        preset.attach(mPluginContext, presetLayout, -1);
                    }
                }

                // Only the first preset gets an extra 26dp right margin, widening the gap after
                // it. If it has no margin params, nothing changes.
                View confPresetFrame = presetLayout.getChildAt(0);
                if (confPresetFrame != null && confPresetFrame.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) confPresetFrame.getLayoutParams();
                    frameParams.rightMargin += ActivityUtils2.dp2px(getContext(), 26.0f);
                }
            }
        }

        confCreateIcon = SortIndexDefaults.loadPlugin(rawConfig, "confCreate", this, "", ViewPlugin.class, false);
        if (confCreateIcon != null) {
            confCreateIcon.attach(mPluginContext, bottomView, -1);
        }

        ViewPlugin confConfig = SortIndexDefaults.loadPlugin(rawConfig, "roomInfoConfig", this, "", ViewPlugin.class, false);

        if (confConfig != null) {
            confConfig.attach(mPluginContext, bottomView, -1);
        }

        // The edit plugin goes on the root rather than the bottom column, so it is positioned
        // independently of the stacked items.
        confEditIcon = SortIndexDefaults.loadPlugin(rawConfig, "confEdit", this, "", ViewPlugin.class, false);
        if (confEditIcon != null) {
            confEditIcon.attach(mPluginContext, mRoot, -1);
        }

        // Inline picker flow: a host frame is centred horizontally 194dp below the top, and the
        // picker fragment is put into it.
        if (!modeEntryEnabled) {
            modeHost = (FrameLayout) getLayoutInflater().inflate(R.layout.tele_conf_fl_item, mRoot, false);
            modeHost.setId(R.id.conf_mode_host_v2);
            FrameLayout.LayoutParams paymentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            paymentParams.gravity = Gravity.CENTER_HORIZONTAL;
            paymentParams.topMargin = ActivityUtils2.dp2px(getActivity(), 194.0f);
            mRoot.addView(modeHost, paymentParams);

            // The picker is added only when the biz type supports modes and the child manager has
            // not saved its state. Its plugins come from the confMode slot.
            if (mCreateConfIntent != null && ConfTypeUtils.supportsConfMode(mCreateConfIntent.bizType) && this.getChildFragmentManager() != null && !this.getChildFragmentManager().isStateSaved()) {
                SelectConfModeFragmentV2 fragment = new SelectConfModeFragmentV2();
                fragment.modePlugins = getConfModePlugins();
                this.getChildFragmentManager().beginTransaction().replace(modeHost.getId(),
                        fragment).commitAllowingStateLoss();
            }
        } else {
            if (mCreateConfIntent != null && ConfTypeUtils.supportsConfMode(mCreateConfIntent.bizType)) {
                ConfModeLoader.loadModeEntries(new DDCallback<List<ConfModeEntry>>() {
                    @Override
                    public final void onSuccess(List<ConfModeEntry> result) {
                        boolean shouldShowDiscardDialog = false;
                        // Loaded entries are kept only if they pass the filter against the
                        // confMode plugins.
                        List<ConfModeEntry> filtered = ConfModeLoader.filterEntries(result, getConfModePlugins());

                        if (filtered != null) {
                            for (ConfModeEntry e : filtered) {
                                if (e != null) {
                                    // An enabled type "1" entry shows the discard dialog only if
                                    // the preference flag is unset; the last such entry decides. A
                                    // type "0" entry becomes the selected entry, and if there are
                                    // several, the last one wins.
                                    if ("1".equals(e.type)) {
                                        if (e.enabled) {
                                            shouldShowDiscardDialog =
                                                    !PreferenceUtils.getBoolean("classroom_entrance_migrate_dialog_exposed", false);
                                        }
                                    } else if ("0".equals(e.type)) {
                                        selectedModeEntry = e;
                                    }
                                }
                            }
                        }

                        // The dialog gets selectedModeEntry as it stands after this pass, which
                        // can be null when no type "0" entry was found.
                        if (shouldShowDiscardDialog) {
                            ConfClassroomDiscardDialog.showDiscardDialog(getContext(), selectedModeEntry);
                        }
                    }

                    @Override
                    public final void onFail(ErrorInfo error) {
                        // A failure is only logged; selectedModeEntry keeps its previous value and
                        // no dialog appears.
                        DDLog.d("TeleVideoConfCreateFragmentV2",
                                "failed to get conf mode entries " + ErrorInfo.describe(error));
                    }
                });
            }
        }

        // A touch anywhere on the root drops focus from the title field and hides the keyboard.
        // Returning false leaves the touch to the view's normal handling.
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (confTitleEdit != null) {
                    confTitleEdit.clearFocus();
                }

                ActivityUtils2.hideSoftInput(getActivity(), v);
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is resolved here because the activity is attached by now.
        if (this.getActivity() instanceof TeleVideoConfCreateFragment.FragmentCallback) {
            mCallback = (TeleVideoConfCreateFragment.FragmentCallback) this.getActivity();
        }
        // This presenter is built with the request from the arguments and listens for audio device
        // changes.
        final TeleVideoConfCreatePresenter presenter = new TeleVideoConfCreatePresenter(this, createRequest);
        AudioDeviceHub.Holder.getInstance().addAudioDeviceListener(presenter);
        // A blank video conf is requested only when the presenter has no session yet but does have
        // a request. The request's biz type is carried over, the cause is Call, and the result
        // goes to a callback built around this presenter.
        if (presenter.session == null && presenter.createRequest != null) {
            final NewBlankConfRequest blankRequest = new NewBlankConfRequest(ConfType.VideoConf, presenter.createRequest.getBizType());

            blankRequest.setCause(IConfSession.ConfCause.Call);
            ConfEngine.Companion.getInstance().newBlankConf(blankRequest, new TeleVideoConfCreatePresenter$1(presenter));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only stateful plugins are told the host stopped; other plugins are left alone.
        if (virtualBackgroundIcon instanceof StatefulViewPlugin) {
            ((StatefulViewPlugin) virtualBackgroundIcon).onHostStop();
        }
        if (faceBeautyIcon instanceof StatefulViewPlugin) {
            ((StatefulViewPlugin) faceBeautyIcon).onHostStop();
        }
    }

    /**
     * Attaches the background icon at index 0 of root the first time four things hold: it was not
     * yet applied, an icon was loaded, a session exists, and the session config enables the
     * virtual-background gray key.
     */
    private void applyVirtualBackground(IConfSession IConfSession, TeleVideoConfViewPluginContext ctx, ViewGroup root) {
        if(!virtualBackgroundApplied && virtualBackgroundIcon != null && IConfSession != null && IConfSession.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_VIRTUAL_BACKGROUND_ENABLED)) {
            virtualBackgroundIcon.attach(ctx, root, 0);
            virtualBackgroundApplied = true;
        }
    }


    /**
     * Same one-shot pattern for the beauty icon at index 1, gated by the beauty check on the
     * session, which may be null here.
     */
    private void applyFaceBeauty(IConfSession IConfSession, TeleVideoConfViewPluginContext ctx, ViewGroup root) {
        if(!faceBeautyApplied && faceBeautyIcon != null && GrayUtils2.isBeautyFilterEnabled(IConfSession)) {
            faceBeautyIcon.attach(ctx, root, 1);
            faceBeautyApplied = true;
        }
    }

    @Override
    public String getConfTitle() {
        // Returns the trimmed title, or an empty string when no field was set through
        // setConfTitleEdt or it has no text.
        if (confTitleEdit != null && confTitleEdit.getText() != null) {
            return confTitleEdit.getText().toString().trim();
        }
        return "";
    }

    @Override
    public void showRunningFromPreCreate(CreateConfRequest request) {
        if (mCallback != null) {
            this.mCallback.showRunningFromPreCreate(request);
        }
    }

    @Override
    public ConfRoomObject getSelectedRoom() {
        // Looks up the room through whatever child fragment sits in the host. Returns null when
        // there is no host, no fragment, or a fragment of another type.
        if (mRoomInfoHost == null) {
            return null;
        }
        TeleRoomInfoBaseFragment fragment = ActivityHelper3.safeCast(getChildFragmentManager().findFragmentById(mRoomInfoHost
                .getId()), TeleRoomInfoBaseFragment.class);
        if (fragment == null) {
            return null;
        }
        return fragment.getSelectedRoom();
    }

    @Override
    public ConfModeEntry getSelectedModeEntry() {
        // Reads from whichever flow onViewCreated set up: the loaded entry, or the selector's
        // entry inside the picker fragment.
        if (modeEntryEnabled) {
            return selectedModeEntry;
        }

        if (modeHost == null) {
            return null;
        }
        SelectConfModeFragmentV2 fragment = ActivityHelper3.safeCast(getChildFragmentManager().findFragmentById
                (modeHost
                .getId()), SelectConfModeFragmentV2.class);
        if (fragment == null) {
            return null;
        }
        return fragment.selector.selectedEntry;
    }

    @Override
    public void setRoomInfoHost(FrameLayout mRoomInfoHost) {
        // Nothing happens when rooms are disabled or the host is null. The host is stored before
        // the state check, so getSelectedRoom can still search it even if the fragment is not
        // placed.
        if (!ConfFeatureSwitches.isRoomEnabled()) {
            return;
        }

        if (mRoomInfoHost == null) {
            return;
        }
        this.mRoomInfoHost = mRoomInfoHost;

        if (getChildFragmentManager() == null || getChildFragmentManager().isStateSaved()) {
            return;
        }
        boolean enableRoomConfig = ConfFeatureSwitches.isConfModeEntryConfigured();
        // Replaces any content of the host with a room info fragment for the intent's room;
        // mCreateConfIntent is read here and must be set.
        this.getChildFragmentManager().beginTransaction().replace(this.mRoomInfoHost.getId(),
                TeleRoomInfoBaseFragment.newInstance(mCreateConfIntent.room, enableRoomConfig)).commitAllowingStateLoss();
    }

    @Override
    public void setConfTitleEdt(EditText editText) {
        confTitleEdit = editText;
    }
    @Override
    public IConfSession getConfSession() {
        return presenter != null ? presenter.session : null;
    }

    @Override
    public ConfPreviewer getConfPreviewer() {
        return presenter.previewer;
    }


    @Override
    public void refreshSpeakerBtn(AbstractAudioDevice device) {
        // Sends the new audio device to the top-left icon when it is stateful, and to every preset
        // icon, each handled as a StatefulViewPlugin.
        if (topLeftIcon instanceof StatefulViewPlugin) {
            ((StatefulViewPlugin) topLeftIcon).onAudioDeviceChanged(device);
        }
        if (CollectionUtils6.isEmpty(confPresetIcons)) {
            return;
        }
        for (ViewPlugin plugin : confPresetIcons) {
            ((StatefulViewPlugin) plugin).onAudioDeviceChanged(device);
        }
    }

    @Override
    public void refreshCameraBtn(boolean opened, boolean enable) {
        this.notifyCameraStatus(opened, enable);
    }

    @Override
    public void onSelectRoom(ConfRoomObject room) {
        // Only the create button hears about room changes, and only if it was loaded.
        if (confCreateIcon == null) {
            return;
        }
        ((StatefulViewPlugin) confCreateIcon).onRoomSelected(room);
    }

    @Override
    public void onSelectMode(ConfModeEntry entry) {
        if (confCreateIcon != null) {
            ((StatefulViewPlugin) confCreateIcon).onModeSelected(entry);
        }
        if (confEditIcon != null) {
            ((StatefulViewPlugin) confEditIcon).onModeSelected(entry);
        }
        if (virtualBackgroundIcon != null) {
            ((StatefulViewPlugin) virtualBackgroundIcon).onModeSelected(entry);
        }
        if (faceBeautyIcon != null) {
            ((StatefulViewPlugin) faceBeautyIcon).onModeSelected(entry);
        }

        if (presenter != null) {
            if (entry instanceof SpecialModeEntry) {
                presenter.setPreviewEnabled(false);
            } else {
                presenter.setPreviewEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void finish() {
        // Does nothing when the activity is gone or no longer alive.
        if (ActivityUtils2.isActivityAlive(this.getActivity())) {
            getActivity().finish();
        }
    }

    @Override
    public void addPreviewRender(View view) {
        // Inserting at index 0 keeps the render beneath any views already in the preview host.
        previewHost.addView(view, 0);
    }

    @Override
    public void notifyCameraStatus(boolean opened, boolean enable) {
        if (statusIcon != null) {
            ((StatefulViewPlugin) statusIcon).onCameraStatusChanged(opened, enable);
        }
        if (switchCameraIcon != null) {
            ((StatefulViewPlugin) switchCameraIcon).onCameraStatusChanged(opened, enable);
        }
        if (virtualBackgroundIcon != null) {
            ((StatefulViewPlugin)virtualBackgroundIcon).onCameraStatusChanged(opened, enable);
        }
        if (faceBeautyIcon != null) {
            ((StatefulViewPlugin)faceBeautyIcon).onCameraStatusChanged(opened, enable);
        }
        if (topRightIcon != null) {
            ((StatefulViewPlugin) topRightIcon).onCameraStatusChanged(opened, enable);
        }

        if (CollectionUtils6.isEmpty(confPresetIcons)) {
            return;
        }

        for (ViewPlugin icon : confPresetIcons) {
            ((StatefulViewPlugin) icon).onCameraStatusChanged(opened, enable);
        }
    }

    @Override
    public void notifyHideKeyboard() {
        if (confEditIcon != null) {
            ((StatefulViewPlugin) confEditIcon).hideKeyboard();
        }
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isFragmentActive(this);
    }

    @Override
    public void showLoading() {
        if (getActivity() instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public boolean isAudioConf() {
        return createRequest != null && StringUtils3.isEqual(createRequest.getBizType(), "audio_conf");
    }

    @Override
    public ConfPreset getPreset() {
        return createRequest != null ? createRequest.getPreset() : null;
    }

    @Override
    public void showError(String tip, String detail) {
    }

    @Override
    public void onBlankConfCreated(IConfSession IConfSession) {
        applyVirtualBackground(IConfSession, mPluginContext, controlBar);
        applyFaceBeauty(IConfSession, mPluginContext, controlBar);
    }

    @Override
    public String getConfig(String key) {
        return null;
    }
}
