/*
 * Binds chat toolbar items to rows of a RecyclerView, one row per entry in items, drawing an icon,
 * title, pressed-state background, red dot, number badge and an optional status icon. Callers fill
 * items, conversation, pluginNumbers and interactStatuses, then ask for a refresh;
 * interactStatuses is keyed by pluginId and drives both the status icon in updateInteractStatus
 * and whether onClick runs the item's action. Each item id logs one exposure event, and the
 * request id made for it is kept in reqIds so the later click event carries the same id. A click
 * opens the action url, asks the toolbar service to clear a shown number, stores a red-dot click,
 * then tells onItemClickListener.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.LeftIconAnimInfo;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.LeftIconAnimTypeEnum;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusInfo;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.wukong.im.Conversation;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.NumberUtils;
import unnamed.FastJsonUtils;
import unnamed.PreferenceUtils2;
import unnamed.R;
import unnamed.BubbleBackground;
import unnamed.ToolbarViewHolder;
import unnamed.ToolbarViewHolderTask;
import unnamed.ToolbarTrackUtils;
import unnamed.ConversationToolbarUtils;
import unnamed.ImServiceProvider;
import unnamed.ImGrayUtil;
import unnamed.AtSelectionLauncher;
import unnamed.Logger4;
import unnamed.ResourceUtils4;
import unnamed.MainHandler4;

/**
 * 底部工具栏 Adapter
 *
 */
public final class ToolbarAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    // 数据 Item 列表
    public final List<ToolbarItemObject> items = new ArrayList<>();
    // 会话
    public Conversation conversation;
    /**
     * Badge data passed to ConversationToolbarUtils.getPluginNumber with each item's pluginId;
     * when it yields no object or an empty number the badge row is hidden.
     */
    public Map<String, PluginNumberObject> pluginNumbers;
    /**
     * Keyed by pluginId, not item id; a plugin with no entry has no status icon and its clicks
     * behave like Default.
     */
    public Map<Long, ToolbarInteractStatusEnum> interactStatuses = new HashMap<>();

    // Item 事件监听
    public OnItemClickListener onItemClickListener;

    /**
     * Used as the launch context for action urls and to load the badge pop animation.
     */
    private final Activity activity;
    // 图片加载器
    private final ImageMagician imageMagician;

    /**
     * Read once at construction; when false, startNumberAnimation returns at once, so badges and
     * red dots appear without the pop.
     */
    private final boolean enableNumberAnim;

    /**
     * Loaded lazily on the first pop and then shared by every view that pops.
     */
    private Animation numberPopAnim;

    // <pluginId, isHasAnimation>
    private Map<Long, Boolean> animatedPluginIds = new HashMap<>();

    /**
     * Item ids whose exposure was already logged, so rows rebound while scrolling or refreshing
     * don't log again for the life of this adapter.
     */
    private final Set<Long> exposedItemIds = new HashSet<>();

    // <itemId, reqId>
    private Map<Long, String> reqIds = new HashMap<>();

    /**
     * Plugin ids whose red dot has already popped once; later binds show the dot without animating
     * it.
     */
    private final Set<Long> reddotShownPluginIds = new HashSet<>();

    /**
     * If the IMAGE artifact is not an available loader, imageMagician is null and loadIconImage
     * then loads nothing.
     */
    public ToolbarAdapter(Activity activity) {
        this.activity = activity;
        this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        enableNumberAnim = ImGrayUtil.isChatToolbarBadgeAnimationV2Enabled();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ToolbarViewHolder viewHolder = (ToolbarViewHolder) holder;

        // Guards items.get below against a position outside the current list.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        final ToolbarItemObject data = items.get(position);
        if (data == null) {
            return;
        }

        // Exposure is logged only the first time an item id is bound.
        if (!exposedItemIds.contains(data.mItemId)) {
            Map<String, String> trackParams = ToolbarTrackUtils.buildTrackParams(data, conversation, position);
            // 曝光日志
            if (trackParams != null) {
                // The request id joins the current uid, a fixed marker and a generated id; it is
                // stored per item id so onClick can attach the same value.
                String reqId = CommonUtils.getAppendString(UserEngineInterface.getInstance().getCurrentUid(),
                        "_dinggraph.plugin_plugin.group_", ActivityUtils2.generateId());
                trackParams.put("req_id", reqId);
                reqIds.put(data.mItemId, reqId);
            }
            // Both exposure events are sent even when trackParams is null, in which case no req_id
            // is recorded for the item.
            DoraemonUT.exposureManual("Chat_Detail", "im_menus_item_expose", null, null, trackParams);
            DoraemonUT.exposureManual("Chat_Detail", "dt_im_menus_item_expose", null, null, trackParams);
            exposedItemIds.add(data.mItemId);
        }

        // item 与 data 绑定
        viewHolder.itemView.setTag(data);
        // The position tag lets onClick report the row index without asking the RecyclerView.
        viewHolder.itemView.setTag(R.id.im_toolbar_item_position, position);
        // icon
        if (TextUtils.isEmpty(data.mIconMediaId)) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            loadIconImage(viewHolder.icon, data.mIconMediaId);
        }

        // 左侧 icon 动画
        LeftIconAnimInfo animInfo = null;
        if (data.extension != null) {
            // The extension entry "leftIconAnim" holds JSON that is parsed again on every bind.
            String animJson = data.extension.get("leftIconAnim");
            if (!TextUtils.isEmpty(animJson)) {
                animInfo = (LeftIconAnimInfo) FastJsonUtils.parseTyped(animJson, new TypeReference<LeftIconAnimInfo>() {});
            }
        }
        if (animInfo != null) {
            LeftIconAnimTypeEnum animMsgTypeEnum = null;
            String animType = animInfo.getType();
            // Maps the type string to an enum constant; an unknown or missing type leaves
            // animMsgTypeEnum null and the icon animation is cleared.
            for (LeftIconAnimTypeEnum typeEnum : LeftIconAnimTypeEnum.values()) {
                if (TextUtils.equals(typeEnum.getType(), animType)) {
                    animMsgTypeEnum = typeEnum;
                    break;
                }
            }
            int delay = animInfo.getDuration();
            // The left icon animation plays at most once per pluginId for this adapter, and only
            // when the icon is visible.
            if (animMsgTypeEnum != null && viewHolder.icon.getVisibility() == View.VISIBLE && !NumberUtils.getBooleanOrDefault(animatedPluginIds.get(data.pluginId), false)) {
                if (animMsgTypeEnum != null) {
                    if (viewHolder.hideAnimation == null) {
                        viewHolder.hideAnimation = AnimationUtils.loadAnimation(AppContextHolder3.getInstance().getContext(),
                                animMsgTypeEnum.getAnimRes());
                    }
                    viewHolder.icon.startAnimation(viewHolder.hideAnimation);

                    // The duration is taken as seconds: a value of 3 posts ToolbarViewHolderTask
                    // on the main handler after 3000 ms; zero or negative posts nothing.
                    if (delay > 0) {
                        Runnable runnable = new ToolbarViewHolderTask(viewHolder);
                        MainHandler4.getInstance().postDelayed(runnable, delay * 1000);
                    }
                }
                // Marked as done even when no delayed task was posted, so a rebind never restarts
                // the animation.
                animatedPluginIds.put(data.pluginId, true);
            } else {
                viewHolder.icon.clearAnimation();
            }
        } else {
            viewHolder.icon.clearAnimation();
        }

        // title
        final boolean isTitleEmpty = TextUtils.isEmpty(data.mTitle);
        // An empty title hides the text view, but setText still runs so a reused holder doesn't
        // keep old text.
        viewHolder.title.setVisibility(isTitleEmpty ? View.GONE : View.VISIBLE);
        viewHolder.title.setText(data.mTitle);

        // 状态控制
        updateInteractStatus(viewHolder, data);

        // 点击态背景
        final String normalBackgroundColor = ThemeHelper.isDarkMode() ?  data.mIconBgColorDark : data.mIconBgColor;
        // Dark mode picks the dark color pair for both the normal and pressed states.
        final String pressBackgroundColor = ThemeHelper.isDarkMode() ? data.mIconClickBgColorDark : data.mIconClickBgColor;
        int rounderCornerResId = BubbleBackground.isWhiteMode() ?
                R.drawable.item_chat_toolbar_rounder_corners_white_mode
                : R.drawable.item_chat_toolbar_rounder_corners;
        // White mode picks a different rounded-corner resource, used wherever a custom color gives
        // no drawable.
        GradientDrawable defaultDrawable = (GradientDrawable) ResourceUtils4.getDrawable(rounderCornerResId);
        GradientDrawable normalBackgroundDrawable = ToolbarViewHolder.createBackground(normalBackgroundColor);
        GradientDrawable pressBackgroundDrawable = ToolbarViewHolder.createBackground(pressBackgroundColor);
        StateListDrawable drawable = new StateListDrawable();
        // Pressed is added first because StateListDrawable uses the first state that matches; each
        // state falls back to the default drawable on its own when createBackground returns null.
        drawable.addState(new int[]{android.R.attr.state_pressed}, null == pressBackgroundDrawable ? defaultDrawable : pressBackgroundDrawable);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, null == normalBackgroundDrawable ? defaultDrawable : normalBackgroundDrawable);
        viewHolder.itemLayout.setBackgroundDrawable(drawable);

        if (ConversationToolbarUtils.hasRedDot(data)) {
            viewHolder.redDot.setVisibility(View.VISIBLE);
            if (!reddotShownPluginIds.contains(data.pluginId)) {
                startNumberAnimation(viewHolder.redDot);
                reddotShownPluginIds.add(data.pluginId);
            }
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout.
            viewHolder.redDot.setVisibility(View.INVISIBLE);
        }

        final PluginNumberObject pluginNumberObject = ConversationToolbarUtils.getPluginNumber(data.pluginId, pluginNumbers);
        if (pluginNumberObject == null || TextUtils.isEmpty(pluginNumberObject.getPluginNumber())) {
            viewHolder.number.setVisibility(View.GONE);
        } else {
            viewHolder.number.setVisibility(View.VISIBLE);
            viewHolder.number.setText(pluginNumberObject.getPluginNumber());
            // The showAnim flag is cleared once used, so the badge pops only once until the flag
            // is set again on that object.
            if (pluginNumberObject.isShowAnim()) {
                startNumberAnimation(viewHolder.number);
                pluginNumberObject.setShowAnim(false);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // 复用时刷新交互状态
        final ToolbarViewHolder viewHolder = (ToolbarViewHolder) holder;
        // A holder can be reattached without a rebind while statuses change; the data tag set in
        // onBindViewHolder lets the status be applied again here.
        super.onViewAttachedToWindow(viewHolder);

        if (viewHolder.itemView.getTag() instanceof ToolbarItemObject) {
            updateInteractStatus(viewHolder, (ToolbarItemObject)viewHolder.itemView.getTag());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof ToolbarItemObject) {
            final ToolbarItemObject data = (ToolbarItemObject) view.getTag();
            // Falls back to 0 when the view has no position tag.
            int position = 0;
            Object positionObj = view.getTag(R.id.im_toolbar_item_position);
            if (positionObj instanceof Integer) {
                position = (int)positionObj;
            }

            Map<String, String> trackParams = ToolbarTrackUtils.buildTrackParams(data, conversation, position);
            // 点击埋点
            if (data != null && trackParams != null) {
                // Uses the request id stored at exposure; if none was stored, the concatenation
                // sends the text "null".
                trackParams.put("req_id", reqIds.get(data.mItemId) + "");
            }
            DoraemonUT.ctrlClicked("dt_im_menus_item_click", trackParams);

            // 状态特殊处理
            ToolbarInteractStatusEnum statusEnum = interactStatuses.get(data.pluginId);
            // Only a missing, Default or Fail status runs the action; any other status just logs,
            // but onItemClickListener is still called below in both cases.
            if (statusEnum == null || statusEnum == ToolbarInteractStatusEnum.Default || statusEnum == ToolbarInteractStatusEnum.Fail) {
                // 跳转链接
                final String url = data.mActionUrl;
                if (TextUtils.isEmpty(url)) {
                    Logger4.log("ToolbarAdapter", "[chatToolbar]action url is null");
                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        ActivityUtils2.showDebugMessage("url is null");
                        // In debug mode a missing url shows a message and throws; in other modes
                        // it is only logged.
                        throw new RuntimeException("[chatToolbar]action url is null");
                    }
                } else {
                    AtSelectionLauncher.launch(activity, conversation, url);
                }

                // 清除数字角标
                final PluginNumberObject pluginNumberObject = ConversationToolbarUtils.getPluginNumber(data.pluginId, pluginNumbers);
                boolean hasPluginNumber = !TextUtils.isEmpty(pluginNumberObject == null ? null : pluginNumberObject.getPluginNumber());
                // The service call happens only when a number is shown and a conversation is set;
                // its result is only logged, and the local badge data is left as it is here.
                if (hasPluginNumber && conversation != null) {
                    ImServiceProvider.getInstance().getToolbarService()
                            .clickPlugin(conversation.conversationId(), data.pluginId, new ApiEventListener() {
                                @Override
                                public void onDataReceived(Object obj) {
                                    Logger4.log("ToolbarAdapter", "clickPlugin success, cid: ", conversation.conversationId(),
                                            ", pluginId: ", data.pluginId);
                                }

                                @Override
                                public void onException(String errCode, String errMsg) {
                                    Logger4.log("ToolbarAdapter", "clickPlugin exception, cid: ", conversation.conversationId(),
                                            ", pluginId: ", data.pluginId, ", code: ", errCode, ", reason: ", errMsg);
                                }

                                @Override
                                public void onProgress(Object o, int i) {

                                }
                            });
                }

                // When a red dot was showing, the click is stored under redDotKey and every row is
                // rebound so the dot state is read again.
                if (ConversationToolbarUtils.hasRedDot(data)) {
                    if (data != null && !TextUtils.isEmpty(data.redDotKey)) {
                        // 保持已点击状态
                        PreferenceUtils2.putBoolean(data.redDotKey, true);
                    }
                    notifyDataSetChanged();
                    Logger4.log(null, "click toolbar menu when reddot showing, redDotKey: ", data.redDotKey, ", itemId:", data.mItemId);
                }
            } else {
                Logger4.log("ToolbarAdapter", "[chatToolbar]statusEnum is ", statusEnum, ", not support click");
            }

            // Runs after the action handling, whatever the status was.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(data);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false, since the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_chat_toolbar, parent, false);
        ToolbarViewHolder viewHolder = new ToolbarViewHolder(view);
        // The adapter itself is the single click listener for every row; the item and position
        // come from the view tags.
        view.setOnClickListener(this);
        return viewHolder;
    }

    /**
     * Applies interactStatuses[data.pluginId] to a holder; called from bind and from reattach so a
     * reused holder never keeps the status of another item.
     */
    private void updateInteractStatus(final ToolbarViewHolder viewHolder, final ToolbarItemObject data) {
        // 状态控制
        viewHolder.statusIcon.setVisibility(View.GONE);
        // The status icon was hidden first, so returning here leaves no icon for a plugin without
        // a status.
        final ToolbarInteractStatusEnum interactStatusEnum = interactStatuses.get(data.pluginId);
        if (interactStatusEnum == null) {
            return;
        }
        Map<String, ToolbarInteractStatusInfo> statusMap = null;
        if (data.extension != null) {
            String statusJson = data.extension.get("interactPluginStatus");
            if (!TextUtils.isEmpty(statusJson)) {
                // The extension entry "interactPluginStatus" is a JSON map from status key to text
                // and icon for that status.
                statusMap = (Map<String, ToolbarInteractStatusInfo>) FastJsonUtils.parseTyped(statusJson,
                        new TypeReference<Map<String, ToolbarInteractStatusInfo>>() {});
            }
        }
        // Looks up the info for the current status's key; e.g. if the status is Loading, only the
        // entry under Loading's key is used.
        ToolbarInteractStatusInfo statusInfo = statusMap == null ? null : statusMap.get(interactStatusEnum.getKey());
        if (statusInfo != null && !TextUtils.isEmpty(statusInfo.getText())) {
            // A status text replaces the item title only when it is non-empty.
            viewHolder.title.setText(statusInfo.getText());
        }

        // The enum's built-in icon is shown first, then replaced by a remote icon when the status
        // info gives one.
        Drawable defaultDrawable = interactStatusEnum.getDefaultIconDrawable();
        if (defaultDrawable != null) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageDrawable(defaultDrawable);
        }

        if (statusInfo != null && !TextUtils.isEmpty(statusInfo.getIconUrl())) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            loadIconImage(viewHolder.statusIcon, statusInfo.getIconUrl());
        }
        // The loading status spins the status icon while it is visible; the animation is created
        // once per holder and reused.
        if (interactStatusEnum == ToolbarInteractStatusEnum.Loading && viewHolder.statusIcon.getVisibility() == View.VISIBLE) {
            if (viewHolder.showAnimation == null) {
                // 加载动画
                viewHolder.showAnimation = AnimationUtils.loadAnimation(AppContextHolder3.getInstance().getContext(), R.anim.anim_chat_toobar_interact_status_loading);
            }
            viewHolder.statusIcon.startAnimation(viewHolder.showAnimation);
        } else {
            // Outside loading, icon visibility is restored from the media id and any spin left on
            // the status icon is stopped.
            viewHolder.icon.setVisibility(TextUtils.isEmpty(data.mIconMediaId) ? View.GONE : View.VISIBLE);
            viewHolder.statusIcon.clearAnimation();
        }
    }

    /**
     * Turns a media id into an http url; if encoding fails the url stays null and is still passed
     * to the loader.
     */
    private void loadIconImage(ImageView imageView, String str) {
        if (this.imageMagician != null) {
            String url = null;
            try {
                url = MediaIdManager.transferToHttpUrl(str);
            } catch (MediaIdEncodingException e) {
                // ignore
            }
            this.imageMagician.setImageDrawable(imageView, url, null);
        }
    }

    /**
     * Shared pop for red dots and number badges, gated by the flag read in the constructor.
     */
    private void startNumberAnimation(View view) {
        if (!enableNumberAnim) {
            return;
        }
        if (null == numberPopAnim) {
            this.numberPopAnim = AnimationUtils.loadAnimation(activity, R.anim.chat_pluginbar_number_pop);
        }
        // 角标动画
        view.startAnimation(numberPopAnim);
    }

    /**
     * Receives the tapped item after onClick has done its own handling, for any interaction
     * status.
     */
    public interface OnItemClickListener {
        void onItemClick(ToolbarItemObject data);
    }
}
