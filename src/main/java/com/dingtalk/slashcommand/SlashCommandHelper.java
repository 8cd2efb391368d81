/*
 * Owns the slash command panel over a chat input: it links a command service to the current
 * conversation, highlights matched commands, runs selected commands, and sizes and shows the
 * panel. The constructor builds the command service and search helper; its view fields, from
 * editText to commandPanel, are not set there and must be assigned before layout changes or search
 * results arrive. SearchResultListener feeds results into the adapter, then calls updateHeader and
 * updateSlashCommonContainerHeight. onLayoutChange recomputes margins and maximum height whenever
 * the root height changes.
 */
package com.dingtalk.slashcommand;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.nest.DDNestManager;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.tooltip.BasePopup;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;
import com.alibaba.wukong.im.Conversation;
import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.core_plugin.NestUserListener;
import com.dingtalk.nest.slash_command.NestBizService;
import com.dingtalk.nest.slash_command.NestCheckCommandCallback;
import com.dingtalk.nest.slash_command.NestCheckError;
import com.dingtalk.nest.slash_command.NestCommandModel;
import com.dingtalk.nest.slash_command.NestCommandModule;
import com.dingtalk.nest.slash_command.NestCommandOption;
import com.dingtalk.nest.slash_command.NestCommandService;
import com.dingtalk.nest.slash_command.NestRunCommandCallback;
import com.dingtalk.nest.slash_command.NestSlashConversationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AuthLevelDrawables;
import unnamed.CommandChecker;
import unnamed.CommandInfo;
import unnamed.CommandRunWrapper;
import unnamed.CommandTextHelper;
import unnamed.DebugFlags;
import unnamed.ListUtils2;
import unnamed.Logger4;
import unnamed.MediaUtils;
import unnamed.PreferenceUtils;
import unnamed.R;
import unnamed.SchemeChecker;
import unnamed.SectionTitle;

public final class SlashCommandHelper implements View.OnLayoutChangeListener{
    /**
     * Preference flag, true by default, cleared once the guide tooltip has been shown.
     */
    private static final String PREF_KEY_SLASH_COMMAND_GUIDE_TIP = "show_slash_command_guide_tip";
    private static final String TAG = "SlashCommandHelper";
    /**
     * Supplies the conversation; the service providers call it on each query, so they read the
     * latest one.
     */
    private Callback callback;
    /**
     * 命令面板下边距
     */
    private int mPanelBottomMargin;
    /**
     * Input box; its Editable carries the command highlight spans.
     */
    public EditText editText;
    /**
     * 输入框中已设置的命令高亮 span
     */
    public ArrayList<Object> mEditTextCommandSpanList = new ArrayList<Object>();
    /**
     * Container whose layout height is set or animated by updateSlashCommonContainerHeight.
     */
    public LinearLayout commandContainer;
    public View backButton;

    public RecyclerView commandList;
    public SlashCommandAdapter adapter;

    private ValueAnimator heightAnimator;
    /**
     * Last measured root height; onLayoutChange recomputes margins only when it differs.
     */
    public int rootHeight;
    /**
     * Toggled between VISIBLE and GONE by updatePanelShowState; its bottom margin follows the
     * input position.
     */
    public View commandPanel;
    public boolean mHasPendingUpdate;

    /**
     * 命令面板高度
     */
    private int mPanelHeight;

    /**
     * Upper bound for the container height, set in onLayoutChange; it is 0 until then, which makes
     * startAnim skip the animation.
     */
    private int mPanelMaxHeight;
    /**
     * Content height of the adapter, set after each result update.
     */
    public int mListTotalHeight;
    public FrameLayout rootLayout;
    public View mStickyHeader;
    public TextView mStickyHeaderTitle;
    public View helpButton;
    /**
     * Command path matched by the latest search; null after an error or when results are dropped.
     */
    public ArrayList<NestCommandModel> mCurrentCommands;
    public View appTitleContainer;
    public ImageView appIcon;
    public TextView appTitle;
    /**
     * 搜索结果中的应用
     */
    public ArrayList<NestCommandModel> mAppCommands;
    /**
     * 通过字符串命令搜索出来的应用命令
     */
    public ArrayList<CommandInfo> mAppCommandInfos;
    /**
     * Requested panel visibility, re-applied by updateSlashCommonContainerHeight after every
     * resize.
     */
    public boolean panelShown;
    public int mOrientation;
    /**
     * 命令执行结束（成功或失败）后置为 true
     */
    public boolean commandExecuted;
    /**
     * Uptime reference in ms; reports add an elapsed "time" only when it is above 0.
     */
    public long startTime;
    public DialogFragment confirmDialog;
    /**
     * Static, so shared by all instances; loaded once from preferences, with -1 meaning nothing
     * stored.
     */
    private static Long mMainOrgId;
    /**
     * Starts at -1 so the first fully visible row reported by the scroll listener registers as a
     * change.
     */
    int mFirstVisibleIndex = -1;
    /**
     * When false, incoming search results are discarded by SearchResultListener.
     */
    public boolean showSearch;
    /**
     * Reported as "name" in send-fail events when not empty.
     */
    public String currentCommand;
    public Handler mainHandler;
    DingtalkBaseActivity activity;
    public NestCommandService mCommandService;
    public SearchCommandHelper searchHelper;
    /**
     * Cached guide-tip flag; null until first read from preferences.
     */
    private Boolean show_guide_tip;
    private DtToolTipPopup guideTipPopup;

    /**
     * activity must be set before checkMainOrgIdChange, which reads preferences through it, and
     * the search helper is created last because it needs the service and the handler.
     */
    public SlashCommandHelper(DingtalkBaseActivity activity, Callback callback) {
        this.callback = callback;
        this.activity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
        checkMainOrgIdChange();
        mCommandService = NestCommandModule.getInstance().createCommandService();
        mCommandService.setBizService(new NestBizService() {
            // Conversation id, or an empty string when there is no conversation.
            @Override
            public String getBizId() {
                Conversation conversation = callback.getConversation();
                String bizId = conversation != null ? conversation.conversationId() : "";
                if (isDebug()) {
                    Log.e(TAG, "getBizId: cid = " + bizId);
                }
                return bizId;
            }

            @Override
            public String getBizOrgId() {
                String orgId = String.valueOf(ConversationUtils.getOrgId(callback.getConversation()));
                if (isDebug()) {
                    Log.e(TAG, "getOrgId: orgId = " + orgId);
                }
                return orgId;
            }

            @Override
            public String getBizCorpId() {
                long orgId = ConversationUtils.getOrgId(callback.getConversation());
                // Only positive org ids are looked up; a zero or negative id, or a null corp id,
                // gives an empty string.
                if (orgId > 0) {
                    String corpId = ConversationUtils.getCorpId(orgId);
                    if (corpId != null) {
                        if (isDebug()) {
                            Log.e(TAG, "getBizCorpId: corpId = " + corpId);
                        }
                        return corpId;
                    }
                }
                return "";
            }

            // A scheme may run unless SchemeChecker blocks it for this conversation.
            @Override
            public boolean canRunScheme(String schemeUrl) {
                boolean canRun = !new SchemeChecker().shouldBlock(schemeUrl, callback.getConversation());
                if (isDebug()) {
                    Log.e(TAG, "canRunScheme: scheme = " + schemeUrl + ",canRun = " + canRun);
                }
                return canRun;
            }
        });
        mCommandService.setConversationService(new NestSlashConversationService() {
            @Override
            public boolean getMute() {
                Conversation conversation = callback.getConversation();
                // Muted means notifications are off; no conversation counts as not muted.
                boolean mute = conversation != null && !conversation.isNotificationEnabled();
                if (isDebug()) {
                    Log.e(TAG, "getMute: value = " + mute);
                }
                return mute;
            }

            @Override
            public boolean getStick() {
                Conversation conversation = callback.getConversation();
                // Sticky when getTop() is above 0; no conversation counts as not sticky.
                boolean stick = conversation != null && conversation.getTop() > 0;
                if (isDebug()) {
                    Log.e(TAG, "getStick: value = " + stick);
                }
                return stick;
            }
        });
        searchHelper = new SearchCommandHelper(mCommandService, mainHandler);
        // The search helper's debug flag is copied once, at construction.
        searchHelper.debug = isDebug();
        mOrientation = activity.getResources().getConfiguration().orientation;
    }

    /**
     * Read by the scroll listener to leave the sticky title alone, and by getAppTitleTotalHeight.
     */
    boolean isAppTitleVisible() {
        return appTitleContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * CheckCommandCallback passes true when it handled the check result, including failed runs,
     * and false otherwise.
     */
    public interface RunCallback {
        void onResult(boolean success);
    }

    public void updatePanelShowState(boolean show) {
        if (isDebug()) {
            Log.e(TAG, "updatePanelShowState: isShow = " + show + ",mSlashCommandPanelHeight = " + mPanelHeight);
        }
        // The panel is visible only when requested and the last computed height is positive; e.g.
        // show true with mPanelHeight 0 still hides it. Hiding also closes the guide tip.
        if (show && mPanelHeight > 0) {
            commandPanel.setVisibility(View.VISIBLE);
        } else {
            dismissGuideTip();
            commandPanel.setVisibility(View.GONE);
        }
    }

    public void dismissGuideTip() {
        if (guideTipPopup != null) {
            guideTipPopup.dismiss();
            guideTipPopup = null;
        }
    }

    public static void reportEnterClick() {
        DoraemonUT.ctrlClicked("Page_Shortcuts", "enter", null);
    }

    /**
     * Removes only the spans this helper added; if the Editable is null, the tracked list is kept.
     */
    public void removeEditTextCommandSpans() {
        ArrayList<Object> arrayList = mEditTextCommandSpanList;
        Editable spannableString =  editText.getText();
        if (spannableString == null) {
            return;
        }
        for (Object span : arrayList) {
            spannableString.removeSpan(span);
        }
        arrayList.clear();
    }

    public interface Callback {
        Conversation getConversation();
    }

    /**
     * EXCLUSIVE_EXCLUSIVE keeps text typed at either edge uncoloured; each span is recorded so the
     * next update can remove it, and nothing is set or recorded when the Editable is null.
     */
    void setEditTextCommandSpan(Object what, int startIndex, int endIndex) {
        if (isDebug()) {
            Log.e(TAG, "setEditTextCommandSpan: what = " + what + ",startIndex = " + startIndex + ",endIndex = " + endIndex);
        }
        Editable spannableString = editText.getText();

        if (spannableString == null) {
            return;
        }
        spannableString.setSpan(what, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditTextCommandSpanList.add(what);
    }

    /**
     * Event types without a name send nothing; the elapsed "time" is added only when startTime is
     * set.
     */
    void reportCommandClick(int eventType, String name) {
        String eventName = getEventName(eventType);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        if (startTime > 0) {
            params.put("time", Long.toString(SystemClock.uptimeMillis() - startTime));
        }
        DoraemonUT.ctrlClicked("Page_Shortcuts", eventName, params);
    }

    /**
     * Types 1 to 5 come from buildItems rows and 6 to 8 from the check and confirm flow; 1 and 2
     * share one name, and any other value gives null.
     */
    private static String getEventName(int eventType) {
        String eventName = null;
        if (eventType == 1 || eventType == 2) {
            eventName = "Recommend-click";
        } else if (eventType == 4) {
            eventName = "Search_App-click";
        } else if (eventType == 5) {
            eventName = "App_Command-click";
        } else if (eventType == 3) {
            eventName = "Search_Command-click";
        } else if (eventType == 6) {
            eventName = "App_Command_Send-click";
        } else if (eventType == 7) {
            eventName = "App_Command_Check-execute";
        } else if (eventType == 8) {
            eventName = "App_Command_Check-cancel";
        }
        return eventName;
    }

    /**
     * Compares the cached or stored main org id with the current one and persists any change. The
     * nest manager's user listener is told only when a real earlier id existed: stored -1 and
     * current 100 just saves 100, while a later current 200 saves and notifies with 200.
     */
    private void checkMainOrgIdChange() {
        if (mMainOrgId == null) {
            mMainOrgId = PreferenceUtils.getLong(activity, "slash_command_main_org_id", -1L);
        }
        long saveMainOrgId = mMainOrgId;
        long curMainOrgId = AuthLevelDrawables.getMainOrgId();
        if (saveMainOrgId != curMainOrgId) {
            if (isDebug()) {
                Log.e(TAG, "checkMainOrgIdChange: saveMainOrgId = " + saveMainOrgId + ",curMainOrgId = "+curMainOrgId );
            }
            mMainOrgId = curMainOrgId;
            PreferenceUtils.putLong(activity, "slash_command_main_org_id", curMainOrgId);
            boolean notifyNestOrgIdChange = saveMainOrgId != -1;
            Logger4.log(TAG, "checkMainOrgIdChange notifyNestOrgIdChange = " + notifyNestOrgIdChange);
            if (notifyNestOrgIdChange) {
                DDNestManager manager = DDNestManager.getInstance();
                // Notifying also requires an initialized manager with a listener.
                if (manager.initialized) {
                    NestUserListener userListener = manager.userListener;
                    if (userListener != null) {
                        userListener.onUserMainOrigazitionChanged(manager.userId, curMainOrgId);
                    }
                }
            }
        }
    }

    /**
     * Builds the command text from an optional prefix and the command's own name, checks it, and
     * runs it when allowed; e.g. one matched app "a" and command "b" give "a b", which is split
     * into tokens.
     */
    public void clickCommand(CommandInfo commandInfo, ArrayList<NestCommandModel> recommendCommands, int eventType) {
        String path = null;
        // A single matched path wins over the command's parent as the prefix.
        if (recommendCommands != null && recommendCommands.size() == 1) {
            path = CommandTextHelper.getCommandName(recommendCommands.get(0));
        } else if (commandInfo.parent != null) {
            path = CommandTextHelper.getCommandName(commandInfo.parent.model);
        }
        String command = CommandTextHelper.getCommandName(commandInfo.model);
        reportCommandClick(eventType, command);
        String commandText = TextUtils.isEmpty(path) ? command : path + " " + command;
        if (isDebug()) {
            Log.e(TAG, "clickCommand: commandText = " + commandText);
        }
        // A positive limit keeps trailing empty strings from the split.
        String[] params = commandText.split(" ", Integer.MAX_VALUE);
        if (params != null) {
            final ArrayList<String> param = CommandTextHelper.toParamList(params);

            if (isDebug()) {
                Log.e(TAG, "clickCommand: param = " + param);
            }
            CommandChecker checker = new CommandChecker(mCommandService, mainHandler);
            checker.check(param, new NestCheckCommandCallback() {
                @Override
                public void onCheck(NestError nestError) {
                    if (isDebug()) {
                        Log.e(TAG, "onCheck: nestError = " + nestError);
                    }
                    // Only CAN_RUN leads to a run here; other check results end without any action
                    // or toast.
                    if (NestCheckError.CAN_RUN.getValue() == nestError.code) {
                        CommandChecker checker = new CommandChecker(mCommandService, mainHandler);
                        checker.service.runCommand(new NestCommandOption(), param, null, new CommandRunWrapper(checker, new NestRunCommandCallback() {
                            @Override
                            public void onSucceed() {
                                if (isDebug()) {
                                    Log.e(TAG, "onSucceed: ");
                                }
                                // Either outcome marks the command executed and clears the input;
                                // failure also shows a toast.
                                commandExecuted = true;
                                editText.setText("");
                            }

                            @Override
                            public void onFailure(NestError nestError) {
                                if (isDebug()) {
                                    Log.e(TAG, "onFailure: nestError = " + nestError);
                                }
                                commandExecuted = true;
                                editText.setText("");
                                DtToastTool.showNormal(rootLayout.getResources().getString(R.string.dt_slash_run_cmd_failed), Toast.LENGTH_SHORT);

                            }
                        }));
                    }
                }
            });
        }
    }

    public static boolean isDebug() {
        return DebugFlags.isDebug();
    }

    /**
     * Only the root layout's height matters, and work is skipped when it has not changed.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (v == rootLayout) {
            int h = bottom - top;
            if (isDebug()) {
                Log.e(TAG, "onLayoutChange: h =  " + h);
            }
            if (rootHeight != h) {
                rootHeight = h;
                float editTextY = CommandTextHelper.getRelativeY(editText, rootLayout);
                // The bottom margin is the distance from the input's top to the root bottom plus a
                // fixed gap; the max height subtracts that and a top gap, then is capped. e.g. h
                // 1600, input at 1450, gaps 16 and 100, cap 900: margin 166, max 1334, capped to
                // 900.
                mPanelBottomMargin = (int) (h - editTextY) + rootLayout.getResources().getDimensionPixelOffset(R.dimen.slash_command_panel_bottom_margin);
                if (isDebug()) {
                    Log.e(TAG, "notifyRootViewHeightChange: h = " + h + ",editTextY = " + editTextY + ",mPanelBottomMargin = " + mPanelBottomMargin);
                }
                mPanelMaxHeight = h - mPanelBottomMargin - rootLayout.getResources().getDimensionPixelOffset(R.dimen.slash_command_panel_top_margin);
                int maxPanelHeight = rootLayout.getResources().getDimensionPixelOffset(R.dimen.slash_command_panel_max_height);
                // 面板最大高度不得超过 slash_command_panel_max_height
                if (mPanelMaxHeight > maxPanelHeight) {
                    mPanelMaxHeight = maxPanelHeight;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commandPanel.getLayoutParams();
                // The margin is written into the panel's existing layout params, and the container
                // height is reapplied without animation.
                layoutParams.bottomMargin = mPanelBottomMargin;
                updateSlashCommonContainerHeight(false);
            }
        }
    }

    /**
     * 只选中一个应用时显示应用标题栏，否则显示分组吸顶标题
     */
    public void updateHeader(SlashCommandAdapter adapter, ArrayList<NestCommandModel> recommendCommands, List<SlashCommandAdapter.AdapterItem> items) {
        // A single matched app with rows switches to the app title bar and hides the sticky
        // header.
        if (recommendCommands != null && recommendCommands.size() == 1 && !ListUtils2.isEmpty(items)) {
            final NestCommandModel nestCommandModel = recommendCommands.get(0);
            mStickyHeader.setVisibility(View.GONE);
            appTitleContainer.setVisibility(View.VISIBLE);
            appTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoraemonUT.ctrlClicked("Page_Shortcuts", "App_Command_Back-click", null);
                    // Back removes all spans on the text and resets the input to "/" with the
                    // cursor at the end.
                    editText.getText().clearSpans();
                    editText.setText("/");
                    editText.setSelection(editText.getText().toString().length());
                }
            });
            int iconSize = mStickyHeader.getResources().getDimensionPixelSize(R.dimen.slash_command_app_title_icon_size);
            String iconUrl = null;
            if (nestCommandModel.getIcon() != null) {
                // The icon follows the theme's dark or light media id; with no icon the url stays
                // null before it is resized to a square of iconSize.
                iconUrl = MediaUtils.getMediaUrl(ThemeHelper.isDarkMode() ? nestCommandModel.getIcon().darkMediaId : nestCommandModel.getIcon().lightMediaId);
            }
            iconUrl = TFSImageStrategy.getInstance().getResizedUrl(iconUrl, iconSize, iconSize, true);
            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(appIcon, iconUrl, null, 8, false, false, null);
            appTitle.setText(CommandTextHelper.getCommandName(nestCommandModel));
        } else {
            // Otherwise the app bar is hidden, and the sticky header shows the group at position
            // 0, or is hidden when there is none.
            appTitleContainer.setOnClickListener(null);
            appTitleContainer.setVisibility(View.GONE);
            SectionTitle topVisibleGroup = adapter.findGroupAt(0);

            if (topVisibleGroup != null) {
                mStickyHeader.setVisibility(View.VISIBLE);
                mStickyHeaderTitle.setText(topVisibleGroup.title);
                helpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Help page address chosen by locale.
                        final String url = (ActivityUtils2.isChinese()?"https://docs.example/i/p/Y7kmbokZp3pgGLq2/docs/Y7kmb28nVggvWmLq":"https://docs.example/i/p/Y7kmbokZp3pgGLq2/docs/QjXmLRyz4G5VGbwlpMnEWZpaD19v6NK2");
                        WebViewInterface.getInstance().openUrlWithTitle(v.getContext(),
                                url,
                                "");
                    }
                });
                // The guide tip is only considered while the sticky header with the help button is
                // visible.
                showGuideTipIfNeeded();
            } else {
                mStickyHeader.setVisibility(View.GONE);
            }
        }
    }

    private void showGuideTipIfNeeded() {
        // The preference is read once and then cached.
        if(show_guide_tip == null) {
            show_guide_tip = PreferenceUtils.getBoolean( PREF_KEY_SLASH_COMMAND_GUIDE_TIP, true);
        }
        if(show_guide_tip) {
            // Runs 200 ms later and re-checks the flag and both views, since they may have
            // changed; because the flag is cleared before the popup shows, repeated calls that
            // queue several runs show at most one popup.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (show_guide_tip && mStickyHeader.getVisibility() == View.VISIBLE && commandPanel.getVisibility() == View.VISIBLE) {
                        DtToolTipPopup popup = DtToolTipPopup.create(mStickyHeader.getContext());
                        popup.text = rootLayout.getResources().getString(R.string.dt_slash_tips);
                        BasePopup basePopup = popup.setBackgroundColor(rootLayout.getResources().getColor(R.color.ui_common_tips_bg_color));
                        basePopup.anchorView = helpButton;
                        DtToolTipPopup tipPopup = (DtToolTipPopup) ((DtToolTipPopup) basePopup).setDirection(5).build();
                        guideTipPopup = tipPopup;
                        show_guide_tip = false;
                        PreferenceUtils.putBoolean( PREF_KEY_SLASH_COMMAND_GUIDE_TIP, false);
                        tipPopup.show();
                    }
                }
            }, 200);
        }
    }

    public void updateSlashCommonContainerHeight(boolean isAnim) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commandContainer.getLayoutParams();
        // The target is the list height plus the app bar height, capped at mPanelMaxHeight; e.g.
        // 700 + 100 with a max of 600 gives 600.
        int height = mListTotalHeight + getAppTitleTotalHeight();
        if (isDebug()) {
            Log.e(TAG, "updateSlashCommonContainerHeight: mListTotalHeight = " + mListTotalHeight + ",mPanelMaxHeight = " + mPanelMaxHeight + ",height = " + height + ",isAnim = " + isAnim);
        }
        if (height > mPanelMaxHeight) {
            height = mPanelMaxHeight;
        }

        // 取消正在进行的高度动画
        if (heightAnimator != null) {
            Log.e(TAG, "updateSlashCommonContainerHeight: cancel anim");
            // Cancelling also fires the old animator's end listener, which sets its earlier target
            // and nulls heightAnimator, so oldHeight below is that target.
            heightAnimator.cancel();
        }
        final int oldHeight = layoutParams.height;
        // mPanelHeight takes the new target at once, before any animation finishes.
        mPanelHeight = height;
        if (isDebug()) {
            Log.e(TAG, "updateSlashCommonContainerHeight: oldHeight = " + oldHeight + ",height = " + height);
        }
        // Animates only on request and between two real sizes; negative layout constants such as
        // MATCH_PARENT or WRAP_CONTENT, or an unchanged height, are set directly.
        if (isAnim && oldHeight >= 0 && height >= 0 && oldHeight != height) {
            startAnim(oldHeight, height);
        } else {
            layoutParams.height = height;
            commandContainer.setLayoutParams(layoutParams);
        }
        // Visibility is re-evaluated with the new height.
        updatePanelShowState(panelShown);
    }

    /**
     * Animates the container height from oldHeight to height and stores the animator so that a
     * later update can cancel it.
     */
    private void startAnim(int oldHeight, final int height) {
        ValueAnimator animator = ObjectAnimator.ofInt(oldHeight, height);
        heightAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commandContainer.getLayoutParams();
                layoutParams.height = (Integer) animation.getAnimatedValue();
                commandContainer.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e(TAG, "onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins the final height even when the animation was cancelled part way.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commandContainer.getLayoutParams();
                layoutParams.height = height;
                commandContainer.setLayoutParams(layoutParams);
                heightAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // With no max height yet, the duration formula would divide by zero, so the height is set
        // directly.
        if (mPanelMaxHeight == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commandContainer.getLayoutParams();
            layoutParams.height = height;
            commandContainer.setLayoutParams(layoutParams);
            heightAnimator = null;
        } else {
            // 动画时长与高度变化占最大高度的比例成正比
            long duration = (long) (Math.abs(height - oldHeight) / (mPanelMaxHeight * 1.0f) * 200);
            // e.g. 300 to 600 with a max of 900 gives 200 * 300 / 900 = 66 ms after truncation.
            if (isDebug()) {
                Log.e(TAG, "startAnim: duration = " + duration);
            }
            animator.setDuration(duration);
            animator.start();
        }
    }

    /**
     * Extra height while the app title bar is visible, 0 otherwise.
     */
    private int getAppTitleTotalHeight() {
        if (isAppTitleVisible()) {
            return rootLayout.getResources().getDimensionPixelOffset(R.dimen.slash_command_app_title_total_height);
        }
        return 0;
    }

    /**
     * Send-fail codes come from CheckCommandCallback: "2" for parameter errors, "1" for
     * MORE_COMMANDS.
     */
    void reportSendFail(String error) {
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(currentCommand)) {
            params.put("name", currentCommand);
        }
        if (startTime > 0) {
            params.put("time", Long.toString(SystemClock.uptimeMillis() - startTime));
        }
        params.put("error", error);
        DoraemonUT.ctrlClicked("Page_Shortcuts", "App_Command_Sendfail", params);
    }

    // 选中应用后把应用命令填入输入框
    void selectAppCommand(NestCommandModel commandModel, int eventType) {
        String name = CommandTextHelper.getCommandName(commandModel);
        String eventName = getEventName(eventType);
        if (!TextUtils.isEmpty(eventName)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", name);
            DoraemonUT.ctrlClicked("Page_Shortcuts", eventName, params);
        }
        String text = "/" + name + " ";
        editText.setText(text);
        editText.setSelection(editText.getText().toString().length());
    }
}
