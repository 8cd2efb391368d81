/*
 * Runs the screen shown before a broadcast starts. The constructor puts a preview layout behind
 * the activity's content and gives its container to an AnchorPreviewStrategy, which reads this
 * presenter's createLiveInfo, liveInfo and cloudEncodeConfig through a callback. handleIntent has
 * to run first, because it builds the two models that most other methods read or change;
 * getForecastAndInit can then fill liveInfo from a server forecast before the view initialises.
 * Dialogs, toggles and the settings screen change those same models while the preview runs.
 * startLive may create the live on the server first; launchCreateLive then packs both models into
 * the anchor screen's intent, and the preview stops.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.business.holmes.IHolmesWorker;
import com.alibaba.android.dingtalk.live.idl.models.CommerceAbility;
import com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetForecastDetailReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetForecastDetailRspModel;
import com.alibaba.android.dingtalk.live.idl.models.OpenLiveDetailModel;
import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.rpc.model.OwnerOrgInfoObject;
import com.alibaba.android.dingtalk.live.rpc.model.StartLiveSettingObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.ui.contract.CreateLiveContract;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.live.ui.create.LiveCloudEncodeConfig;
import com.alibaba.android.dingtalk.live.ui.presenter.BasePreviewStrategy;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds two mutable models: createLiveInfo holds options passed on to the anchor screen, and
 * liveInfo describes the live being created. Both stay null until handleIntent assigns them, so
 * calling anything that reads them before that fails.
 */
public final class CreateLivePresenter implements CreateLiveContract.Presenter {
    private CreateLiveInfo createLiveInfo;
    /**
     * Package-private, so the anonymous callbacks and the rewriter in launchCreateLive read the
     * current object each time instead of a captured copy.
     */
    LiveInfoObject liveInfo;
    /**
     * These three share flags are copied in by applySettings and rebuilt into a fresh ShareSetting
     * each time nav2LiveSetting opens the settings screen.
     */
    private boolean allowOutsideGroupBroadcast;
    private boolean allowAudienceShare;
    private boolean disableThumbup;
    /**
     * True only when the intent's ui_template extra equals "education"; startLive copies it into
     * createLiveInfo.isClassGroup.
     */
    private boolean classGroup;
    final CreateLiveContract.View view;
    final BasePreviewStrategy previewStrategy;
    /**
     * Time in milliseconds of the last accepted settings navigation. It starts at 0, so the first
     * click passes the one-second check.
     */
    private long lastNavTime;
    private final RelativeLayout renderContainer;
    /**
     * Last settings object handed to applySettings; launchCreateLive forwards it only for
     * non-uniform lives.
     */
    private SettingObject settingObject;
    /**
     * Comes from an intent extra and can be null; launchCreateLive checks for null before choosing
     * per-level encode info from it.
     */
    private LiveCloudEncodeConfig cloudEncodeConfig;

    public CreateLivePresenter(CreateLiveContract.View view) {
        this.view = view;
        // Inflated with a null parent, so the XML root's layout params are not used; MATCH_PARENT
        // params are supplied when the view is added below.
        View root = view.getActivity().getLayoutInflater().inflate(R.layout.live_layout_start_live_preview, null);
        renderContainer = (RelativeLayout) root.findViewById(R.id.rl);
        View decor = this.view.getActivity().getWindow().getDecorView();
        if (decor instanceof ViewGroup) {
            // Index 0 places the preview beneath the decor view's existing children, so the
            // activity's own content draws on top of it. If the decor is not a ViewGroup, the
            // preview is never attached, but renderContainer is still handed to the strategy.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) decor).addView(root, 0, lp);
        }
        // The strategy pulls presenter state through these getters, which return the fields at
        // call time, so models assigned later by handleIntent are still seen.
        BasePreviewStrategy.ICallback callback = new BasePreviewStrategy.ICallback() {
            @Override
            public void initSoCompleted() {
                CreateLivePresenter.this.view.initSoCompleted();
            }

            @Override
            public CreateLiveInfo getCreateLiveInfo() {
                return CreateLivePresenter.this.createLiveInfo;
            }

            @Override
            public LiveInfoObject getLiveInfo() {
                return liveInfo;
            }

            @Override
            public LiveCloudEncodeConfig getCloudConfig() {
                return cloudEncodeConfig;
            }

            @Override
            public void refreshBeauty(boolean lock, boolean isBeautyOn) {
                // Writes into createLiveInfo, so the strategy must not report beauty changes
                // before handleIntent has run.
                createLiveInfo.isBeautyOn = isBeautyOn;
                CreateLivePresenter.this.view.refreshBeauty(lock, isBeautyOn);
            }
        };
        // Built last so the callback it receives is complete; the strategy shares renderContainer
        // with getRenderContainer.
        this.previewStrategy = new AnchorPreviewStrategy(this.view.getActivity(), renderContainer, callback);
    }

    @Override
    public void resume() {
        this.previewStrategy.resumePreview(false);
    }

    @Override
    public void pause() {
        this.previewStrategy.pausePreview();
    }

    @Override
    public void destroy() {
        // Stops the preview; startLive also stops it after launching the anchor screen.
        this.previewStrategy.stopPreview();
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Rebuilds both models from scratch on every call, which drops any changes made to earlier
        // instances.
        createLiveInfo = new CreateLiveInfo();
        createLiveInfo.liveUuid = IntentExtras.getString(intent, "liveUuid");
        // Each feature switch defaults to true when its extra is missing, and the bitrates below
        // default to 0.
        createLiveInfo.isEnableHD = IntentExtras.getBoolean(intent, "intent_extra_is_enable_hd", true);
        createLiveInfo.isEnableSaveLive = IntentExtras.getBoolean(intent, "intent_extra_is_enable_save_live", true);
        createLiveInfo.isEnableHwCode = IntentExtras.getBoolean(intent, "intent_extra_is_enable_hw_code", true);
        createLiveInfo.isEnableHDBeauty = IntentExtras.getBoolean(intent, "intent_extra_is_enable_hd_beauty", true);
        createLiveInfo.isEnableLinkMic = IntentExtras.getBoolean(intent, "intent_extra_linkmic_on", true);
        createLiveInfo.bitrate = IntentExtras.getInt(intent, "intent_extra_live_bitrate", 0);
        createLiveInfo.bitrateHD = IntentExtras.getInt(intent, "intent_extra_live_bitrate_hd", 0);
        createLiveInfo.degradeMCS = IntentExtras.getBoolean(intent, "intent_extra_degrade_mcs", false);
        createLiveInfo.bitrateH265 = IntentExtras.getInt(intent, "intent_extra_live_h265_bitrate", 0);
        // Commerce data is read only while its gray flag is on; otherwise the field keeps whatever
        // value CreateLiveInfo starts with.
        if (LiveGrayUtils.isLiveCommerceEnabled()) {
            createLiveInfo.commerceAbility = (CommerceAbilityObject) IntentExtras.getExtra(intent, "intent_extra_commerce_ability");
        }
        if (LiveGrayUtils.commerceV2Enabled) {
            createLiveInfo.ownerOrgInfo = (OwnerOrgInfoObject) IntentExtras.getExtra(intent, "intent_extra_live_owner_org_info");
        }
        liveInfo = new LiveInfoObject();
        liveInfo.enableMultiLinkMic = LiveGrayUtils.isMultiLinkMicAnchorEnabled();
        liveInfo.anchorId = AccountManager2.getInstance().getUserId();
        // The default level is 3 on Android 7.0 (API 24) and later, and 1 before that. The HD
        // check further down can lower it again; for example, an API 28 device with HD disabled
        // gets 3 here, then 1, and the view is told to disable HD.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            liveInfo.codeLevel = 3;
        } else {
            liveInfo.codeLevel = 1;
        }
        liveInfo.cid = IntentExtras.getString(intent, "cid");
        // Always a fresh, non-null list, so later add and addAll calls here and in the forecast
        // callback never meet null.
        liveInfo.shareToCids = new ArrayList<>();
        // Reads taken straight from the intent are guarded, so a null intent leaves these values
        // null or false.
        ArrayList<String> originShareToCids = intent != null ? intent.getStringArrayListExtra("intent_extra_start_live_cids_shared_to") : null;
        if (!CollectionUtils3.isEmpty(originShareToCids)) {
            liveInfo.shareToCids.addAll(originShareToCids);
        }
        liveInfo.enableH265 = IntentExtras.getBoolean(intent, "enable_hevc", false);
        classGroup = intent != null && "education".equals(intent.getStringExtra("ui_template"));
        if (!createLiveInfo.isEnableHD) {
            liveInfo.codeLevel = 1;
            view.disableHD();
        }
        Uri uri = intent != null ? intent.getData() : null;
        // Falls back to the data URI's cid query parameter only when no cid extra was given.
        if (TextUtils.isEmpty(liveInfo.cid) && uri != null) {
            liveInfo.cid = uri.getQueryParameter("cid");
        }
        if (view.enableUniformLive() && !TextUtils.isEmpty(liveInfo.cid)) {
            // For uniform lives, the conversation id moves to the front of the share list and cid
            // is cleared. For example, cid "A" with shares ["B"] becomes cid null with shares
            // ["A", "B"].
            liveInfo.shareToCids.add(0, liveInfo.cid);
            liveInfo.cid = null;
        }
        cloudEncodeConfig = (LiveCloudEncodeConfig) IntentExtras.getExtra(intent, "intent_extra_live_encode_config");
        if (LiveGrayUtils.isStartLiveSettingEnabled()) {
            // Starts from the default interaction setting and takes only disableSyncGroupMsg from
            // the extra; a missing extra leaves it false.
            liveInfo.liveInteractionSetting = LiveInteractionSettingObject.createDefaultSetting();
            StartLiveSettingObject startLiveSettingObject = (StartLiveSettingObject) IntentExtras.getExtra(intent, "intent_extra_start_live_setting");
            liveInfo.liveInteractionSetting.disableSyncGroupMsg = (startLiveSettingObject != null && startLiveSettingObject.disableSyncGroupMsg);
            LogHelper.logLive("CreateLivePresenter-handleIntent: disableSyncGroupMsg = ", liveInfo.liveInteractionSetting.disableSyncGroupMsg);
        }
        // A uniform live is valid without a cid; otherwise a non-empty cid is required. On false
        // the caller has no target to broadcast to.
        return view.enableUniformLive() || !TextUtils.isEmpty(liveInfo.cid);
    }

    @Override
    public void getForecastAndInit() {
        // Fetches the forecast only for uniform lives that carry a liveUuid. On every path,
        // success, exception or no fetch, view.initCreateLive is called once.
        if (view.enableUniformLive() && !TextUtils.isEmpty(createLiveInfo.liveUuid)) {
            view.showLoading();
            GetForecastDetailReqModel model = new GetForecastDetailReqModel();
            model.liveUuid = createLiveInfo.liveUuid;
            LiveRpcUtils.getForecastDetail2(model, new com.alibaba.wukong.Callback<GetForecastDetailRspModel>() {
                @Override
                public void onSuccess(GetForecastDetailRspModel setting) {
                    // A null response or a null detail model leaves liveInfo unchanged, and
                    // initialisation still goes ahead.
                    if (setting != null && setting.openLiveDetailModel != null) {
                        OpenLiveDetailModel openLiveDetailModel = setting.openLiveDetailModel;
                        CommerceAbility commerceAbility = setting.commerceAbility;
                        // Title and cover are replaced only by non-empty server values, so empty
                        // fields keep what is already set.
                        if (!TextUtils.isEmpty(openLiveDetailModel.title)) {
                            liveInfo.title = openLiveDetailModel.title;
                        }
                        if (!TextUtils.isEmpty(openLiveDetailModel.coverUrl)) {
                            liveInfo.coverUrl = openLiveDetailModel.coverUrl;
                        }
                        if (!CollectionUtils3.isEmpty(openLiveDetailModel.shareCidList)) {
                            // Server cids are appended after those from the intent, so the
                            // intent's cids stay first; duplicates are not removed.
                            liveInfo.shareToCids.addAll(openLiveDetailModel.shareCidList);
                        }
                        // Visibility, org list and interaction setting are replaced outright,
                        // overwriting the default interaction setting created in handleIntent.
                        liveInfo.publicType = openLiveDetailModel.publicType;
                        liveInfo.orgIdList = new ArrayList<>();
                        liveInfo.orgIdList.addAll(OrgIdConverter.convert(openLiveDetailModel.orgidList));
                        liveInfo.liveInteractionSetting = InteractionSettingConverter.convert(openLiveDetailModel.liveInteractionSetting);
                        // Commerce data from the server replaces any values taken from the intent,
                        // under the same gray flags handleIntent checks.
                        if (LiveGrayUtils.isLiveCommerceEnabled()) {
                            createLiveInfo.commerceAbility = CommerceAbilityObject.fromModel(commerceAbility);
                        }
                        if (LiveGrayUtils.commerceV2Enabled) {
                            createLiveInfo.ownerOrgInfo = OwnerOrgInfoObject.fromModel(openLiveDetailModel.ownerOrgInfo);
                        }
                    }
                    view.initCreateLive();
                }

                @Override
                public void onException(String errorCode, String reason) {
                    LogHelper.logLive("getForecastDetail-onException: s=", errorCode, ";s1=", reason);
                    view.initCreateLive();
                }

                @Override
                public void onProgress(GetForecastDetailRspModel data, int progress) {

                }
            });
            return;
        }
        view.initCreateLive();
    }

    @Override
    public boolean isClassGroup() {
        return classGroup;
    }

    @Override
    public CreateLiveInfo getCreateLiveInfo() {
        return createLiveInfo;
    }

    @Override
    public LiveInfoObject getLiveInfo() {
        return liveInfo;
    }

    @Override
    public void init() {
        previewStrategy.initPreview();
    }

    @Override
    public void onClarityClick(final Activity activity) {
        String[] items = {ResourceUtils4.getString(R.string.dt_lv_code_level_standard), ResourceUtils4.getString(R.string.dt_lv_live_level_high)};
        new DDAppCompatAlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The first item sets code level 1 and any other choice sets 3; the beauty effect
                // is then applied again with its current on or off state.
                if (which == 0) {
                    liveInfo.codeLevel = 1;
                } else {
                    liveInfo.codeLevel = 3;
                }
                view.refreshClarity(liveInfo.codeLevel);
                previewStrategy.applyBeauty(isBeautyOn());
            }
        }).show();
    }

    @Override
    public void onOrientationClick() {
        // Does nothing while the device orientation is locked; otherwise it asks for the opposite
        // of liveInfo's current orientation.
        if (DeviceUtils.isOrientationLocked()) {
            return;
        }
        view.getActivity().setRequestedOrientation(liveInfo.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void switchBeauty() {
        // The strategy holds the beauty state, and the new value returns to createLiveInfo through
        // the refreshBeauty callback or is copied in launchCreateLive.
        previewStrategy.applyBeauty(!isBeautyOn());
    }

    @Override
    public boolean isCameraFront() {
        return previewStrategy.isCameraFront();
    }

    @Override
    public boolean isBeautyOn() {
        return previewStrategy.isBeautyOn();
    }

    @Override
    public void onHelpClick(final Activity activity) {
        // Shows no dialog for an activity that is finishing or gone, since building a dialog on it
        // would fail.
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        String[] items = {activity.getString(R.string.dt_live_top_question), activity.getString(R.string.dt_live_online_service)};
        new DDAppCompatAlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first item opens the help page and tracks it with is_live "0"; the other
                // item opens the service page and tracks a plain click.
                if (which == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://notes.example/open/c/help");
                    GaeaSwitchHelper.openUrlPage(activity, bundle);
                    Map<String, String> prop = new HashMap<>(1);
                    prop.put("is_live", "0");
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("Questions", prop);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "exampleapp://client/action/open_mini_app?miniAppId=MINI_APP_ID&page=pages%2Findex%2Findex&query=from%3Dexample_live");
                    GaeaSwitchHelper.openUrlPage(activity, bundle);
                    TrackerManager.getInstance().uploadClickPropsWithSpmD("Service");
                }
            }
        }).show();
    }

    @Override
    public void startLive(String title, final DDCallback<Object> callback) {
        // liveInfo is changed before the path is chosen: title, a nick resolved from cid, and
        // link-mic type 1. live and liveInfo are the same object.
        createLiveInfo.isClassGroup = classGroup;
        LiveInfoObject live = liveInfo;
        live.title = title;
        live.nick = NickNameResolver.getNick(live.cid);
        liveInfo.linkMicType = 1;
        // Link mic is switched on only when the MCS flag is on and the intent did not ask to
        // degrade MCS; otherwise enableLinkMic keeps its current value.
        if (LiveGrayUtils.isMcsReplaceRtmpEnabled() && !createLiveInfo.degradeMCS) {
            liveInfo.enableLinkMic = true;
        }
        // Server-side creation happens only for uniform lives with the create-before-living flag.
        // Every other case launches at once in the else branch. Each success path runs in the same
        // order: open the anchor screen, stop the preview, then report success to the callback.
        if (liveInfo.isUniformLive() && LiveGrayUtils.isCreateLiveBeforeLiving()) {
            view.showLoading();
            LiveCreateService.createLive(liveInfo, createLiveInfo, new com.alibaba.wukong.Callback<CreateLiveRspModel>() {
                @Override
                public void onSuccess(CreateLiveRspModel createLiveRspModel) {
                    view.dismissLoading();
                    // The degrade prompt appears only when the response carries a degrade model
                    // whose flag reads as true; a missing flag counts as false.
                    if (createLiveRspModel != null && createLiveRspModel.degradeMcsModel != null && NumberUtils.getBoolean(createLiveRspModel.degradeMcsModel.degrade, false)) {
                        final Activity activity = view.getActivity();
                        new DDAppCompatAlertDialog.Builder(activity)
                            .setMessage(createLiveRspModel.degradeMcsModel.message)
                            .setPositiveButton(R.string.dt_live_create_live_continue, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Link mic is turned off before launching, so openAnchor
                                    // receives false.
                                    liveInfo.enableLinkMic = false;
                                    launchCreateLive();
                                    previewStrategy.stopPreview();
                                    CallbackUtils3.callSuccess(callback, null);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling stops the live that was just created, using
                                    // liveInfo's fields, and finishes the activity without waiting
                                    // for the stop result. The caller's callback is not invoked on
                                    // this path.
                                    StopLiveReqObject stopLiveReqObject = new StopLiveReqObject();
                                    stopLiveReqObject.cid = liveInfo.cid;
                                    stopLiveReqObject.liveUuid = liveInfo.liveUuid;
                                    stopLiveReqObject.nickname = liveInfo.nick;
                                    stopLiveReqObject.unifyLiveType = liveInfo.unifyLiveType;
                                    stopLiveReqObject.liveFromType = liveInfo.liveFromType;
                                    LiveRpcUtils.stopLive2(stopLiveReqObject, (com.alibaba.wukong.Callback) new com.alibaba.wukong.Callback<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            LogHelper.logLive("CreateLivePresenter-stopLive: success");
                                            // Stop results are reported as 1 with empty code and
                                            // reason on success, and as 0 with the server's code
                                            // and reason on failure.
                                            StartLiveUtils.reportStopLiveEvent(1, "", "", liveInfo.liveUuid, liveInfo.cid);
                                        }

                                        @Override
                                        public void onException(String code, String reason) {
                                            LogHelper.logLive("CreateLivePresenter-stopLive: failed, errorCode=", code, ", reason=" + reason);
                                            StartLiveUtils.reportStopLiveEvent(0, code, reason, liveInfo.liveUuid, liveInfo.cid);
                                        }

                                        @Override
                                        public void onProgress(Void aVoid, int i) {

                                        }
                                    });
                                    activity.finish();
                                }
                            })
                            .show().setCanceledOnTouchOutside(false);
                        return;
                    }
                    launchCreateLive();
                    previewStrategy.stopPreview();
                    CallbackUtils3.callSuccess(callback, null);
                }

                @Override
                public void onException(String errCode, String errMsg) {
                    // On failure the preview keeps running and the callback is not invoked. The
                    // toast shows the server message, or a generic failure string when the message
                    // is empty.
                    view.dismissLoading();
                    LogHelper.logLive("CreateLivePresenter-createLive: failed, errorCode=", errCode, ", reason=" + errMsg);
                    LiveEventStateStatistician.commitEventState2("scene_live_start", "1");
                    ErrorReporter.reportError(errCode, errMsg, liveInfo.liveUuid, liveInfo.cid);
                    Map<String, String> params = new HashMap<>();
                    params.put("result", "0");
                    params.put("error_code", errCode);
                    params.put("error_msg", errMsg);
                    IHolmesWorker.Factory.getInstance().onEvent("main_flow", "start_live_request", params);
                    ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? ResourceUtils4.getString(R.string.dt_live_create_live_failed_tips) : errMsg);
                }

                @Override
                public void onProgress(CreateLiveRspModel createLiveRspModel, int i) {

                }
            });
        } else {
            launchCreateLive();
            previewStrategy.stopPreview();
            CallbackUtils3.callSuccess(callback, null);
        }
    }

    @Override
    public boolean refreshAgreement(TextView view) {
        // Returns false and leaves the view alone when it is null; returns false and hides it when
        // the agreement config is off.
        if (view == null) {
            return false;
        }
        boolean enabled = ContactInterface.getInstance().getBooleanConfig("dt_lv_agreement_enabled", false);
        if (enabled) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            return false;
        }
        Context context = AppContextHolder3.getInstance().getContext();
        boolean isUniform = liveInfo.isUniformLive();
        // The prefix is the agreement text plus a space, and both spans cover only the suffix. For
        // example, a 6-character prefix and a 5-character suffix give the range 6 to 11.
        String preffix = StringUtils2.concat(new String[]{context.getString(R.string.dt_lv_create_live_permission_agree), " "});
        String suffix = context.getString(isUniform ? R.string.dt_lv_create_live_management_regulations : R.string.dt_lv_live_management_regulations);
        int preffixX = preffix.length();
        int suffixX = suffix.length() + preffixX;
        SpannableStringBuilder s = new SpannableStringBuilder(preffix).append(suffix);
        ForegroundColorSpan fc = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ui_common_level1_white_text_color));
        // The colour span is inclusive at its end, so text appended later would take the colour;
        // the click span below is exclusive on both sides.
        s.setSpan(fc, preffixX, suffixX, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link colour set above but removes the default underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                String url;
                // The page is chosen at tap time: one page for uniform lives, another for overseas
                // or HK/TW editions, and otherwise a Japanese or English rules page.
                if (liveInfo.isUniformLive()) {
                    url = "https://terms.example/legal-agreement/live-terms.html";
                } else if (ActivityUtils2.isOversea() || ActivityUtils2.isHkOrTw()) {
                    url = "https://tms.example/markets/livebroadcast?wh_ttid=phone";
                } else {
                    url = ActivityUtils2.isJapanese() ? "https://page.example/act/liverulejp?wh_biz=tm" : "https://page.example/act/liveruleen?wh_biz=tm";
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                GaeaSwitchHelper.openUrlPage(CreateLivePresenter.this.view.getActivity(), bundle);
                LogHelper.logLive("Enter url by " + Locale.getDefault().getLanguage());
                TrackerManager.getInstance().uploadClickPropsWithSpmD("ClickRegulation");
            }
        };
        s.setSpan(cs, preffixX, suffixX, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(s);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    @Override
    public boolean refreshService(TextView view) {
        if (view == null) {
            return false;
        }
        // Shown only in the China or overseas edition; the return value mirrors the visibility.
        boolean enabled = ActivityUtils2.isChinaEdition() || ActivityUtils2.isOverseasEdition();
        if (enabled) {
            view.setVisibility(View.VISIBLE);
            return true;
        } else {
            view.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void refreshSave(TextView tvSave, boolean showSave) {
        if (tvSave == null) {
            return;
        }
        // Visibility only depends on whether saving is allowed; the checked state also needs the caller's flag
        if (!createLiveInfo.isEnableSaveLive) {
            tvSave.setVisibility(View.GONE);
        } else {
            tvSave.setVisibility(View.VISIBLE);
        }
        // The checkbox can show as checked only when saving is allowed. For example, showSave true
        // with saving disabled becomes false: the view is hidden, unchecked, and recordSeenLevel
        // is set to 1.
        showSave &= createLiveInfo.isEnableSaveLive;
        tvSave.setSelected(showSave);
        Context context = AppContextHolder3.getInstance().getContext();
        String checked = context.getString(showSave ? R.string.icon_checkbox_fill : R.string.icon_checkbox);
        // The icon font glyph is drawn in the white text colour at 17dp square, and its size is
        // set before it is attached.
        TintableLayerDrawable checkbox = new TintableLayerDrawable(checked, ContextCompat.getColor(context, R.color.ui_common_level1_white_text_color));
        checkbox.width = ResourceUtils4.getDimenPx(R.dimen.dp17);
        checkbox.height = ResourceUtils4.getDimenPx(R.dimen.dp17);
        tvSave.setCompoundDrawablesWithIntrinsicBounds(checkbox, null, null, null);
        // A checked save box maps to record level 0, and an unchecked one to 1.
        liveInfo.recordSeenLevel = showSave ? 0 : 1;
    }

    @Override
    public void switchCamera() {
        previewStrategy.switchCamera();
    }

    @Override
    public void applySettings(SettingObject settings) {
        // settings.shareSetting must be non-null; the whole object is also kept so
        // launchCreateLive can forward it.
        allowOutsideGroupBroadcast = settings.shareSetting.allowOutSideGroupBroadcast;
        allowAudienceShare = settings.shareSetting.allowAudienceShare;
        disableThumbup = settings.shareSetting.disableThumbup;
        settingObject = settings;
    }

    @Override
    public void updateCreateSetting(LiveInfoObject setting) {
        // Copies the five fields returned by the settings screen. orgIdList and the interaction
        // setting are assigned by reference, and beauty is then applied again with its current
        // state.
        liveInfo.publicType = setting.publicType;
        liveInfo.orgIdList = setting.orgIdList;
        liveInfo.codeLevel = setting.codeLevel;
        liveInfo.liveInteractionSetting = setting.liveInteractionSetting;
        liveInfo.recordSeenLevel = setting.recordSeenLevel;
        previewStrategy.applyBeauty(isBeautyOn());
    }

    @Override
    public void nav2LiveSetting() {
        long now = System.currentTimeMillis();
        // Ignore repeated clicks within one second
        if (now - lastNavTime <= 1000) {
            return;
        }
        SettingObject.ShareSetting shareSetting = new SettingObject.ShareSetting(allowOutsideGroupBroadcast, allowAudienceShare, disableThumbup);
        // This local shadows the field and is used only in the non-commerce-V2 branch, where it is
        // rebuilt from the three stored share flags.
        SettingObject settingObject = new SettingObject(true, shareSetting);
        if (LiveGrayUtils.commerceV2Enabled) {
            LiveNavigator.showLiveSettingsForCreate(view.getActivity(), "create", liveInfo, createLiveInfo, view.getReqCode());
        } else {
            LiveNavigator.showLiveSettingsWithCommerce(view.getActivity(), liveInfo.cid, settingObject, "create", liveInfo, createLiveInfo.commerceAbility, view.getReqCode());
        }
        lastNavTime = now;
    }

    @Override
    public RelativeLayout getRenderContainer() {
        return renderContainer;
    }

    @Override
    public void restartPreview() {

    }

    void launchCreateLive() {
        // startLive calls this before stopping the preview. The rewriter reads beauty and camera
        // state from the strategy when it fills in the intent.
        LiveNavigator.openAnchor(view.getActivity(), liveInfo.enableLinkMic, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("intent_key_live_info_object", liveInfo);
                createLiveInfo.isBeautyOn = previewStrategy.isBeautyOn();
                // Camera id 1 means the front camera is in use, and 0 means any other.
                createLiveInfo.cameraId = previewStrategy.isCameraFront() ? 1 : 0;
                if (cloudEncodeConfig != null) {
                    // Encode info is chosen for the code level current at launch, so a clarity
                    // change made just before starting still takes effect.
                    createLiveInfo.liveEncodeInfo = cloudEncodeConfig.get(liveInfo.codeLevel);
                }
                // The settings object goes only to non-uniform lives; uniform lives carry their
                // settings inside liveInfo.
                if (!liveInfo.isUniformLive() && settingObject != null) {
                    intent.putExtra("SettingObject", settingObject);
                }
                intent.putExtra("intent_extra_create_live_info", createLiveInfo);
                intent.putExtra("intent_extra_from_create_live", true);

                // Camera and beauty status are also stored in AnchorManager under the same values
                // written into createLiveInfo.
                AnchorManager.saveCameraAndBeautyStatus(createLiveInfo.cameraId, createLiveInfo.isBeautyOn);
                return intent;
            }
        });
    }
}
