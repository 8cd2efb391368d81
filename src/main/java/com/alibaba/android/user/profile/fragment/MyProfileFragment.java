/*
 * Builds the signed-in user's own profile screen as a list of entries: avatar, nickname, login
 * email, phone, account number, work mobile, family, QR card, work archives, card folder, personal
 * certification and "more". Each entry opens a dialog, a web page or another screen when tapped. A
 * presenter created in onCreateView holds the user profile and loads data asynchronously, then
 * calls back into this view through the refresh*, showLoading and dismissLoading methods. initView
 * and refreshProfileView both rebind the profile-driven entries through bindAllItems, so those
 * bind steps run more than once. Entries registered with this fragment as listener are dispatched
 * by view id in onClick; the family and card-folder entries install their own listeners.
 */
package com.alibaba.android.user.profile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.certify.CertifyStatus;
import com.alibaba.android.dingtalk.userbase.config.MyInfoConfig;
import com.alibaba.android.dingtalk.userbase.idl.SimpleOrgInfoModel;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.user.UserBaseFragment;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.android.user.profile.mvp.myprofile.MyProfileContract;
import com.alibaba.android.user.profile.v2.RestoreAvatarDialog;
import com.alibaba.android.user.widget.DingSimCardView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.AccountUtils2;
import unnamed.AvatarNavigator;
import unnamed.ClipboardUtils;
import unnamed.CollectionUtils2;
import unnamed.ConfigUtils;
import unnamed.ContactSwitches;
import unnamed.Logger8;
import unnamed.MainHandler6;
import unnamed.MiniAppLauncher;
import unnamed.MyProfilePresenter;
import unnamed.NickUpdateCallback;
import unnamed.RestoreAvatarCallback;
import unnamed.ResourceIds4;
import unnamed.ResourceUtils4;
import unnamed.RpcStatistics;
import unnamed.StringUtils2;
import unnamed.TrackerManager;
import unnamed.UserProfileApiImpl;

public class MyProfileFragment extends UserBaseFragment implements View.OnClickListener, MyProfileContract.View {
    /**
     * Fixed int request code taken from a string's hash. The same value is set as the presenter's
     * requestCode and passed to the avatar picker, so both use one code.
     */
    private static final int fragmentId = "my_profile_fragment".hashCode();

    /**
     * Assigned in onCreateView with a new presenter, which replaces any value set earlier through
     * setPresenter. initView and every bind method dereference it, so they depend on that
     * assignment having run.
     */
    private MyProfilePresenter mPresenter;

    /**
     * Singleton config that bindPhoneItem asks whether the phone entry is visible.
     */
    private MyInfoConfig mMyInfoConfig;
    /**
     * Cached because refreshBizCardFolder runs later, when the presenter's asynchronous load
     * finishes, and changes this entry's visibility and click action.
     */
    private DtCommonListItemView mBizCardFolderItem;
    /**
     * Cached for refreshPersonCertify, which rewrites its action title and icon each time the
     * certification status is reloaded.
     */
    private DtCommonListItemView mPersonCertifyItem;
    /**
     * Looked up again on every bindWorkArchivesItem call, and updated later by
     * refreshWorkArchives.
     */
    private DtCommonListItemView mWorkArchivesItem;
    private DtCommonListItemView mFamilyItem;
    /**
     * Kept so that a second tap on the avatar entry does not stack another menu while one is still
     * showing.
     */
    private DDAppCompatAlertDialog.Builder mSelectDialogBuilder;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if any other BasePresenter type is passed in.
        this.mPresenter = (MyProfilePresenter) presenter;
    }

    /**
     * Set to true when the certification flow is launched; onResume reloads the status once and
     * then clears the flag.
     */
    private boolean mReturnFromCertify = false;

    /*----- override method  begin-------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view. The presenter and config are set up after this
        // call but before the view is returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mMyInfoConfig = MyInfoConfig.getInstance();
        mPresenter = new MyProfilePresenter(this);
        // Gives the presenter the same request code that onAvatarDialogChoice passes to the avatar
        // picker.
        mPresenter.requestCode = fragmentId;

        return rootView;
    }

    @Override
    public final int getLayoutId() {
        // The base fragment's layout id; final, so subclasses cannot swap the layout.
        return ResourceIds4.layout.fragment_my_profile;
    }

    @Override
    public void initView() {

        // Binds the profile-driven entries first. The card-folder and certification entries below
        // are wired only here, not on refreshProfileView.
        bindAllItems();

        mBizCardFolderItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_my_card_folder);
        // Asynchronous load; the result arrives in refreshBizCardFolder, which shows or hides the
        // entry.
        mPresenter.loadBizCardUrl();

        mPersonCertifyItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_person_certify);
        // All three checks must agree: the hide flag and shield flag default to false when unset,
        // so only an explicit true hides the entry, and certification must also be enabled.
        boolean displayMVPItem = !ConfigUtils.getBoolean(ResourceIds4.string.is_profile_hide_personal_certify, false)
                && UserUtils.isPersonCertifyEnabled()
                && !ConfigUtils.getBoolean(ResourceIds4.string.is_shield_mvp_function, false);
        if (displayMVPItem) {
            mPersonCertifyItem.setVisibility(View.VISIBLE);
            mPersonCertifyItem.setOnClickListener(this);
            // The loaded status is delivered to refreshPersonCertify.
            mPresenter.loadPersonCertifyStatus();
        } else {
            mPersonCertifyItem.setVisibility(View.GONE);
        }

        // The "more" entry gets its listener only here, because bindAllItems never touches it.
        mRootView.findViewById(ResourceIds4.id.item_profile_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch below handles one view id; an id that matches none of them does nothing.
        final int id = v.getId();
        if (id == ResourceIds4.id.item_profile_avatar) {
            // avatar image
            if (mPresenter.isProfileInvalid()) {
                Logger8.warn("MyProfileFragment", "User profile is invalid", new Object[0]);
                return;
            }

            // profile avatar media id
            String avatarMediaId = mPresenter.userProfile.avatarMediaId;
            // The menu has two or three items. For example, with avatarMediaId "abc" the menu is
            // change, make, restore; with an empty or null id there is no restore option.
            CharSequence[] userCommands;
            if (!TextUtils.isEmpty(avatarMediaId)) {
                // 更换头像，制作头像，还原头像
                userCommands = new CharSequence[]{
                        ResourceUtils4.getString(ResourceIds4.string.dt_self_profile_change_avatar),
                        ResourceUtils4.getString(ResourceIds4.string.dt_self_profile_make_avatar),
                        ResourceUtils4.getString(ResourceIds4.string.choose_avatar_dlg_restore)
                };
            } else {
                // 更换头像，制作头像
                userCommands = new CharSequence[]{
                        ResourceUtils4.getString(ResourceIds4.string.dt_self_profile_change_avatar),
                        ResourceUtils4.getString(ResourceIds4.string.dt_self_profile_make_avatar)
                };
            }

            // A new builder is created only when none exists or the previous one is no longer
            // showing, so repeated taps cannot open two menus.
            if (mSelectDialogBuilder == null || !mSelectDialogBuilder.isShowing()) {
                // show the select user command dialog
                this.mSelectDialogBuilder = new DDAppCompatAlertDialog.Builder(getContext());
                // The lambda captures this exact array, so onAvatarDialogChoice can map the tapped
                // index back to the label that was shown.
                mSelectDialogBuilder
                        .setTitle(ResourceIds4.string.choose_avatar_dlg_title)
                        .setCancelable(true)
                        .setItems(userCommands, (dialog, which) -> onAvatarDialogChoice(userCommands, dialog, which));
                mSelectDialogBuilder.applyDefaults();
                mSelectDialogBuilder.show();
            }
        } else {
            // The round avatar image inside the entry; bindAvatarItem registers this listener only
            // when avatar clicks are not disabled.
            if (id == ResourceIds4.id.user_info_avatar) {
                if (mPresenter.isProfileInvalid()) {
                    return;
                }
                // profile avatar media id
                AvatarNavigator.previewAvatar(getActivity(), mPresenter.userProfile.avatarMediaId, mPresenter.userProfile.nick);

            } else {
                if (id == ResourceIds4.id.item_profile_nick) {
                    showModifyNickDialog();

                } else {
                    // Phone changes are not edited in place; the navigator opens a fixed settings
                    // page.
                    if (id == ResourceIds4.id.item_profile_phone) {
                        // show modify phone
                        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                        navigator.from(getActivity())
                                .to("https://qr.portal.example/settings/mobile_guide.html");

                    } else {
                        if (id == ResourceIds4.id.item_profile_ding_number) {

                            if (!mPresenter.isProfileInvalid()) {
                                final UserProfileExtensionObject profile = mPresenter.userProfile;

                                // If the profile allows changing the account number, a settings
                                // page opens. Otherwise a one-item dialog offers to copy the
                                // current number.
                                if (profile.mAllowChangeDingTalkId) {
                                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                    navigator.from(getActivity())
                                            .to("https://qr.portal.example/user/set_account.html");
                                } else {
                                    String items[] = new String[]{getString(ResourceIds4.string.copy_to_clipboard)};
                                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                                    builder.setItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // With a null number the tap does nothing and the
                                            // dialog stays open.
                                            if (profile.dingTalkId != null) {
                                                ClipboardUtils.copyToClipboard(MyProfileFragment.this.getActivity(), profile.dingTalkId, MyProfileFragment.this.getString(ResourceIds4.string.chat_copy_is_success));
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        } else {
                            // Opens a fixed web page through the web view module; the entry is
                            // visible only when the profile has a work mobile.
                            if (id == ResourceIds4.id.item_profile_work_mobile) {

                                final String dingCardH5BaseUrl = "https://h5.portal.example/phone_card/index.html?cardFrom=card_my_info_card#/stopworkphone";
                                Activity activity = getActivity();
                                WebViewInterface webViewInterface = WebViewInterface.getInstance();
                                webViewInterface.openUrl(activity, dingCardH5BaseUrl, null);

                            } else {
                                if (id == ResourceIds4.id.item_profile_qr_code_card) {
                                    // show qr code card
                                    AvatarNavigator.openQrCodeCard((Context) getActivity());

                                } else {
                                    if (id == ResourceIds4.id.item_profile_work_archives) {
                                        // 履历简介
                                        if (mPresenter.workArchives != null) {
                                            // Opens only after the presenter has loaded archives
                                            // with a non-empty URL; a tap before that does
                                            // nothing.
                                            if (!TextUtils.isEmpty(mPresenter.workArchives.mUrl)) {
                                                MainModuleInterface.getInstance().openUri(getActivity(), Uri.parse(mPresenter.workArchives.mUrl), (Bundle) null);
                                            }
                                        }
                                    } else {
                                        if (id == ResourceIds4.id.item_profile_more) {
                                            // 更多
                                            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                                            navigator.from(getActivity())
                                                    .to("https://qr.portal.example/user/my_profile_more.html");
                                        } else {
                                            if (id == ResourceIds4.id.item_profile_person_certify) {
                                                // 个人认证
                                                ContactInterface contactInterface = ContactInterface.getInstance();
                                                contactInterface.startPersonCertify((Context) getActivity());
                                                // Marks that certification was started, so the next
                                                // onResume reloads the status that may have changed.
                                                mReturnFromCertify = true;
                                            } else {
                                                if (id == ResourceIds4.id.item_profile_login_email) {
                                                    // 跳转到 绑定邮箱
                                                    TrackerManager.from(getActivity()).to("https://qr.portal.example/settings/login_email_guide.html", new IntentRewriter() {
                                                        @Override
                                                        public final Intent onIntentRewrite(Intent intent) {
                                                            intent.putExtra("intent_key_identify_login_email", mPresenter.userProfile.accountEmail);
                                                            return intent;
                                                        }
                                                    });

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after returning from the certification flow, not on every resume.
        if (mReturnFromCertify) {
            mReturnFromCertify = false;
            mPresenter.loadPersonCertifyStatus();
        }
    }

    /*----- override method end-------------*/

    @Override
    public void refreshProfileView() {

        // Rebinds every profile-driven entry from the presenter's current profile after it
        // changes.
        bindAllItems();
    }

    @Override
    public void refreshPersonCertify(CertifyStatus status) {
        int titleRes;
        int drawableId;
        // Maps the status to a title and icon pair; any status other than the three listed, such
        // as not certified, falls to default.
        switch (status) {
            case In_Audit:
                titleRes = ResourceIds4.string.dt_user_profile_certify_status_in_audit;
                drawableId = ResourceIds4.drawable.rp_certify_audit;
                break;
            case Pass_Audit:
                titleRes = ResourceIds4.string.dt_user_pass_certify;
                drawableId = ResourceIds4.drawable.rp_certify_success;
                break;
            case Fail_Audit:
                titleRes = ResourceIds4.string.dt_user_profile_certify_status_fail;
                drawableId = ResourceIds4.drawable.rp_certify_fail;
                break;
            default:
                titleRes = ResourceIds4.string.dt_user_not_certify;
                drawableId = ResourceIds4.drawable.rp_certify_not;
                break;
        }
        mPersonCertifyItem.setActionTitle(getString(titleRes));
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
        // explicitly to a 15dp square, converted to pixels for the device density.
        int iconSize = ActivityUtils2.dp2px(getContext(), 15.0F);
        Drawable drawable = ResourceUtils4.getDrawable(drawableId);
        drawable.setBounds(0, 0, iconSize, iconSize);
        TextView titleTv = mPersonCertifyItem.getActionTitle();
        titleTv.setCompoundDrawables(drawable, null, null, null);

        // Puts 8dp, converted to pixels, between the icon and the status text.
        titleTv.setCompoundDrawablePadding(ActivityUtils2.dp2px(getContext(), 8.0F));
    }

    @Override
    public void refreshWorkArchives(SWPersonObject personSummary) {

        // The load is asynchronous and may finish after the view is gone, so this returns early in
        // that case.
        if (isViewInvalid()) {
            return;
        }
        // only show the item when the summary has a url
        if (personSummary != null && !TextUtils.isEmpty(personSummary.mUrl)) {
            mWorkArchivesItem.setVisibility(View.VISIBLE);

            mWorkArchivesItem.setTitleText(personSummary.mTitle);
            mWorkArchivesItem.setActionTitle(personSummary.mDesc);

        } else {
            // A missing summary or URL is reported and the entry is hidden, so there is never a
            // visible entry that opens nothing.
            AppLogger.report("user", null, "getPersonalSummary or url is null");
            mWorkArchivesItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshBizCardFolder(final String url) {
        // A null or empty URL hides the entry. Otherwise the click listener captures this URL and
        // opens it in the web view.
        if (TextUtils.isEmpty(url)) {
            mBizCardFolderItem.setVisibility(View.GONE);
            Logger8.warn("bizcard", "jump url is empty", new Object[0]);
        } else {
            mBizCardFolderItem.setVisibility(View.VISIBLE);
            mBizCardFolderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    WebViewInterface webViewInterface = WebViewInterface.getInstance();
                    webViewInterface.openUrl(getActivity(), url, null);
                }
            });
        }
    }

    @Override
    public Activity _getActivity() {

        // Lets the presenter reach the hosting activity through the view contract; it may be null
        // when the fragment is detached.
        return getActivity();
    }

    @Override
    public void showModifyNickDialog() {
        // No dialog is shown while the profile is invalid, because the current nick is needed to
        // prefill the field.
        if (mPresenter.isProfileInvalid()) {
            return;
        }
        final UserProfileExtensionObject profile = mPresenter.userProfile;
        final EditText editText = new EditText(getActivity());
        editText.setHint(ResourceIds4.string.my_profile_nick);
        editText.setText(profile.nick);
        editText.setSingleLine();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });

        // Puts the cursor after the existing nick so typing appends. A null nick leaves the
        // default cursor, since there is no length to use.
        if (profile.nick != null) {
            Selection.setSelection(editText.getText(), profile.nick.length());
        }

        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
        builder.setTitle(getString(ResourceIds4.string.my_profile_nick));
        builder.setView(editText);
        builder.setNegativeButton(getString(ResourceIds4.string.cancel), null);
        builder.setPositiveButton(getString(ResourceIds4.string.sure), new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {

                String editTextStr = editText.toString();
                if (editTextStr == null) {
                    return;
                }
                // Outcomes of the check: empty input gives a toast; input equal to the current
                // nick changes nothing; blanks only, such as "   ", trims to length 0 and gives a
                // toast; anything else is sent as an update.
                String inputContent = editText.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    ActivityUtils2.showToast(getActivity().getString(ResourceIds4.string.dt_my_profile_user_nick_blank_hint));
                } else {
                    MyProfilePresenter presenter = mPresenter;
                    // Starts true, so every path except a valid changed nick skips the request.
                    boolean skipUpdate = true;
                    if (inputContent == null) {
                        Logger8.error("MyProfilePresenter", "New Nick Null Error", new Object[0]);
                    } else if (!presenter.isProfileInvalid() && !inputContent.equals(presenter.userProfile.nick)) {
                        // a nick made of blanks only is rejected
                        if (inputContent.length() > 0 && inputContent.trim().length() <= 0) {
                            ActivityUtils2.showToast(presenter.context.getString(ResourceIds4.string.profile_nick_not_null));
                        } else {
                            skipUpdate = false;
                        }
                    }
                    if (!skipUpdate) {
                        // A statistics id is opened before the request and handed to the callback
                        // along with the request.
                        String statisticId = RpcStatistics.getInstance().genStatisticId("user_info_update", "nick");
                        RpcStatistics.getInstance().begin(statisticId);
                        presenter.view.showLoading();
                        // The profile object is updated optimistically before the request. The
                        // previous nick is kept and passed to the callback with the new one and
                        // the statistics id.
                        String oldNick = presenter.userProfile.nick;
                        presenter.userProfile.nick = inputContent;
                        NickUpdateCallback callback = new NickUpdateCallback(presenter, inputContent, statisticId, oldNick);
                        // The callback is wrapped by the event butler's newCallback with the
                        // ApiEventListener type and the presenter's context before it is handed to
                        // the API.
                        UserProfileApiImpl.getInstance().updateUserProfile(presenter.userProfile,
                                ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                        .newCallback(callback, ApiEventListener.class, presenter.context));
                    }
                }
            }

        });
        // Back and outside taps cannot dismiss the dialog; only the cancel and confirm buttons
        // close it.
        builder.setCancelable(false);
        builder.show();

        // Posted to the main handler so the keyboard request runs after show() has queued the
        // dialog, instead of during this call.
        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ActivityUtils2.showSoftInput(editText.getContext(), editText);
            }
        });
    }

    /**
     * Ignores out-of-range indexes, then finds the action by comparing the tapped label with each
     * resource string rather than by position, because the restore item is not always present.
     */
    private void onAvatarDialogChoice(CharSequence[] items, DialogInterface dialog, int which) {
        if (which >= 0 && which < items.length) {
            String inputContent = items[which].toString();
            if (TextUtils.equals(ResourceUtils4.getString(ResourceIds4.string.dt_self_profile_change_avatar), inputContent)) {
                // change avatar
                AvatarNavigator.openAvatarPicker(getActivity(), fragmentId);
            } else {
                if (TextUtils.equals(ResourceUtils4.getString(ResourceIds4.string.dt_self_profile_make_avatar), inputContent)) {
                    // make avatar
                    Activity activity = getActivity();
                    WebViewInterface webViewInterface = WebViewInterface.getInstance();
                    String uri = ContactSwitches.profileCustomMakeAvatarUrl();
                    webViewInterface.openUrl(activity, uri, null);
                } else {
                    if (TextUtils.equals(ResourceUtils4.getString(ResourceIds4.string.choose_avatar_dlg_restore), inputContent)) {
                        // restore avatar
                        MyProfilePresenter presenter = this.mPresenter;
                        RestoreAvatarDialog restoreDialog = new RestoreAvatarDialog(presenter.context,
                                StringUtils2.nonNull(presenter.userProfile.nick));
                        restoreDialog.listener = new RestoreAvatarCallback(presenter, restoreDialog);
                        restoreDialog.setCanceledOnTouchOutside(false);
                        restoreDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void showError(String title, String message) {

    }

    @Override
    public void finishActivity() {
        // Finishes the host only when the helper reports the fragment active, so a detached
        // fragment does not call finish on a missing activity.
        if (ActivityUtils2.isFragmentActive(this)) {
            getActivity().finish();
        }
    }

    @Override
    public void showLoading() {
        // Delegates to the base fragment's loading view; the presenter calls this before the nick
        // update request.
        showLoadingView();
    }

    @Override
    public void dismissLoading() {
        hideLoadingView();
    }

    @Override
    public boolean isActive() {
        // The presenter can ask this before touching the view after asynchronous work.
        return ActivityUtils2.isFragmentActive(this);
    }

    @Override
    public void addOrganizationListItem(final OrgEmployeeExtensionObject employee, final boolean
            needDivider, final boolean isUserFirstCorp) {

    }

    @Override
    public void refreshOrgList() {

    }

    /**
     * Runs at first setup and on each profile refresh. bindAvatarItem reuses its inflated view,
     * but bindQrCodeItem adds a new action view on each call.
     */
    private void bindAllItems() {
        bindAvatarItem();

        bindNickItem();

        bindEmailItem();

        bindPhoneItem();

        bindDingNumberItem();

        bindWorkMobileItem();

        bindFamilyItem();

        bindQrCodeItem();

        bindWorkArchivesItem();
    }

    private void bindAvatarItem() {
        DtCommonListItemView avatarItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_avatar);
        avatarItem.setOnClickListener(this);

        AvatarImageView avatarImageView = (AvatarImageView) avatarItem.findViewById(ResourceIds4.id.user_info_avatar);
        // On the first bind the avatar layout is inflated and attached. Later binds find the
        // existing image view and reuse it.
        if (avatarImageView == null) {
            LinearLayout avatarContainerLayout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(ResourceIds4.layout.item_user_profile_avatar, null);
            avatarItem.addActionView(avatarContainerLayout);
            avatarImageView = (AvatarImageView) avatarContainerLayout
                    .findViewById(ResourceIds4.id.user_info_avatar);
        }

        // Leaves the preview click unregistered when the presenter disables avatar clicks; the
        // surrounding entry still opens the menu.
        if (!mPresenter.isAvatarClickDisabled()) {
            avatarImageView.setOnClickListener(this);
        }

        // Skips drawing while the profile is invalid rather than dereferencing a missing profile.
        if (!mPresenter.isProfileInvalid()) {
            avatarImageView.showAvatar(mPresenter.userProfile.nick, mPresenter.userProfile.avatarMediaId);
        }
    }

    private void bindNickItem() {
        DtCommonListItemView nickItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_nick);
        nickItem.setOnClickListener(this);

        // Shows an empty title while the profile is invalid.
        String userNick = mPresenter.isProfileInvalid() ? "" : mPresenter.userProfile.nick;
        nickItem.setActionTitle(userNick);
    }

    private void bindEmailItem() {
        // The entry is only ever made visible here, never hidden, so it keeps whatever visibility
        // the layout gives it when no login email exists.
        if (AccountUtils2.hasLoginEmail(mPresenter.userProfile)) {
            DtCommonListItemView emailItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_login_email);
            emailItem.setVisibility(View.VISIBLE);
            emailItem.setActionTitle(mPresenter.userProfile.accountEmail);
            emailItem.setOnClickListener(this);
        }

    }

    private void bindPhoneItem() {
        DtCommonListItemView phoneItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_phone);
        phoneItem.setOnClickListener(this);
        // The listener is set even when hidden; visibility and the displayed number come from the
        // config and the current mobile.
        if (!mMyInfoConfig.isEntryVisible(MyInfoConfig.EntryType.PHONE)) {
            phoneItem.setVisibility(View.GONE);
        } else {
            phoneItem.setVisibility(View.VISIBLE);
            String phone = UserUtils.getCurrentUserMobile();
            phoneItem.setActionTitle(phone);
        }
    }

    private void bindDingNumberItem() {
        DtCommonListItemView dingItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_ding_number);
        dingItem.setOnClickListener(this);

        // Shown only when the organization list is non-empty; with no organizations the entry is
        // gone.
        boolean showDingNumber = !CollectionUtils2.isEmpty(OAInterface.getInstance().getOrgList());
        if (showDingNumber) {
            dingItem.setVisibility(View.VISIBLE);

            // An invalid profile also gets the hint text, because dingTalkId cannot be read from
            // it.
            if (mPresenter.isProfileInvalid() || mPresenter.userProfile.mAllowChangeDingTalkId) {
                // 可以设置时显示提示
                dingItem.setActionTitle(getString(ResourceIds4.string.user_profile_dingding_hint));
            } else {
                // 不可修改时显示当前号码
                dingItem.setActionTitle(mPresenter.userProfile.dingTalkId);
            }
        } else {
            dingItem.setVisibility(View.GONE);
        }
    }

    private void bindWorkMobileItem() {
        LinearLayout dingCardItem = (LinearLayout) mRootView.findViewById(ResourceIds4.id.item_profile_work_mobile);
        // Hidden when the profile is invalid or has no work mobile. Otherwise it shows the number
        // and sets a fixed target URL on the SIM-card icon.
        if (mPresenter.isProfileInvalid() || TextUtils.isEmpty(mPresenter.userProfile.workMobile)) {
            dingCardItem.setVisibility(View.GONE);
        } else {
            dingCardItem.setVisibility(View.VISIBLE);
            dingCardItem.setOnClickListener(this);
            TextView workMobileTextView = (TextView) dingCardItem.findViewById(ResourceIds4.id.cell_subTitle);
            workMobileTextView.setText(mPresenter.userProfile.workMobile);

            DingSimCardView dingSimCardView = (DingSimCardView) dingCardItem.findViewById(ResourceIds4.id.iv_ding_simcard);
            dingSimCardView.setClickUrl("https://h5.portal.example/phone_card/index.html?cardFrom=card_my_info_icon#/cardrouterpage");
        }
    }

    private void bindFamilyItem() {
        mFamilyItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_my_family);
        // Requires the entry switch plus either family permission or an existing family
        // organization.
        if (ContactSwitches.myProfileEntryMyHomeEnabled() && (UserUtils.hasFamilyPermission() || UserUtils.hasFamilyOrg()) ) {
            mFamilyItem.setVisibility(View.VISIBLE);
            mFamilyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = MyProfileFragment.this.getContext();
                    // Returns without launching if the context or the current user is unavailable
                    // at tap time.
                    if (context == null) return;
                    UserProfileExtensionObject user = AccountManager2.getInstance().getCurrentUser();
                    if (user == null) return;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", "addressbook");

                    // join the family org corp ids with commas
                    if (!CollectionUtils2.isEmpty(user.familyOrgInfos)) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0, n = user.familyOrgInfos.size(); i < n; ++i) {
                            SimpleOrgInfoModel orgInfo = user.familyOrgInfos.get(i);
                            if (orgInfo == null || TextUtils.isEmpty(orgInfo.corpId)) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(builder)) {
                                builder.append(",");
                            }
                            builder.append(orgInfo.corpId);
                        }

                        // The corpId parameter is added only when at least one id was collected;
                        // otherwise only "from" is sent.
                        if (!TextUtils.isEmpty(builder)) {
                            params.put("corpId", builder.toString());
                        }
                    }

                    // Launches the mini app's home page with the collected parameters in this
                    // context.
                    MiniAppLauncher familyLauncher = new MiniAppLauncher("YOUR_MINI_APP_ID");
                    familyLauncher.setPage("pages/home/home", params).launch(context);
                }
            });
        } else {
            mFamilyItem.setVisibility(View.GONE);
        }
    }

    private void bindQrCodeItem() {
        DtCommonListItemView qrCodeCardItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_qr_code_card);
        // The shield flag hides the QR entry. Otherwise it is shown and the right-side layout is
        // inflated and added as an action view.
        if (ConfigUtils.getBoolean(ResourceIds4.string.is_shield_mvp_function, false)) {
            qrCodeCardItem.setVisibility(View.GONE);
        } else {
            qrCodeCardItem.setVisibility(View.VISIBLE);
            qrCodeCardItem.setOnClickListener(this);

            LinearLayout qrContainerLayout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(ResourceIds4.layout.item_user_profile_qrcode_right_part, null);
            qrCodeCardItem.addActionView(qrContainerLayout);
        }


    }

    private void bindWorkArchivesItem() {
        mWorkArchivesItem = (DtCommonListItemView) mRootView.findViewById(ResourceIds4.id.item_profile_work_archives);
        mWorkArchivesItem.setOnClickListener(this);
        // Shown only when archives are enabled and not hidden. loadWorkArchives then leads to
        // refreshWorkArchives, which decides visibility from the loaded URL.
        if (UserUtils.isWorkArchivesEnabled() && !UserUtils.isWorkArchivesHidden(getActivity())) {
            // 履历简介
            mPresenter.loadWorkArchives();
        } else {
            mWorkArchivesItem.setVisibility(View.GONE);
        }
    }
}
