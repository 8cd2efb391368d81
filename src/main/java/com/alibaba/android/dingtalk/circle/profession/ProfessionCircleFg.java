/*
 * Hosts a tabbed feed screen whose tabs are content categories fetched through CircleTabPresenter.
 * onCreate reads the launch arguments, onCreateView builds the tab view and the NativeContainer
 * and asks the presenter for categories, and the presenter answers through tabViewCallback, which
 * hands the list to setCategories. The shared categories list keeps tab indexes in step between
 * the tab view, the container, the tab-switch listener, the broadcast receiver and the
 * publish-status listener. User identity and parental-control results can open restricted pages or
 * finish the activity, both when they arrive and again in onResume. Listeners added in
 * onCreateView are removed in onDestroyView, and per-instance caches keyed by instanceId are
 * released in onDestroy.
 */
package com.alibaba.android.dingtalk.circle.profession;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.dingtalk.circle.create.model.CreateFeedExtend;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.create.MediaPickDelegate;
import com.alibaba.android.dingtalk.circle.profession.data.CircleThdPostsDataProvider;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetUserIdentityResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ParentControlModelResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCUserSettingIService;
import com.alibaba.android.dingtalk.circle.profession.presenter.CircleTabPresenter;
import com.alibaba.android.dingtalk.circle.profession.presenter.JuvenileModelListener;
import com.alibaba.android.dingtalk.circle.profession.proxy.ITabControll;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleSubscribeBottomSheet;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleSubscribePushBottomSheet;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionUserFollowRecommendDialog;
import com.alibaba.android.dingtalk.circle.widget.ConCircleTabView;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.feedscore.onecircle.composer.TaskStatusChangeListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.navigate.tab.AbstractTabView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccountUtils;
import unnamed.AppResources2;
import unnamed.CCUserIdentityConverter;
import unnamed.CCUserSettingMissingNotifier;
import unnamed.CategoryCacheManager;
import unnamed.CategoryTracker;
import unnamed.CircleApi;
import unnamed.CircleCardDataSource;
import unnamed.CircleRouter;
import unnamed.CircleSwitches;
import unnamed.CommentTextViewPool;
import unnamed.ComposeTaskManager;
import unnamed.EventBus;
import unnamed.FeedCallbackManager;
import unnamed.FeedManager;
import unnamed.ImagePreviewLauncher;
import unnamed.IdValidator;
import unnamed.Logger3;
import unnamed.NativeContainer;
import unnamed.OneCircleSendHelper;
import unnamed.ScopeDialogs;
import unnamed.SubscribeEvent;
import unnamed.UserIdentityListener;
import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.CollectionUtils3;
import unnamed.FeedExtendEncoder;
import unnamed.PreferenceUtils2;
import unnamed.StringUtils2;
import unnamed.DialogUtils2;
import unnamed.MainHandler4;
import unnamed.MainHandler6;
import unnamed.ServiceLocator3;

public class ProfessionCircleFg extends DingtalkBaseFragment {

    /**
     * Created in onCreateView; its selected item index is used directly as an index into
     * categories, so both must be filled from the same list in setCategories.
     */
    ConCircleTabView tabView;
    /**
     * Created in onCreateView and set to null in onDestroyView, so every callback that may arrive
     * after the view is gone checks it for null first.
     */
    private NativeContainer nativeContainer;
    private CircleTabPresenter tabPresenter;

    /**
     * Holds only the non-null categories of the last list passed to setCategories, in tab order;
     * it is cleared and refilled there and nowhere else, so position i here is tab i in both the
     * tab view and the container.
     */
    private final List<ContentCategoryObject> categories = new ArrayList<>();

    private String enterFrom;
    /**
     * Id of the last category in the loaded list whose displayStyle asks for sending progress; it
     * stays null until such a category is loaded, and publish updates are routed to it.
     */
    private String sendingProgressCategoryId;
    /**
     * Set to hashCode() at the end of onCreate and passed to the container, the pending-content
     * registry and the per-instance caches released in onDestroy, so two fragments never share
     * those entries.
     */
    private int instanceId;
    /**
     * Deep-link target read from the arguments; onResume sets it to null after the first use, so
     * it is followed at most once.
     */
    private String navUrl;
    private boolean leftTab;
    private String firstJumpCategoryId;
    private ProfessionCircleSubscribeBottomSheet subscribeBottomSheet;
    private ProfessionCircleSubscribePushBottomSheet subscribePushBottomSheet;
    private CCGetUserIdentityResponseObject userIdentity;
    private MediaPickDelegate mediaPickDelegate;
    private ParentControlModelResponseObject parentControlModel;
    /**
     * Reset to true on every resume and set to false when that resume follows navUrl or shows the
     * follow-recommend dialog, so category popups in the tab-switch listener are held back while
     * another page or dialog was just opened.
     */
    private boolean popupEnabled = true;
    private String popUpFollowRecommendScene = null;
    /**
     * Finds the tab by a linear search over categories and falls back to index 0 when the id is
     * absent; for example, with categories [a, b, c], "c" selects 2 and "x" selects 0. Only the
     * container is told here; an empty id changes nothing.
     */
    private void scrollToCategory(String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        int index = 0;
        // find index for targetCategoryId
        for (int i = 0; i < categories.size(); i++) {
            ContentCategoryObject categoryObject = categories.get(i);
            if (categoryObject != null && categoryId.equals(categoryObject.categoryId)) {
                index = i;
                break;
            }
        }
        if (nativeContainer != null) {
            nativeContainer.selectTab(index);
        }
    }

    /**
     * The view argument is ignored; the user page always opens for the current account's uid.
     */
    private void openUserProfile(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", AccountUtils.getCurrentUid());
        CircleInterface.getInstance().openUserPage(getActivity(), bundle);
    }

    /**
     * Registered with LocalBroadcastManager in onCreateView for the four actions handled below and
     * unregistered in onDestroyView; intents with no action are ignored.
     */
    private final BroadcastReceiver categoryBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "profession_circle_subscribe_topic":
                    // Reloads only when the first colleagueSee category already has a content
                    // link, as checked by hasColleagueSeeLink.
                    if (hasColleagueSeeLink()) {
                        reloadCategories();
                    }
                    break;
                // The dialog cannot be cancelled, so the user has to confirm it, and confirming
                // triggers the immediate refresh in onPickerTipConfirmed.
                case "profession_circle_update_feed_from_choose_mate": {
                    if (ActivityUtils2.isActivityAlive(getActivity())) {
                        // show tips
                        new DDAppCompatAlertDialog.Builder(getActivity())
                                .setCancelable(false)
                                .setMessage(AppResources2.string.dt_circle_picker_tip_msg)
                                .setPositiveButton(AppResources2.string.dt_common_i_know, (dialog, which) -> onPickerTipConfirmed(dialog, which))
                                .create()
                                .show();
                    }
                    break;
                }
                case "profession_circle_post_create": {
                    openPostCreate();
                    break;
                }
                // Uses the profileUrl of the selected tab's display style when it has one;
                // otherwise it opens the default profile route with the current uid in the bundle.
                case "profession_circle_user_profile": {
                    if (tabView != null) {
                        ContentCategoryObject categoryObject = getCategoryAt(tabView.getItemSelected());
                        ContentDisplayStyleObject displayStyleObject = categoryObject == null ? null : categoryObject.displayStyle;
                        String navUrl = displayStyleObject != null && !TextUtils.isEmpty(
                            displayStyleObject.profileUrl) ? displayStyleObject.profileUrl : null;
                        Logger3.log("nav2OneCircleCreatePostPage", "userProfileNavUrl: " + navUrl);
                        if (TextUtils.isEmpty(navUrl)) {
                            // navigate to default user profile entrance
                            Bundle bundle = new Bundle();
                            bundle.putLong("uid", AccountUtils.getCurrentUid());
                            CircleRouter.openUrl(getActivity(),
                                "dingtalk://dingtalkclient/page/circle_user_profile", bundle);
                        } else {
                            CircleRouter.openUrl(getActivity(), navUrl, null);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Click handler for the subscribe bottom sheet; it only switches the container to the category
     * captured when the sheet was built.
     */
    private void onSubscribeClicked(String categoryId, View view) {
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        scrollToCategory(categoryId);
    }

    /**
     * Reacts to publish-task updates from the compose manager: status 0 switches to the
     * sending-progress category, and status 6 either shows a scope confirmation or puts the new
     * post into that category's feed. Other statuses and all errors are ignored.
     */
    private final TaskStatusChangeListener taskStatusListener = new TaskStatusChangeListener() {
        @Override
        public void onTaskChange(final ComposedPostObject compose) {
            if (compose == null) {
                return;
            }
            // Updates that arrive before categories load or after the view is destroyed are
            // dropped, because there is no tab to scroll to or insert into.
            if (nativeContainer == null || CollectionUtils3.isEmpty(categories)) {
                return;
            }
            if (compose.status == 0) {
                scrollToCategory(sendingProgressCategoryId);
            } else if (compose.status == 6) {
                // When the post's scope passes ScopeDialogs, a non-cancellable confirm dialog is
                // shown whose action opens the user's own profile, and nothing is inserted into
                // the feed.
                if (ScopeDialogs.isScopeAllowed(compose.scope) && ActivityUtils2.isActivityAlive(getActivity())) {
                    DialogUtils2.showConfirm(getActivity(), false,
                        getActivity().getString(AppResources2.string.dt_circle_privacy_post_to_kankan_succeed),
                        getActivity().getString(AppResources2.string.dt_circle_to_see_see),
                        v -> openUserProfile(v));
                } else {
                    // Starts as false, so a missing or undecodable extension still goes on to the
                    // feed-insert path; only a decoded extension that marks a submission skips it.
                    boolean isSubmissionType = false;
                    try {
                        CreateFeedExtend mainPublishExtend = FeedExtendEncoder.decode(
                            compose.extension, CreateFeedExtend.CREATOR);
                        isSubmissionType = mainPublishExtend != null && mainPublishExtend.isSubmissionType;
                    } catch (Exception e) {
                        Logger3.log("parse submission type error: ", e.toString());
                    }
                    if (!isSubmissionType) {
                        if (nativeContainer != null) {
                            // Needs both a positive publishPostId and a valid contentId; otherwise
                            // the sending-progress category is refreshed after 1500 ms instead.
                            if (compose.publishPostId > 0 && IdValidator.isValidId(compose.contentId)) {
                                boolean isLocalPost = IdValidator.isLocalPost(compose);
                                // With post insertion switched on and a non-local post, the
                                // content is first registered as pending for this instance and
                                // category and then inserted with false as the last argument;
                                // otherwise the insert is made with true and nothing is
                                // registered.
                                if (CircleSwitches.isPostInsertEnabled() && !isLocalPost) {
                                    // insert pending content
                                    ContentObject contentObject = new ContentObject();
                                    contentObject.postId = compose.postId;
                                    contentObject.publishPostId = compose.publishPostId;
                                    List<ContentObject> pendingList = new ArrayList<>();
                                    pendingList.add(contentObject);
                                    FeedCallbackManager.getInstance().addPendingContents(instanceId,
                                        sendingProgressCategoryId, pendingList);
                                    nativeContainer.insertPost(
                                        sendingProgressCategoryId, compose.publishPostId, false);
                                } else {
                                    nativeContainer.insertPost(
                                        sendingProgressCategoryId, compose.publishPostId, true);
                                }
                            } else {
                                // delay refresh for a while
                                nativeContainer.refreshCategoryDelayed(
                                    sendingProgressCategoryId, 1500L);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onTaskError(ComposedPostObject compose, String errorCode, String message) {
        }
    };

    /**
     * Fires when the user changes tabs: it moves the container to the new index, sends a click
     * event for the new category, and may show that category's one-time popup.
     */
    private final AbstractTabView.OnTabSwitchListener tabSwitchListener = new AbstractTabView.OnTabSwitchListener() {
        @Override
        public void onSwitch(View oldTab, int oldIndex, View newTab, int newIndex) {
            if (nativeContainer != null) {
                nativeContainer.selectTab(newIndex);
            }
            // Both ids stay null when an index is out of range or the slot is null, and the click
            // event is sent only when the new id is non-empty.
            String prevCategory = null;
            if (oldIndex >= 0 && oldIndex < categories.size() && categories.get(oldIndex) != null) {
                prevCategory = categories.get(oldIndex).categoryId;
            }
            String currentCategory = null;
            if (newIndex >= 0 && newIndex < categories.size() && categories.get(newIndex) != null) {
                currentCategory = categories.get(newIndex).categoryId;
            }
            CategoryTracker categoryTracker = CategoryTracker.getInstance();
            if (!TextUtils.isEmpty(currentCategory)) {
                // spm-cnt keeps the main-page value when no previous category id is known;
                // otherwise it is the category prefix joined with the previous id, so a switch
                // from c1 to c2 is reported as coming from c1.
                String spmCnt = "kankan.main";
                if (!TextUtils.isEmpty(prevCategory)) {
                    spmCnt = StringUtils2.join(
                        new String[] {"kankan.category", prevCategory});
                }
                Map<String, String> params = new HashMap<>(16);
                params.put("cid", currentCategory);
                params.put("spm-cnt", spmCnt);
                String from = categoryTracker.getCategoryInfo(currentCategory).getEnterFrom();
                if (!TextUtils.isEmpty(from)) {
                    params.put("from", from);
                }
                TrackerManager.getInstance().uploadClickPropsWithSpmD(
                    StringUtils2.join(new String[] {"toCategory", currentCategory}), params);
            }


            // Popups come only from network-loaded categories (isCache false) that carry ext data,
            // and only while popupEnabled is true.
            ContentCategoryObject currentCategoryObject = categories.get(newIndex);
            if (ActivityUtils2.isActivityAlive(getActivity()) && currentCategoryObject != null &&
                !currentCategoryObject.isCache && currentCategoryObject.ext != null) {
                if (popupEnabled) {
                    if ("follow".equals(currentCategoryObject.ext.popUpType)) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("cid", currentCategoryObject.categoryId);
                        ProfessionUserFollowRecommendDialog.show(
                            getActivity(), "followers.recommend", true, instanceId, params);
                        // Clearing every category's popup fields right after showing one keeps any
                        // later switch in the same loaded list from showing a second popup.
                        clearPopUps();

                    } else if ("interest".equals(currentCategoryObject.ext.popUpType)) {
                        // An interest popup with an empty URL is skipped and its fields are left
                        // in place, so it is checked again on the next switch.
                        if (!TextUtils.isEmpty(currentCategoryObject.ext.popUpUrl)) {
                            CircleRouter.openUrl(getActivity(), currentCategoryObject.ext.popUpUrl, null);
                            clearPopUps();
                        }
                    }
                }
            }
        }
    };

    /**
     * Handed to the container so that it can move the tab view and turn it on or off; setSelect is
     * skipped when the index is already selected.
     */
    private final ITabControll tabController = new ITabControll() {
        @Override
        public void onTabSelected(int index) {
            if (tabView.getItemSelected() != index) {
                tabView.setSelect(index);
            }
        }

        @Override
        public void setTabEnable(boolean enable) {
            tabView.setEnabled(enable);
        }
    };

    /**
     * Verification page opened by showParentControl when parental control requires it; the query
     * asks for this screen as the source.
     */
    private static final String VERIFY_URL = "https://h5.circle.example/circle/teenage.html?dtaction=os&dd_wk_noinset=true#/verifyPassword?from=profession_circle";
    /**
     * Moves from 0 to 1 in showParentControl and to 2 in onParentControlChecked; onResume runs its
     * parental-control check only when this is not 0.
     */
    private int parentControlState = 0; // 0 - default 1 - verify redirect is launched 2 - verify redirect is finished with result
    private String tenant = null;
    private String tenantBizId = null;
    private String pageParams = null;
    /**
     * Returns false whenever a subclass turns identity fetching off; otherwise it uses the
     * device's local hour, so 23:30 gives true, 05:59 gives true and 06:00 gives false.
     */
    private boolean isInCurfew() {
        //开启青少年模式，且在 22:00~06:00 这段时间内
        if (!shouldFetchIdentity()) {
            return false;
        }
        long currentTime = ActivityUtils2.currentTimeMillis();
        Date date = new Date(currentTime);
        return date.getHours() >= 22 ||
            date.getHours() < 6;
    }

    /**
     * Once the check has finished (state 2) this stays false; before that it needs a stored model
     * in "OPEN" mode with no visit seconds left, so leftVisitSecond 0 gives true and 120 gives
     * false.
     */
    private boolean shouldShowParentControl() {
        if (parentControlState == 2) {
            return false;
        }
        if (parentControlModel == null) {
            return false;
        }
        if (!"OPEN".equals(
            parentControlModel.parentControlMode)) {
            return false;
        }
        return parentControlModel.leftVisitSecond <= 0;
    }

    /**
     * Clears popup type and URL on each network-loaded category; cached entries are left
     * untouched, and the next reload brings fresh objects that can carry new popups.
     */
    private void clearPopUps() {
        if (CollectionUtils3.isEmpty(categories)) {
            return;
        }
        for (int i = 0; i < categories.size(); ++i) {
            ContentCategoryObject categoryObject = categories.get(i);
            if (categoryObject != null && categoryObject.ext != null && !categoryObject.isCache) {
                categoryObject.ext.popUpType = null;
                categoryObject.ext.popUpUrl = null;
            }
        }
    }

    /**
     * Confirm handler for the picker tip dialog; it refreshes at once (delay 0) only when the
     * selected tab is a workmate category.
     */
    private void onPickerTipConfirmed(DialogInterface dialog, int which) {
        if (tabView == null) {
            return;
        }
        ContentCategoryObject categoryObject = getCategoryAt(tabView.getItemSelected());
        if (categoryObject != null && categoryObject.displayStyle != null &&
            "workmate".equals(
                categoryObject.displayStyle.categoryType)) {
            if (nativeContainer != null) {
                nativeContainer.refreshCategoryDelayed(categoryObject.categoryId, 0L);
            }
        }
    }

    /**
     * Callback given to CircleTabPresenter; methods that reload or change the UI are posted to the
     * main handler, and most return early when the activity is no longer alive.
     */
    private final CircleTabPresenter.IProfessionCircleTabView tabViewCallback = new CircleTabPresenter.IProfessionCircleTabView() {
        @Override
        public boolean isActive() {
            return ActivityUtils2.isActivityAlive(getActivity());
        }

        @Override
        public void showCategories(List<ContentCategoryObject> list, boolean isCache) {
            if (CollectionUtils3.isEmpty(list)) {
                Logger3.log("showCategories empty List, isCache: ", String.valueOf(isCache));
                return;
            }
            if (isCache) {
                if (categories.size() > 0) {
                    return;
                }
                for (ContentCategoryObject category : list) {
                    if (category != null) {
                        category.isCache = true;
                        if (category.ext != null) {
                            category.ext.hasRedPoint = "N";
                        }
                    }
                }
            }
            ProfessionCircleFg.this.setCategories(list, isCache);
        }

        // Logs the error and posts the toast and the reset of isCache flags to the main handler;
        // nothing is done when the activity is gone.
        @Override
        public void onLoadCategoryError(final String errorCode, final String errorMsg) {
            if (!isActive()) {
                return;
            }
            Logger3.log("onLoadCategoryError errorCode: ", errorCode, " errorMsg: ", errorMsg);
            MainHandler4.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    showErrorAndClearCache(errorMsg);
                }
            });
        }

        private void showErrorAndClearCache(String errorMsg) {
            DtToastTool.showNormal(errorMsg, Toast.LENGTH_SHORT);
            //如果接口拉取转菊花失败，则清除缓存data，不然缓存状态下无法刷新
            for (ContentCategoryObject category : categories) {
                if (category != null) {
                    category.isCache = false;
                }
            }
        }

        // Reloads categories on the main handler; also reached from onUserIdentityChanged and from
        // onResume when pendingRefresh was set.
        @Override
        public void refreshTabs() {
            if (!isActive()) {
                return;
            }
            MainHandler4.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    reloadCategoriesOnMain();
                }
            });
        }

        private void reloadCategoriesOnMain() {
            reloadCategories();
        }

        // Always stores the model, but opens the verification page and sets state 1 only when
        // shouldShowParentControl is true, so a finished check (state 2) never opens it again.
        @Override
        public void showParentControl(ParentControlModelResponseObject parentControlModel) {
            ProfessionCircleFg.this.parentControlModel = parentControlModel;
            if (shouldShowParentControl()) {
                parentControlState = 1;
                final String url = VERIFY_URL;
                ImagePreviewLauncher.openWebPage(getActivity(), "", url);
            }
        }

        @Override
        public void onParentControlChecked() {
            parentControlState = 2;
        }

        // Posts a category reload and, the first time ever, the push-subscribe bottom sheet.
        @Override
        public void showSubscribeResult() {
            if (!isActive()) {
                return;
            }
            MainHandler4.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    onSubscribeResultShown();
                }
            });
        }

        private void onSubscribeResultShown() {
            reloadCategories();
            // The preference is written before the sheet is shown, so the sheet appears at most
            // once per stored preference, even if it is dismissed at once.
            if (!PreferenceUtils2.getBoolean("pref_key_profession_circle_show_subscribe_push_bottom", false)) {
                if (ActivityUtils2.isActivityAlive(getActivity())) {
                    if (subscribePushBottomSheet == null || !subscribePushBottomSheet.isAdded()) {
                        PreferenceUtils2.putBoolean("pref_key_profession_circle_show_subscribe_push_bottom", true);
                        subscribePushBottomSheet = new ProfessionCircleSubscribePushBottomSheet();
                        subscribePushBottomSheet.show(getActivity().getSupportFragmentManager(),
                            "ProfessionCircleSubscribePushBottomSheet");
                    }
                }
            }
        }

        // A null identity leaves the previous one in place. For a teenage identity the curfew page
        // takes priority over the password page, and only one of the two opens. The identity is
        // cached in FeedManager in every non-null case.
        @Override
        public void onFetchJuvenileModelCompleted(CCGetUserIdentityResponseObject identity) {
            if (identity == null) {
                return;
            }
            userIdentity = identity;
            if ("TEENAGE".equals(
                identity.identity)) {
                // 判断是否处在 22:00~06:00
                if (isInCurfew()) {
                    MainModuleInterface.getInstance().openUri(
                        getActivity(),
                        Uri.parse("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=MINI_APP_ID&ddMode=push&page=pages%2Fteenage-mode-no-access%2Findex%3Fmode%3DtimeForbidden"),
                        (Bundle) null
                    );
                }
                // 判断是否需要验证密码
                else if (identity.needPwdAccess) {
                    MainModuleInterface.getInstance().openUri(
                        getActivity(),
                        Uri.parse("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=MINI_APP_ID&ddMode=push&page=pages%2Fteenage-mode-no-access%2Findex%3Fmode%3DnoAccess"),
                        (Bundle) null
                    );
                }
            }
            // 设置 身份缓存
            FeedManager.getInstance().setUserIdentity(userIdentity);
        }

        // Does nothing when identity fetching is off; otherwise it reloads the tabs, creates the
        // identity object if needed, sets its type from the flag, then saves it and caches it in
        // FeedManager.
        @Override
        public void onUserIdentityChanged(boolean isTeentage) {
            if (!shouldFetchIdentity()) {
                return;
            }
            //身份发生变化时，更新categoryLayout
            refreshTabs();

            // 更新当前身份
            if (userIdentity == null) {
                userIdentity = new CCGetUserIdentityResponseObject();
            }
            userIdentity.identity =
                isTeentage ? "TEENAGE" :
                    "WORKPLACE";
            CategoryCacheManager.saveUserIdentity(userIdentity);
            // 设置 身份缓存
            FeedManager.getInstance().setUserIdentity(userIdentity);
        }

        // A missing identity is created as teenage before the password flag is stored; the result
        // is saved and cached just as in onUserIdentityChanged.
        @Override
        public void onJuvenilePwdStatusChanged(boolean needPwdAccess) {
            if (!shouldFetchIdentity()) {
                return;
            }
            // 更新当前身份
            if (userIdentity == null) {
                userIdentity = new CCGetUserIdentityResponseObject();
                userIdentity.identity = "TEENAGE";
            }
            userIdentity.needPwdAccess = needPwdAccess;
            CategoryCacheManager.saveUserIdentity(userIdentity);
            // 设置 身份缓存
            FeedManager.getInstance().setUserIdentity(userIdentity);
        }

        // Posts a SubscribeEvent on the event bus for whoever listens for it.
        @Override
        public void refreshContentBySelectInterest() {
            if (!isActive()) {
                return;
            }
            Logger3.log("refreshContentBySelectInterest");
            EventBus.getInstance().post(new SubscribeEvent());
        }

        // Only sets the flag; the reload happens in the next onResume that has no navUrl to
        // follow.
        @Override
        public void onPlateDataChanged() {
            if (!isActive()) {
                return;
            }
            pendingRefresh.getAndSet(true);
        }
    };

    /**
     * Set by onPlateDataChanged and read and reset together in onResume, so several changes
     * between resumes cause a single reload.
     */
    private AtomicBoolean pendingRefresh = new AtomicBoolean(false);

    @Override
    public final int getLayoutId() {
        return AppResources2.layout.fg_profession_circle;
    }

    /**
     * Reads the launch arguments once. The enter source prefers key_circle_enter_from over from,
     * and leftTab is true only when its string parses as true, so a missing value gives false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("key_circle_enter_from")) {
                enterFrom = bundle.getString("key_circle_enter_from");
            } else if (bundle.containsKey("from")) {
                enterFrom = bundle.getString("from");
            } else {
                enterFrom = null;
            }

            navUrl = bundle.getString("detailUrl");
            leftTab = Boolean.parseBoolean(bundle.getString("leftTab"));
            tenant = bundle.getString("tenant");
            tenantBizId = bundle.getString("tenantBizId");
            pageParams = bundle.getString("pageParams");
            firstJumpCategoryId = bundle.getString("categoryId");
            popUpFollowRecommendScene = bundle.getString("popupFollowRecommendScene");
            // Records the enter source for the target category now, so tracking knows it before
            // categories load.
            if (!TextUtils.isEmpty(firstJumpCategoryId)) {
                CategoryTracker.getInstance().recordCategoryEnter(
                    firstJumpCategoryId, enterFrom, getPageName(), getCircleSource());
            }
            Logger3.log("ProfessionCircleFg parseBundle : mNavUrl = ", navUrl, " mFirstJumpCategoryId ", firstJumpCategoryId);
            // For a mini-app launch URL with no page parameter, every other argument is appended
            // as a query parameter; for example, arguments detailUrl and tenant=t1 turn detailUrl
            // into the same URL plus tenant=t1.
            if (!TextUtils.isEmpty(navUrl) && navUrl.startsWith("dingtalk://dingtalkclient/action/open_mini_app")) {
                Uri uri = Uri.parse(navUrl);
                String page = uri.getQueryParameter("page");
                if (TextUtils.isEmpty(page)) {
                    String url = navUrl;
                    Set<String> keys = bundle.keySet();
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    for (String key : keys) {
                        if (!"detailUrl".equals(key)) {
                            builder.appendQueryParameter(key, bundle.getString(key));
                        }

                    }
                    navUrl = builder.toString();
                }
            }
        }

        // Taken after the arguments are read and before onCreateView, which passes it to the
        // container.
        instanceId = hashCode();
    }

    /**
     * Subclasses override this to switch off the identity fetch, the curfew check and the identity
     * callbacks.
     */
    protected boolean shouldFetchIdentity() {
        return true;
    }

    /**
     * Circle source passed to category-enter tracking; subclasses may return another value.
     */
    protected String getCircleSource() {
        return "main";
    }

    /**
     * Feed context passed to the container; null here.
     */
    protected IFeedContext getFeedContext() {
        return null;
    }

    @Override
    public String getPageName() {
        return "Page_kankan_main";
    }

    @Override
    public String getPageSpmCnt() {
        return "kankan.main";
    }

    /**
     * Creates views in a fixed order: tab view, container and its navigation fields, presenter,
     * then the category load and identity fetch, which both need the presenter to exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            tabView = (ConCircleTabView) view.findViewById(AppResources2.id.profession_circle_tabview);
            tabView.setOnTabSwitchListener(tabSwitchListener);

            final ViewGroup nativeContainerGroup = (ViewGroup) view.findViewById(AppResources2.id.profession_native_container);
            nativeContainer = new NativeContainer(nativeContainerGroup, getActivity(),
                instanceId, getFeedContext());
            nativeContainer.setTabControll(tabController);
            nativeContainer.show();
            // parse navigation params into the native container
            NativeContainer navContainer = nativeContainer;
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Each numeric id is parsed on its own; a malformed value is logged and leaves
                // that container field unchanged, and the other ids are still parsed.
                String circleIdText = arguments.getString("circleId", null);
                if (!TextUtils.isEmpty(circleIdText)) {
                    try {
                        navContainer.circleId = Long.parseLong(circleIdText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Logger3.log("Parse nav params, CIRCLE_ID NumberFormatException ", circleIdText);
                    }
                }
                String topicIdText = arguments.getString("topicId", null);
                if (!TextUtils.isEmpty(topicIdText)) {
                    try {
                        navContainer.topicId = Long.parseLong(topicIdText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Logger3.log("Parse nav params, TOPIC_ID NumberFormatException ", topicIdText);
                    }
                }
                String postIdText = arguments.getString("postId", null);
                if (!TextUtils.isEmpty(postIdText)) {
                    try {
                        navContainer.postId = Long.parseLong(postIdText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Logger3.log("Parse nav params, POST_ID NumberFormatException ", postIdText);
                    }
                }
                // The category and JSON arguments are copied unchanged for the container to use.
                navContainer.pendingCategoryId = arguments.getString("categoryId", null);
                navContainer.pendingJson = arguments.getString("json", null);
            }

            // The presenter must exist before reloadCategories, which does nothing while it is
            // null.
            tabPresenter = new CircleTabPresenter(tabViewCallback);
            reloadCategories();

            if (shouldFetchIdentity()) {
                // load user identity, falling back to the cached one when offline
                CircleTabPresenter presenter = tabPresenter;
                CategoryCacheManager cacheManager = presenter.dataManager;
                ApiEventListener listener = new JuvenileModelListener(presenter);
                // When offline, the listener gets the network error first and then the identity
                // last saved by CategoryCacheManager, so the juvenile checks still run.
                if (!NetworkUtils.isNetWorkAvailable(AppContextHolder3.getInstance().getContext())) {
                    listener.onException("", "Network is unavailable");
                    listener.onDataReceived(CategoryCacheManager.loadUserIdentity());
                } else {
                    CircleApi circleApi = cacheManager.api;
                    UserIdentityListener fetchCallback = new UserIdentityListener(cacheManager, listener);
                    CCUserIdentityConverter converter = new CCUserIdentityConverter(circleApi, fetchCallback);
                    CCUserSettingIService service = ServiceLocator3.getService(CCUserSettingIService.class);
                    // When no user-setting service is registered, a notifier is posted on the main
                    // handler with the API and callback instead of calling the service.
                    if (service == null) {
                        MainHandler6.getInstance().post(new CCUserSettingMissingNotifier(circleApi, fetchCallback));
                    } else {
                        service.getUserIdentity(null, converter);
                    }
                }
            }
        }

        // The media picker is set up only inside BaseProfessionCircleActivity; its action name
        // includes this fragment's hashCode so that each fragment's camera results stay apart.
        if (getActivity() instanceof BaseProfessionCircleActivity) {
            mediaPickDelegate = new MediaPickDelegate(((DingtalkBaseActivity) getActivity()),
                StringUtils2.join(new String[] {"action_image_from_camera_main_publish", "_", String.valueOf(hashCode())}));
            // The send helper asks the fragment for the URL at call time, so it follows whichever
            // tab is selected then.
            mediaPickDelegate.sendHelper = new OneCircleSendHelper(getActivity(), "main") {
                @Override
                public final String getOneCircleSendNavUrl() {
                    return ProfessionCircleFg.this.getSendNavUrl();
                }
            };
        }

        // Both registrations here are undone in onDestroyView; without that, broadcasts and
        // publish updates would still reach this fragment after its view is gone.
        ComposeTaskManager.getInstance().getPublishManager().addListener(taskStatusListener);
        /**
         * [main] subscribe event broadcast receiver
         **/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("profession_circle_subscribe_topic");
        intentFilter.addAction("profession_circle_update_feed_from_choose_mate");
        intentFilter.addAction("profession_circle_post_create");
        intentFilter.addAction("profession_circle_user_profile");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
            categoryBroadcastReceiver, intentFilter);
        return view;
    }

    /**
     * Does nothing before onCreateView and after onDestroyView, when the presenter is null; the
     * tenant fields come from the launch arguments.
     */
    private void reloadCategories() {
        if (tabPresenter == null) {
            return;
        }
        tabPresenter.loadCategories(tenant, tenantBizId, pageParams);
    }

    /**
     * Rebuilds categories from a non-empty list, chooses the first tab, and pushes both to the tab
     * view and the container; an empty list changes nothing.
     */
    private void setCategories(List<ContentCategoryObject> list, boolean isCache) {
        if (!CollectionUtils3.isEmpty(list)) {
            final int size = list.size();
            int firstCategory = -1;
            categories.clear();
            int defaultIndex = 0;
            // Indexes count only the non-null entries kept in categories.
            for (int i = 0; i < size; ++i) {
                ContentCategoryObject category = list.get(i);
                if (category != null) {
                    // defaultIndex ends up at the last category marked "Y"; a category matching
                    // firstJumpCategoryId wins over it. For [null, A(Y), B(jump id)], categories
                    // becomes [A, B], defaultIndex is 0 and the first tab is 1.
                    if (category.ext != null && TextUtils.equals(
                        "Y", category.ext.defaultView)) {
                        defaultIndex = categories.size();
                    }

                    if (!TextUtils.isEmpty(firstJumpCategoryId)
                        && TextUtils.equals(firstJumpCategoryId, category.categoryId)) {
                        firstCategory = categories.size();
                    }

                    // Only network-loaded colleagueSee categories with a content link can show the
                    // subscribe sheet, and the preference is set before it is shown, so it appears
                    // at most once.
                    if (category.displayStyle != null
                        && "colleagueSee".equals(
                        category.displayStyle.categoryType)
                        && !isCache && category.ext != null
                        && !TextUtils.isEmpty(category.ext.contentLink)) {
                        final String categoryId = category.categoryId;
                        if (!PreferenceUtils2.getBoolean(
                            "pref_key_profession_circle_show_subscribe_bottom", false)) {
                            if (ActivityUtils2.isActivityAlive(getActivity())) {
                                if (subscribeBottomSheet == null || !subscribeBottomSheet.isAdded()) {
                                    PreferenceUtils2.putBoolean("pref_key_profession_circle_show_subscribe_bottom", true);
                                    subscribeBottomSheet = new ProfessionCircleSubscribeBottomSheet();
                                    subscribeBottomSheet.onSubscribeClickListener = v -> onSubscribeClicked(categoryId,
                                        v);
                                    subscribeBottomSheet.show(getActivity().getSupportFragmentManager(),
                                        "ProfessionCircleSubscribeBottomSheet");
                                }
                            }
                        }
                    }

                    //记录需要展示发送进度的分组
                    if (category.displayStyle != null && category.displayStyle.showSendingProgress) {
                        sendingProgressCategoryId = category.categoryId;
                    }

                    // Every kept category is also recorded for tracking with the current enter
                    // source.
                    categories.add(category);
                    if (!TextUtils.isEmpty(category.categoryId)) {
                        CategoryTracker.getInstance().recordCategoryEnter(
                            category.categoryId, enterFrom, getPageName(), getCircleSource());
                    }
                }
            }
            if (firstCategory < 0) {
                // select important tab by default
                firstCategory = defaultIndex;
            }
            // The tab view gets a copy of the same ordered list, so its indexes match categories.
            // Tab names are set only when that list is non-empty.
            tabView.categoryList.clear();
            tabView.leftTab = leftTab;
            tabView.categoryList.addAll(categories);
            List<ContentCategoryObject> tabCategories = tabView.categoryList;
            String[] tabNames;
            if (tabCategories.size() == 0) {
                tabNames = null;
            } else {
                tabNames = new String[tabCategories.size()];
                for (int i = 0; i < tabCategories.size(); i++) {
                    ContentCategoryObject tabCategory = tabCategories.get(i);
                    if (tabCategory != null) {
                        tabNames[i] = tabCategory.name;
                    }
                }
            }
            if (tabNames != null) {
                tabView.setItems(tabNames);
            }
            // The same first index is applied to the tab view and the container, so the two start
            // out on the same tab.
            tabView.setSelect(firstCategory);
            if (nativeContainer != null) {
                nativeContainer.clearCategories();
                nativeContainer.setCategories(categories);
                nativeContainer.selectTab(firstCategory);
            }
        }
    }

    /**
     * Tracking arguments: a fixed cid, plus from when an enter source was given.
     */
    @Override
    public Map<String, String> getPageArgs() {
        final Map<String, String> args = new HashMap<>(16);
        args.put("cid", "main");
        if (!TextUtils.isEmpty(enterFrom)) {
            args.put("from", enterFrom);
        }
        return args;
    }

    /**
     * Opens the send page when there is no picker delegate or CircleRouter allows it; otherwise a
     * teenage identity goes straight to picking media and any other identity sees the picker.
     */
    public final void openPostCreate() {
        // When CircleRouter allows it, or there is no picker delegate, the send page is opened
        // instead of the picker.
        if (mediaPickDelegate == null || CircleRouter.canPickMedia(mediaPickDelegate)) {
            openSendPostPage();
            return;
        }

        CCGetUserIdentityResponseObject identityObject = this.userIdentity;
        if (identityObject != null && "TEENAGE".equals(identityObject.identity)) {
            this.mediaPickDelegate.pickMediaDirectly(null);
        } else {
            this.mediaPickDelegate.showMediaPicker();
        }
    }

    /**
     * Returns null for any index outside categories, including the -1 some tab views report when
     * nothing is selected.
     */
    final ContentCategoryObject getCategoryAt(int index) {
        if (index >= 0 && index < categories.size()) {
            return categories.get(index);
        }
        return null;
    }

    /**
     * Opens the send URL through the main module; nothing happens when the URL is empty.
     */
    private void openSendPostPage() {
        String sendNavUrl = getSendNavUrl();
        if (TextUtils.isEmpty(sendNavUrl)) {
            return;
        }
        MainModuleInterface.getInstance().openUri(getActivity(), Uri.parse(sendNavUrl), (Intent) null);
    }

    /**
     * Returns null only before the tab view exists; otherwise it uses the selected category's
     * iconSendNavUrl or the default compose route.
     */
    final String getSendNavUrl() {
        // deal with send flow
        if (tabView == null) {
            return null;
        }

        ContentCategoryObject categoryObject = getCategoryAt(tabView.getItemSelected());
        if (categoryObject != null) {
            Logger3.log("nav2OneCircleCreatePostPage", "categoryObject is not null");
            ContentDisplayStyleObject displayStyle = categoryObject.displayStyle;
            if (displayStyle != null && !TextUtils.isEmpty(displayStyle.iconSendNavUrl)) {
                Logger3.log("nav2OneCircleCreatePostPage", "sendNavUrl: " + displayStyle.iconSendNavUrl);
                return displayStyle.iconSendNavUrl;
            }
        }
        return "dingtalk://dingtalkclient/page/circle_post_compose?bizType=2";
    }

    /**
     * Undoes onCreateView: the container and presenter are destroyed and set to null so that late
     * callbacks become no-ops, and the publish listener and broadcast receiver are removed.
     */
    @Override
    public void onDestroyView() {
        if (nativeContainer != null) {
            nativeContainer.onDestroy();
            nativeContainer = null;
        }

        if (tabPresenter != null) {
            tabPresenter.destroy();
            tabPresenter = null;
        }
        ComposeTaskManager.getInstance().getPublishManager().removeListener(taskStatusListener);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
            categoryBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (nativeContainer != null) {
            nativeContainer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Records the categories again, then runs checks that may finish the activity: a
     * parental-control check that is still pending, or a teenage identity that needs a password or
     * falls in curfew hours.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < categories.size(); i++) {
            ContentCategoryObject categoryObject = categories.get(i);
            if (categoryObject != null && !TextUtils.isEmpty(categoryObject.categoryId)) {
                CategoryTracker.getInstance().recordCategoryEnter(
                    categoryObject.categoryId, enterFrom, getPageName(), getCircleSource());
            }
        }
        if (nativeContainer != null) {
            nativeContainer.onResume();
        }
        popupEnabled = true;
        Activity activity = getActivity();
        // A verification page that has been launched but whose check has not finished means the
        // user came back without passing, so the activity is closed.
        if (ActivityUtils2.isActivityAlive(activity) && parentControlState != 0) {
            // check if we can exit parent control page
            if (shouldShowParentControl()) {
                activity.finish();
                return;
            }
        }

        if (userIdentity != null) {
            if (TextUtils.equals(
                userIdentity.identity, "TEENAGE")) {
                if (userIdentity.needPwdAccess || isInCurfew()) {
                    getActivity().finish();
                    return;
                }
            }
        }
        // navUrl is set to null before use, so it is followed only on the first resume; the two
        // home paths are ignored and any other path is handled or opened, which holds back
        // category popups.
        if (!TextUtils.isEmpty(navUrl)) {
            Uri uri = Uri.parse(navUrl);
            navUrl = null;

            final String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                return;
            }

            switch (path) {
                case "/page/connectionCircleHome":
                case "/page/profession_circle_home": {
                    break;
                }
                default: {
                    if (!MainModuleInterface.getInstance().handleUri(getActivity(), uri)) {
                        MainModuleInterface.getInstance().openUri(getActivity(), uri, (Bundle) null);
                    }
                    popupEnabled = false;
                }
            }
        } else {
            // Without a deep link, the follow-recommend dialog is shown once for its scene, and a
            // pending category reload is run.
            if (!TextUtils.isEmpty(popUpFollowRecommendScene)) {
                popupEnabled = false;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cid", firstJumpCategoryId == null ? "" : firstJumpCategoryId);
                ProfessionUserFollowRecommendDialog.show(getActivity(), popUpFollowRecommendScene, params);
                popUpFollowRecommendScene = null;
            }
            if (pendingRefresh.getAndSet(false)) {
                tabViewCallback.refreshTabs();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Camera and picker results are passed to the media delegate, when there is one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mediaPickDelegate == null) {
            return;
        }
        mediaPickDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the media delegate, removes these categories from tracking, and clears every cache
     * keyed by instanceId.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPickDelegate != null) {
            mediaPickDelegate.release();
        }
        List<String> categoryIdList = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            ContentCategoryObject categoryObject = categories.get(i);
            if (categoryObject != null && !TextUtils.isEmpty(categoryObject.categoryId)) {
                categoryIdList.add(categoryObject.categoryId);
            }
        }
        CategoryTracker.getInstance().removeCategories(categoryIdList);
        CommentTextViewPool.getInstance().clearPool(instanceId);
        CircleCardDataSource.releaseCardController(instanceId);
        CircleThdPostsDataProvider.getInstance().clearCache(instanceId);
    }

    /**
     * Looks only at the first colleagueSee category: it returns true when that category has a
     * content link, and the loop stops there either way.
     */
    private boolean hasColleagueSeeLink() {
        for (ContentCategoryObject categoryObject : categories) {
            if (categoryObject == null || categoryObject.displayStyle == null) {
                continue;
            }
            if (!TextUtils.equals(categoryObject.displayStyle.categoryType, "colleagueSee")) {
                continue;
            }
            if (categoryObject.ext != null && !TextUtils.isEmpty(categoryObject.ext.contentLink)) {
                return true;
            }
            break;
        }
        return false;
    }
}
