/*
 * Verifies a group named by a QR code, group number or public cid from the launching intent, shows
 * the group's details and lets the user join it, apply to join it, or join its organization.
 * onCreate reads the extras and sends one verification request. Its callback fills the shared
 * conversation and inviterUid fields and picks the button mode: direct join, apply for owner-only
 * groups, the organization-join tip, or a web page for groups needing an entry mode. The button
 * handler reads that same state to open an invite URI, send an add-member request, or start the
 * apply screen for a result. Users who are already members go straight into the conversation.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.AddGroupBizObject;
import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.models.idl.AddGroupBizModel;
import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberByQrcodeReqModel;
import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberBySearchReqModel;
import com.alibaba.android.dingtalkim.models.idl.service.IMIService;
import com.alibaba.android.dingtalkim.utils.IMDialogUtils$11;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.CanApplyJoinGroupModel;
import com.alibaba.wukong.idl.im.models.CanApplyJoinGroupResultModel;
import com.alibaba.wukong.idl.im.models.VerifyModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationCard;
import com.alibaba.wukong.im.ConversationSafeService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.AppResources5;
import unnamed.CallbackProxyFactory;
import unnamed.DataUtils;
import unnamed.EnterpriseIconUtils;
import unnamed.GroupApi;
import unnamed.GroupLimitConfig;
import unnamed.GroupPriceResponse;
import unnamed.ImGrayUtil;
import unnamed.ImServiceProvider;
import unnamed.IntentExtras;
import unnamed.LineBreakUtils;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.ReportParamsChannel;
import unnamed.ResourceUtils4;
import unnamed.SafeCheckHelper;
import unnamed.ServiceLocator3;
import unnamed.StringUtils2;
import unnamed.TrackerManager;

public class JoinGroupConfirmActivity extends DingtalkBaseActivity {
    /**
     * Log tag for the AppLogger and Logger4 calls, which also append the qrcode, groupId and cid
     * so a failure can be matched to its input.
     */
    static final String TAG = JoinGroupConfirmActivity.class.getName();
    /**
     * Origin value taken from the "from_share" extra, defaulting to 1. It goes into the QR verify
     * model and the QR add-member requests, and is the fallback origin passed to the apply screen.
     */
    int origin;
    /**
     * Becomes true once the organization-join tip is on screen. From then on, a button click with
     * a QR code fetches the organization invite URI instead of joining the group.
     */
    boolean orgTipShown;
    /**
     * Holds -1 until verification succeeds and stores the group owner's id. The click handler does
     * nothing while it is -1, so the button has no effect before the group has loaded.
     */
    long inviterUid = -1;

    //控件
    RelativeLayout alertLayout;
    TextView rejectReasonText;
    private TextView reportText;
    TextView orgTipText;
    TextView memberCountText;
    TextView groupDescText;
    TextView appliedText;
    TextView groupTitleText;
    TextView verifyErrorText;
    AvatarImageView avatarView;
    ViewGroup groupInfoLayout;
    ImageView dashedLine;
    /**
     * Created lazily on the first report click. onDestroy unsubscribes it only if it was created.
     */
    ReportParamsChannel reporter;
    DtButton addToGroupButton;
    ProgressBar progressBar;
    /**
     * Optional join context read from the intent. When present, it takes priority over the QR code
     * and search paths for both joining and applying.
     */
    AddGroupBizObject addGroupBizObject;
    String qrcode;
    String groupId;
    String cid;
    /**
     * Null until the verification callback succeeds. Both the report link and the join button
     * ignore clicks while it is null.
     */
    Conversation conversation;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources5.LayoutRes.activity_join_group_confirm);
        mActionBar.setTitle(AppResources5.StringRes.confirm_join_group_title);

        groupInfoLayout = (ViewGroup) findViewById(AppResources5.IdRes.rl_group_info);
        dashedLine = (ImageView) findViewById(AppResources5.IdRes.im_dashed_line);
        progressBar = (ProgressBar) findViewById(AppResources5.IdRes.pb_qrcode_confirm);
        verifyErrorText = (TextView) findViewById(AppResources5.IdRes.tv_verify_error);
        appliedText = (TextView) findViewById(AppResources5.IdRes.tv_join_applied);
        rejectReasonText = (TextView) findViewById(AppResources5.IdRes.tv_join_reject_reason);
        groupDescText = (TextView) findViewById(AppResources5.IdRes.tv_group_desc);
        alertLayout = (RelativeLayout) findViewById(AppResources5.IdRes.rl_alert);
        orgTipText = (TextView) findViewById(AppResources5.IdRes.tv_join_org_tip);
        reportText = (TextView) findViewById(AppResources5.IdRes.tv_report);
        // The report link shows only when the safety pre-check is enabled. INVISIBLE rather than
        // GONE keeps its space in the layout.
        reportText.setVisibility(ImGrayUtil.isConvSafePreCheckEnabled() ? View.VISIBLE : View.INVISIBLE);
        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (conversation == null) {
                    return;
                }
                if (reporter == null) {
                    reporter = new ReportParamsChannel();
                }
                // The report payload tags its source as "ApplyGroup" and carries the group's cid.
                // The oid is added only when the conversation has a positive org id.
                JSONObject contextParams = new JSONObject();
                contextParams.put("source", "ApplyGroup");
                JSONObject bizInfo = new JSONObject();
                bizInfo.put("cid", conversation.conversationId());
                long oid = ConversationUtils.getOrgId(conversation);
                if (oid > 0L) {
                    bizInfo.put("oid", oid);
                }
                contextParams.put("bizInfo", bizInfo);
                reporter.publishAndOpenReport(JoinGroupConfirmActivity.this, contextParams);
            }
        });

        addToGroupButton = (DtButton) findViewById(AppResources5.IdRes.btn_add_to_group);
        // Stays hidden until the verification callback chooses a button label and mode.
        addToGroupButton.setVisibility(View.GONE);
        addToGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three conditions hold only after a successful verification, because
                // inviterUid is set to the owner id in the same callback that sets conversation.
                if (conversation != null && conversation.conversationId() != null && inviterUid != -1) {
                    // 如果在组织群提示的时候({@see #orgTipShown})，这个时候进入群 二维码邀请的，展示普通的二维码邀请 引导页
                    if (orgTipShown && !TextUtils.isEmpty(qrcode)) {
                        // Asks the server for a scheme string tied to this QR code and opens it as
                        // a URI, leaving this screen. An empty scheme is logged and shown as an
                        // unknown error, and the screen stays open.
                        GroupApi.getInstance().getOrgInviteInfoByQrcode(qrcode, TrackerManager.getInstance().newCallback(new ApiEventListener() {
                            @Override
                            public void onDataReceived(Object result) {
                                String scheme = (String) result;
                                if (TextUtils.isEmpty(scheme)) {
                                    AppLogger.log("im", TAG, StringUtils2.concat(new String[]{"getOrgInviteInfoByQrcode onDataReceived result is null ", " qrcode:", qrcode, " groupId:", groupId, " cid:", cid}));
                                    ActivityUtils2.showToast(getString(AppResources5.StringRes.unknown_error));
                                    return;
                                }
                                Uri uri = Uri.parse((String) result);
                                MainModuleInterface.getInterfaceImpl().openUri(JoinGroupConfirmActivity.this, uri, (Bundle) null);
                                finish();
                            }

                            @Override
                            public void onProgress(Object object, int progress) {
                            }

                            @Override
                            public void onException(String errorCode, String reason) {
                                AppLogger.log("im", TAG, StringUtils2.concat(new String[]{"getOrgInviteInfoByQrcode onException code:", errorCode, " reason:", reason, " qrcode:", qrcode, " groupId:", groupId, " cid:", cid}));
                                ActivityUtils2.showErrorToast(errorCode, reason);
                            }
                        }, ApiEventListener.class, JoinGroupConfirmActivity.this));
                    } else if (conversation.joinValidationType() != Conversation.JoinValidationType.ONLY_MASTER) {
                        final IMIService imiService = ServiceLocator3.getService(IMIService.class);
                        // Shared by every add-member request below. On success it opens the group
                        // and closes this screen. On failure it restores the button and either
                        // shows the organization tip or toasts the reason.
                        RequestCallback<Boolean> requestCallback = new RequestCallback<Boolean>() {
                            @Override
                            public void onLoadSuccess(Boolean result) {
                                progressBar.setVisibility(View.GONE);
                                addToGroupButton.setEnabled(true);
                                IMInterface.getInterfaceImpl().openConversation(JoinGroupConfirmActivity.this, conversation, false);
                                finish();
                                alertLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onException(String errorCode, String reason, Throwable exception) {
                                progressBar.setVisibility(View.GONE);
                                addToGroupButton.setEnabled(true);
                                AppLogger.log("im", TAG, StringUtils2.concat(new String[]{"addGroupMember onException code:", errorCode, " reason:", reason, " qrcode:", qrcode, " groupId:", groupId, " cid:", cid}));
                                // A failure with code 4013071 is handled specially only when the
                                // user came by QR code and QR apply-to-org is enabled. In that
                                // case the screen switches to the organization-join tip, the same
                                // UI that onSuccess and the owner-only branch show. Any other
                                // error only toasts the server reason.
                                if ("4013071".equals(errorCode) && !TextUtils.isEmpty(qrcode) && isQrcodeApplyEnabled()) {
                                    orgTipShown = true;
                                    addToGroupButton.setVisibility(View.VISIBLE);
                                    addToGroupButton.setEnabled(true);
                                    addToGroupButton.setText(getString(AppResources5.StringRes.dt_im_join_org));
                                    String orgName = IMInterface.getInterfaceImpl().getOrgName(conversation);
                                    orgTipText.setText(getString(AppResources5.StringRes.dt_im_group_join_org_tip, orgName == null ? "" : orgName));
                                    alertLayout.setVisibility(View.VISIBLE);
                                } else {
                                    alertLayout.setVisibility(View.GONE);
                                    ActivityUtils2.showToast(reason);
                                }
                            }
                        };
                        if (addGroupBizObject != null) {
                            final AddGroupBizModel addGroupBizModel = new AddGroupBizModel();
                            addGroupBizModel.dest = addGroupBizObject.dest;
                            addGroupBizModel.type = addGroupBizObject.type;
                            addGroupBizModel.inviterUid = addGroupBizObject.inviterUid;
                            // A biz object with no inviter (zero or negative) falls back to the
                            // group owner id loaded during verification.
                            if (addGroupBizModel.inviterUid <= 0) {
                                addGroupBizModel.inviterUid = inviterUid;
                            }
                            if (ImGrayUtil.isConvSafePreCheckEnabled()) {
                                SafeCheckHelper.checkJoinGroupSafety(JoinGroupConfirmActivity.this, conversation.conversationId(), inviterUid, new PreSafeCheckResult() {
                                    @Override
                                    public final void onContinue() {
                                        addGroupBizModel.token = IMEngine.getIMService(ConversationSafeService.class).getSafeToken();
                                        imiService.addGroupMemberByBizType(conversation.conversationId(), addGroupBizModel, requestCallback);
                                    }

                                    @Override
                                    public final void onStop() {
                                        // When the safety check stops the join, only the
                                        // in-progress UI is undone. No request is sent and the
                                        // screen stays as it was.
                                        progressBar.setVisibility(View.GONE);
                                        addToGroupButton.setEnabled(true);
                                    }
                                });
                            } else {
                                imiService.addGroupMemberByBizType(conversation.conversationId(), addGroupBizModel, requestCallback);
                            }
                        } else if (!TextUtils.isEmpty(qrcode)) {
                            if (ImGrayUtil.isConvSafePreCheckEnabled()) {
                                SafeCheckHelper.checkJoinGroupSafety(JoinGroupConfirmActivity.this, conversation.conversationId(), inviterUid, new PreSafeCheckResult() {
                                    @Override
                                    public final void onContinue() {
                                        // The V4 QR request carries the safe token, which the V2
                                        // call used when the check is off does not take.
                                        AddGroupMemberByQrcodeReqModel model = new AddGroupMemberByQrcodeReqModel();
                                        model.cid = conversation.conversationId();
                                        model.uid = inviterUid;
                                        model.origin = origin;
                                        model.token = IMEngine.getIMService(ConversationSafeService.class).getSafeToken();
                                        imiService.addGroupMemberByQrcodeV4(model, requestCallback);
                                    }

                                    @Override
                                    public final void onStop() {
                                        progressBar.setVisibility(View.GONE);
                                        addToGroupButton.setEnabled(true);
                                    }
                                });
                            } else {
                                // Without the pre-check, the older QR call takes the cid, inviter
                                // and origin as separate arguments.
                                imiService.addGroupMemberByQrcodeV2(conversation.conversationId(), inviterUid, origin, requestCallback);
                            }
                        } else {
                            if (ImGrayUtil.isConvSafePreCheckEnabled()) {
                                SafeCheckHelper.checkJoinGroupSafety(JoinGroupConfirmActivity.this, conversation.conversationId(), inviterUid, new PreSafeCheckResult() {
                                    @Override
                                    public final void onContinue() {
                                        AddGroupMemberBySearchReqModel model = new AddGroupMemberBySearchReqModel();
                                        model.cid = conversation.conversationId();
                                        model.uid = inviterUid;
                                        model.token = IMEngine.getIMService(ConversationSafeService.class).getSafeToken();
                                        imiService.addGroupMemberBySearchV2(model, requestCallback);
                                    }

                                    @Override
                                    public final void onStop() {
                                        progressBar.setVisibility(View.GONE);
                                        addToGroupButton.setEnabled(true);
                                    }
                                });
                            } else {
                                imiService.addGroupMemberBySearch(conversation.conversationId(), inviterUid, requestCallback);
                            }
                        }
                        // Marks the join as running. Every callback above, success, failure and
                        // safety stop, hides the spinner and re-enables the button again.
                        progressBar.setVisibility(View.VISIBLE);
                        addToGroupButton.setEnabled(false);
                    } else {
                        // 群主管理模式按钮点击，需要短路跳转到申请界面
                        if (isOrgTipAllowed(JoinGroupConfirmActivity.this)) {
                            orgTipShown = true;
                            addToGroupButton.setVisibility(View.VISIBLE);
                            addToGroupButton.setEnabled(true);
                            addToGroupButton.setText(getString(AppResources5.StringRes.dt_im_join_org));
                            String orgName = IMInterface.getInterfaceImpl().getOrgName(conversation);
                            orgTipText.setText(getString(AppResources5.StringRes.dt_im_group_join_org_tip, orgName == null ? "" : orgName));
                            alertLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (conversation != null) {
                                Intent intent = new Intent(JoinGroupConfirmActivity.this, ApplyJoinGroupActivity.class);
                                intent.putExtra("conversation", conversation);
                                intent.putExtra("inviter_id", inviterUid);
                                intent.putExtra("qrcode_key", getIntent().getStringExtra("qrcode_key"));
                                // This local origin shadows the field and tells the apply screen
                                // how the user arrived. Examples: a biz object with dest 1 gives
                                // 8, with dest 2 gives 9, and any other dest gives 0. A QR code
                                // with field origin 0 falls back to 1, and neither source gives 2.
                                int origin;
                                if (addGroupBizObject != null) {
                                    switch (addGroupBizObject.dest) {
                                        case 1:
                                            origin = 8;
                                            break;
                                        case 2:
                                            origin = 9;
                                            break;
                                        default:
                                            origin = 0;
                                            break;
                                    }
                                } else if (!TextUtils.isEmpty(qrcode)) {
                                    origin = JoinGroupConfirmActivity.this.origin;
                                    if (origin <= 0) {
                                        origin = 1;
                                    }
                                } else {
                                    origin = 2;
                                }
                                intent.putExtra("origin", origin);
                                // Request code 0 is matched in onActivityResult, which closes this
                                // screen when the apply screen returns RESULT_OK.
                                startActivityForResult(intent, 0);
                            }
                        }
                    }
                }
            }
        });

        groupTitleText = (TextView) findViewById(AppResources5.IdRes.tv_group_title);
        memberCountText = (TextView) findViewById(AppResources5.IdRes.tv_member_count);
        groupTitleText.setVisibility(View.GONE);
        memberCountText.setVisibility(View.GONE);
        avatarView = (AvatarImageView) findViewById(AppResources5.IdRes.avatar);
        addGroupBizObject = (AddGroupBizObject) IntentExtras.readExtra(getIntent(), "intent_key_add_group_biz_object");
        qrcode = getIntent().getStringExtra("qrcode_key");
        groupId = getIntent().getStringExtra("intent_conversation_group_id");
        cid = getIntent().getStringExtra("cid");
        // A missing "from_share" extra yields origin 1, the same value the apply path uses as its
        // QR fallback.
        origin = getIntent().getIntExtra("from_share", 1);

        progressBar.setVisibility(View.VISIBLE);
        // With no source to verify, the screen stays blank with the button hidden, and
        // conversation stays null.
        if (TextUtils.isEmpty(qrcode)
                && TextUtils.isEmpty(groupId)
                && TextUtils.isEmpty(cid)) { // 不是扫码群，并且群id群cid均为空
            progressBar.setVisibility(View.GONE);
        } else {
            // The result callback is wrapped through the event butler artifact and registered for
            // this activity. Its onSuccess and onException handlers drive the rest of the screen's
            // setup.
            Callback<ConversationCard> callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<ConversationCard>() {
                @Override
                public void onSuccess(ConversationCard conversationCard) {
                    // A null card or a card without a conversation is treated as a failed
                    // verification. Only a toast appears, and the button stays hidden.
                    if (conversationCard == null) {
                        ActivityUtils2.showToast(getString(AppResources5.StringRes.group_qrcode_verify_failed));
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    conversation = conversationCard.getConversation();
                    if (conversation == null) {
                        ActivityUtils2.showToast(getString(AppResources5.StringRes.group_qrcode_verify_failed));
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    if (conversationCard.isMember()) { // 检查是否已经是群内成员
                        progressBar.setVisibility(View.GONE);
                        IMInterface.getInterfaceImpl().openConversation(JoinGroupConfirmActivity.this, conversation, false);
                        finish();
                        return;
                    }
                    ImageView enterpriseIconImage = (ImageView) JoinGroupConfirmActivity.this.findViewById(AppResources5.IdRes.iv_group_qrcode_enterprise_icon);
                    boolean setENTLogo = false;
                    // An authentication icon URL takes precedence. The tag-based enterprise logo
                    // is used only when no auth icon was loaded.
                    if (ConversationUtils.supportsAuthIcon(conversation)) {
                        String url = EnterpriseIconUtils.getInstance().getAuthIconUrl(conversation);
                        if (url != null) {
                            enterpriseIconImage.setVisibility(View.VISIBLE);
                            EnterpriseIconUtils.getInstance().loadIcon(enterpriseIconImage, url);
                            setENTLogo = true;
                        }
                    }
                    // 企业标记图标
                    if (!setENTLogo) {
                        // A tag of 2 shows the icon with the logo resource from ConversationUtils,
                        // left unchanged when that lookup returns 0. Any other tag hides the icon.
                        if (conversation.tag() == 2L) {
                            enterpriseIconImage.setVisibility(View.VISIBLE);
                            int entLogo = ConversationUtils.getEnterpriseLogoRes(conversation);
                            if (entLogo != 0) {
                                enterpriseIconImage.setImageResource(entLogo);
                            }
                        } else {
                            enterpriseIconImage.setVisibility(View.GONE);
                        }
                    }
                    String groupDesc = ConversationUtils.getGroupDescription(conversation);
                    if (TextUtils.isEmpty(groupDesc)) {
                        groupDescText.setVisibility(View.GONE);
                    } else {
                        groupDescText.setVisibility(View.VISIBLE);
                        groupDescText.setText(groupDesc);
                    }
                    // 获取群组所有者
                    inviterUid = conversationCard.getOwnerId();
                    // A QR code into a non-excluded organization group goes straight to the
                    // organization tip, so the plain join or apply button is never offered.
                    if (isOrgTipAllowed(JoinGroupConfirmActivity.this)) {
                        groupInfoLayout.setVisibility(View.VISIBLE);
                        dashedLine.setVisibility(View.GONE);
                        String title = conversation.title();
                        groupTitleText.setText(title);
                        groupTitleText.setVisibility(View.VISIBLE);
                        // The count shows only when the group doesn't hide it. For an organization
                        // group it also needs the "im_qrcode_hide_member_count" config to be
                        // false. Because that config defaults to true, an organization group with
                        // no config value shows no count.
                        if (!ConversationUtils.isMemberCountHidden(conversation)
                                && (!ConversationUtils.isOrgGroup(conversation) || !ContactInterface.getInterfaceImpl().getConfigBoolean("im_qrcode_hide_member_count", true))) {
                            int memCount = conversation.totalMembers();
                            memberCountText.setText(getString(AppResources5.StringRes.confirm_join_group_profile_txt, memCount));
                            memberCountText.setVisibility(View.VISIBLE);
                        } else {
                            memberCountText.setVisibility(View.GONE);
                        }
                        String iconUrl = IMInterface.getInterfaceImpl().getConversationIcon(conversation);
                        if (!TextUtils.isEmpty(iconUrl)) {
                            avatarView.setAvatar(null, iconUrl);
                        } else {
                            avatarView.setImageResource(AppResources5.DrawableRes.avatar_nobody);
                        }
                        progressBar.setVisibility(View.GONE);
                        verifyErrorText.setVisibility(View.GONE);
                        orgTipShown = true;
                        addToGroupButton.setVisibility(View.VISIBLE);
                        addToGroupButton.setEnabled(true);
                        addToGroupButton.setText(getString(AppResources5.StringRes.dt_im_join_org));
                        String orgName = IMInterface.getInterfaceImpl().getOrgName(conversation);
                        orgTipText.setText(getString(AppResources5.StringRes.dt_im_group_join_org_tip, orgName == null ? "" : orgName));
                        alertLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Groups that need an entry mode are never joined from this screen. It
                        // fetches a URL, opens it in a web view, and finishes whether or not the
                        // URL arrived. The return skips the rest of the group display.
                        if (ConversationUtils.needEntryGroupMode(conversation)) {
                            progressBar.setVisibility(View.VISIBLE);
                            ImServiceProvider.getInstance().getGroupService().getEntryGroupMode(conversation.conversationId(), CallbackProxyFactory.newCallback(new ApiEventListener() {
                                @Override
                                public void onException(String errorCode, String reason) {
                                    Logger4.log(TAG, new String[]{"getEntryGroupMode exception, code:", errorCode, ", reason:", reason});
                                    progressBar.setVisibility(View.GONE);
                                    ActivityUtils2.showErrorToast(errorCode, reason);
                                    finish();
                                }

                                @Override
                                public void onDataReceived(Object data) {
                                    GroupPriceResponse response = (GroupPriceResponse) data;
                                    progressBar.setVisibility(View.GONE);
                                    if (response == null || TextUtils.isEmpty(response.url)) {
                                        Logger4.log(TAG, "getEntryGroupMode return null");
                                        ActivityUtils2.showToast(ResourceUtils4.getString(AppResources5.StringRes.unknown_error));
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", response.url);
                                        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(JoinGroupConfirmActivity.this, bundle);
                                    }
                                    finish();
                                }

                                @Override
                                public void onProgress(Object object, int progress) {
                                }
                            }, ApiEventListener.class, JoinGroupConfirmActivity.this));
                            return;
                        }
                        groupInfoLayout.setVisibility(View.VISIBLE);
                        dashedLine.setVisibility(View.GONE);
                        String title = conversation.title();
                        groupTitleText.setText(title);
                        groupTitleText.setVisibility(View.VISIBLE);
                        if (!ConversationUtils.isMemberCountHidden(conversation)
                                && (!ConversationUtils.isOrgGroup(conversation) || !ContactInterface.getInterfaceImpl().getConfigBoolean("im_qrcode_hide_member_count", true))) {
                            int memCount = conversation.totalMembers();
                            memberCountText.setText(getString(AppResources5.StringRes.confirm_join_group_profile_txt, memCount));
                            memberCountText.setVisibility(View.VISIBLE);
                        } else {
                            memberCountText.setVisibility(View.GONE);
                        }
                        String iconUrl = IMInterface.getInterfaceImpl().getConversationIcon(conversation);
                        if (!TextUtils.isEmpty(iconUrl)) {
                            avatarView.setAvatar(null, iconUrl);
                        } else {
                            avatarView.setImageResource(AppResources5.DrawableRes.avatar_nobody);
                        }
                        progressBar.setVisibility(View.GONE);
                        verifyErrorText.setVisibility(View.GONE);
                        // Groups open to anyone get an enabled join button at once. Owner-only
                        // groups get the apply label, and whether it is enabled waits on the
                        // canApplyJoinGroup answer.
                        if (conversation.joinValidationType() != Conversation.JoinValidationType.ONLY_MASTER) {
                            addToGroupButton.setEnabled(true);
                            addToGroupButton.setText(JoinGroupConfirmActivity.this.getResources().getString(AppResources5.StringRes.confirm_join_group_btn));
                            addToGroupButton.setVisibility(View.VISIBLE);
                            appliedText.setVisibility(View.GONE);
                        } else {
                            addToGroupButton.setVisibility(View.VISIBLE);
                            addToGroupButton.setText(JoinGroupConfirmActivity.this.getResources().getString(AppResources5.StringRes.dt_im_join_group_apply_apply));
                            CanApplyJoinGroupModel canApplyJoinGroupModel = new CanApplyJoinGroupModel();
                            canApplyJoinGroupModel.conversationId = conversation.conversationId();
                            // An empty QR code is sent as null, so the server checks the apply
                            // permission by conversation id alone.
                            canApplyJoinGroupModel.code = TextUtils.isEmpty(qrcode) ? null : qrcode;
                            IMEngine.getIMService(ConversationService.class).canApplyJoinGroup(canApplyJoinGroupModel, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<CanApplyJoinGroupResultModel>() {
                                @Override
                                public void onSuccess(CanApplyJoinGroupResultModel canApplyJoinGroupResultModel) {
                                    // A null answer leaves the apply button disabled, since
                                    // permission could not be confirmed.
                                    if (canApplyJoinGroupResultModel == null) {
                                        addToGroupButton.setEnabled(false);
                                        AppLogger.log("im", TAG, "canApplyJoinGroup return null");
                                        return;
                                    }
                                    // A missing canApplyJoinGroup value counts as false. A missing
                                    // refuseType counts as 1, which shows only the plain "applied"
                                    // text.
                                    if (NumberUtils.toBoolean(canApplyJoinGroupResultModel.canApplyJoinGroup, false)) {
                                        addToGroupButton.setEnabled(true);
                                        appliedText.setVisibility(View.GONE);
                                    } else {
                                        addToGroupButton.setEnabled(false);
                                        // 审核中状态
                                        if (NumberUtils.toInt(canApplyJoinGroupResultModel.refuseType, 1) == 1) {
                                            appliedText.setVisibility(View.VISIBLE);
                                        } else {
                                            // Builds a two-line status: a list title, a line
                                            // break, then the not-passed status. Only the second
                                            // line is colored, starting from the length recorded
                                            // before it was appended.
                                            SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
                                            ssBuilder.append(getString(AppResources5.StringRes.ios_join_group_list_title))
                                                    .append(LineBreakUtils.getLineBreak());
                                            int index = ssBuilder.length();
                                            ssBuilder.append(getString(AppResources5.StringRes.dt_join_group_status_apply_not_pass));
                                            ssBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources5.ColorRes.im_join_group_request_no_pass)),
                                                    index, ssBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            appliedText.setText(ssBuilder);
                                            appliedText.setVisibility(View.VISIBLE);
                                            // The same builder is cleared and reused for the
                                            // reject reason, which is set as a plain string. An
                                            // empty reason hides the reason line.
                                            if (!TextUtils.isEmpty(canApplyJoinGroupResultModel.reason)) {
                                                ssBuilder.clear();
                                                ssBuilder.append(getString(AppResources5.StringRes.dt_join_group_reject_reason)).append(canApplyJoinGroupResultModel.reason);
                                                rejectReasonText.setText(ssBuilder.toString());
                                                rejectReasonText.setVisibility(View.VISIBLE);
                                            } else {
                                                rejectReasonText.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onException(String errorCode, String reason) {
                                    ActivityUtils2.showErrorToast(errorCode, reason);
                                    // On failure the applied-status text is shown alongside the
                                    // error toast. The button keeps its default enabled state.
                                    appliedText.setVisibility(View.VISIBLE);
                                    AppLogger.log("im", TAG, StringUtils2.concat(new String[]{"canApplyJoinGroupModel onException code:", errorCode, " reason:", reason, " qrcode:", qrcode, " groupId:", groupId, " cid:", cid}));
                                }

                                @Override
                                public void onProgress(CanApplyJoinGroupResultModel data, int progress) {
                                }
                            }, Callback.class, JoinGroupConfirmActivity.this));
                        }
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    progressBar.setVisibility(View.GONE);
                    // Code 400007 shows the server's own reason text. Code 130048 with a QR code
                    // shows a non-cancelable dialog with the configured confirm limit. Every other
                    // error shows a generic verify-error string.
                    if ("400007".equals(errorCode)) {
                        verifyErrorText.setText(reason);
                    } else if (!TextUtils.isEmpty(qrcode) && "130048".equals(errorCode)) {
                        // 扫码群加群人数已达上限
                        Activity activity = JoinGroupConfirmActivity.this;
                        if (activity != null) {
                            final CustomDialog dialog = new CustomDialog(activity);
                            dialog.showTitle = false;
                            dialog.showNegativeButton = false;
                            dialog.setMessageText(activity.getString(AppResources5.StringRes.dt_veritfy_qrcode_error_member_limit, String.valueOf(GroupLimitConfig.GroupLimitConfigHolder.getInstance().confirmLimit)));
                            dialog.positiveText = activity.getString(AppResources5.StringRes.guide_text_i_know_that);
                            dialog.setCancelable(false);
                            dialog.positiveListener = new IMDialogUtils$11(dialog, activity);
                            dialog.show();
                        }
                    } else {
                        verifyErrorText.setText(JoinGroupConfirmActivity.this.getString(AppResources5.StringRes.dt_converstion_verify_error));
                    }
                    // The error line is made visible in all three cases, including the dialog
                    // case.
                    verifyErrorText.setVisibility(View.VISIBLE);
                    AppLogger.log("im", TAG, StringUtils2.concat(new String[]{"verifyGroupInfo onException code:", errorCode, " reason:", reason, " qrcode:", qrcode, " groupId:", groupId, " cid:", cid}));
                }

                @Override
                public void onProgress(ConversationCard data, int progress) {

                }
            }, Callback.class, JoinGroupConfirmActivity.this);

            // Only one verification runs, chosen in this order: QR code, then group number parsed
            // from its string, then public cid. All three share the callback above.
            if (!TextUtils.isEmpty(qrcode)) {
                VerifyModel verifyModel = new VerifyModel();
                verifyModel.code = qrcode;
                verifyModel.origin = origin;
                IMEngine.getIMService(ConversationService.class).verifyCodeV2(callback, verifyModel);
            } else if (!TextUtils.isEmpty(groupId)) {
                IMEngine.getIMService(ConversationService.class).verifyGroupId(callback, DataUtils.parseLong(groupId));
            } else if (!TextUtils.isEmpty(cid)) {
                IMEngine.getIMService(ConversationService.class).verifyPublicCid(callback, cid);
            }
        }
        // Runs right after the request is sent. The group block stays hidden until onSuccess makes
        // it visible with the loaded details.
        groupInfoLayout.setVisibility(View.GONE);
        dashedLine.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reporter exists only if the report link was clicked, so its subscription is released
        // only in that case.
        if (reporter != null) {
            reporter.unsubscribe3();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the apply screen's result (request code 0) is handled. A result other than
        // RESULT_OK keeps this screen open so the user can try again.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Reads the "im_qrcode_apply_join_org" config, which defaults to true when unset.
     */
    static boolean isQrcodeApplyEnabled() {
        return ContactInterface.getInterfaceImpl().getConfigBoolean("im_qrcode_apply_join_org", true);
    }

    /**
     * Returns true only when all of these hold: QR apply is enabled, the user came by QR code, the
     * conversation is an organization group with a positive org id, and that id is not in the
     * excluded list. Example: org id 42 with excluded ids [7, 42] gives false. A null or empty
     * excluded list gives true.
     */
    private static boolean isOrgTipAllowed(JoinGroupConfirmActivity activity) {
        if (isQrcodeApplyEnabled() && !TextUtils.isEmpty(activity.qrcode)) {
            if (activity.conversation != null && ConversationUtils.isOrgGroup(activity.conversation)) {
                long orgId = ConversationUtils.getOrgId(activity.conversation);
                if (orgId > 0) {
                    List<Long> excludedList = ContactInterface.getInterfaceImpl().getExcludedOrgIds();
                    if (excludedList != null && !excludedList.isEmpty()) {
                        for (Long excludedId : excludedList) {
                            // Null entries are skipped. The Long is unboxed, so the comparison is
                            // by value rather than by reference.
                            if (excludedId != null && excludedId == orgId) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
