/*
 * Drives the circle tab screen: it loads the category list through CategoryCacheManager and relays
 * channel events to an IProfessionCircleTabView. Category loading uses one DualListener that may
 * receive a cached list and network data. Cached results only refresh the tabs, while an empty
 * network list is turned into an error. Channel subscriptions open in the constructor and close in
 * destroy, so destroy must run to release the subscriber. dispatchEvent maps each event to a view
 * callback, and nothing is sent back on the channel.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ParentControlModelResponseObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import java.util.List;

import unnamed.CategoryCacheManager;
import unnamed.DualListener;
import unnamed.Logger3;
import unnamed.NumberUtils;

public final class CircleTabPresenter implements BasePresenter {
    /**
     * Obtained once at construction; loadCategories routes every category fetch through it.
     */
    public final CategoryCacheManager dataManager = CategoryCacheManager.getInstance();
    /**
     * loadCategories calls view.isActive() with no null check, so a non-null view is required
     * there; the channel handlers do check for null.
     */
    final IProfessionCircleTabView view;
    /**
     * Channel 订阅管理
     */
    private final ChannelSubscriptions channelSubscriptions;

    public CircleTabPresenter(IProfessionCircleTabView view) {
        this.view = view;
        // Registered right away, so channel events can reach the view as soon as the presenter
        // exists, even before any category load.
        this.channelSubscriptions = new ChannelSubscriptions();
        // 注册相关订阅
        this.channelSubscriptions.registerChannels();
    }

    @Override
    public final void destroy() {
        // 取消相关订阅
        this.channelSubscriptions.unRegisterChannels();
    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }

    public final void loadCategories(String categoryTenant, String categoryTenantBizId, String category) {
        DualListener cacheListener = new DualListener() {
            @Override
            public final void onCacheReceived(Object object) {
                ContentCategoryResultObject responseModel = (ContentCategoryResultObject) object;
                // A null or malformed cached object fails inside the try and is only logged. An
                // empty cached list leaves the view untouched, so network data can still fill it.
                if (view.isActive()) {
                    try {
                        List<ContentCategoryObject> categories = responseModel.categories;
                        if (categories != null && !categories.isEmpty()) {
                            view.showCategories(categories, true);
                        }
                    } catch (Throwable e) {
                        Logger3.log("show tab category cache error: ", e.toString());
                    }
                }
            }

            @Override
            public final void onDataReceived(Object object) {
                ContentCategoryResultObject responseModel = (ContentCategoryResultObject) object;
                // A null network response is ignored with no error callback, unlike an empty list,
                // which is reported below.
                if (responseModel == null || !view.isActive()) {
                    return;
                }

                List<ContentCategoryObject> categories = responseModel.categories;
                if (categories != null && !categories.isEmpty()) {
                    view.showCategories(categories, false);
                } else {
                    // A missing or empty list goes through this listener's own onException, so the
                    // view sees error code "no data" with reason "empty list".
                    onException("no data", "empty list");
                }
            }

            @Override
            public final void onProgress(Object object, int progress) {
            }

            @Override
            public final void onException(String errorCode, String reason) {
                if (view.isActive()) {
                    view.onLoadCategoryError(errorCode, reason);
                }
                Logger3.log("loadContentCategory failed errorCode: ", errorCode, " errorMsg: ", reason);
            }
        };
        // CategoryCacheManager decides whether onCacheReceived, onDataReceived or both fire, and
        // in which order.
        dataManager.fetchCategories(categoryTenant, categoryTenantBizId, cacheListener, category);
    }

    public interface IProfessionCircleTabView extends IBaseProfessionView {
        /**
         * isCacheData is true when the categories came from onCacheReceived; a later network
         * result arrives with false.
         */
        void showCategories(List<ContentCategoryObject> categoryObjects, boolean isCacheData);

        void onLoadCategoryError(String errorCode, String errorMsg);

        void refreshTabs();

        /**
         * show juvenile parent information
         * <p>
         * 展示儿童相关信息
         */
        void showParentControl(ParentControlModelResponseObject modelData);

        /**
         * update tab according subscribe result
         * <p>
         * 根据选择的兴趣更新tab
         */
        void refreshContentBySelectInterest();

        /**
         * when user select/unselect subscribe
         * <p>
         * 提示关注订阅结果
         */
        void showSubscribeResult();

        /**
         * on fetch juvenile model request try end
         * <p>
         * 重新拉取当前的青少年模式开启状态
         */
        void onFetchJuvenileModelCompleted(CCGetUserIdentityResponseObject responseModel);

        /**
         * on juvenile pwd status change
         * <p>
         * 启动青少年获取密码状态变化
         *
         * @param isOpen 是否开启密码保护
         */
        void onJuvenilePwdStatusChanged(boolean isOpen);

        /**
         * on done for change user identity
         * <p>
         * 更新用户的身份信息
         */
        void onUserIdentityChanged(boolean isJuvenile);

        /**
         * on done for parental control check
         */
        void onParentControlChecked();

        /**
         * 版块数据变更
         */
        void onPlateDataChanged();
    }

    /**
     * Channel 订阅管理
     */
    final class ChannelSubscriptions {
        /**
         * Each channel is fetched once and kept. eventSubscriber is non-null exactly while the
         * subscriptions made by registerChannels are in place.
         */
        IUniqueChannel connectionChannel;
        IUniSubscriber eventSubscriber;
        IUniqueChannel communityChannel;

        /**
         * On repeated calls the existing channels are reused, and nothing is subscribed again
         * while eventSubscriber is non-null, so this instance holds at most one subscription per
         * event.
         */
        public final void registerChannels() {
            // 连接控制Channel
            if (connectionChannel == null) {
                connectionChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("connection_circle");
            }

            // 社区 Channel
            if (communityChannel == null) {
                communityChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("e_community_channel");
            }

            if (eventSubscriber == null) {
                // One lambda serves all ten events on both channels; dispatchEvent tells them
                // apart by channel name and event string.
                eventSubscriber = (channel, event, isHot, channelDataSetID, source) -> dispatchEvent(channel, event, isHot, channelDataSetID, source);
                // 开启 儿童世界
                connectionChannel.subscribe("OPEN_STUDENT_WORLD", false, eventSubscriber);
                // 开启 家长世界
                connectionChannel.subscribe("OPEN_PARENT_WORLD", false, eventSubscriber);
                // 从选择订阅页跳转
                connectionChannel.subscribe("SUBSCRIPTION_GUIDE_SUCC", false, eventSubscriber);
                // 青少年模式开启
                connectionChannel.subscribe("event_teenage_mode_open", false, eventSubscriber);
                // 青少年模式关闭
                connectionChannel.subscribe("event_teenage_mode_close", false, eventSubscriber);
                // 青少年密码开启
                connectionChannel.subscribe("event_teenage_password_open", false, eventSubscriber);
                // 青少年密码关闭
                connectionChannel.subscribe("event_teenage_password_close", false, eventSubscriber);
                // 兴趣变更
                connectionChannel.subscribe("event_circle_interest_selected", false, eventSubscriber);
                // 刷新版块
                connectionChannel.subscribe("refreshPlates", false, eventSubscriber);

                // 家长控制检测完成
                communityChannel.subscribe("event_parents_control_checkend", false, eventSubscriber);
            }
        }

        /**
         * Every unsubscribe uses the stored subscriber instance. Setting it to null afterwards
         * makes a later registerChannels subscribe again with a new lambda, while the channel
         * references are kept.
         */
        public final void unRegisterChannels() {
            if (connectionChannel != null && eventSubscriber != null) {
                connectionChannel.unsubscribe("OPEN_STUDENT_WORLD", eventSubscriber);
                connectionChannel.unsubscribe("OPEN_PARENT_WORLD", eventSubscriber);
                connectionChannel.unsubscribe("SUBSCRIPTION_GUIDE_SUCC", eventSubscriber);
                connectionChannel.unsubscribe("event_teenage_mode_close", eventSubscriber);
                connectionChannel.unsubscribe("event_teenage_mode_open", eventSubscriber);
                connectionChannel.unsubscribe("event_teenage_password_open", eventSubscriber);
                connectionChannel.unsubscribe("event_teenage_password_close", eventSubscriber);
                connectionChannel.unsubscribe("event_circle_interest_selected", eventSubscriber);
                connectionChannel.unsubscribe("refreshPlates", eventSubscriber);
            }

            if (communityChannel != null && eventSubscriber != null) {
                communityChannel.unsubscribe("event_parents_control_checkend", eventSubscriber);
            }

            eventSubscriber = null;
        }

        /**
         * 事件处理
         */
        private void dispatchEvent(String channel, String event, boolean isHot, String channelDataSetID, JSONObject source) {
            // An event without a JSON payload is dropped, even one whose handling below does not
            // read the payload, such as the teenage mode toggles.
            if (source == null) {
                return;
            }
            // Community events carry their data in source and are handled on their own, without
            // the log line below. Every other event here comes from the connection channel.
            if ("e_community_channel".equals(channel)) {
                handleCommunityEvent(event, source);
                return;
            }
            Logger3.log("Profession Circle handle event: " + event);
            if (view == null) {
                return;
            }

            // Events with no case are ignored; both world-switch events share refreshTabs.
            switch (event) {
                case "OPEN_STUDENT_WORLD":
                case "OPEN_PARENT_WORLD": {
                    view.refreshTabs();
                }
                break;

                case "event_circle_interest_selected": {
                    view.refreshContentBySelectInterest();
                }
                break;

                case "SUBSCRIPTION_GUIDE_SUCC": {
                    view.showSubscribeResult();
                }
                break;

                // Mode open and close both map to onUserIdentityChanged, with true meaning teenage
                // mode is now on.
                case "event_teenage_mode_open": {
                    view.onUserIdentityChanged(true);
                }
                break;

                case "event_teenage_mode_close": {
                    view.onUserIdentityChanged(false);
                }
                break;

                // Password open and close pass isOpen to onJuvenilePwdStatusChanged.
                case "event_teenage_password_open": {
                    view.onJuvenilePwdStatusChanged(true);
                }
                break;

                case "event_teenage_password_close": {
                    view.onJuvenilePwdStatusChanged(false);
                }
                break;

                case "refreshPlates": {
                    view.onPlateDataChanged();
                }
                break;
            }
        }

        /**
         * 处理社区 Channel 事件
         */
        private void handleCommunityEvent(String event, JSONObject source) {
            if ("event_parents_control_checkend".equals(event) && source != null) {
                // Only a check started from the "profession_circle" entrance whose success flag
                // reads true reaches the view. A failed check is only logged.
                final String fromEntrance = source.getString("from");
                final boolean isSuccess = NumberUtils.toBoolean(source.getBoolean("success"), false);
                if (view != null && "profession_circle".equals(fromEntrance)) {
                    if (isSuccess) {
                        view.onParentControlChecked();
                    }
                }
                Logger3.log("Profession Circle handle event: " + event);
            }
        }
    }
}
