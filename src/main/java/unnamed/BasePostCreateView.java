/*
 * Base for post-compose screens: the constructor copies the launch parameters from a
 * FeedCreateRequest into protected fields, and subclasses supply view binding, auth handling and
 * the feed extension. composePost then builds a ComposedPostObject from those fields, the kept
 * request and the virtual account. The virtual account is read without a null check by
 * showAuthorView, composePost and several getters, so it must be set before any of them runs.
 * locationPicker must be assigned by a subclass before bindGeoData or getGeoData is called.
 * composePost may also clear shareUrlFrom, so getShareUrlFrom can change after composing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.create.concircle.FeedCreateRequest;
import com.alibaba.android.dingtalk.circle.create.model.CreateFeedExtend;
import com.alibaba.android.dingtalk.circle.create.widget.inputpanel.FeedInputPanel;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostTagModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.create.ProfessionTopicObject;
import com.alibaba.android.dingtalk.circle.profession.create.plugin.PostComposePluginView;
import com.alibaba.android.dingtalk.circle.profession.create.widget.BaseLocationView;
import com.alibaba.android.dingtalk.circle.profession.create.widget.ProfessionFeedEditText;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.CircleVirtualAccountObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.GeoDataObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.fastjson.JSONObject;
import com.selrovel.protocol.android.LWP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BasePostCreateView implements BaseView<BasePresenter> {
    public String shareText;
    /**
     * 发帖请求参数
     */
    private final FeedCreateRequest request;

    /**
     * Used by isActive to decide whether async callbacks may still touch views.
     */
    protected Activity activity;

    /**
     * 是否是编辑模式
     *
     * @return true, 编辑模式
     */
    public boolean isEditMode() {
        // Default for a plain create screen; subclasses return true to switch modes.
        return false;
    }

    /**
     * 是否是转发模式
     *
     * @return true, 转发模式
     */
    public boolean isForwardMode() {
        return false;
    }

    public abstract void bindLocationView(final View parent, final BaseLocationView locationView);


    /**
     * 发帖参数
     */
    protected long postId;
    protected int bizType;
    protected long bizId;
    protected String content;
    protected String categoryId;
    protected String tenant;
    protected String tenantBizId;
    protected long topicId;

    protected int tagType;

    protected String token;

    protected String sendType;

    protected String shareUrlFrom;

    protected String sourceFrom;

    protected boolean pickMedia;

    protected String redirectUrl;

    protected boolean showTopicPanel;

    protected boolean showCategoryEntry;

    protected boolean disableSyncToGroups;

    protected boolean enableSendTo;

    protected boolean enableSelectPlate;

    protected String sendToUrl;

    protected String sendToParams;

    protected boolean forceSelectPlate;

    protected boolean disableContentScope;

    protected boolean topicExclusiveChoice;

    /**
     * Not taken from the request in the constructor; isAnonymous only reports this field.
     */
    protected boolean anonymous;

    /**
     * Not set from the request either; it is read only through isLocationEnabled.
     */
    protected boolean locationEnabled;

    /**
     * Starts as the request's account and can be replaced through setVirtualAccount; every reader
     * dereferences it directly.
     */
    protected CircleVirtualAccountObject virtualAccount;

    /**
     * Not copied from the request; composePost adds a share id only when this is above zero.
     */
    protected long forwardId;

    protected PostComposePluginView pluginView;

    protected ProfessionFeedEditText feedEditText;

    protected FeedInputPanel inputPanel;

    /**
     * The copy is a snapshot: later changes to the request are not seen, except for the fields
     * composePost still reads from it.
     */
    public BasePostCreateView(Activity activity, FeedCreateRequest request) {
        this.request = request;
        this.activity = activity;
        // copy the request parameters
        this.postId = request.getPostId();
        this.bizType = request.getBizType();
        this.bizId = request.getBizId();
        this.content = request.getContent();
        this.categoryId = request.getCategoryId();
        this.tenant = request.getTenant();
        this.tenantBizId = request.getTenantBizId();
        this.topicId = request.getTopicId();
        this.tagType = request.getTagType();
        this.token = request.getToken();
        this.sendType = request.getSendType();
        this.shareUrlFrom = request.getShareURLFrom();
        this.sourceFrom = request.getSourceFrom();
        this.pickMedia = request.isPickMedia();
        this.redirectUrl = request.getRedirectUrl();
        this.showTopicPanel = request.isShowTopicPanel();
        this.showCategoryEntry = request.isShowCategoryEntry();
        this.virtualAccount = request.getVirtualAccount();
        this.disableSyncToGroups = request.isDisableSyncToGroups();
        this.enableSendTo = request.isEnableSendTo();
        this.enableSelectPlate = request.isEnableSelectPlate();
        this.sendToUrl = request.getSendToUrl();
        this.sendToParams = request.getSendToParams();
        this.forceSelectPlate = request.isForceSelectPlate();
        this.disableContentScope = request.isDisableContentScope();
        this.topicExclusiveChoice = request.isTopicExclusiveChoice();
    }

    public abstract void onInitView();

    public void onInitData() {

    }

    /**
     * Returns without inflating when the account has no author type or no valid author uid, or
     * when there is no stub. A ViewStub can be inflated only once, so this should run at most once
     * per stub.
     */
    public final void showAuthorView(ViewStub authorViewStub) {
        if (TextUtils.isEmpty(virtualAccount.getAuthorType()) || IdValidator.isEmpty(virtualAccount.getAuthorUid())) {
            return;
        }
        if (authorViewStub == null) {
            return;
        }
        authorViewStub.setLayoutResource(R.layout.layout_profession_circle_post_create_author);
        View stubView = authorViewStub.inflate();
        final AvatarImageView avatarView = stubView.findViewById(R.id.iv_circle_post_create_author_avatar);
        final TextView nickView = stubView.findViewById(R.id.tv_circle_post_create_author_nick);

        // The profile arrives asynchronously, so the callback checks isActive first and skips the
        // views once the activity is gone.
        ContactInterface.getInstance().getUserProfileExtension(virtualAccount.getAuthorUid(), new ApiEventListener<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(UserProfileExtensionObject userProfileExtensionObject) {
                if (isActive()) {
                    if (userProfileExtensionObject == null) {
                        Logger3.log("get user profile failed userProfile is null");
                        return;
                    }

                    avatarView.setAvatar(userProfileExtensionObject.nick, userProfileExtensionObject.avatarMediaId);
                    // The nickname is substituted into a localized format string to build the
                    // author hint.
                    nickView.setText(String.format(ResourceUtils.getString(R.string.dt_circle_post_create_author_tip), userProfileExtensionObject.nick));
                }
            }

            @Override
            public void onException(String s, String s1) {
                // Failures are only logged; the inflated author area keeps its layout defaults.
                Logger3.log("get user profile failed", " s : " + s + " s1 : " + s1);
            }

            @Override
            public void onProgress(UserProfileExtensionObject data, int progress) {
            }
        });

    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(activity);
    }

    /**
     * Default lets every post through; subclasses override this to block submission.
     */
    public boolean canSubmit() {
        return true;
    }

    public abstract void prepareSubmit();

    /**
     * Copies the ids, author, source and extension onto a new object, adds the server time and the
     * encoded feed extension, and attaches the given content. If forwardId is 123, shareIds
     * becomes the single-entry list "123"; if forwardId is 0 or less, shareIds is left unset.
     */
    public ComposedPostObject composePost(PostContent post) {
        ComposedPostObject composedData = ComposedPostObject.create();

        // base data
        composedData.postId = this.postId;
        composedData.bizType = this.bizType;
        composedData.bizId = this.bizId;
        composedData.authorType = this.virtualAccount.getAuthorType();
        composedData.authorUid = this.virtualAccount.getAuthorUid();

        if (this.forwardId > 0) {
            List<String> shareIds = new ArrayList<>();
            shareIds.add(String.valueOf(this.forwardId));
            composedData.shareIds = shareIds;
        }

        composedData.source = request.getSource();
        composedData.sourceName = request.getSourceName();
        composedData.sourceUrl = request.getSourceUrl();

        // set post time
        composedData.createTime = LWP.currentServerTime();

        // feed extend info
        composedData.extendData = FeedExtendEncoder.encode(getFeedExtend());

        // content data
        composedData.content = post;

        composedData.extension = request.getExtension();

        // reset share url
        if (!TextUtils.isEmpty(shareUrlFrom) && post != null && (post.getVideoData() != null || post.getPhotoData() != null && post.getPhotoData().size() > 1)) {
            shareUrlFrom = null;
        }
        return composedData;
    }

    public abstract CreateFeedExtend getFeedExtend();

    public void onExtraJson(JSONObject params) {
    }

    public void onTagsChanged(List<PostTagModel> tags) {
    }

    public void onParamsChanged(Map<String, String> params) {

    }

    public abstract void onCircleAuthChanged(CircleCreatePostAuth authResult);

    public void onCategoriesLoaded(List<ContentCategoryObject> categories) {
    }

    public abstract void onTopicSelected(ProfessionTopicObject topicTag);

    public abstract void bindInputViews(final FeedInputPanel inputPanel, final ProfessionFeedEditText editText);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onContentPrepared(PostContent content) {
    }

    public boolean canRecoverDraft(PostContent post) {
        return false;
    }

    public void onDraftRecovered(PostContent post) {

    }

    /**
     * 绑定定位相关信息
     */
    public final void bindGeoData(PostContent content) {
        // A null content leaves the picker's current location unchanged.
        if (content == null) {
            return;
        }
        locationPicker.setGeoData(content.getGeoData());
    }

    public final GeoDataObject getGeoData() {
        // Cast assumes the picker holds a GeoDataObject; any other type throws ClassCastException.
        return (GeoDataObject) locationPicker.getGeoData();
    }


    protected LocationPickDelegate locationPicker;

    public final boolean isLocationEnabled() {
        return locationEnabled;
    }

    // getters

    public final long getPostId() {
        return postId;
    }

    public final int getBizType() {
        return bizType;
    }

    public final long getBizId() {
        return bizId;
    }

    public final String getToken() {
        return token;
    }

    public final long getTopicId() {
        return topicId;
    }

    public final String getShareUrlFrom() {
        return shareUrlFrom;
    }

    public final boolean isPickMedia() {
        return pickMedia;
    }

    public final String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Returns the virtual account's author type, not the sendType field copied from the request.
     */
    public final String getSendType() {
        return virtualAccount.getAuthorType();
    }

    public final long getAuthorUid() {
        return virtualAccount.getAuthorUid();
    }

    public final CircleVirtualAccountObject getVirtualAccount() {
        return virtualAccount;
    }

    public final void setVirtualAccount(CircleVirtualAccountObject vAccount) {
        this.virtualAccount = vAccount;
    }

    public final boolean isWaitUntilFinish() {
        // Delegates to the account, so it follows whatever account setVirtualAccount last
        // installed.
        return virtualAccount.isWaitUntilFinish();
    }

    public final boolean isAnonymous() {
        return this.anonymous;
    }

    public abstract CircleCreatePostAuth getCreatePostAuth();

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
    }

    public final boolean isDisableSyncToGroups() {
        return disableSyncToGroups;
    }

    public final boolean isEnableSendTo() {
        return enableSendTo;
    }

    public final boolean isEnableSelectPlate() {
        return enableSelectPlate;
    }

    public final String getSendToUrl() {
        return sendToUrl;
    }

    public final String getSendToParams() {
        return sendToParams;
    }

    public final boolean isForceSelectPlate() {
        return forceSelectPlate;
    }

    public final boolean isDisableContentScope() {
        return disableContentScope;
    }

    public final boolean isTopicExclusiveChoice() {
        return topicExclusiveChoice;
    }

    public final boolean isScopeMissing() {
        // True when either the scope org id is not a valid id or the org name is empty; both must
        // be present for false.
        return IdValidator.isEmpty(virtualAccount.getScopeOrgId()) || TextUtils.isEmpty(virtualAccount.getScopeOrgName());
    }
}
