/*
 * Builds the profile business name card: it picks one of two card layouts, fills the nick, group
 * nick, real-name, role, logout, service-window, status, tag and description rows from a
 * UserProfileState, and adds plug-in menus both under the nick and in a bottom strip. Most
 * optional rows sit in ViewStubs that inflateOrFind inflates on first use, and only when
 * useV3Layout is set. useV3Layout is assigned in getLayoutId, so that call must come before any
 * inflateOrFind. initViews registers the bottom menus once. bindProfile can then run for each new
 * state, showing or hiding every row and handing the same state to the menus through
 * bindHeaderMenus.
 */
package com.alibaba.android.user.profile.namecard.v4.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.extensionpoint.EpIProfileHeaderMenu;
import com.alibaba.android.dingtalk.userbase.extensionpoint.EpIProfileNameCardMenu;
import com.alibaba.android.dingtalk.userbase.extensionpoint.ProfileEntryObject;
import com.alibaba.android.dingtalk.userbase.extensionpoint.ProfileNameCardEntryObject;
import com.alibaba.android.dingtalk.userbase.idl.OrgIdentityIconModel;
import com.alibaba.android.dingtalk.userbase.model.AlipayCertifyInfoObject;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.MarkObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.DecorationRelativeLayout;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.model.PersonStatusUrlClickListener;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.namecard.widget.BaseNameCard;
import com.alibaba.android.user.orgauth.AutoLineLayout;
import com.alibaba.android.user.orgauth.RoundTagView;
import com.alibaba.android.user.profile.v2.UserInfoItemObjectUtil;
import com.alibaba.android.user.utils.UserStringUtils;
import com.alibaba.android.user.widget.certification.OrgCertificationView;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.AvatarNavigator;
import unnamed.CenteredImageSpan;
import unnamed.ClipboardUtils;
import unnamed.CollectionUtils2;
import unnamed.ConfigFlags;
import unnamed.ConfigManager6;
import unnamed.ContactSwitches;
import unnamed.MiniAppLauncher;
import unnamed.NameCardMenuConfig;
import unnamed.ResourceIds4;
import unnamed.ResourceUtils4;
import unnamed.SortIndexDefaults;
import unnamed.StarUserManager;
import unnamed.StringUtils2;
import unnamed.TrackerManager;
import unnamed.UserProfileState;
import unnamed.ViewVisibilityUtils;

/**
 * 名片容器View
 * There are two types of namecard-layout, so I use flag to find views
 * For name card
 */
@RegisterContainer("profile_biz_name_card")
public class BizNameCardViewV2 extends BaseNameCard implements RawConfigHolder{
    /**
     * 是否显示标识辅助的新卡片布局
     */
    public boolean useV3Layout;

    /**
     * 使用经过新模型合并后到 nick 字段
     */
    private static final boolean mobileContactNickV2Enabled = ConfigFlags.isEnabled("enable_mobile_contact_nickv2_android");

    /**
     * Bottom-strip menus keyed by their class name; filled once in initViews and read on every
     * bindHeaderMenus pass.
     */
    private Map<String, EpIProfileHeaderMenu> headerMenus;
    /**
     * Row that holds one inflated child per bottom menu; it is visible only while at least one of
     * those children is visible.
     */
    private LinearLayout bottomExtensionLayout;
    private LinearLayout nickLayout;
    /**
     * Org auth object kept by setOrgAuthView so setOrgIdentityIcons can later decide whether to
     * add the standard tag.
     */
    private AuthOrgObject authOrg;
    protected TextView realNameTagView;
    protected TextView realNameHintView;
    protected ImageView roleTitleView;
    protected TextView logoutView;

    private View serviceWindowView;
    private TextView tagsView;
    private View tagsDescView;
    private TextView descTitleView;
    private TextView descContentView;
    private View descPictureView;
    private View descLayout;

    /**
     * realNameLayout and the other lazily inflated views stay null until their row is first
     * needed, and inflateOrFind fills each one in.
     */
    private View realNameLayout;
    private View myEditView;

    protected TextView groupNickView;
    private TextView userNickView;

    /**
     * Plug-in for the two name-card extension points, taken from the customNameCard slot the first
     * time bindProfile needs it and kept for later binds.
     */
    public EpIProfileNameCardMenu nameCardMenu;
    /**
     * One context object, created once and shared by both extension points, so the plug-in can
     * inflate views in either stub.
     */
    private EpIProfileNameCardMenu.ProfileNameCardContext nameCardContext;

    /**
     * These flags are set once a stub has been given its layout and inflated id, which may be
     * before it is actually inflated. That setup then runs only once, even across repeated binds.
     */
    private boolean extensionPoint1Inflated = false;
    private boolean extensionPoint2Inflated = false;
    /**
     * Inflated bottom-menu views under the same class-name keys as headerMenus. A menu with no
     * custom layout has no entry here.
     */
    Map<String, View> extensionViews;

    /**
     * Starts from the config manager's profile_biz_name_card config, or null when no manager
     * exists. setRawConfig can replace it later.
     */
    private RawConfig rawConfig = ConfigManager6.getInstance() == null ? null : ConfigManager6.getInstance().getRawConfig("profile_biz_name_card");

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

    /**
     * Resolves the customNameCard slot against the current rawConfig. The value can be null, and
     * every caller checks for that.
     */
    @Slot(value = "customNameCard", description = "", defaultValue = SlotDefaultValue.EMPTY)
    public EpIProfileNameCardMenu getCustomNameCardEntry() {
        return SortIndexDefaults.resolveSlot(rawConfig, "customNameCard", this, "", EpIProfileNameCardMenu.class, false);
    }

    /**
     * Both shorter constructors chain down to the three-argument one with a null attribute set and
     * a zero default style.
     */
    public BizNameCardViewV2(Context context) {
        this(context, null);
    }

    public BizNameCardViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BizNameCardViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once per card. It sets a status-link listener that only records a click, makes the nick
     * copyable on long press and, when the mine-and-ta switch is on, builds the bottom menu strip.
     */
    @Override
    public final void initViews() {
        super.initViews();
        personStatusUrlClickListener = new PersonStatusUrlClickListener() {
            @Override
            public void onUrlClick(PersonStatusLinkObject linkObject) {
                TrackerManager.getTracker().ctrlClicked("Button-Profile_Status_link");
            }
        };

        nickLayout = findViewById(ResourceIds4.id.layout_nick);
        setCanCopy(nickView);
        // When this switch is off, the maps and bottom layout stay null, and bindHeaderMenus
        // returns early because of that.
        if (ContactSwitches.profileMineAndTaEnabled()) {
            extensionViews = new HashMap<>();
            headerMenus = new HashMap<>();
            bottomExtensionLayout = findViewById(ResourceIds4.id.ll_bottom_extension);
            NameCardMenuConfig menuConfig = NameCardMenuConfig.getInstance();
            // Menus come from the menu config's slot list and are sorted before they are added, so
            // their order on screen follows that sort.
            List menuList = SortIndexDefaults.resolveSlotList(menuConfig.rawConfig, "nameCardBottomMenuList", menuConfig, "", EpIProfileHeaderMenu.class);
            if (!CollectionUtils2.isEmpty((Collection)menuList)) {
                menuList = EpIProfileHeaderMenu.sortMenus(menuList);
                for (int i = 0; i < menuList.size(); i++) {
                    // 添加bottom menu
                    EpIProfileHeaderMenu headerMenu = (EpIProfileHeaderMenu) menuList.get(i);
                    if (headerMenu == null) {
                        continue;
                    }
                    EpIProfileHeaderMenu.HeaderMenuObject menuItem = headerMenu.getMenuObject();
                    if (menuItem == null) {
                        continue;
                    }
                    // The class name is the key in both maps. If two menus share a class, the
                    // later one replaces the earlier one in the maps, though both views are still
                    // added to the strip.
                    final String menuKey = headerMenu.getClass().getName();
                    headerMenus.put(menuKey, headerMenu);
                    headerMenu.setHeaderContext(new EpIProfileHeaderMenu.ProfileHeaderContext() {
                        @Override
                        public Activity getActivity() {
                            return (Activity) BizNameCardViewV2.this.getContext();
                        }

                        @Override
                        public void refreshVisible() {
                        }

                        // Lets a menu find views only inside its own inflated child. It returns
                        // null when that menu has no child.
                        @Override
                        public <T extends View> T findViewById(int resId) {
                            View view = extensionViews.get(menuKey);
                            if (view != null) {
                                return view.findViewById(resId);
                            }
                            return null;
                        }

                        @Override
                        public void refreshUnRead() {
                        }
                    });

                    // Only menus with a positive custom layout id get a view. The rest stay in
                    // headerMenus but are skipped when binding.
                    if (menuItem.customLayoutId > 0) {
                        // The view is inflated with no parent, so it has no layout params until
                        // addView gives it the LinearLayout defaults. That is why the params are
                        // read only after addView.
                        View child = LayoutInflater.from(getContext()).inflate(menuItem.customLayoutId, null);
                        child.setOnClickListener(headerMenu);
                        bottomExtensionLayout.addView(child);
                        extensionViews.put(menuKey, child);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Weight 1 shares the row width among the visible entries, each 34dp tall
                        // with 6dp on both sides.
                        params.weight = 1.0f;
                        params.height = ActivityUtils2.dp2px(getContext(), 34);
                        params.leftMargin = ActivityUtils2.dp2px(getContext(), 6);
                        params.rightMargin = ActivityUtils2.dp2px(getContext(), 6);
                        child.setLayoutParams(params);
                        // The menu is told its view exists only after the view is attached and
                        // sized.
                        headerMenu.onMenuViewAdded();
                    }
                }
            }

        }
    }

    /**
     * Reads the switch each time it is called and stores the result in useV3Layout. That value
     * later decides whether inflateOrFind inflates stubs or only looks views up.
     */
    @Override
    public int getLayoutId() {
        useV3Layout = ContactSwitches.profileNewPageLoadupV2Enabled();
        if (useV3Layout) {
            return ResourceIds4.layout.layout_profile_name_card_v3;
        } else {
            return ResourceIds4.layout.layout_profile_name_card_v2;
        }
    }

    @Override
    public int getLayoutOrientation() {
        return LinearLayout.VERTICAL;
    }

    /**
     * Binds a full profile. It returns at once for null, and otherwise runs every row in a fixed
     * order: base data, nick, group nick, extension points, real name, role icon, logout, service
     * window, status, tags and description, and bottom menus.
     */
    public final void bindProfile(final UserProfileState profile) {
        if (profile == null) {
            return;
        }

        // With the nick-v2 flag on, the base card binds with the whole state as well, for the
        // avatar. Otherwise it gets only the extension object.
        if (mobileContactNickV2Enabled) {
            super.bindProfileWithAvatar(profile.userProfileExtension, profile);
        } else {
            super.bindProfile(profile.userProfileExtension);
        }

        bindNick(profile);
        String orgName = profile.groupNick;
        // For example, a group nick of Sales is formatted into the title template and shown, while
        // the tag keeps the bare Sales so the copy menu copies just that.
        if (!TextUtils.isEmpty(orgName)) {
            groupNickView = inflateOrFind(groupNickView, ResourceIds4.id.vs_group_nick, ResourceIds4.id.tv_group_nick);
            groupNickView.setVisibility(View.VISIBLE);
            String templateString = ResourceUtils4.getString(ResourceIds4.string.dt_profile_group_nick_title_at);
            String title = String.format(templateString, orgName);
            groupNickView.setText(title);
            groupNickView.setTag(orgName);
            setCanCopy(groupNickView);
        } else {
            ViewVisibilityUtils.setVisibility(groupNickView, View.GONE);
        }
        // 姓名下方的更多栏目
        if (profile != null && !profile.shouldShowNickV2()) {
            if (nameCardMenu == null) {
                nameCardMenu = getCustomNameCardEntry();
            }
            // After a ViewStub inflates, it leaves the hierarchy, so on later binds this lookup
            // returns null. The later null checks cover that case.
            ViewStub stub1 = (ViewStub)findViewById(ResourceIds4.id.vs_extension_point1);
            // The first bind that can show the point sets the stub's layout and inflated id from
            // the plug-in, builds the shared context if needed and marks the point as set up.
            if (!extensionPoint1Inflated && nameCardMenu != null && canShowExtensionPoint(profile)) {
                stub1.setLayoutResource(nameCardMenu.getNickLayoutId());
                stub1.setInflatedId(nameCardMenu.getNickInflatedId());
                if (nameCardContext == null) {
                    // The context casts the view's context to Activity and routes both inflate
                    // calls through inflateOrFind with the matching stub id.
                    nameCardContext = new EpIProfileNameCardMenu.ProfileNameCardContext() {
                        @Override
                        public Activity getActivity() {
                            return (Activity) BizNameCardViewV2.this.getContext();
                        }

                        @Override
                        public <T extends View> T getNickExtInflateView(T view, int resId) {
                            return BizNameCardViewV2.this.inflateOrFind(view, ResourceIds4.id.vs_extension_point1, resId);
                        }

                        @Override
                        public <T extends View> T getEditBtnExtInflateView(T view, int resId) {
                            return BizNameCardViewV2.this.inflateOrFind(view, ResourceIds4.id.vs_extension_point2, resId);
                        }
                    };
                    nameCardMenu.setNameCardContext(nameCardContext);
                }
                extensionPoint1Inflated = true;
            }
            if (nameCardMenu != null && stub1 != null) {
                // Making a ViewStub visible inflates it with the layout set above. Each bind
                // recomputes whether the point is shown.
                stub1.setVisibility(canShowExtensionPoint(profile) ? View.VISIBLE : View.GONE);
            }
            ViewStub stub2 = (ViewStub)findViewById(ResourceIds4.id.vs_extension_point2);
            // Fetched again here in case the first lookup ran before the slot could resolve.
            if (nameCardMenu == null) {
                nameCardMenu = getCustomNameCardEntry();
            }
            // Same one-time setup for the second point, which uses the plug-in's edit-button
            // layout and id and reuses the context if it already exists.
            if (!extensionPoint2Inflated && stub2 != null && nameCardMenu != null && canShowExtensionPoint(profile)) {
				stub2.setLayoutResource(nameCardMenu.getEditBtnLayoutId());
				stub2.setInflatedId(nameCardMenu.getEditBtnInflatedId());
                if (nameCardContext == null) {
                    nameCardContext = new EpIProfileNameCardMenu.ProfileNameCardContext() {
                        @Override
                        public Activity getActivity() {
                            return (Activity) BizNameCardViewV2.this.getContext();
                        }

                        @Override
                        public <T extends View> T getNickExtInflateView(T view, int resId) {
                            return BizNameCardViewV2.this.inflateOrFind(view, ResourceIds4.id.vs_extension_point1, resId);
                        }

                        @Override
                        public <T extends View> T getEditBtnExtInflateView(T view, int resId) {
                            return BizNameCardViewV2.this.inflateOrFind(view, ResourceIds4.id.vs_extension_point2, resId);
                        }
                    };
                }
                nameCardMenu.setNameCardContext(nameCardContext);
                extensionPoint2Inflated = true;
            }

            // 自己页面显示编辑按钮，别人页面显示更多按钮
            if (profile.isSelf()) {
                myEditView = inflateOrFind(myEditView, ResourceIds4.id.vs_my_edit, ResourceIds4.id.tv_my_edit);
                ViewVisibilityUtils.setVisibility(myEditView, View.VISIBLE);
                myEditView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getContext() instanceof Activity) {
                            AvatarNavigator.openProfileEdit((Activity) v.getContext(), null, false, UserUtils.getCurrentUid());
                        }
                    }
                });
                if (stub2 != null) {
                    stub2.setVisibility(View.GONE);
                }
            } else {
                // On another user's card, the edit view is hidden and the second point follows the
                // same show rule as the first.
                ViewVisibilityUtils.setVisibility(myEditView, View.GONE);
                if (stub2 != null && nameCardMenu != null) {
                    stub2.setVisibility(canShowExtensionPoint(profile) ? View.VISIBLE : View.GONE);
                }
            }
            // The plug-in gets the uid, mobile, uid cipher and state code on every bind, even when
            // its points are hidden.
            if (nameCardMenu != null && profile.userProfileExtension != null) {
                ProfileNameCardEntryObject entryObject = new ProfileNameCardEntryObject();
                entryObject.uid = profile.userProfileExtension.uid;
                entryObject.mobile = profile.userProfileExtension.mobile;
                entryObject.uidCipher = profile.uidCipher;
                entryObject.stateCode = profile.userProfileExtension.stateCode;
                nameCardMenu.bindEntry(entryObject);
            }
        }

        //实人信息
        AlipayCertifyInfoObject alipayCertifyInfoObject = profile.userProfileExtension != null ?
            profile.userProfileExtension.alipayCertifyInfoObject : null;
        // The real-name row appears only when certify info exists. Certified users get a green tag
        // and a hint of the fixed text followed by the cert name; others get a red tag and no
        // hint.
        if (alipayCertifyInfoObject != null) {
            realNameLayout = inflateOrFind(realNameLayout, ResourceIds4.id.vs_real_name, ResourceIds4.id.ll_real_name);
            realNameLayout.setVisibility(View.VISIBLE);

            realNameHintView = resolveView(realNameHintView, ResourceIds4.id.tv_real_name_hint);
            if (alipayCertifyInfoObject.isCertified) {
                bindRealNameTag(ResourceIds4.string.dt_biz_card_real_name_tag, ResourceIds4.drawable.bg_corner_green_role, ResourceIds4.color.ui_common_green1_color);
                realNameHintView.setVisibility(View.VISIBLE);
                realNameHintView.setText(ResourceUtils4.getString(ResourceIds4.string.dt_biz_card_real_name_hint) + alipayCertifyInfoObject.certName);
            } else {
                bindRealNameTag(ResourceIds4.string.dt_biz_card_not_real_name_tag, ResourceIds4.drawable.bg_corner_red_role, ResourceIds4.color.ui_common_red1_color);
                ViewVisibilityUtils.setVisibility(realNameHintView, View.GONE);
            }
        } else {
            ViewVisibilityUtils.setVisibility(realNameLayout, View.GONE);
        }

        final UserProfileExtensionObject extension1 = profile.userProfileExtension;
        // The role icon row needs both a role-icon result and the extension. Otherwise it is
        // hidden.
        final AccountManager2.UserInfo  userInfo  = ContactInterface.getInstance().getRoleIcon(extension1);
        if (userInfo != null && extension1 != null) {
            roleTitleView = inflateOrFind(roleTitleView, ResourceIds4.id.vs_biz_card_role_title, ResourceIds4.id.iv_biz_card_role_title);
            roleTitleView.setVisibility(View.VISIBLE);
            // 添加角色标识
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            if (imageMagician != null) {
                // If the media id cannot be turned into an http url, the view stays visible but no
                // image is set.
                try {
                    imageMagician.setImageDrawable(roleTitleView, MediaIdManager.transferToHttpUrl(userInfo.iconMediaId), null,
                        0, false, false, null);
                } catch (MediaIdEncodingException e) {
                }
            }
            // 角色标识 链接
            if (!TextUtils.isEmpty(userInfo.linkTemplate)) {
                roleTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String finalUrl = userInfo.linkTemplate;
                        if (extension1.dingTalkId != null) {
                            finalUrl = finalUrl.replaceAll("__DINGTALKID__", extension1.dingTalkId);
                        }
                        WebViewInterface.getInstance().openUrl((Context) getContext(), finalUrl, null);
                    }
                });
            }
        } else {
            ViewVisibilityUtils.setVisibility(roleTitleView, View.GONE);
        }

        // status 为 3 表示用户已注销
        boolean isLogout = profile.userProfileExtension != null && profile.userProfileExtension.status == 3;
        if (isLogout) {
            logoutView = inflateOrFind(logoutView, ResourceIds4.id.vs_user_has_logout, ResourceIds4.id.user_has_logout);
            logoutView.setVisibility(View.VISIBLE);
        } else {
            ViewVisibilityUtils.setVisibility(logoutView, View.GONE);
        }

        // 服务窗
        final AuthOrgObject orgAuth = UserUtils.getAuthOrgObject(profile.userProfileExtension);
        // UserUtils decides whether the service window applies. A tap starts the mini app only
        // when the auth object has a non-empty corpId, passing that corpId and a profile source
        // marker.
        if (UserUtils.canShowServiceWindow(orgAuth)) {
            serviceWindowView = inflateOrFind(serviceWindowView, ResourceIds4.id.vs_servicewindow, ResourceIds4.id.ll_servicewindow);
            ViewVisibilityUtils.setVisibility(serviceWindowView, View.VISIBLE);
            serviceWindowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orgAuth != null && !TextUtils.isEmpty(orgAuth.corpId)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("corpId", orgAuth.corpId);
                        params.put("fromAuthCode", "profile");

                        MiniAppLauncher launcher = new MiniAppLauncher("MINI_APP_ID_PLACEHOLDER").setPage("pages/index/index", params);
                        // The launcher is set to close on launch and to force a restart each time
                        // it is tapped.
                        launcher.closeOnLaunch = true;
                        launcher.forceRestart = true;
                        launcher.launch(getContext());
                    }
                }
            });
        } else {
            ViewVisibilityUtils.setVisibility(serviceWindowView, View.GONE);
        }

        // 用户个性签名
        if (profile.userProfileExtension != null) {
            // The status row is refreshed only when an extension exists. Otherwise it keeps
            // whatever it showed before.
            refreshPersonStatus(profile.userProfileExtension);
        }

        bindTagsAndDesc(profile);
        // Runs after bindTagsAndDesc, so when the switch is on, its choice for the bottom divider
        // overrides the one that method made.
        if (ContactSwitches.profileMineAndTaEnabled()) {
            // 更新bottom menu
            bindHeaderMenus(profile);
        }
    }

    /**
     * 增加卡片bottom menu
     */
    private void bindHeaderMenus(UserProfileState profile) {
        // All three are null when the mine-and-ta switch was off in initViews, and then nothing is
        // bound.
        if (extensionViews == null || headerMenus == null || bottomExtensionLayout == null) {
            return;
        }
        int showEntryCount = 0;
        ProfileEntryObject profileEntryObject = new ProfileEntryObject();
        // Profile fields are copied onto the entry object as they are. Menus read these exact
        // pairings, so renaming either side changes what each menu sees.
        profileEntryObject.isSelf = profile.hasCardToken;
        profileEntryObject.isFriend = profile.isFriend();
        profileEntryObject.isInterconnect = profile.interconnectExtension != null;
        profileEntryObject.uid = profile.uid;
        profileEntryObject.mobile = profile.mobileNumber;
        profileEntryObject.userObject = profile.userProfileExtension;

        profileEntryObject.forbiddenAddFriend = profile.forbiddenAddFriend;
        profileEntryObject.friendRequestSource = profile.friendRequestSource;
        profileEntryObject.needNavHome = profile.canShowMobile;
        profileEntryObject.nick = profile.getDisplayName();
        profileEntryObject.sourceTitle = profile.profileUrl;
        profileEntryObject.addCustomer = profile.isCurrentUserCard;
        profileEntryObject.currentUserObject = profile.currentUserProfileExtension;
        profileEntryObject.orgId = profile.orgId;
        profileEntryObject.corpId = profile.corpIdText;
        profileEntryObject.relationComingCid = profile.cardToken;
        profileEntryObject.uidCipher = profile.uidCipher;
        profileEntryObject.hideActionIfStranger = profile.canShowNickName;
        profileEntryObject.isLocalContact = profile.staffIdRaw;
        profileEntryObject.localName = profile.remarkName;

        profileEntryObject.isExternal = profile.isLoading;
        profileEntryObject.isCustomer = profile.isDataReady;
        // Each menu with a view gets the data, then sets its own enabled state and visibility.
        // Only the menus that end up visible add to the count.
        for (EpIProfileHeaderMenu headerMenu : headerMenus.values()) {
            if (headerMenu == null) {
                continue;
            }
            View child = extensionViews.get(headerMenu.getClass().getName());
            if (child != null) {
                headerMenu.bindData(profileEntryObject);
                child.setEnabled(headerMenu.isEnabled());
                if (headerMenu.isVisible()) {
                    ++showEntryCount;
                    ViewVisibilityUtils.setVisibility(child, View.VISIBLE);
                } else {
                    ViewVisibilityUtils.setVisibility(child, View.GONE);
                }
            } else {
                continue;
            }
        }

        // For example, three menus with one visible give a count of 1, so the strip shows and the
        // bottom divider is hidden. With zero visible, the strip hides and the divider returns.
        ViewVisibilityUtils.setVisibility(bottomExtensionLayout, showEntryCount > 0 ? View.VISIBLE : View.GONE);

        View bottomLine = findViewById(ResourceIds4.id.line_bottom);
        if (bottomExtensionLayout.getVisibility() == View.VISIBLE) {
            ViewVisibilityUtils.setVisibility(bottomLine, View.GONE);
        } else {
            ViewVisibilityUtils.setVisibility(bottomLine, View.VISIBLE);
        }
    }

    /**
     * The caller must make sure nameCardMenu is not null. A point shows only if the plug-in is
     * both visible and enabled, the profile is not null and the state does not ask to show email.
     */
    private boolean canShowExtensionPoint(UserProfileState profile) {
        if (!nameCardMenu.isVisible()) {
            return false;
        } else if (!nameCardMenu.isEnabled()) {
            return false;
        }

        if (profile == null || profile.shouldShowEmail()) {
            return false;
        }
        return true;
    }

    /**
     * nickLayout中除tv_biz_card_nick外没有可见的子view时垂直居中,否则靠起始位置对齐
     */
    public final void updateNickGravity() {
        boolean leftOnly = true;
        int childCount = nickLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = nickLayout.getChildAt(i);
            if (child != null && child.getId() != ResourceIds4.id.tv_biz_card_nick && child.getVisibility() == VISIBLE) {
                leftOnly = false;
                break;
            }
        }
        nickLayout.setGravity(leftOnly ? Gravity.CENTER_VERTICAL : Gravity.START);
    }

    /**
     * Builds the nick text from the display name, or from nick v2 for local contacts when the flag
     * is on and v2 is not empty. It then adds a space and the gender and star icons as image
     * spans.
     */
    public final void bindNick(UserProfileState profile) {
        if (profile == null) {
            return;
        }

        String nick = profile.getDisplayName();
        SpannableStringBuilder nickText;

        if (mobileContactNickV2Enabled && profile.isFromLocalContact() && !TextUtils.isEmpty(profile.getNickV2())) {
            nickText = new SpannableStringBuilder(profile.getNickV2());
        } else {
            nickText = new SpannableStringBuilder(nick);
        }
        // Both stay 0 when the gender is neither female nor male. The icon is then added only if
        // the drawable lookup still returns something.
        int genderIconId = 0;
        int genderColor = 0;

        UserInfoItemObjectUtil.GenderType genderType = UserInfoItemObjectUtil.getGenderType(profile.userProfileExtension);
        if (genderType == UserInfoItemObjectUtil.GenderType.FEMALE) {
            genderIconId = ResourceIds4.string.icon_female_fill;
            genderColor = ResourceIds4.color.ui_common_pink2_color;
        } else if (genderType == UserInfoItemObjectUtil.GenderType.MALE) {
            genderIconId = ResourceIds4.string.icon_male_fill;
            genderColor = ResourceIds4.color.ui_common_blue2_color;
        }

        nickText.append(" ");
        Drawable drawable = ViewVisibilityUtils.getIconDrawable(genderIconId, genderColor, ResourceIds4.dimen.dp12, ResourceIds4.dimen.dp12);
        int iconSize = ActivityUtils2.dp2px(getContext(), 12);
        int iconPadding = ActivityUtils2.dp2px(getContext(), 2);
        if (drawable != null) {
            drawable.setBounds(0, 0, iconSize, iconSize);
            // The icon string's own text is the span's anchor text, and the whole anchor is
            // replaced by a 12dp icon with 2dp padding on each side.
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, iconPadding, iconPadding);
            String text = getContext().getString(genderIconId);
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(imageSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickText.append(spannableString);
        }

        boolean shouldShowStar = profile.userProfileExtension != null && StarUserManager.getInstance().isStarUser(profile.userProfileExtension.uid);
        if (shouldShowStar) {
            int id = ResourceIds4.string.icon_star_fill;
            int color = ResourceIds4.color.ui_common_orange1_color;
            // The star drawable is requested at headline size but bounded to the same 12dp as the
            // gender icon.
            drawable = ViewVisibilityUtils.getIconDrawable(id, color,
                    ResourceIds4.dimen.ui_common_headline3_text_size, ResourceIds4.dimen.ui_common_headline3_text_size);

            if (drawable != null) {
                drawable.setBounds(0, 0, iconSize, iconSize);
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, iconPadding, iconPadding);
                String text = getContext().getString(id);
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(imageSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nickText.append(spannableString);
            }
        }

        // The size is based on the display name, not on the built text. For example, a
        // 15-character name is shown at 17sp and a 14-character one at 20sp.
        if (nick.length() >= 15) {
            nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        } else {
            nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        nickView.setText(nickText);
        // The tag keeps the plain name without icons, which is what the long-press copy takes.
        nickView.setTag(nick);
        if (profile.userProfileExtension != null && !TextUtils.isEmpty(profile.userProfileExtension.nick)) {
            // The account nick gets its own copyable row only when it differs from the display
            // name. The early return keeps that row from being hidden again below.
            if (!TextUtils.equals(nick, profile.userProfileExtension.nick)) {
                userNickView = inflateOrFind(userNickView, ResourceIds4.id.vs_biz_user_nick, ResourceIds4.id.tv_biz_user_nick);
                CharSequence text = String.format(getContext().getString(ResourceIds4.string.contact_ding_nick), profile.userProfileExtension.nick);
                userNickView.setText(text);
                userNickView.setTag(profile.userProfileExtension.nick);
                userNickView.setVisibility(View.VISIBLE);
                setCanCopy(userNickView);
                return;
            }
        }
        ViewVisibilityUtils.setVisibility(userNickView, View.GONE);
    }

    /**
     * 绑定标签和企业简介
     */
    public final void bindTagsAndDesc(final UserProfileState profile) {
        if (profile == null || profile.isSelf()) {
            ViewVisibilityUtils.setVisibility(tagsDescView, View.GONE);
            findViewById(ResourceIds4.id.line_bottom).setVisibility(View.VISIBLE);
            return;
        }

        List<String> tags = new ArrayList<>();
        //客户标签
        if (profile.userProfileExtension != null && profile.userProfileExtension.mixCrmCustomerObject != null && profile.userProfileExtension.mixCrmCustomerObject.isCustomer) {
            tags.add(ResourceUtils4.getString(ResourceIds4.string.txt_custom_name));
        }

        String businessDesc = null;
        String picUrl = null;
        if (profile.userProfileExtension != null && profile.userProfileExtension.markObject != null) {
            MarkObject mark = profile.userProfileExtension.markObject;

            //备注标签
            if (!CollectionUtils2.isEmpty((Collection)mark.tags)) {
                tags.addAll(mark.tags);
            }

            //企业简介
            businessDesc = mark.remark;
            picUrl       = mark.picUrl;
        }

        // 如果无内容
        if (CollectionUtils2.isEmpty((Collection)tags) && TextUtils.isEmpty(businessDesc)
            && TextUtils.isEmpty(picUrl)) {
            ViewVisibilityUtils.setVisibility(tagsDescView, View.GONE);
            findViewById(ResourceIds4.id.line_bottom).setVisibility(View.VISIBLE);
            return;
        }
        tagsDescView = inflateOrFind(tagsDescView, ResourceIds4.id.vs_tags_desc, ResourceIds4.id.rl_tags_desc);
        tagsDescView.setVisibility(View.VISIBLE);
        // While the block is visible it hides the bottom divider, and bindHeaderMenus may change
        // that afterwards.
        findViewById(ResourceIds4.id.line_bottom).setVisibility(View.GONE);
        tagsView               = resolveView(tagsView, ResourceIds4.id.tv_tags);
        descLayout             = resolveView(descLayout, ResourceIds4.id.ll_desc);
        descContentView        = resolveView(descContentView, ResourceIds4.id.tv_desc_content);
        descTitleView          = resolveView(descTitleView, ResourceIds4.id.tv_desc_title);
        descPictureView        = resolveView(descPictureView, ResourceIds4.id.ic_desc_picture);

        //标签
        String tagString = UserStringUtils.join(tags, "、", (new UserStringUtils.PivotFieldProvider() {
            @Override
            public String get(Object input) {
                return (String) input;
            }
        }));

        if (!TextUtils.isEmpty(tagString)) {
            String[] tagArr = {ResourceUtils4.getString(ResourceIds4.string.dt_contact_profile_labels), ":", tagString};
            tagString       = StringUtils2.concat(tagArr);
            tagsView.setText(tagString);
            tagsView.setVisibility(View.VISIBLE);
        } else {
            tagsView.setVisibility(View.GONE);
        }

        //是否展示简介图片标识
        ViewVisibilityUtils.setVisibility(descPictureView, TextUtils.isEmpty(picUrl) ? View.GONE : View.VISIBLE);

        //企业简介
        if (!TextUtils.isEmpty(businessDesc)) {
            descContentView.setText(businessDesc);
            String[] tagTitleArr = {ResourceUtils4.getString(ResourceIds4.string.dt_contact_business_desc), ":"};
            String descTitle    = StringUtils2.concat(tagTitleArr);
            descTitleView.setText(descTitle);
            ViewVisibilityUtils.setVisibilities(View.VISIBLE, new View[]{descLayout});
        } else {
            ViewVisibilityUtils.setVisibilities(View.GONE, new View[]{descLayout});
        }

        tagsDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvatarNavigator.openRemarkEdit((Activity)v.getContext(), profile.userProfileExtension, profile.remarkName, profile.uidCipher);
            }
        });
    }

    /**
     * Applies the avatar decoration only when the base card enables it and the user object exists.
     * It does nothing otherwise.
     */
    @Override
    public final void applyDecoration(UserProfileExtensionObject userObject) {
        if (decorationEnabled && userObject != null) {
            String url = ContactInterface.getInstance().getDecorationUrl(userObject);
            DecorationRelativeLayout decorationLayout = findViewById(ResourceIds4.id.decoration_for_avatar);
            decorationLayout.setImage(url);
        }
    }

    /**
     * 设置组织名称
     */
    @Override
    public final void setOrgName(String orgName, final String corpId, boolean clickable, final boolean useMiniApp) {
        if (!TextUtils.isEmpty(orgName)) {
            orgNameView.setText(orgName);
            ViewVisibilityUtils.setVisibility(orgNameView, View.VISIBLE);
            ViewVisibilityUtils.setVisibility(orgInfoContainer, View.VISIBLE);
            if (clickable) {
                orgNameView.setTextColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_link_color));
                orgNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mini-app path passes the corpId even if it is empty. The web path
                        // opens only for a non-empty corpId.
                        if (useMiniApp) {
                            Map<String, String> params = new HashMap<>();
                            params.put("corpId", corpId);
                            params.put("fromAuthCode", "profile");

                            MiniAppLauncher launcher = new MiniAppLauncher("MINI_APP_ID_PLACEHOLDER").setPage("pages/index/index", params);
                            launcher.closeOnLaunch = true;
                            launcher.forceRestart = true;
                            launcher.launch(getContext());
                        } else if (!TextUtils.isEmpty(corpId)) {
                            String finalUrl = String.format("https://h5.service.example/customer-service/link-service.html?source=profile&corpId=%s#/sw-org-home", corpId);
                            WebViewInterface.getInstance().openUrl((Context) v.getContext(), finalUrl, null);
                        }
                    }
                });
            } else {
                orgNameView.setTextColor(ResourceUtils4.getColor(ResourceIds4.color.ui_common_level1_base_color));
                orgNameView.setOnClickListener(null);
            }
        } else {
            ViewVisibilityUtils.setVisibility(orgNameView, View.GONE);
            ViewVisibilityUtils.setVisibility(orgInfoContainer, View.GONE);
        }
    }

    /**
     * Stores the object before the base class handles it, so a later setOrgIdentityIcons can use
     * it. Calling it in the other order leaves the standard tag out.
     */
    @Override
    public void setOrgAuthView(AuthOrgObject orgAuthObj) {
        authOrg = orgAuthObj;
        super.setOrgAuthView(orgAuthObj);
    }

    @Override
    public final void setOrgIdentityIcons(List<OrgIdentityIconModel> orgIconModels) {
        super.setOrgIdentityIcons(orgIconModels);
        // After the base icons are set, a standard tag is added only for a certified, non-virtual
        // org with the tag switch on. Each call that passes these checks adds another container to
        // the org info row.
        if (authOrg != null
                && UserUtils.isCertifiedOrg(authOrg)
                && !UserUtils.isVirtualOrg(authOrg.originalOrgId)
                && ContactSwitches.dingStandardTagEnabled()) {
            AutoLineLayout autoLineLayout = (AutoLineLayout)findViewById(ResourceIds4.id.ll_biz_car_org_info_container);
            // tag标签
            RoundTagView tagView = new RoundTagView(getContext());
            tagView.setText(ResourceUtils4.getString(ResourceIds4.string.dt_contact_org_standard));
            tagView.setIconVisible(false);
            tagView.setBackgroundResource(ResourceIds4.drawable.bg_corner_round_tag_line_bg);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The diagnosis page opens only when the stored org still has a non-empty
                    // corpId when tapped.
                    if (authOrg != null && !TextUtils.isEmpty(authOrg.corpId)) {
                        String orgDiagnosisUrl = String.format("https://n.service.example/web/mobile_organizationDiagnosis/index.html" +
                                "?channel=Diag_mobile_profile&corpId=%s", authOrg.corpId);
                        WebViewInterface.getInstance().openUrl(v.getContext(), orgDiagnosisUrl, null);
                    }
                }
            });
            FrameLayout container = new FrameLayout(getContext());
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            );
            // The tag sits in a wrap-content frame with a 2dp top margin, which offsets it from
            // the other items in the auto-line row.
            flp.topMargin = ActivityUtils2.dp2px(getContext(), 2);
            container.addView(tagView, flp);
            autoLineLayout.addView(container);
        }
    }

    /**
     * 绑定实名认证标识
     */
    private void bindRealNameTag(int stringId, int bgId, int colorId) {
        realNameTagView = resolveView(realNameTagView, ResourceIds4.id.tv_real_name_tag);
        realNameTagView.setText(stringId);
        if(getContext() != null && getContext().getResources() != null) {
            realNameTagView.setTextColor(getContext().getResources().getColor(colorId));
            realNameTagView.setBackgroundDrawable(getContext().getResources().getDrawable(bgId));
        }
    }

    /**
     * Long pressing shows a cancelable copy dialog. Choosing an item copies the view's tag as text
     * rather than its displayed text, and the press is consumed.
     */
    private void setCanCopy(final TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setOnLongClickListener(new OnLongClickListener(){
            @Override
            public boolean onLongClick(View v){
                DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(getContext());
                dialogBuilder.setCancelable(true).setItems(ResourceIds4.array.copy_to_clipboard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = String.valueOf(textView.getTag());
                        ClipboardUtils.copyToClipboard(getContext(), value, ResourceUtils4.getString(ResourceIds4.string.chat_copy_is_success));
                    }
                });

                Dialog dialog = dialogBuilder.show();
                dialog.setCanceledOnTouchOutside(true);
                return true;
            }
        });
    }

    /**
     * Returns the cached view if there is one. Otherwise, on the v3 layout, it first inflates the
     * stub if that stub is still in the tree, then looks the view up by id. On the v2 layout it
     * only looks the view up.
     */
    private <T extends View> T inflateOrFind(T originView, int stubId, int viewId) {
        if (originView == null) {
            if (useV3Layout) {
                ViewStub viewStub = (ViewStub) findViewById(stubId);
                if (viewStub != null) {
                    viewStub.inflate();
                }
            }
            originView = (T) findViewById(viewId);
        }
        return originView;
    }

    /**
     * Passes null, so every call does the lookup again. The stub is inflated only on the first
     * call, because after that it is no longer found.
     */
    @Override
    public OrgCertificationView getCertificationView() {
        return inflateOrFind(null, ResourceIds4.id.vs_certification, ResourceIds4.id.v_certification);
    }

    @Override
    public ViewGroup getInterconnectLogoLayout() {
        return inflateOrFind(null, ResourceIds4.id.vs_profile_org_interconnect_logo, ResourceIds4.id.ll_profile_org_interconnect_logo);
    }

    /**
     * Inflates the interconnect logo layout if needed, then caches the icon in the base field. The
     * text getter below works the same way for the label.
     */
    @Override
    public ImageView getInterconnectLogoIcon() {
        if (interconnectLogoIcon == null) {
            getInterconnectLogoLayout();
            interconnectLogoIcon = (ImageView) findViewById(ResourceIds4.id.iv_profile_org_interconnect_logo);
        }
        return interconnectLogoIcon;
    }

    @Override
    public TextView getInterconnectLogoText() {
        if (interconnectLogoText == null) {
            getInterconnectLogoLayout();
            interconnectLogoText = (TextView) findViewById(ResourceIds4.id.tv_profile_org_interconnect_logo);
        }
        return interconnectLogoText;
    }

    /**
     * Like the certification view, this repeats the lookup on every call, while the stub is
     * inflated at most once.
     */
    @Override
    public PersonStatusView getPersonStatusView() {
        return inflateOrFind(null, ResourceIds4.id.vs_person_status, ResourceIds4.id.v_person_status);
    }
}
